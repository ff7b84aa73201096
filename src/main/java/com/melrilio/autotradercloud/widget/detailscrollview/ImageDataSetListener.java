/*
 * Callback set on the header adapter; DetailScrollView answers it by refreshing the collapsed tip.
 */
package com.melrilio.autotradercloud.widget.detailscrollview;

public interface ImageDataSetListener {

    void onImageDataSet();
}
