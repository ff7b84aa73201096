/*
 * Annotation whose two int constants choose the minimum or maximum header height in resetStatus.
 */
package com.melrilio.autotradercloud.widget.detailscrollview.bean;

public @interface Status {

    int MIN_STATUS = 0;
    int MAX_STATUS = 1;
}
