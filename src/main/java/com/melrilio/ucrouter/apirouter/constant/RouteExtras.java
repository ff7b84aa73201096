/*
 * Bundle key names for routing extras, each prefixed with an underscore; NavigatorImpl reads the
 * request code from RequestCode.
 */
package com.melrilio.ucrouter.apirouter.constant;

/**
 * Description of RouteExtras
 * 路由传递的额外参数
 */

public final class RouteExtras {
    public final static String RouteType = "_RouteType";
    public final static String PathFrom = "_PathFrom";
    public final static String PathTo = "_PathTo";
    public final static String RequestCode = "_RequestCode";
    public final static String Flags = "_Flags";
}
