/*
 * String constants for positional argument keys. One through Ten are "0" to "9", which match the
 * keys NavigationMethod.processExtras writes with String.valueOf(index), so Param.One reads the
 * first argument of a route method. Null lies outside that range.
 */
package com.melrilio.ucrouter.apirouter.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description of Param
 * 参数数字
 */
@Retention(RetentionPolicy.CLASS)
@StringDef({
        Param.One,
        Param.Two,
        Param.Three,
        Param.Four,
        Param.Five,
        Param.Six,
        Param.Seven,
        Param.Eight,
        Param.Nine,
        Param.Ten,
        Param.Null
})
public @interface Param {
    String One = "0";
    String Two = "1";
    String Three = "2";
    String Four = "3";
    String Five = "4";
    String Six = "5";
    String Seven = "6";
    String Eight = "7";
    String Nine = "8";
    String Ten = "9";
    String Null = "-1"; // 空参数
}
