/*
 * String checks and formatting: tests for digits only, and floats rendered with two decimals.
 */
package com.calbedor.ahkit.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 * Ahkit工程
 */
public class AHStringUtil {

    /**
     *是否是数字
     * @param number 字符串
     * @return false->非数字
     */
    public static boolean isNumeric(String number){
        if(null==number)
            return false;
        // The star allows zero digits, so an empty string counts as numeric; "123" passes, while
        // "-1" and "1.5" fail.
        Pattern pattern = Pattern.compile("[0-9]*");// 正则表达式，用于判断字符串是否为数字
        Matcher isNum = pattern.matcher(number);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    /**
     * 将浮点数转换为2位小数的字符串
     * @param fl
     * @return
     */
    public static String formatFloat2Point(float fl){
        String ret="";
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            // Rounds to two places with DecimalFormat's default half-even mode: 3.14159 gives
            // "3.14" and 2.5 gives "2.50". The decimal separator follows the default locale.
            ret = df.format(fl);
        } catch (Exception ext) {
            ext.printStackTrace();
        }
        return ret;
    }
    /**
     * 是否手机号（仅校验是否为数字）
     * @param Num
     * @return false->非手机号
     */
    public static boolean isPhoneLegal(String Num){
        // Any all-digit string passes, whatever its length, including the empty string.
        return isNumeric(Num);
    }
}
