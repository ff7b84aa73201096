/*
 * Integer codes for cart entry kinds: 0 for ordinary products, 1 for set meals.
 */
package com.melrilio.autotradercloud.productsmall;

public @interface ShoppingCartType {
    public static final int ORDIANARY = 0; //普通
    public static final int SETMEAL = 1; //套餐
}
