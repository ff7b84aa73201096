/*
 * Overloads for opening wheel-style date and time picker dialogs from the ahuikit library. Most
 * overloads only fill in defaults and delegate, ending in one of two builders. The centre-style
 * WheelDatePickerDialog builder uses now as the start date when currentTime is null and keeps the
 * dialog's own format when none is given. The WheelDatePickerBottomDialog builder also fills in a
 * format and both limits when they are missing. Every dialog is configured not to close on an
 * outside tap, and the caller's listener receives the chosen value.
 */
package com.melrilio.autotradercloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.ahuikit.WheelTimePickerDialog;
import com.melrilio.ahuikit.datepickerbottomdialog.WheelDatePickerBottomDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateDialogUtils {
    /**
     * Uses the translucent style instead of dialogNoTitle, hides the time panel and sets no start
     * date or limits, so the dialog's own defaults apply.
     */
    public static void showWheelDatePickerDialog(Context mContext, WheelDatePickerDialog.OnSureListener listener) {
        WheelDatePickerDialog imageDialog = new WheelDatePickerDialog(mContext, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
        imageDialog.setIsShowTimePanel(false);
        imageDialog.setCanceledOnTouchOutside(false);
        imageDialog.setOnSureListener(listener);
        imageDialog.show();
    }
    /**
     * 显示底部日期选择框
     */
    public static void showWheelDatePickerDialog(Context mContext, final int currentDay, final String currentTime,
                                                 final String mMinTimeText, final String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        // Delegates to the overload taking currentTime and both limits, so the date-only centre
        // dialog is shown.
        showWheelDatePickerDialog(mContext, currentTime, mMinTimeText, mMaxTimeText, listener);
    }

    public static void showWheelDatePickerDialog(Context mContext,int type,final String title,boolean isDelete,final String currentTime,
                                                 final String mMinTimeText, final String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener){
        // Type 6 selects the bottom dialog with the given title and delete-button flag. Any other
        // type shows the centre dialog, where title and isDelete have no effect.
        if(type == 6){
            showWheelDatePickerBottomDialog(mContext, currentTime, null, mMinTimeText, mMaxTimeText, title, isDelete, null, listener);
        }else{
            showWheelDatePickerDialog(mContext, currentTime, mMinTimeText, mMaxTimeText, listener);
        }
    }


    /**
     * 显示底部日期选择框
     */
    public static void showWheelDatePickerDialog(Context mContext, final String currentTime,
                                                 final String mMinTimeText, final String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        // Fills in a hidden time panel and a null format, which makes the builder keep the
        // dialog's default format.
        showWheelDatePickerDialog(mContext, currentTime, false, null, mMinTimeText, mMaxTimeText, listener);
    }

    public static void showWheelDatePickerDialog(Context mContext, final String currentTime, boolean isShowTimePanel,
                                                 SimpleDateFormat dataFormat,
                                                 final String mMinTimeText, final String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        WheelDatePickerDialog imageDialog = new WheelDatePickerDialog(mContext, R.style.dialogNoTitle, R.style.dialogWindowAnim);
        imageDialog.setIsShowTimePanel(isShowTimePanel);
        imageDialog.setCanceledOnTouchOutside(false);
        imageDialog.setOnSureListener(listener);

        if (dataFormat != null) {
            imageDialog.setDataFormat(dataFormat);
        }
        // A null currentTime starts the wheels at the current moment; a string is passed through
        // for the dialog to parse.
        if (currentTime == null) {
            Calendar mCal = Calendar.getInstance();
            imageDialog.setCurrentTime(mCal);
        } else {
            imageDialog.setCurrentTime(currentTime);
        }
        // The limit strings are passed through unchanged, even when null or empty.
        imageDialog.setMinLimitTime(mMinTimeText);
        imageDialog.setMaxLimitTime(mMaxTimeText);
        imageDialog.show();
    }

    /**
     * 自定义时间
     *
     * @param mContext
     * @param minTimeText
     * @param maxTimeText
     * @param timeInterval
     * @param alais
     * @param onSureLisener
     */
    public static void showCustomTimePickerDialog(Context mContext,
                                                  final String minTimeText, final String maxTimeText,int timeInterval, String[] alais,
                                                  WheelTimePickerDialog.OnSureListener onSureLisener) {
        WheelTimePickerDialog timeDialog = new WheelTimePickerDialog(mContext, R.style.dialogNoTitle, R.style.dialogWindowAnim);
        timeDialog.setCanceledOnTouchOutside(false);
        // A limit is applied only when its text is non-empty and all digits, then parsed as a
        // long; a digit string beyond the long range would make parseLong throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(minTimeText) && TextUtils.isDigitsOnly(minTimeText)) {
            long minSecond = Long.parseLong(minTimeText);
            timeDialog.setMinLimitTime(minSecond);
        }
        if(!TextUtils.isEmpty(maxTimeText) && TextUtils.isDigitsOnly(maxTimeText)){
            long mMaxSecond = Long.parseLong(maxTimeText);
            timeDialog.setMaxLimitTime(mMaxSecond);
        }
        // Interval and alias labels are passed on unchecked.
        timeDialog.setTimeInterval(timeInterval);
        timeDialog.setAlais(alais);
        timeDialog.setOnSureListener(onSureLisener);
        timeDialog.show();
    }

    /**
     * 显示底部日期选择框
     */
    public static void showWheelDatePickerDialog(Context mContext, final String currentTime, boolean isShowTimePanel,
                                                 boolean isShowClearBtn, SimpleDateFormat dataFormat,
                                                 final String mMinTimeText, final String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        WheelDatePickerDialog imageDialog = new WheelDatePickerDialog(mContext, R.style.dialogNoTitle, R.style.dialogWindowAnim);
        imageDialog.setIsShowTimePanel(isShowTimePanel);
        // Same setup as the overload without the clear-button flag; only setIsShowClearBtn is
        // added.
        boolean isShowClear = isShowClearBtn;
        imageDialog.setIsShowClearBtn(isShowClear);
        imageDialog.setCanceledOnTouchOutside(false);
        imageDialog.setOnSureListener(listener);

        if (dataFormat != null) {
            imageDialog.setDataFormat(dataFormat);
        }
        if (currentTime == null) {
            Calendar mCal = Calendar.getInstance();
            imageDialog.setCurrentTime(mCal);
        } else {
            imageDialog.setCurrentTime(currentTime);
        }
        imageDialog.setMinLimitTime(mMinTimeText);
        imageDialog.setMaxLimitTime(mMaxTimeText);
        imageDialog.show();
    }

    /**
     * 显示底部日期选择框
     */
    public static void showWheelDatePickerBottomDialog(Context mContext, String currentTime,
                                                       String mMinTimeText, String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        // Passes a null format, so the full builder falls back to "yyyy-MM-dd".
        showWheelDatePickerBottomDialog(mContext, currentTime, null, mMinTimeText, mMaxTimeText, listener);
    }

    public static void showWheelDatePickerBottomDialog(Context mContext, String currentTime, SimpleDateFormat dataFormat,
                                                       String mMinTimeText, String mMaxTimeText, WheelDatePickerDialog.OnSureListener listener) {
        // Defaults are an empty title, the delete button disabled and no custom text.
        showWheelDatePickerBottomDialog(mContext, currentTime, dataFormat, mMinTimeText, mMaxTimeText, "", false, null, listener);

    }

    /**
     * 添加topTitle，标题
     *
     * @param currentTime  当前时间
     * @param dataFormat   日期格式
     * @param mMinTimeText 最小时间
     * @param mMaxTimeText 最大时间
     * @param topTitle     标题
     * @param listener     确定监听
     */
    public static void showWheelDatePickerBottomDialog(Context mContext, String currentTime, SimpleDateFormat dataFormat,
                                                       String mMinTimeText, String mMaxTimeText, CharSequence topTitle, boolean isDeleteEnable, String customText, WheelDatePickerDialog.OnSureListener listener) {
        // A minute interval of 1 shows every minute.
        showWheelDatePickerBottomDialog(mContext, currentTime, dataFormat, mMinTimeText, mMaxTimeText, topTitle, isDeleteEnable, customText, 1, listener);
    }

    /**
     * @param timeIntervalMinute 展示几分几分进行展示
     */

    public static void showWheelDatePickerBottomDialog(Context mContext, String currentTime, SimpleDateFormat dataFormat,
                                                       String mMinTimeText, String mMaxTimeText, CharSequence topTitle, boolean isDeleteEnable, String customText, int timeIntervalMinute, WheelDatePickerDialog.OnSureListener listener) {
        WheelDatePickerBottomDialog dialog = new WheelDatePickerBottomDialog(mContext, R.style.dialogNoTitle, R.style.dialogWindowAnim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnSureListener(listener);
        dialog.seTopTitle(topTitle);
        dialog.setDeleteBtnEnable(isDeleteEnable);
        dialog.setCustomText(customText);
        // A null format becomes "yyyy-MM-dd" with the Chinese locale; the same formatter is then
        // used to build any default limit text, so the limits match what the dialog parses.
        SimpleDateFormat temp = dataFormat;
        if (temp == null) {
            temp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        }
        dialog.setDataFormat(temp);
        if (currentTime == null) {
            Calendar mCal = Calendar.getInstance();
            dialog.setCurrentTime(mCal);
        } else {
            dialog.setCurrentTime(currentTime);
        }

        if (ATCEmptyUtil.isEmpty(mMinTimeText)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINESE);
            // Calendar months count from 0, so set(2005, 1, 1) is February 1, 2005, which the
            // default format renders as "2005-02-01".
            calendar.set(2005, 1, 1);
            mMinTimeText = temp.format(calendar.getTime());
        }
        if (ATCEmptyUtil.isEmpty(mMaxTimeText)) {
            // A missing upper limit becomes today's date, so later dates cannot be picked by
            // default.
            mMaxTimeText = temp.format(Calendar.getInstance(Locale.CHINESE).getTime());
        }
        dialog.setMinuteInterval(timeIntervalMinute);
        dialog.setMinLimitTime(mMinTimeText);
        dialog.setMaxLimitTime(mMaxTimeText);
        dialog.show();
    }


}
