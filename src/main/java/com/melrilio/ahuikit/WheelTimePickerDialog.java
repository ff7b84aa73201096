/*
 * A modal dialog lets the user pick a date, hour and minute between two limits, using three
 * NumberPicker wheels that cascade. The limits, aliases and step are set before the dialog is
 * first shown, and initData reads them in onCreate. That pass rounds the minimum up to a minute
 * step and fills the wheels. Choosing a day rebuilds the hours and selects the first one. Choosing
 * an hour does the same for the minutes, and every change is written into mCurrentDate. Confirm
 * passes mCurrentDate in epoch milliseconds as a string to OnSureListener; clear passes an empty
 * string.
 */
package com.melrilio.ahuikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择时间的dialog
 **/

public class WheelTimePickerDialog extends Dialog {
    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private Button mBtnEnsure, mBtnCancel, mBtnClear;
    private NumberPicker mDayPicker, mHourPicker, mMinutePicker;
    /**
     * Filled only in initData for the first display; later rebuilds use local lists.
     */
    private List<String> dayWheelData, hourWheelData, minuteWheelData;

    private OnSureListener mListener;

    /**
     * Built from minTime and maxTime in initData; minDate may then be moved forward to the first
     * minute step.
     */
    private Calendar minDate = null;     //时间选择范围
    private Calendar maxDate = null;
    /**
     * Starts as a copy of minDate, so its seconds and milliseconds stay those of the minimum; the
     * listeners only ever set year, month, day, hour and minute.
     */
    private Calendar mCurrentDate;      //当前选择时间
    /**
     * Kept parallel to the day wheel: index i holds the Calendar for the i-th displayed day, which
     * the day listener looks up by wheel value.
     */
    private List<Calendar> dateList = new ArrayList<>();//全部日期列表（包含小时、分钟）
    /**
     * Both default to 0, the epoch, and are read only once, when onCreate runs on first show.
     */
    private long minTime, maxTime;       //时间范围限制
    private String[] alais;               //日期别名、不传则采用月-日
    private int timeInterval = 1;        //分钟选择的时间间隔

