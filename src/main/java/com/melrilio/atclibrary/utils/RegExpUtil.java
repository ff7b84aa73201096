/*
 * Validates strings against fixed regular expressions. Each public check rejects empty input
 * first, and the shared matcher requires the whole string to match, while checkSpecialCharacters
 * instead searches for a single listed symbol anywhere in the string.
 */
package com.melrilio.atclibrary.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则验证
 */

public class RegExpUtil {

    /**
     * 验证手机是否正确
     * @param num
     * @return
     */
    public static boolean checkPhoneNumber(String num) {
        if (ATCEmptyUtil.isEmpty(num)) {
            return false;
        }
        // Eleven digits: a 1, then any digit from 3 to 9, then eight more, so "13812345678" passes
        // and "12812345678" does not.
        String reg = "^(1((3[0-9])|(4[0-9])|(5[0-9])|(6[0-9])|(7[0-9])|(8[0-9])|(9[0-9])))\\d{8}$";
        return matcher(num, reg);
    }

    /**
     * 是否有特殊符号
     * @param s
     * @return
     */
    public static boolean checkSpecialCharacters(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pt = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher mat = pt.matcher(s);
        return mat.find();
    }

    public static boolean passwordVerify(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The lookaheads require at least one letter and one digit; the whole string must be 8 to
        // 25 characters drawn from letters, digits and the listed symbols, so a space fails.
        String Regular = "^(?=.*[A-Za-z])(?=.*\\d)[0-9A-Za-z`~!@#$%^&*()_\\-={}\\|\\[\\]\\:\";'<>\\?,\\.\\/\\\\]{8,25}$";
        return matcher(str, Regular);
    }

    /**
     * 是否为数字（可含小数）
     * @param str
     * @return
     */
    public static boolean validateIsNumber(String str) {
        if (ATCEmptyUtil.isEmpty(str)) {
            return false;
        }
        // Unsigned only: "12" and "3.5" pass, while "-1", ".5" and "1." fail.
        String Regular = "^[0-9]+(\\.[0-9]+)?$";
        return matcher(str, Regular);
    }

    /**
     * 是否是正确的vin码
     * @param code
     * @return
     */
    public static boolean validateVINCode(String code) {
        if (ATCEmptyUtil.isEmpty(code)) {
            return false;
        }
        // Seventeen characters without I, O or Q in either case, and not made up only of digits or
        // only of letters.
        String Regular = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-hj-npr-zA-HJ-NPR-Z]{17}$";
        return matcher(code, Regular);
    }

    /**
     * 是否全为字母或者数字
     * @param str
     * @return
     */
    public static boolean validateLetterNumber(String str) {
        if (ATCEmptyUtil.isEmpty(str)) {
            return false;
        }
        String Regular = "^[A-Za-z0-9]+$";
        return matcher(str, Regular);
    }

    private static boolean matcher(String str, String Regular) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(Regular)) return false;
        Pattern pattern = Pattern.compile(Regular);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


}
