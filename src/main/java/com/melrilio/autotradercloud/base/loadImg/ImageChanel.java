/*
 * Constants naming the two image download channels: FINANCIAL is 0 and NORMAL is 1.
 */
package com.melrilio.autotradercloud.base.loadImg;

public @interface ImageChanel
{
    int FINANCIAL = 0;
    int NORMAL = 1;
}
