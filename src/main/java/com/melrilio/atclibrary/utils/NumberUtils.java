/*
 * Formats and compares decimal strings through BigDecimal: prices truncated or rounded to a scale,
 * amounts shortened with 万 or 亿 units, counts with a k suffix, and discounts and percentages. Most
 * price helpers feed the six-argument formatUnitNumber, which scales the value, optionally
 * attaches a unit, optionally drops trailing zeros and prints without an exponent. Input that
 * ATCEmptyUtil.isEmpty accepts returns null from the unit formatters, while text that BigDecimal
 * cannot parse throws NumberFormatException.
 */
package com.melrilio.atclibrary.utils;

import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * 数字操作类
 */

public class NumberUtils {


    /**
     * 比较number是否大于compare
     *
     * @param number
     * @param compare
     * @return
     */
    public static boolean compareGreater(BigDecimal number, String compare) {
        // BigDecimal.compareTo returns only -1, 0 or 1 and ignores scale, so "5.0" compared with
        // "5" is not greater; a null number throws NullPointerException.
        return number.compareTo(new BigDecimal(compare)) == 1;
    }

    /**
     * 默认保留两位小数
     * @param number
     * @return
     */
    public static final String formatPrice(double number) {
        return formatUnitNumber(String.valueOf(number), false, false, 2);
    }

    /**
     * 默认保留两位小数
     *
     * @param number
     * @return
     */
    public static final String formatPrice(String number) {
        return formatUnitNumber(number, false, false, 2);
    }

    /**
     * 默认保留两位小数并且去除小数点后的0
     * @param number
     * @return
     */
    public static final String formatPrice2(double number) {
        return formatUnitNumber(String.valueOf(number), false, true, 2);
    }

    /**
     * 默认保留两位小数并且去除小数点后的0
     *
     * @param number
     * @return
     */
    public static final String formatPrice2(String number) {
        return formatUnitNumber(number, false, true, 2);
    }


    /**
     * 格式化金额和面积
     *
     * @param number      要格式化的数值
     * @param autoReplace 遇到重复的数值是否用万亿替换
     * @param stripZero   整数后面的0是否去除
     * @return
     */
    @Deprecated
    public static final String formatPrice(@NonNull String number, boolean autoReplace, boolean stripZero) {
        if (ATCEmptyUtil.isEmpty(number)) {
            return null;
        }
        BigDecimal bNumber = new BigDecimal(number);
        String unit = "万";
        if (autoReplace) {
            // With autoReplace, values up to 99999999 are shown in 万. Values above
            // 9999999999999 keep their full scale.
            if (!compareGreater(bNumber, "99999999")) {// <= 99999999
                bNumber = bNumber.divide(new BigDecimal("10000"), 2, BigDecimal.ROUND_DOWN);
            } else if (compareGreater(bNumber, "99999999") && !compareGreater(bNumber, "9999999999999")) {  //  > 99999999 && <= 9999999999999
                bNumber = bNumber.divide(new BigDecimal("100000000"), 2, BigDecimal.ROUND_DOWN);
                unit = "亿";
            }
        } else {
            // Without autoReplace the value is truncated to two decimals with no unit, e.g. 12.349
            // becomes 12.34.
            bNumber = bNumber.setScale(2, BigDecimal.ROUND_DOWN);
            unit = "";
        }
        if (stripZero) {
            BigDecimal integer = bNumber.setScale(0, BigDecimal.ROUND_DOWN);
            if (bNumber.compareTo(integer) == 0) {
                bNumber = integer;
            }
        }
        number = bNumber.toString() + unit;
        return number;
    }

    /**
     * 格式化价格示例
     * 不四舍五入、默认两位小数
     *
     * @param number
     * @param autoReplace
     * @param stripZero
     * @return
     */
    public static final String formatUnitNumber(@NonNull String number, boolean autoReplace, boolean stripZero, int scale) {
        return formatUnitNumber(number, autoReplace, stripZero, scale, false);
    }

