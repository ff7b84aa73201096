/*
 * Block-type codes for the car-sourcing screen. TYPE_SEARCH is 0, and the other codes are single
 * bits from 2 up to 32.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

public @interface RecycleCarBlockType {
    int TYPE_SEARCH = 0;
    int TYPE_CHOICENESS = 1 << 1;
    int TYPE_INVENTORY_MARKET = 1 << 2;
    int TYPE_LOCAL_MARKET = 1 << 3;
    int TYPE_HIGH_QUALITY = 1 << 4;

    int TYPE_PERSONAL_CAR = 1 << 5;
}
