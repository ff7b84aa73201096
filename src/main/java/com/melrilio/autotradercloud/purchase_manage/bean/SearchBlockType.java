/*
 * Two distinct codes for hot list rows: 1011 for the head and 1012 for each cell.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

public @interface SearchBlockType {
    int TYPE_HOT_HEAD = 1011;
    int TYPE_HOT_CELL = 1012;
}