    /**
     * 格式化金额和面积
     *
     * @param number      要格式化的数值
     * @param autoReplace 遇到重复的数值是否用万亿替换
     * @param stripZero   整数后面的0是否去除
     * @param scale 小数保留位数
     * @param isHalfUp   false：ROUND_DOWN 直接舍去，
     *                   true：ROUND_HALF_UP 四舍五入
     * @return
     */
    public static final String formatUnitNumber(@NonNull String number, boolean autoReplace, boolean stripZero, int scale, boolean isHalfUp) {
        // autoReplace is passed for both the unit switch and the suffix switch, and it forces
        // half-up rounding, so isHalfUp only takes effect without units. Example:
        // formatPrice("12.349") arrives here with autoReplace false and rounds down to "12.34".
        return formatUnitNumber(number,autoReplace,autoReplace,stripZero,scale,autoReplace?true:isHalfUp);
    }

    public static final String formatUnitNumber(@NonNull String number, boolean autoReplace, boolean autoReplace2, boolean stripZero, int scale, boolean isHalfUp) {
        if (ATCEmptyUtil.isEmpty(number)) {
            return null;
        }
        BigDecimal bNumber = new BigDecimal(number);
        String unit = "";
        // ROUND_HALF_UP turns 0.005 into 0.01 at scale 2, while ROUND_DOWN truncates it to 0.00.
        int scale_model = isHalfUp? BigDecimal.ROUND_HALF_UP:BigDecimal.ROUND_DOWN;
        if (autoReplace) {
            // Values up to 9999 keep no unit and only get the scale, values up to 99999999 are
            // shown in 万, and values up to 9999999999999 in 亿. Anything larger matches no branch,
            // keeps its original scale and gets an empty unit.
            if (!compareGreater(bNumber, "9999")) {// <= 9999
                bNumber = bNumber.setScale(scale,scale_model);
                unit = "";
            } else if (!compareGreater(bNumber, "99999999")) {
                bNumber = bNumber.divide(new BigDecimal("10000"), scale, scale_model);
                unit = "万";
                if(compareGreater(bNumber,"9999.9")){  // >9999.9
                    // This divide keeps the dividend's scale. Example at scale 2 with half-up
                    // rounding: 99999999 / 10000 rounds to 10000.00, which exceeds 9999.9, so it
                    // becomes 1.00 with the unit 亿.
                    bNumber = bNumber.divide(new BigDecimal("10000"), scale_model);
                    unit = "亿";
                }
            } else if (compareGreater(bNumber, "99999999") && !compareGreater(bNumber, "9999999999999")) {  //  > 99999999 && <= 9999999999999
                    bNumber = bNumber.divide(new BigDecimal("100000000"), scale, scale_model);
                    unit = "亿";
            }
        }else{
            bNumber = bNumber.setScale(scale, scale_model);
        }
        if (stripZero) {
            //去除整数后边的0
            BigDecimal integer = bNumber.setScale(0, BigDecimal.ROUND_DOWN);
            if (bNumber.compareTo(integer) == 0) {
                bNumber = integer;
            }
            bNumber = bNumber.stripTrailingZeros(); //适用于6.750这种类型的数字 且必须用BigDecimal的此方法
        }
        // toPlainString avoids the exponent form that stripTrailingZeros can produce, e.g. 1E+2
        // prints as 100.
        if(autoReplace2) {
            number = bNumber.toPlainString() + unit;
        }else{
            number = bNumber.toPlainString();
        }
        return number;
    }


    /**
     * 格式化折扣
     * @param number
     * @return
     */
    public static final String formatDiscount(String number) {
        // Parsing needs the locale's percent form: "85%" parses to 0.85, times 10 gives 8.5, which
        // is truncated to one decimal as "8.5". Input that fails to parse is returned as given.
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMaximumFractionDigits(1);
        Number numb = null;
        try {
            numb = nt.parse(number);
            double value = numb.doubleValue()*10;
            BigDecimal b = new BigDecimal(value);
            b = b.setScale(1,BigDecimal.ROUND_DOWN);
            number = b.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return number;
        }
        return number;
    }



    /**
     * 百分比
     *
     * @param number 原数据 1.0 2.0
     * @return
     */
    public static String getPercentFormat(double number) {
        // The percent instance multiplies by 100 and, with its default of no fraction digits,
        // rounds 0.256 to "26%"; separators follow the default locale.
        NumberFormat format = NumberFormat.getPercentInstance();
        // Integer digits are not limited, so 1.0 formats as "100%".
        format.setMaximumIntegerDigits(Integer.MAX_VALUE);
        format.setMinimumFractionDigits(0);
        return format.format(number);
    }

