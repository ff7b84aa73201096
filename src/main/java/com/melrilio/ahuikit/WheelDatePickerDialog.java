/*
 * Shows a dialog with a date wheel, an hour wheel running from 0 to 23 and a minute wheel stepped
 * by minuteInterval. It hands the chosen moment to an OnSureListener as a string in mFormat, or as
 * an empty string when cleared. Setters only store configuration, which onCreate reads when the
 * dialog is first created, so they must run before it is shown. String setters parse with the
 * current mFormat, so setDataFormat or setIsShowTimePanel must come first. While the date wheel
 * shows the minimum date, listeners keep the hour and minute at or after the minimum, and the
 * confirm button caps the result at the maximum.
 */
package com.melrilio.ahuikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melrilio.atclibrary.utils.UIUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WheelDatePickerDialog extends Dialog {
    private DatePicker mDataPicker;
    private NumberPicker mHourPicker, mMinutePicker;
    private Button mBtnCancel, mBtnEnsure, mBtnClear;
    private LinearLayout llHourPanel;
    private OnSureListener mListener;
    private Context mContext;
    private SimpleDateFormat mFormat;
    /**
     * Value of the last minute label, e.g. 45 for a 15-minute step; minutes at or past it wrap to
     * label 0 and move the hour on.
     */
    private int maxMinuteDisplay = 59;
    private int minuteInterval = 1;
    private Calendar mMinLimit, mMaxLimit, mCurrentTime;
    /**
     * Master switch for the limit checks, while isNeedCheckHour tracks whether the date wheel
     * shows the minimum date.
     */
    private boolean isNeedCheckTime = true;
    private boolean isNeedCheckHour = true;
    private boolean showTimePanel = true;
    private boolean showDatePanel = true;
    private boolean isShowClearBtn = true;
    /**
     * Copied from the limits in onCreate, with zero-based months as in Calendar.MONTH and 24-hour
     * hours; they stay 0 when no limit is set.
     */
    int minYear, minMonth, minDay, minHour, minMinute;
    int maxYear, maxMonth, maxDay, maxHour, maxMinute;


    private int mAnimaResId;

    /**
     * 是否检查分钟
     **/
    private boolean isNeedCheckMinute;

    public WheelDatePickerDialog(Context context) {
        this(context, 0);
    }

    public WheelDatePickerDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    public WheelDatePickerDialog(Context context, int themeResId, int aminResId) {
        super(context, themeResId);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        setOwnerActivity((Activity) context);
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mCurrentTime = Calendar.getInstance();
        mAnimaResId = aminResId;
    }

    private void initWindow(int aminResId) {
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        win.setWindowAnimations(aminResId);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = UIUtil.dip2px(320.0F);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * Per instance, so each dialog keeps its own minute labels.
     */
    private String[] displayedValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.wheel_picker_view, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBtnEnsure = (Button) findViewById(R.id.wdp_ensure);
        mBtnCancel = (Button) findViewById(R.id.wdp_cancel);
        mBtnClear = (Button) findViewById(R.id.wdp_clear);
        mDataPicker = (DatePicker) findViewById(R.id.datePicker);
        mHourPicker = (NumberPicker) findViewById(R.id.np_hour);
        mMinutePicker = (NumberPicker) findViewById(R.id.np_minutes);

        llHourPanel = (LinearLayout) findViewById(R.id.ll_dialog_time_hour);
        initButton();


        if (!showDatePanel) {
            mDataPicker.setVisibility(View.GONE);
        }
        if (!showTimePanel) {
            llHourPanel.setVisibility(View.GONE);
        }
        if (!isShowClearBtn) {
            mBtnClear.setVisibility(View.GONE);
        }

        //24小时制
        if (mMinLimit != null) {
            minYear = mMinLimit.get(Calendar.YEAR);
            minMonth = mMinLimit.get(Calendar.MONTH);
            minDay = mMinLimit.get(Calendar.DAY_OF_MONTH);
            minHour = mMinLimit.get(Calendar.HOUR_OF_DAY);
            minMinute = mMinLimit.get(Calendar.MINUTE);
            // The date wheel refuses earlier days by itself, while the hour and minute limits are
            // enforced by the listeners below.
            mDataPicker.setMinDate(mMinLimit.getTimeInMillis());
        }

        if (mMaxLimit != null) {
            maxYear = mMaxLimit.get(Calendar.YEAR);
            maxMonth = mMaxLimit.get(Calendar.MONTH);
            maxDay = mMaxLimit.get(Calendar.DAY_OF_MONTH);
            maxHour = mMaxLimit.get(Calendar.HOUR_OF_DAY);
            maxMinute = mMaxLimit.get(Calendar.MINUTE);
            long milisecond = mMaxLimit.getTimeInMillis();
            // A failing setMaxDate is printed and ignored, which leaves the wheel without an upper
            // date bound; the confirm button still caps the result.
            try {
                mDataPicker.setMaxDate(milisecond);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        mDataPicker.init(
                mCurrentTime.get(Calendar.YEAR),
                mCurrentTime.get(Calendar.MONTH),
                mCurrentTime.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Every date change first turns the hour and minute checks off, and only a
                        // date equal to the minimum, with checking enabled, turns them back on.
                        isNeedCheckHour = false;
                        isNeedCheckMinute = false;
                        if (!isNeedCheckTime) {
                            return;
                        }
                        if (year == minYear) {
                            if (monthOfYear == minMonth) {
                                if (dayOfMonth == minDay) {//刚好是最小日期
                                    isNeedCheckHour = true;
                                    isNeedCheckMinute = true;
                                    // With a 15-minute step, a minimum of 10:50 is past the last
                                    // label 45, so the hour becomes 11 and the minutes wrap to 0;
                                    // a minimum of 10:20 keeps hour 10 and rounds up to 30.
                                    mHourPicker.setValue(minMinute >= maxMinuteDisplay ? minHour + 1 : minHour);
                                    updateMinMinutePicker(minMinute);
                                }
                            }
                        }
                    }
                }
        );
        // Sets the initial check state, because the date listener fires only on later changes.
        isNeedCheckHour = mDataPicker.getYear() == minYear && mDataPicker.getMonth() == minMonth && mDataPicker.getDayOfMonth() == minDay;


        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int val) {
                if (!isNeedCheckTime || !isNeedCheckHour) {
                    return;
                }
                // An hour below the minimum snaps back to it. At the minimum hour the minute is
                // raised to the first allowed step, or the hour moves on when no step on that hour
                // reaches the minimum minute.
                if (val < minHour) {
                    picker.setValue(minHour);
                } else if (val == minHour) {
                    if (minMinute >= maxMinuteDisplay) {
                        picker.setValue(minHour + 1);
                    } else {
                        updateMinMinutePicker(minMinute);
                    }
                }
            }
        });

        mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int val) {
                if (!isNeedCheckHour) {
                    return;
                }
                // The picker value is a label index, so the label is parsed to get minutes; an
                // earlier minute on the minimum hour is refused by restoring the previous index.
                if ((mHourPicker.getValue() == minHour) && (Integer.parseInt(displayedValues[val]) < minMinute)) {
                    mMinutePicker.setValue(oldVal);
                    return;
                }
            }
        });


        mDataPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mHourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        //设置小时Picker（0 -- 23）
        mHourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int val) {
                // Pads single digits, so 7 shows as 07.
                return val < 10 ? "0" + val : String.valueOf(val);
            }
        });

        //设置分钟Picker（0 -- 59）
        initMinutePickerDisplay();
        // Must run after the minute wheel is built, because the hour choice depends on
        // maxMinuteDisplay.
        initHourPickerDisplay();

        //判断是否需要隐藏掉"天"
        if (mFormat != null) {
            // A pattern without a day field hides the day column, leaving a year and month picker.
            if (!mFormat.toPattern().contains("dd")) {
                UIUtil.hidePickerDay(mDataPicker);
            }
        }
        //初始化窗口
        initWindow(mAnimaResId);
    }

    /**
     * Builds 60 / minuteInterval labels starting at 0: a step of 15 gives 0, 15, 30 and 45, and a
     * step of 7 gives eight labels up to 49. The labels are built only for a positive interval.
     */
    private void initMinutePickerDisplay() {
        if (minuteInterval > 0) {
            displayedValues = new String[60 / minuteInterval];
            displayedValues[0] = "0";
            for (int i = 1; i < displayedValues.length; i++) {
                displayedValues[i] = String.valueOf(minuteInterval * i);
            }
        }
        maxMinuteDisplay = Integer.valueOf(displayedValues[displayedValues.length -1]);
        mMinutePicker.setDisplayedValues(displayedValues);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(displayedValues.length - 1);
        updateMinMinutePicker(mCurrentTime.get(Calendar.MINUTE));
    }

    /**
     * Rounds a minute up to the next label index, or wraps to index 0 once it reaches the last
     * label; with a step of 15, minute 31 gives 31 / 15 + 1 = 3, which is label 45, and minutes 45
     * and above give 0.
     */
    private void updateMinMinutePicker(int minute) {
        int valIndex = minute % minuteInterval == 0 ? minute / minuteInterval : ((minute / minuteInterval) + 1);
        mMinutePicker.setValue((minute >= maxMinuteDisplay) ? 0 : valIndex);
    }

    private void initHourPickerDisplay() {
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        int currentMinute = 0;
        int currentHour = 0;
        // A reference comparison: the minimum fields are used only when the same Calendar object
        // was passed as both the minimum and the current time.
        if (mMinLimit == mCurrentTime) {
            currentMinute = minMinute;
            currentHour = minHour;
        } else {
            currentMinute = mCurrentTime.get(Calendar.MINUTE);
            currentHour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        }

        // Matches the minute wrap to 0 by moving to the next hour; with the time panel shown, hour
        // 23 moves to hour 0 of the next day.
        int value = (currentMinute >= maxMinuteDisplay) ? currentHour + 1 : currentHour;
        if (value > 23 && showTimePanel) {
            value = 0;
            mHourPicker.setValue(value);
            // Adds the day to a clone, so mCurrentTime, which may be the caller's own Calendar,
            // stays unchanged.
            Calendar next = (Calendar) mCurrentTime.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            mDataPicker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
            return;
        }
        mHourPicker.setValue(value);
    }

    private void initButton() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelDatePickerDialog.this.dismiss();
            }
        });

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Clearing reports an empty string instead of a date.
                    mListener.callback("");
                }
                WheelDatePickerDialog.this.dismiss();
            }
        });

        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minute comes from the selected label, not the wheel index, and the month is
                // the date wheel's zero-based month.
                Calendar calendar = new GregorianCalendar(
                        mDataPicker.getYear(),
                        mDataPicker.getMonth(),
                        mDataPicker.getDayOfMonth(),
                        mHourPicker.getValue(),
                        Integer.valueOf(displayedValues[mMinutePicker.getValue()])
                );
                // Only the maximum is enforced here: a later moment is replaced by a copy of the
                // limit.
                if (isNeedCheckTime && mMaxLimit != null && calendar.after(mMaxLimit)) {
                    calendar = (Calendar) mMaxLimit.clone();
                }
                Date mData = new Date(calendar.getTimeInMillis());

                if (mListener != null) {
                    mListener.callback(mFormat.format(mData));
                }
                WheelDatePickerDialog.this.dismiss();
            }
        });
    }

    public void setOnSureListener(OnSureListener listener) {
        mListener = listener;
    }

    public void setDataFormat(@NonNull SimpleDateFormat dataFormat) {
        mFormat = dataFormat;//设置的格式
    }

    /**
     * Replaces mFormat with a date-and-time or a date-only pattern, discarding any format given
     * earlier through setDataFormat.
     */
    public void setIsShowTimePanel(boolean isShow) {
        this.showTimePanel = isShow;
        if (isShow) {
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            mFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
    }

    public void setIsShowDatePanel(boolean isShow) {
        // Hiding the date wheel also turns limit checking off, and a later setIsNeedCheckTime call
        // overrides that.
        this.showDatePanel = isShow;
        setIsNeedCheckTime(isShow);
    }

    public void setIsNeedCheckTime(boolean isNeedCheckTime) {
        this.isNeedCheckTime = isNeedCheckTime;
    }


    public void setCurrentTime(String time) {
        if (time == null) {
            return;
        }
        try {
            // Formatting with a fresh formatter of the same pattern sets that formatter's calendar
            // to the parsed moment, which getCalendar then returns. On a parse failure the
            // previous time is kept, and time fields missing from a date-only pattern come out as
            // zero.
            Date date = mFormat.parse(time);//解析成date
            SimpleDateFormat ft = new SimpleDateFormat(mFormat.toPattern());
            ft.format(date);
            mCurrentTime = ft.getCalendar();//赋值
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setMinLimitTime(String time) {
        if (time == null) return;
        try {
            // Parses the same way as setCurrentTime(String), and a failure keeps the previous
            // minimum.
            Date date = mFormat.parse(time);//解析成date
            SimpleDateFormat ft = new SimpleDateFormat(mFormat.toPattern());
            ft.format(date);
            mMinLimit = ft.getCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setMaxLimitTime(String time) {
        if (time == null) return;
        try {
            // Parses the same way as setCurrentTime(String), and a failure keeps the previous
            // maximum.
            Date date = mFormat.parse(time);//解析成date
            SimpleDateFormat ft = new SimpleDateFormat(mFormat.toPattern());
            ft.format(date);
            mMaxLimit = ft.getCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentTime(Calendar time) {
        // Stores the caller's Calendar object itself, which matters for the identity check in
        // initHourPickerDisplay.
        mCurrentTime = time;
    }

    public void setMinLimitTime(Calendar time) {
        mMinLimit = time;
    }

    public void setMaxLimitTime(Calendar time) {
        mMaxLimit = time;
    }

    public void setIsShowClearBtn(boolean isShow) {
        this.isShowClearBtn = isShow;
    }

    /**
     * Read only when onCreate builds the minute labels, so it must be set before the dialog is
     * first shown.
     */
    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public interface OnSureListener {
        void callback(String time);
    }
}
