/*
 * Shared sentinel values: -1000 marks a general status and the unrestricted brand, series and spec
 * entries that BrandFragment checks ids against.
 */
package com.melrilio.ucselectcar;

public class Contants {

    public static String GENERAL_STATUS_STRING = "-1000";//String
    public static int GENERAL_STATUS_INT = -1000;//int

    public static int UNRESTRICT_BRAND = GENERAL_STATUS_INT; //不限品牌
    public static int UNRESTRICT_SERIES = GENERAL_STATUS_INT;//不限车系
    public static int UNRESTRICT_SPEC = GENERAL_STATUS_INT;//不限车型


}
