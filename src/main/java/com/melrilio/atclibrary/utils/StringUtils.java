/*
 * Collects string helpers: emptiness and format checks, trimming a URL to its file name, masking a
 * phone number, building spans for coloured, resized or required-field text, and converting
 * Chinese characters to pinyin with pinyin4j. The span builders return a new SpannableString over
 * the given text, and the pinyin helpers copy non-Chinese characters through unchanged.
 */
package com.melrilio.atclibrary.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具
 */

public class StringUtils {

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * 获取url地址里最后一个文件的名字
     *
     * @param url
     * @return
     */
    public static String getUrlEndFileName(String url) {
        if (ATCEmptyUtil.isEmpty(url)) {
            return "";
        }
        // Takes everything after the last slash, then cuts at the first question mark, so
        // "a/b.mp4?x=1" gives "b.mp4". Without a slash lastIndexOf returns -1, so the whole string
        // is kept.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.contains("?")) {
            String[] fn = fileName.split("\\?");
            return fn[0];
        }
        return fileName;
    }


    /**
     * 格式化号码 ， 中间四位星号显示
     */
    public static String formatPhone(String phone) {
        if (!ATCEmptyUtil.isEmpty(phone)) {
            StringBuffer sb = new StringBuffer(phone);
            // Characters 3 to 6 become four asterisks: "13812345678" gives "138****5678". An end
            // past the length is clamped, so "12345" gives "123****", but fewer than 3 characters
            // makes replace throw StringIndexOutOfBoundsException.
            sb.replace(3, 7, "****");
            phone = sb.toString();
        } else {
            phone = "";
        }
        return phone;
    }

    /**
     * 文字高亮
     *
     * @param text   要显示的文字
     * @param color  文字高亮颜色
     * @param start  高亮开始下标，包含
     * @param end    高亮结束下标，不包含
     * @return
     */
    public static SpannableString highLightText(CharSequence text, @ColorInt int color, int start, int end) {
        return highLightText(text,color,start,end,null);
    }

    /**
     * 文字高亮
     *
     * @param text   要显示的文字
     * @param color  文字高亮颜色
     * @param start  高亮开始下标，包含
     * @param end    高亮结束下标，不包含
     * @return
     */
    public static SpannableString highLightText(CharSequence text, @ColorInt int color, int start, int end
            , View.OnClickListener listener) {
        // Returns null when the range is empty or reversed, when start and end differ in sign, or
        // when end runs past the text.
        if (start >= end || start * end < 0 || end > text.length()) {
            return null;
        }
        SpannableString s = new SpannableString(text);
        CharacterStyle what = null;
        // Without a listener the range is only coloured; with one, the Clickable span built from
        // the listener and colour is applied instead.
        if (listener == null)
            what = new ForegroundColorSpan(color);
        else
            what = new Clickable(listener, color);
        s.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 改变部分文字大小
     *
     * @param text  要显示的文字
     * @param start 高亮开始下标，包含
     * @param end   高亮结束下标，不包含
     * @param size  文字大小
     * @return
     */
    public static SpannableString changePartTextSize(CharSequence text, int start, int end, int size) {
        SpannableString s = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan =
                new AbsoluteSizeSpan(size);
        s.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 必填字段标*，放在开头
     *
     * @param text
     * @return
     */
    public static SpannableString toNecessary(String text) {
        SpannableString s = new SpannableString("* " + text);
        CharacterStyle what = new ForegroundColorSpan(Color.RED);
        // Only index 0, the asterisk, is red; the space and the text keep their colour.
        s.setSpan(what, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 必填字段标*，放在末尾
     *
     * @param text
     * @return
     */
    public static SpannableString toNecessaryRight(String text) {
        SpannableString s = new SpannableString(text + " *");
        CharacterStyle what = new ForegroundColorSpan(Color.RED);
        s.setSpan(what, s.length()-1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static  boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // The pattern allows zero digits, so an empty string counts as numeric; signs, decimal
        // points and non-ASCII digits fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 获取字符串的首字母拼音
     *
     * @return 首字母
     */
    public static String getPingYinFirstChar(String text) {
        if (ATCEmptyUtil.isEmpty(text)) {
            return null;
        }

        // Example: "北京" converts to "beijing", giving "b".
        return String.valueOf(getPingYin(text).charAt(0));
    }


    /***
     * 获取字符串的完整拼音
     *
     * @param text
     * @return
     */

    public static String getPingYin(String text) {
        if (ATCEmptyUtil.isEmpty(text)) {
            return "";
        }

        char[] chars = text.toCharArray();
        String result = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        int length = chars.length;
        try {
            for (int i = 0; i < length; i++) {
                // 判断是否为汉字字符
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    result += pinyins[0];
                } else {
                    result += Character.toString(chars[i]);
                }
            }
            return result;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取拼音首字母
     * @param text
     * @return
     */
    public static String getPinYinHeadChar(String text) {
        String convert = "";
        if(ATCEmptyUtil.isEmpty(text)){
            return "";
        }
        for (int j = 0; j < text.length(); j++) {
            char word = text.charAt(j);
            // With the default output format the reading carries a tone digit, which does not
            // matter because only its first letter is kept; pinyin4j returns null for characters
            // it has no reading for, and those are copied as is. Example: "中国abc" gives "zgabc".
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert;
    }

    public static  boolean validateLetter(String str) {
        if (str == null) {
            return false;
        }
        // As with isNumeric, the star lets an empty string pass.
        Pattern pattern = Pattern.compile("[A-Za-z]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    public static boolean isHttpOrHttps(String url){
        if(ATCEmptyUtil.isEmpty(url)){
            return false;
        }
        if(url.startsWith("http://") || url.startsWith("https://")){
            return true;
        }
        return false;
    }


}
