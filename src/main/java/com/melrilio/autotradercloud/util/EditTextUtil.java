/*
 * Helper for numeric input fields.
 */
package com.melrilio.autotradercloud.util;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * Lets the field take numbers with at most two decimals.
     */
    public static void setLimitTwoDecimalPoint(EditText editText) {
        if (editText == null) {
            return;
        }
        // setFilters replaces rather than adds, so any filter already on the field, such as a
        // length limit, is dropped.
        editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(Integer.MAX_VALUE, 2)});
    }
}
