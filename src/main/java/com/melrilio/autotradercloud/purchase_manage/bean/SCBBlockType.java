/*
 * Row-type codes: cell types run from 1 to 3, and header, bottom and status rows use 1001 to 1005,
 * so the two ranges never overlap.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

@SuppressWarnings("WeakerAccess")
public @interface SCBBlockType {
    int TYPE_CELL_PERSON = 1;
    int TYPE_CELL_AUCTION = 2;
    int TYPE_CELL_DEALER = 3;
    int TYPE_EMPTY = 1003;
    int TYPE_LOAD_FAILED = 1004;
    int TYPE_LOADING = 1005;

    int TYPE_HEADER = 1001;
    int TYPE_BOTTOM = 1002;
}