    /**
     * 将ms转成second
     *
     * @param ms
     * @return
     */
    public static String formatTimeToSecond(long ms) {
        // Example: 1500 ms becomes 1.5, printed through formatPrice as "1.50".
        return formatPrice((double) ms / 1000);
    }


    /**
     * 格式化k
     * @param number
     * @return
     */
    public static final String formatUnitKNumber(String number) {
        if (ATCEmptyUtil.isEmpty(number)) {
            return null;
        }
        BigDecimal bNumber = new BigDecimal(number);
        String unit = "";
        // Up to 999 the value is truncated to a whole number; above that it is divided by 1000 and
        // truncated to one decimal. Example: 1234 becomes 1.2k, and 1000 becomes 1.0, which the
        // steps below reduce to "1k".
        if (!compareGreater(bNumber, "999")) {// <= 999
            bNumber = bNumber.setScale(0, BigDecimal.ROUND_DOWN);
            unit = "";
        } else {
            bNumber = bNumber.divide(new BigDecimal("1000"), 1, BigDecimal.ROUND_DOWN);
            unit = "k";
        }

        BigDecimal integer = bNumber.setScale(0, BigDecimal.ROUND_DOWN);
        if (bNumber.compareTo(integer) == 0) {
            bNumber = integer;
        }
        bNumber = bNumber.stripTrailingZeros(); //适用于6.750这种类型的数字 且必须用BigDecimal的此方法
        number = bNumber.toPlainString() + unit;
        return number;
    }
    /**
     * 默认保留两位小数 , 去除最后的0
     *
     * @param number
     * @return
     */
    public static String formatStripZeroPrice(double number) {
        return formatUnitNumber(String.valueOf(number), false, true, 2);
    }

    /**
     * 默认保留两位小数 , 去除最后的0
     *
     * @param number
     * @return
     */
    public static String formatStripZeroPrice(String number) {
        return formatUnitNumber(number, false, true, 2);
    }

    /**
     * 非四舍五入，默认保留两位小数 , 保留最后的0
     *
     * @param number
     * @return
     */
    public static String formatUnStripZeroPrice(double number) {
        return formatUnitNumber(String.valueOf(number), false, false, 2);
    }

    /**
     * 非四舍五入，默认保留两位小数，保留最后的0
     *
     * @param number
     * @return
     */
    public static String formatUnStripZeroPrice(String number) {
        return formatUnitNumber(number, false, false, 2);
    }

    /**
     * 四舍五入，默认保留两位小数，去掉最后的0
     *
     * @param number
     * @return
     */
    public static String formatStripZeroRoundPrice(double number) {
        // Takes the same two-decimal path as formatStripZeroPrice but rounds half up, e.g. 2.345
        // gives 2.35 and 2.50 gives 2.5.
        return formatUnitNumber(String.valueOf(number), false, true, 2, true);
    }

    /**
     * 四舍五入，默认保留两位小数，去掉最后的0
     *
     * @param number
     * @return
     */
    public static String formatStripZeroRoundPrice(String number) {
        return formatUnitNumber(number, false, true, 2, true);
    }

    /**
     * 两个Double数相加
     *
     * @param d1
     * @param d2
     * @return
     */
    public static Double add(Double d1, Double d2) {
        // Going through Double.toString uses the shortest decimal form of each value, so 0.1 + 0.2
        // yields 0.3 rather than the binary sum 0.30000000000000004; a null argument throws
        // NullPointerException.
        BigDecimal b1 = new BigDecimal(d1.toString());
        BigDecimal b2 = new BigDecimal(d2.toString());
        return b1.add(b2).doubleValue();
    }

    /**
     * 两个Double数相减
     *
     * @param d1
     * @param d2
     * @return
     */
    public static Double sub(Double d1, Double d2) {
        BigDecimal b1 = new BigDecimal(d1.toString());
        BigDecimal b2 = new BigDecimal(d2.toString());
        return b1.subtract(b2).doubleValue();
    }
}
