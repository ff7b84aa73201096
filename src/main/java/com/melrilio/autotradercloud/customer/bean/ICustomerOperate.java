/*
 * Integer codes for customer actions, grouped as bottom-bar and menu entries; no two share a
 * value. Codes 1, 2, 3 and 5 equal ClueStateBean's ADD_FOLLOW, VISIT, STORE and FAILED.
 */
package com.melrilio.autotradercloud.customer.bean;

public interface ICustomerOperate {
    int BOTTOM_ADD_FOLLOW = 1;
    int BOTTOM_CUSTOMER_EDIT = 13;
    int MENU_INVITE = 2;
    int MENU_STORE_ENSURE = 3;
    int MENU_DEFEAT = 5;
    int MENU_RELEASE = 10;
    int MENU_TRACE = 11;
    int MENU_DISTRIBUTION = 12;
    int MENU_APPEAL = 14;
}
