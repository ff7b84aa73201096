/*
 * Restricts numeric text input to a set count of digits before and after a decimal separator,
 * treating '.' or ',' as that separator. The filter finds the separator in the current text, then
 * judges the typed text by which side of it the cursor is on. Returning "" rejects the edit and
 * null accepts it unchanged.
 */
package com.melrilio.autotradercloud.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {
    // 整数部分个数
    private int integerDigits = -1;
    // 小数部分个数
    private int decimalDigits = -1;

    public DecimalDigitsInputFilter(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            // Only the first separator is used; with none, dotPos stays -1 and the else branch
            // applies.
            if (c == '.'|| c==',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {
            // protects against many dots
            if (source.equals(".") || source.equals(","))
                return "";
            // 如果焦点在小数点左边
            if (dstart < (dotPos + 1)) {
                // 如果整数部分的字符数已达到设置的整数部分最大位数
                if (dotPos >= integerDigits) {
                    return "";
                }
            }
            // 如果焦点在小数点后边
            if (dstart > dotPos) {
                // 如果小数部分的字符数已达到设置的小数部分最大位数
                if ((len - dotPos) > decimalDigits) {
                    return "";
                }
            }
        } else {
            // 如果没有输入小数点，以当前输入字符做为起始位
            if (source.equals(".")) {
                // A new dot is rejected if more than decimalDigits characters would end up after
                // it.
                if ((dest.length() - dstart) > decimalDigits) {
                    return "";
                }
            } else {
                // A comma with no separator present reaches here and counts as an ordinary
                // character.
                if (dest.length() >= integerDigits && !source.equals(".")) {
                    return "";
                }

            }
        }
        return null;

    }
}
