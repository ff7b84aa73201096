package com.melrilio.autotradercloud.util;

import java.math.BigDecimal;

/**
 * 目的是提供精确的加减乘除运算
 */
public class ArithUtil {

    /**
     * 默认除法运算精度
     */
    private static final int DEF_DIV_SCALE = 100;

    /**
     * Only static helpers, so no instances are made.
     */
    private ArithUtil() {
    }

    /**
     * 提供（相对）精确的加法运算
     */
    public static float add(float v1, float v2) {
        // Float.toString gives the short decimal form, for example "0.1", instead of the float's
        // full binary expansion. The sum is then exact before it is converted back.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }


    /**
     * 提供（相对）精确的加法运算
     *
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算
     *
     * @return 两个参数的差
     */
    public static float sub(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1      被减数
     * @param v2      减数
     * @param precise 精确度
     * @param isEven  是否四舍五入
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2, int precise, boolean isEven) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // With isEven true the result rounds half up, otherwise it truncates. For example, 2.345
        // at scale 2 gives 2.35 or 2.34.
        return b1.subtract(b2).setScale(precise, isEven ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @return 两个参数的积
     */
    public static float mul(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }



    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1      被乘数
     * @param v2      乘数
     * @param precise 精确度
     * @param isEven  是否四舍五入
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2, int precise, boolean isEven) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Same rounding rule as sub: half up or truncated to precise decimal places.
        return b1.multiply(b2).setScale(precise, isEven ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，按默认精度DEF_DIV_SCALE，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @return 两个参数的商
     */
    public static float div(float v1, float v2) {
        // Divides to 100 decimal places with half-up rounding. Precision is then limited by the
        // conversion back to float.
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float div(float v1, float v2, int scale) {
        // A negative scale is rejected before any BigDecimal work.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // Dividing by zero throws ArithmeticException from BigDecimal.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