    /**
     * 日期选择
     */
    private NumberPicker.OnValueChangeListener mDayPickerOnValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The wheel value indexes dateList directly. Only year, month and day are copied, and
            // they must be set before getHourList, which compares the selected date with the
            // limits.
            Calendar tempCall = dateList.get(newVal);
            mCurrentDate.set(tempCall.get(Calendar.YEAR), tempCall.get(Calendar.MONTH), tempCall.get(Calendar.DAY_OF_MONTH));
            LogUtil.d(TAG, mCurrentDate.get(Calendar.YEAR) + "-" + mCurrentDate.get(Calendar.MONTH)
                    + "-" + mCurrentDate.get(Calendar.DAY_OF_MONTH)
                    + " " + mCurrentDate.get(Calendar.HOUR_OF_DAY)
                    + ":" + mCurrentDate.get(Calendar.MINUTE));
            List<String> tempHourList = getHourList(mCurrentDate, minDate, maxDate);
            setDisplayedValues(mHourPicker, tempHourList.toArray(new String[tempHourList.size()]));
            // setDisplayedValues moved the wheel to index 0 through setValue, which does not
            // notify listeners, so the hour cascade is started by hand with the same index.
            mHourPickerOnValueChangeListener.onValueChange(mHourPicker, 0, 0);
        }
    };
    /**
     * 小时选择
     */
    private NumberPicker.OnValueChangeListener mHourPickerOnValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The hour wheel holds plain hour numbers as strings, so the displayed text at the new
            // index is the hour itself. It is set before getMinuteList because that method
            // compares the hour too.
            mCurrentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHourPicker.getDisplayedValues()[newVal]));
            LogUtil.d(TAG, mCurrentDate.get(Calendar.YEAR) + "-" + mCurrentDate.get(Calendar.MONTH)
                    + "-" + mCurrentDate.get(Calendar.DAY_OF_MONTH)
                    + " " + mCurrentDate.get(Calendar.HOUR_OF_DAY)
                    + ":" + mCurrentDate.get(Calendar.MINUTE));
            List<String> tempMinuteList = getMinuteList(mCurrentDate, minDate, maxDate, timeInterval);
            setDisplayedValues(mMinutePicker, tempMinuteList.toArray(new String[tempMinuteList.size()]));
            // As with the day wheel, the minute wheel was reset to index 0 without a callback, so
            // the selected minute is written here.
            mMinutePickerOnValueChangeListener.onValueChange(mMinutePicker, 0, 0);
        }
    };

    /**
     * 分钟选择
     */
    private NumberPicker.OnValueChangeListener mMinutePickerOnValueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The parsed text is the minute value itself, for example "30" at index 2 with a
            // 15-minute step starting at 30.
            mCurrentDate.set(Calendar.MINUTE, Integer.parseInt(mMinutePicker.getDisplayedValues()[newVal]));
            LogUtil.d(TAG, mCurrentDate.get(Calendar.YEAR) + "-" + mCurrentDate.get(Calendar.MONTH)
                    + "-" + mCurrentDate.get(Calendar.DAY_OF_MONTH)
                    + " " + mCurrentDate.get(Calendar.HOUR_OF_DAY)
                    + ":" + mCurrentDate.get(Calendar.MINUTE));
        }
    };

    public WheelTimePickerDialog(Context context) {
        this(context, 0);
    }

    public WheelTimePickerDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    /**
     * @param context        Context
     * @param theme          dialog theme
     * @param animationStyle window animations
     */
    public WheelTimePickerDialog(Context context, int theme, int animationStyle) {
        super(context, theme);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        setOwnerActivity((Activity) context);
        mContext = context;
        initWindow(animationStyle);
    }

    private void initWindow(int animationStyle) {
        //设置dialog window显示风格
        Window window = getWindow();
        window.addFlags(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(animationStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 7 / 10 = 756.
        lp.width = UIUtil.getScreenWidth(mContext) * 7 / 10;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_time_picker_view);

        // initView must run first, because initButton and initData use the buttons and pickers it
        // looks up.
        initView();
        initButton();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mBtnEnsure = (Button) findViewById(R.id.wdp_ensure);
        mBtnCancel = (Button) findViewById(R.id.wdp_cancel);
        mBtnClear = (Button) findViewById(R.id.wdp_clear);

        mDayPicker = (NumberPicker) findViewById(R.id.np_day);
        mHourPicker = (NumberPicker) findViewById(R.id.np_hour);
        mMinutePicker = (NumberPicker) findViewById(R.id.np_minutes);
        // 无法获得焦点
        mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //set listeners
        mDayPicker.setOnValueChangedListener(mDayPickerOnValueChangeListener);
        mHourPicker.setOnValueChangedListener(mHourPickerOnValueChangeListener);
        mMinutePicker.setOnValueChangedListener(mMinutePickerOnValueChangeListener);
    }

    /**
     * 初始化按钮
     */
    private void initButton() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string tells the listener the value was cleared; the dialog closes even
                // when no listener is set.
                if (mListener != null) {
                    mListener.callback("");
                }
                dismiss();
            }
        });
        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The time goes out as decimal epoch milliseconds, for example
                    // "1700000000000", for the listener to parse.
                    mListener.callback(mCurrentDate.getTimeInMillis() + "");
                }
                dismiss();
            }
        });
    }

    private void initData() {
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(minTime);
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxTime);
        // Start at the first minute step at or after the minimum, so nothing earlier is offered.
        int firstStep = (minDate.get(Calendar.MINUTE) + timeInterval - 1) / timeInterval * timeInterval;
        Calendar firstDate = (Calendar) minDate.clone();
        // Worked through: with a 15-minute step, 10:07 gives (7 + 14) / 15 * 15 = 15, so 10:15;
        // 10:50 gives 64 / 15 * 15 = 60, which is past 59, so the minute becomes 0 and the next
        // line moves the hour on to 11:00.
        firstDate.set(Calendar.MINUTE, firstStep > 59 ? 0 : firstStep);
        if (firstStep > 59) firstDate.add(Calendar.HOUR_OF_DAY, 1);
        // The rounded start is kept only if it does not pass maxDate; otherwise the unrounded
        // minimum stays.
        if (!firstDate.after(maxDate)) minDate = firstDate;
        LogUtil.d(TAG, "开始时间：" + minDate.get(Calendar.YEAR) + "-" + minDate.get(Calendar.MONTH)
                + "-" + minDate.get(Calendar.DAY_OF_MONTH)
                + " " + minDate.get(Calendar.HOUR_OF_DAY)
                + ":" + minDate.get(Calendar.MINUTE));
        LogUtil.d(TAG, "结束时间：" + maxDate.get(Calendar.YEAR) + "-" + maxDate.get(Calendar.MONTH)
                + "-" + maxDate.get(Calendar.DAY_OF_MONTH)
                + " " + maxDate.get(Calendar.HOUR_OF_DAY)
                + ":" + maxDate.get(Calendar.MINUTE));
        mCurrentDate = Calendar.getInstance();
        // The first selection is the earliest allowed moment, so the hour and minute lists below
        // are built for the minimum's own day and hour.
        mCurrentDate.setTimeInMillis(minDate.getTimeInMillis());
        LogUtil.d(TAG, "当前时间：" + mCurrentDate.get(Calendar.YEAR) + "-" + mCurrentDate.get(Calendar.MONTH)
                + "-" + mCurrentDate.get(Calendar.DAY_OF_MONTH)
                + " " + mCurrentDate.get(Calendar.HOUR_OF_DAY)
                + ":" + mCurrentDate.get(Calendar.MINUTE));
        // getDayList also refills dateList, which the day listener depends on.
        dayWheelData = getDayList(minDate, maxDate, alais);
        hourWheelData = getHourList(mCurrentDate, minDate, maxDate);
        minuteWheelData = getMinuteList(mCurrentDate, minDate, maxDate, timeInterval);
        if (dayWheelData != null) {
            setDisplayedValues(mDayPicker, dayWheelData.toArray(new String[dayWheelData.size()]));
        }
        if (hourWheelData != null) {
            setDisplayedValues(mHourPicker, hourWheelData.toArray(new String[hourWheelData.size()]));
        }
        if (minuteWheelData != null) {
            setDisplayedValues(mMinutePicker, minuteWheelData.toArray(new String[minuteWheelData.size()]));
            // Writes the first minute shown into mCurrentDate, since filling the wheel set no
            // value through a callback.
            mMinutePickerOnValueChangeListener.onValueChange(mMinutePicker, 0, 0);
        }
    }

    /**
     * set displayedValues
     *
     * @param numberPicker
     * @param dayData
     */
    private void setDisplayedValues(NumberPicker numberPicker, String[] dayData) {
        if (numberPicker == null || dayData == null) return;
        // The old array is cleared before the range changes, so the picker is never given a new
        // range with an old array that may be shorter.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(dayData.length - 1);
        numberPicker.setDisplayedValues(dayData);
        // Each rebuild selects the first entry, and the cascading listeners assume this when they
        // pass index 0.
        numberPicker.setValue(0);
        numberPicker.setWrapSelectorWheel(false);
    }

    /**
     * get day list
     *
     * @param minDate minDate
     * @param maxDate maxDate
     * @param alais   day alias
     * @return the day collection
     */
    private List<String> getDayList(Calendar minDate, Calendar maxDate, String[] alais) {
        // dateList is cleared here so that it stays index-for-index with the returned labels.
        dateList.clear();
        List<String> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDate.getTimeInMillis());
        if (calendar == null || maxDate == null) return result;
        // MONTH counts from zero, so one is added to compare and display calendar months.
        int endMonth = maxDate.get(Calendar.MONTH) + 1;
        int endDay = maxDate.get(Calendar.DAY_OF_MONTH);
        int i = 0;
        while (true) {
            int tempM = calendar.get(Calendar.MONTH) + 1;
            int tempD = calendar.get(Calendar.DAY_OF_MONTH);
            // Aliases label the days in order from the first. Days past the end of the alias array
            // fall back to unpadded month-day: limits of Mar 5 to Mar 7 with aliases {"Today"}
            // give "Today", "3-6", "3-7".
            if (alais != null && alais.length > i) {
                result.add(alais[i]);
            } else {
                result.add(tempM + "-" + tempD);
            }
            dateList.add((Calendar) calendar.clone());
            // The walk stops at the first day whose month and day match maxDate; the year is not
            // compared.
            if (tempM == endMonth && tempD == endDay) {
                break;
            }
            calendar.add(Calendar.DATE, 1);
            i++;
        }
        return result;
    }

    /**
     * get hour list
     *
     * @param selectCal
     * @param minDate
     * @param maxDate
     * @return the hour collection
     */
    private List<String> getHourList(Calendar selectCal, Calendar minDate, Calendar maxDate) {
        List<String> result = new ArrayList<>();
        int selectYear = selectCal.get(Calendar.YEAR);
        int selectMonth = selectCal.get(Calendar.MONTH);
        int selectDay = selectCal.get(Calendar.DAY_OF_MONTH);

        int minYear = minDate.get(Calendar.YEAR);
        int minMonth = minDate.get(Calendar.MONTH);
        int minDay = minDate.get(Calendar.DAY_OF_MONTH);

        int maxYear = maxDate.get(Calendar.YEAR);
        int maxMonth = maxDate.get(Calendar.MONTH);
        int maxDay = maxDate.get(Calendar.DAY_OF_MONTH);

        int startHour = 00; //00-23
        int endHour = 00;
        // On the minimum's day the hours start at the minimum's hour; on other days they start at
        // 0.
        if (selectYear == minYear && selectMonth == minMonth && selectDay == minDay) {
            startHour = minDate.get(Calendar.HOUR_OF_DAY);
        }
        if (selectYear == maxYear && selectMonth == maxMonth && selectDay == maxDay) {
            // The end is exclusive, so one is added to include the maximum's hour: a maximum of
            // 16:05 on the same day as a minimum of 14:30 gives 14, 15 and 16.
            endHour = maxDate.get(Calendar.HOUR_OF_DAY) + 1;
        }
        // endHour can only still be 0 when the selected day is not the maximum's day, because the
        // value above is at least 1, so such days run through hour 23.
        if (endHour == 00) {
            endHour = 24;
        }
        for (int i = startHour; i < endHour; i++) {
            result.add(i + "");
        }
        return result;
    }

    /**
     * get minute list
     *
     * @param selectCal
     * @param minDate
     * @param maxDate
     * @param timeInterval
     * @return the minute collection
     */
    private List<String> getMinuteList(Calendar selectCal, Calendar minDate, Calendar maxDate, int timeInterval) {
        List<String> result = new ArrayList<>();
        int selectYear = selectCal.get(Calendar.YEAR);
        int selectMonth = selectCal.get(Calendar.MONTH);
        int selectDay = selectCal.get(Calendar.DAY_OF_MONTH);
        int selectHour = selectCal.get(Calendar.HOUR_OF_DAY);

        int minYear = minDate.get(Calendar.YEAR);
        int minMonth = minDate.get(Calendar.MONTH);
        int minDay = minDate.get(Calendar.DAY_OF_MONTH);
        int minHour = minDate.get(Calendar.HOUR_OF_DAY);

        int maxYear = maxDate.get(Calendar.YEAR);
        int maxMonth = maxDate.get(Calendar.MONTH);
        int maxDay = maxDate.get(Calendar.DAY_OF_MONTH);
        int maxHour = maxDate.get(Calendar.HOUR_OF_DAY);

        int startMinute = 00; //00-59
        int endMinute = 59;
        // The minute bounds narrow only when the selected date and hour equal those of a limit;
        // otherwise the full 0 to 59 is used.
        if (selectYear == minYear && selectMonth == minMonth && selectDay == minDay && selectHour == minHour) {
            startMinute = minDate.get(Calendar.MINUTE);
        }
        if (selectYear == maxYear && selectMonth == maxMonth && selectDay == maxDay && selectHour == maxHour) {
            endMinute = maxDate.get(Calendar.MINUTE);
        }
        // Indices count steps, and the end is inclusive of the step containing endMinute: with
        // step 15, start 30 and end 59 give indices 2 and 3, so "30" and "45". Labels are not
        // zero-padded.
        int startIndex = startMinute / timeInterval;
        int endIndex = endMinute / timeInterval + 1;
        for (int i = startIndex; i < endIndex; i++) {
            result.add(timeInterval * i + "");
        }
        // Keeps the wheel from being empty when no step fits; "00" parses back to minute 0.
        if (result.size() == 0) {
            result.add("00");
        }
        return result;
    }

    /**
     * Takes epoch milliseconds and takes effect only if called before the first show.
     */
    public void setMinLimitTime(long minLimitTime) {
        this.minTime = minLimitTime;
    }

    public void setMaxLimitTime(long maxLimitTime) {
        this.maxTime = maxLimitTime;
    }

    /**
     * Labels the days in order from the first day; days past the end of the array fall back to
     * month-day.
     */
    public void setAlais(String[] alais) {
        this.alais = alais;
    }

    /**
     * Zero or negative values are ignored, which keeps the divisions in initData and getMinuteList
     * from dividing by zero; the default of 1 offers every minute.
     */
    public void setTimeInterval(int timeInterval) {
        if (timeInterval > 0) this.timeInterval = timeInterval;
    }

    public void setOnSureListener(OnSureListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Called with epoch milliseconds as a string on confirm, or with an empty string on clear.
     */
    public interface OnSureListener {
        void callback(String dateTime);
    }
}
