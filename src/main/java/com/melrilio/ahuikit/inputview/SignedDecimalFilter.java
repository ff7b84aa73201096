/*
 * Restricts the value to a decimal number with limited integer and fractional digits. Quick checks
 * for the dot and leading zeros run first. Otherwise the text as it would be after the edit is
 * matched against a pattern built in the constructor. Returning an empty string drops the
 * insertion, and returning source accepts it.
 */
package com.melrilio.ahuikit.inputview;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * use: 自定义输入过滤
 */
public class SignedDecimalFilter implements InputFilter {

    private final Pattern pattern;
    private int maxLength;
    private int numDecimals;

    /**
     * 数字过滤器
     *
     * @param numDigits   小于0时允许负数
     * @param maxLength   数字位数支持到多少
     * @param numDecimals 小数位数支持到多少
     */
    public SignedDecimalFilter(int numDigits, int maxLength, int numDecimals) {
        this.maxLength = maxLength;
        this.numDecimals = numDecimals;
        // For (0, 5, 2) the pattern is ^[0-9]{0,5}\.?[0-9]{0,2}$; maxLength 0 lifts the integer
        // limit, and a negative numDigits allows a leading minus.
        this.pattern = Pattern.compile(
                "^" +
                        /*numDigits小于0时允许负号*/
                        (numDigits < 0 ? "-?" : "") +
                        "[0-9]" +
                        /*整数位数0~maxLength(包括maxLength)区间*/
                        (maxLength > 0 ? "{0," + maxLength + "}" : "*") +
                        "\\.?" +
                        "[0-9]" +
                        /*小数位数为0 ~ numDecimals(包括numDecimals)*/
                        (numDecimals > -1 ? "{0," + numDecimals + "}" : "*") +
                        "$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(".")) {
            if (dstart != 0 && (!(dest.length() > 0 && dest.toString().contains(".")))
                    && numDecimals > 0) {
                return source;
            } else {
                return "";
            }
        }
        // Needed because the pattern alone lets digits without a dot spill into the fraction part.
        // With maxLength 2, "123" matches, so digits are refused here once the dotless text
        // reaches maxLength.
        if (maxLength > 0 && dest.length() >= maxLength && !dest.toString().contains(".")) {
            return "";
        }
        if (!source.equals("0") && dest.length() > 0 && dest.charAt(0) == '0'
                && !dest.toString().contains(".")) {
            return "";
        }
        if (source.equals("0") && dest.length() > 0
                && ((dest.charAt(0) == '0' && dstart == 1)
                || (dest.charAt(0) != '.' && dstart == 0))) {
            return "";
        }
        StringBuilder builder = new StringBuilder(dest);
        builder.delete(dstart, dend);
        builder.insert(dstart, source);
        Matcher matcher = pattern.matcher(builder.toString());
        if (!matcher.matches()) {
            return "";
        }
        return source;
    }
}
