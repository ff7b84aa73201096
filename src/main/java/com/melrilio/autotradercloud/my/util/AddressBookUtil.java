/*
 * Fills an avatar TextView with initials taken from a name. When the name or its initials are
 * numeric per StringUtils.isNumeric, it clears the text and shows a default icon instead.
 */
package com.melrilio.autotradercloud.my.util;

import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;

public class AddressBookUtil {

    /**
     * 设置头像文本
     */
    public static void handleHeadText(TextView tv, String headName) {

        // An empty name leaves the view's current text and background untouched.
        if (!ATCEmptyUtil.isEmpty(headName)) {

            if (StringUtils.isNumeric(headName)) {
                tv.setText("");
                tv.setBackgroundResource(R.drawable.icon_my_white);
            } else {
                StringBuilder text = new StringBuilder();
                // Splits on single spaces, so a two-word name takes the first letter of each word,
                // e.g. "Ab Cd" gives "AC". A double space yields an empty second token, and then
                // only one letter is used.
                String[] trim = headName.trim().split(" ");
                if (trim.length > 1) {
                    if (!ATCEmptyUtil.isEmpty(trim[0])) {
                        text.append(trim[0].charAt(0));
                    }
                    if (!ATCEmptyUtil.isEmpty(trim[1])) {
                        text.append(trim[1].charAt(0));
                    }
                } else {
                    // Single-word names use the untrimmed length: 5 or more gives the first char,
                    // 4 the first two, 3 the last two ("ABC" gives "BC"), and 1 or 2 keep the
                    // whole name.
                    int length = headName.length();
                    if (length >= 5) {
                        text.append(headName.charAt(0));
                    } else if (length == 4) {
                        text.append(headName.charAt(0));
                        text.append(headName.charAt(1));
                    } else if (length == 3) {
                        text.append(headName.charAt(headName.length() - 2));
                        text.append(headName.charAt(headName.length() - 1));
                    } else {
                        text.append(headName);
                    }
                }
                if (StringUtils.isNumeric(text.toString())) {
                    tv.setText("");
                    tv.setBackgroundResource(R.drawable.icon_my_white);
                } else {
                    tv.setText(text.toString());
                    tv.setBackgroundDrawable(null);
                }
            }
        }
    }
}
