/*
 * Lists the allowed picker show types as date-format patterns. The source-retained StringDef lets
 * lint flag any other string passed where a DatePickerType is expected.
 */
package com.melrilio.ahuikit.datepickerbottomdialog;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The date picker's show types: the pattern of the fields it shows.
 */
@StringDef({DatePickerType.YEAR_MONTH_DAY, DatePickerType.MONTH_DAY_HOUR_MINUTE, DatePickerType.HOUR_MINUTE,
        DatePickerType.YEAR_MONTH_DAY_HOUR_MINUTE})
@Retention(RetentionPolicy.SOURCE)
public @interface DatePickerType {
    String YEAR_MONTH_DAY = "yyyy-MM-dd";
    String MONTH_DAY_HOUR_MINUTE = "MM-dd HH:mm";
    String HOUR_MINUTE = "HH:mm";
    String YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm";
}
