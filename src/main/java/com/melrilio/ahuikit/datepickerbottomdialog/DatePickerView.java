/*
 * Builds a horizontal row of five PickerWheelView wheels for year, month, day, hour and minute,
 * and keeps each wheel's string list inside a minimum and maximum date-time. List items are
 * numbers with a unit label, and selections are stored as indexes into those lists. Scrolling a
 * wheel fires its listener, which rebuilds the next finer list (year to months, month to days, day
 * to hours, hour to minutes) clamped to the range, finds the previous value in it again, and hands
 * the list to the next wheel. The min and max fields start at zero, so setRange should run before
 * the wheels are scrolled; onSubmit reads the current indexes and passes label-stripped strings to
 * the listener.
 */
package com.melrilio.ahuikit.datepickerbottomdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日期选择器，选择后通过实现onDatePickListener接口的onDatePicked回调<br>
 */
public class DatePickerView extends LinearLayout {

    public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    /**
     * Each wheel is created by initView during construction; the order here matches the
     * left-to-right order in the row.
     */
    private PickerWheelView mYearView;
    private PickerWheelView mMonthView;
    private PickerWheelView mDayView;
    private PickerWheelView mHourView;
    private PickerWheelView mMinuteView;
    /**
     * 用户选择结果监听器
     */
    private OnPickListener onDatePickListener;
    /******* 数据相关 *******/
    private ArrayList<String> years = new ArrayList<>();
    /**
     * Each list is the item source of its wheel and is cleared and refilled in place by the scroll
     * listeners; because the selected*Index fields point into these same lists, every rebuild is
     * followed by recomputing the matching index.
     */
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    /**
     * Labels are appended to list items and later stripped by stringToDateInt and findItemIndex,
     * which remove only the last character, so these rely on one-character labels.
     */
    private String yearLabel = "年", monthLabel = "月", dayLabel = "日";
    /**
     * Indexes into years, months, days, hours and minutes respectively; 0 is also the fallback
     * that findItemIndex returns when a value is not in its list.
     */
    private int selectedYearIndex = 0, selectedMonthIndex = 0, selectedDayIndex = 0, selectedHourIndex = 0, selectedMinutesIndex = 0;
    /**
     * Months here are 1 to 12, derived from Calendar.MONTH plus one in setRange.
     */
    private int mMinYear, mMinMonth, mMinDay, mMinHour, mMinMinute;// 可选最小年、月、日、小时、分钟
    private int mMaxYear, mMaxMonth, mMaxDay, mMaxHour, mMaxMinute;// 可选最大年、月、日、小时、分钟
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    /**
     * 分钟显示间隔
     */
    private int minuteInterval = 1;
    private Context mContext;

    public DatePickerView(Context context) {
        super(context);
        init(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fills default lists of years 2000 to 2050, months 01 to 12, days 01 to 31 for every month,
     * hours 00 to 23 and minutes 00 to 59, then builds the wheels; these defaults stay until
     * setRange or a scroll listener replaces them.
     */
    private void init(Context context) {
        mContext = context;

        // 初始化默认的年、月、日、时、分列表
        for (int i = 2000; i <= 2050; i++) {
            years.add(i + yearLabel);
        }
        for (int i = 1; i <= 12; i++) {
            months.add(fillZero(i) + monthLabel);
        }
        for (int i = 1; i <= 31; i++) {
            days.add(fillZero(i) + dayLabel);
        }
        for (int i = 0; i <= 23; i++) {
            hours.add(fillZero(i));
        }
        for (int i = 0; i <= 59; i++) {
            minutes.add(fillZero(i));
        }

        setGravity(Gravity.CENTER);

        // Must come after the lists are filled, because initView calls refreshDate, which hands
        // the year list to its wheel.
        initView();
    }

    /**
     * 数字前补 0
     *
     * @param data 输入
     * @return 数字前添加0
     */
    public static String fillZero(int data) {
        // Pads values below 10 to two characters, e.g. 7 gives "07" while 12 stays "12".
        return data < 10 ? "0" + data : "" + data;
    }

    /**
     * 设置时间单位
     *
     * @param yearLabel  年后的单位
     * @param monthLabel 月后单位
     * @param dayLabel   日后单位
     */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        // Only entries built later and the label stripping use the new labels; items already in
        // the lists keep the label they were created with, so this has to run before setRange for
        // years and months to carry it.
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    /**
     * 设置可选时间范围<br>
     *
     * @param startDate   可选的开始日期
     * @param endDate     可选的结束日期
     */
    public void setRange(Calendar startDate, Calendar endDate) {
        // Calendar.MONTH is zero-based, hence the +1 so the month bounds run 1 to 12 like the
        // month lists.
        mMinYear = startDate.get(Calendar.YEAR);
        mMinMonth = startDate.get(Calendar.MONTH) + 1;
        mMinDay = startDate.get(Calendar.DAY_OF_MONTH);
        mMinHour = startDate.get(Calendar.HOUR_OF_DAY);
        mMinMinute = startDate.get(Calendar.MINUTE);

        mMaxYear = endDate.get(Calendar.YEAR);
        mMaxMonth = endDate.get(Calendar.MONTH) + 1;
        mMaxDay = endDate.get(Calendar.DAY_OF_MONTH);
        mMaxHour = endDate.get(Calendar.HOUR_OF_DAY);
        mMaxMinute = endDate.get(Calendar.MINUTE);

        // Years are rebuilt from the range, e.g. 2023 to 2025 gives three entries; days, hours and
        // minutes keep their contents until a scroll listener narrows them.
        years.clear();
        for (int i = mMinYear; i <= mMaxYear; i++) {
            years.add(i + yearLabel);
        }

        months.clear();
        // Within a single year only mMinMonth to mMaxMonth are offered, otherwise all twelve; e.g.
        // March to July of one year gives five entries. Entries built here are not passed through
        // fillZero.
        for (int i = (mMinYear == mMaxYear ? mMinMonth : 1); i <= (mMinYear == mMaxYear ? mMaxMonth : 12); i++) {
            months.add(i + monthLabel);
        }
    }

    /**
     * 设置时间展示类型
     *
     * @param pickerType
     */
    public void setShowType(@DatePickerType String pickerType) {
        // Only visibility changes; the lists and indexes of hidden wheels are kept and are still
        // reported by onSubmit. Any pattern not listed falls to the default branch and shows all
        // five wheels.
        switch (pickerType) {
            case "yyyy-MM-dd":// 年月日
                mYearView.setVisibility(VISIBLE);
                mMonthView.setVisibility(VISIBLE);
                mDayView.setVisibility(VISIBLE);
                mHourView.setVisibility(GONE);
                mMinuteView.setVisibility(GONE);
                break;
            case "MM-dd HH:mm":// 月日时分，年不显示
                mYearView.setVisibility(GONE);
                mMonthView.setVisibility(VISIBLE);
                mDayView.setVisibility(VISIBLE);
                mHourView.setVisibility(VISIBLE);
                mMinuteView.setVisibility(VISIBLE);
                break;
            case "HH:mm":// 时分，年月日都不显示，小时分钟可选
                mYearView.setVisibility(GONE);
                mMonthView.setVisibility(GONE);
                mDayView.setVisibility(GONE);
                mHourView.setVisibility(VISIBLE);
                mMinuteView.setVisibility(VISIBLE);
                break;
            default:
                mYearView.setVisibility(VISIBLE);
                mMonthView.setVisibility(VISIBLE);
                mDayView.setVisibility(VISIBLE);
                mHourView.setVisibility(VISIBLE);
                mMinuteView.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * 获取数字相同时list中的下标（不考虑小时与分钟小于10时的0）
     *
     * @param list 输入的列表
     * @param data 输入的待比较整数
     * @return list中对应的下标
     */
    private int findItemIndex(ArrayList<String> list, int data) {
        // Binary search needs the list sorted ascending by numeric value, which holds for every
        // list here since all are built by increasing loops. The comparator strips one leading
        // zero and one trailing label character from both sides and compares as integers; e.g.
        // item "07月" against key 7 becomes 7 minus 7, which is 0.
        int itemIndex = Collections.binarySearch(list, data, new Comparator<Object>() {
            @Override
            public int compare(Object o, Object key) {
                int mid = 1;
                String o1 = o.toString();
                String o2 = key.toString();

                if (o1.startsWith("0")) {
                    o1 = o1.substring(1);
                }

                if (o2.startsWith("0")) {
                    o2 = o2.substring(1);
                }

                if (o1.endsWith(yearLabel) || o1.endsWith(monthLabel) || o1.endsWith(dayLabel)) {
                    o1 = o1.substring(0, o1.length() - 1);
                }

                if (o2.endsWith(yearLabel) || o2.endsWith(monthLabel) || o2.endsWith(dayLabel)) {
                    o2 = o2.substring(0, o2.length() - 1);
                }

                // If either side fails to parse, mid stays 1, so the item counts as larger than
                // the key and the search moves toward lower indexes.
                try {
                    mid = Integer.parseInt(o1) - Integer.parseInt(o2);
                } catch (Exception e) {
                }

                return mid;
            }
        });

        // A miss yields a negative insertion point, which is mapped to 0, so a value outside the
        // list selects its first entry rather than the nearest one.
        if (itemIndex < 0) {
            itemIndex = 0;
        }

        return itemIndex;
    }

    /**
     * 选中时间
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // Month is taken zero-based like Calendar.MONTH, so passing 0 looks up "01月". Each value
        // is searched in the lists as they are now, so a value missing from a narrowed list
        // selects index 0.
        selectedYearIndex = findItemIndex(years, year);
        selectedMonthIndex = findItemIndex(months, month + 1);
        selectedDayIndex = findItemIndex(days, day);
        selectedHourIndex = findItemIndex(hours, hour);
        selectedMinutesIndex = findItemIndex(minutes, minute);
        // refreshDate only hands the year list to its wheel; the month, day, hour and minute
        // wheels get items only from the listeners set up in initView.
        refreshDate();
    }

    public void refreshDate() {
        // Index 0 uses the setItems overload without a selection position.
        if (selectedYearIndex == 0) {
            mYearView.setItems(years);
        } else {
            mYearView.setItems(years, selectedYearIndex);
        }
    }

    /**
     * 根据大小月与闰年计算日期最大值
     *
     * @param year  输入的年份
     * @param month 输入的月份
     * @return 月份计算的最大日期
     */
    public static int calculateDaysInMonth(int year, int month) {
        // Months are matched as strings against these arrays, so any month not listed, including 2
        // and values outside 1 to 12, falls to the February branch.
        String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonths = {"4", "6", "9", "11"};

        List<String> bigList = Arrays.asList(bigMonths);
        List<String> littleList = Arrays.asList(littleMonths);

        if (bigList.contains(String.valueOf(month))) {
            return 31;
        } else if (littleList.contains(String.valueOf(month))) {
            return 30;
        } else {
            // Gregorian leap rule: 2024 gives 29, 1900 gives 28, 2000 gives 29; a year of 0 or
            // below gives 29.
            return year > 0 ? ((year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 29 : 28) : 29;
        }
    }

    /**
     * 设置选择监听
     *
     * @param onDatePickListener 日期选择监听器
     */
    public void setOnDatePickListener(OnPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
        // Reports the current selection to the new listener at once; within this class this is the
        // only caller of onSubmit.
        onSubmit();
    }

    /**
     * 设置文字大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // Text size, colour and line visibility reach only the year, month and day wheels, while
        // setLineColor and setOffset also reach the hour and minute wheels.
        if (mYearView != null) {
            mYearView.setTextSize(textSize);
        }
        if (mMonthView != null) {
            mMonthView.setTextSize(textSize);
        }
        if (mDayView != null) {
            mDayView.setTextSize(textSize);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param normalColor
     * @param selectedColor
     */
    public void setTextColor(int normalColor, int selectedColor) {
        if (mYearView != null) {
            mYearView.setTextColor(normalColor, selectedColor);
        }
        if (mMonthView != null) {
            mMonthView.setTextColor(normalColor, selectedColor);
        }
        if (mDayView != null) {
            mDayView.setTextColor(normalColor, selectedColor);
        }
    }

    /**
     * 设置分割线显示
     *
     * @param visible
     */
    public void setLineVisible(boolean visible) {
        if (mYearView != null) {
            mYearView.setLineVisible(visible);
        }
        if (mMonthView != null) {
            mMonthView.setLineVisible(visible);
        }
        if (mDayView != null) {
            mDayView.setLineVisible(visible);
        }
    }

    /**
     * 设置分割线颜色
     *
     * @param color
     */
    public void setLineColor(int color) {
        if (mYearView != null) {
            mYearView.setLineColor(color);
        }
        if (mMonthView != null) {
            mMonthView.setLineColor(color);
        }
        if (mDayView != null) {
            mDayView.setLineColor(color);
        }
        if (mHourView != null) {
            mHourView.setLineColor(color);
        }
        if (mMinuteView != null) {
            mMinuteView.setLineColor(color);
        }
    }

    /**
     * 设置偏移值
     *
     * @param offset
     */
    public void setOffset(int offset) {
        if (mYearView != null) {
            mYearView.setOffset(offset);
        }
        if (mMonthView != null) {
            mMonthView.setOffset(offset);
        }
        if (mDayView != null) {
            mDayView.setOffset(offset);
        }
        if (mHourView != null) {
            mHourView.setOffset(offset);
        }
        if (mMinuteView != null) {
            mMinuteView.setOffset(offset);
        }
        // Requests a redraw so the new offsets take effect.
        invalidate();
    }

    /**
     * 初始化选项卡
     */
    private void initView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(HORIZONTAL);
        // The inner row fills this view, and the wheels are added to it rather than to this view
        // directly.
        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(p);
        layout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams itemLayoutParams, yearLayoutParams, monthLayoutParams;
        // Widths are 0 so the weights alone split the row: year gets 1.2 and every other wheel 1.
        // This one params object is shared by the day, hour and minute wheels.
        itemLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        mYearView = new PickerWheelView(mContext);
        yearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f);
        mYearView.setLayoutParams(yearLayoutParams);

        layout.addView(mYearView);

        mMonthView = new PickerWheelView(mContext);
        monthLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mMonthView.setLayoutParams(monthLayoutParams);

        layout.addView(mMonthView);

        mDayView = new PickerWheelView(mContext);
        mDayView.setLayoutParams(itemLayoutParams);

        layout.addView(mDayView);

        mHourView = new PickerWheelView(mContext);
        mHourView.setLayoutParams(itemLayoutParams);
        // Hour and minute wheels start hidden until setShowType makes them visible.
        mHourView.setVisibility(GONE);

        layout.addView(mHourView);

        mMinuteView = new PickerWheelView(mContext);
        mMinuteView.setLayoutParams(itemLayoutParams);
        mMinuteView.setVisibility(GONE);

        layout.addView(mMinuteView);

        refreshDate();

        // 年view滚动回调
        // 1.如果当前选择的年份为可允许选择的最小年份，月份必须不小于最小允许的月份
        // 2.如果当前选择的年份为可允许选择的最大年份，月份必须不大于最大允许的月份
        mYearView.setOnWheelViewListener(new PickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Rebuilds months for the picked year: only mMinMonth to mMaxMonth when the range
                // starts and ends in this year, from mMinMonth in the start year, up to mMaxMonth
                // in the end year, else 1 to 12. The previous month is clamped into the new list;
                // e.g. with a range starting in May, picking the start year while March was
                // selected moves the month to 05.
                int curIndex = index;
                selectedYearIndex = curIndex;

                int curDate = stringToDateInt(item);
                // Read before months is cleared, since selectedMonthIndex still points into the
                // old list.
                int curMonth = stringToDateInt(months.get(selectedMonthIndex));

                if (curDate == mMinYear && curDate == mMaxYear) {// 同年时
                    months.clear();
                    for (int i = mMinMonth; i <= mMaxMonth; i++) {
                        months.add(fillZero(i) + monthLabel);
                    }

                    if (curMonth < mMinMonth) {
                        curMonth = mMinMonth;
                    } else if (curMonth > mMaxMonth) {
                        curMonth = mMaxMonth;
                    }

                    selectedMonthIndex = findItemIndex(months, curMonth);
                } else if (curDate == mMinYear) {// 规定范围的最小年份
                    months.clear();
                    for (int i = mMinMonth; i <= 12; i++) {
                        months.add(fillZero(i) + monthLabel);
                    }

                    if (curMonth < mMinMonth) {
                        curMonth = mMinMonth;
                    }

                    selectedMonthIndex = findItemIndex(months, curMonth);
                } else if (curDate == mMaxYear) {
                    months.clear();
                    for (int i = 1; i <= mMaxMonth; i++) {
                        months.add(fillZero(i) + monthLabel);
                    }

                    if (curMonth > mMaxMonth) {
                        curMonth = mMaxMonth;
                    }

                    selectedMonthIndex = findItemIndex(months, curMonth);
                } else {
                    // Gives the same value as curMonth above, both read from the old list at
                    // selectedMonthIndex.
                    curMonth = stringToDateInt(getSelectedMonth());
                    months.clear();
                    for (int i = 1; i <= 12; i++) {
                        months.add(fillZero(i) + monthLabel);
                    }

                    selectedMonthIndex = findItemIndex(months, curMonth);
                }

                // Hands the rebuilt list and the recomputed index to the month wheel.
                mMonthView.setItems(months, selectedMonthIndex);
            }
        });

        mMonthView.setOnWheelViewListener(new PickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMonthIndex = index;

                // Days are bounded the same way: mMinDay to mMaxDay in the one boundary month,
                // mMinDay to the month length in the start month, 1 to the smaller of month length
                // and mMaxDay in the end month, else 1 to the month length. E.g. February 2023
                // away from the bounds gives 28 days, and a selected 31 is clamped to 28.
                int curYear = stringToDateInt(years.get(selectedYearIndex));
                int curMonth = stringToDateInt(item);
                // Read before days is cleared, since selectedDayIndex still points into the old
                // list.
                int curDay = stringToDateInt(days.get(selectedDayIndex));

                int daysMonth = calculateDaysInMonth(curYear, curMonth);

                if (curYear == mMinYear && curYear == mMaxYear && curMonth == mMinMonth && curMonth == mMaxMonth) {// 同年同月
                    days.clear();
                    for (int i = mMinDay; i <= mMaxDay; i++) {
                        days.add(fillZero(i) + dayLabel);
                    }
                    if (curDay < mMinDay) {
                        curDay = mMinDay;
                    } else if (curDay > mMaxDay) {
                        curDay = mMaxDay;
                    }
                    selectedDayIndex = findItemIndex(days, curDay);
                } else if (curYear == mMinYear && curMonth == mMinMonth) {// 同年同月最小日
                    days.clear();
                    for (int i = mMinDay; i <= daysMonth; i++) {
                        days.add(fillZero(i) + dayLabel);
                    }
                    if (curDay < mMinDay) {
                        curDay = mMinDay;
                    }
                    selectedDayIndex = findItemIndex(days, curDay);
                } else if (curYear == mMaxYear && curMonth == mMaxMonth) {// 同年同月最大值
                    days.clear();
                    if (daysMonth > mMaxDay) {
                        daysMonth = mMaxDay;
                    }

                    for (int i = 1; i <= daysMonth; i++) {
                        days.add(fillZero(i) + dayLabel);
                    }
                    if (curDay > mMaxDay) {
                        curDay = mMaxDay;
                    }

                    selectedDayIndex = findItemIndex(days, curDay);
                } else {
                    curDay = stringToDateInt(getSelectedDay());
                    days.clear();
                    for (int i = 1; i <= daysMonth; i++) {
                        days.add(fillZero(i) + dayLabel);
                    }
                    // Clamps a day past the new month length, e.g. 31 in a 30-day month becomes
                    // 30, so the search finds the last entry.
                    curDay = curDay > daysMonth ? daysMonth : curDay;
                    selectedDayIndex = findItemIndex(days, curDay);

                    if (selectedDayIndex >= daysMonth) {
                        selectedDayIndex = days.size() - 1;
                    }
                }

                mDayView.setItems(days, selectedDayIndex);
            }
        });

        mDayView.setOnWheelViewListener(new PickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedDayIndex = index;

                // Hours are bounded only on the exact boundary days: mMinHour to 23 on the start
                // day, 0 to mMaxHour on the end day, both limits when they are the same day. The
                // previous hour is read from the old list so it can be found again; if it falls
                // outside the new list its index becomes 0.
                int curYear = stringToDateInt(years.get(selectedYearIndex));
                int curMonth = stringToDateInt(months.get(selectedMonthIndex));
                int curDay = stringToDateInt(item);
                int curHour = stringToDateInt(hours.get(selectedHourIndex));

                boolean theSameMinDay = (curYear == mMinYear && curMonth == mMinMonth && curDay == mMinDay);
                boolean theSameMaxDay = (curYear == mMaxYear && curMonth == mMaxMonth && curDay == mMaxDay);

                hours.clear();
                if (theSameMinDay && theSameMaxDay) {
                    for (int i = mMinHour; i <= mMaxHour; i++) {
                        hours.add(fillZero(i));
                    }
                } else if (theSameMinDay) {
                    for (int i = mMinHour; i <= 23; i++) {
                        hours.add(fillZero(i));
                    }
                } else if (theSameMaxDay) {
                    for (int i = 0; i <= mMaxHour; i++) {
                        hours.add(fillZero(i));
                    }
                } else {
                    for (int i = 0; i <= 23; i++) {
                        hours.add(fillZero(i));
                    }
                }

                selectedHourIndex = findItemIndex(hours, curHour);
                mHourView.setItems(hours, selectedHourIndex);
            }
        });

        mHourView.setOnWheelViewListener(new PickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedHourIndex = index;

                int curYear = stringToDateInt(years.get(selectedYearIndex));
                int curMonth = stringToDateInt(months.get(selectedMonthIndex));
                int curDay = stringToDateInt(days.get(selectedDayIndex));
                int curHour = stringToDateInt(item);
                // The minute is read from the old list before it is cleared so it can be found
                // again afterwards.
                int curMinute = stringToDateInt(minutes.get(selectedMinutesIndex));

                // Minutes are only limited in the boundary hour itself, so these flags also
                // require the hour to match the boundary hour.
                boolean theSameMinHour = (curYear == mMinYear && curMonth == mMinMonth && curDay == mMinDay && curHour == mMinHour);
                boolean theSameMaxHour = (curYear == mMaxYear && curMonth == mMaxMonth && curDay == mMaxDay && curHour == mMaxHour);

                // Each minute list steps by minuteInterval from its first value, e.g. a step of 15
                // from 0 gives 00, 15, 30, 45, and from a mMinMinute of 10 gives 10, 25, 40, 55.
                minutes.clear();
                if (theSameMinHour && theSameMaxHour) {
                    for (int i = mMinMinute; i <= mMaxMinute; i = i + minuteInterval) {
                        minutes.add(fillZero(i));
                    }
                } else if (theSameMinHour) {
                    for (int i = mMinMinute; i <= 59; i = i + minuteInterval) {
                        minutes.add(fillZero(i));
                    }
                } else if (theSameMaxHour) {
                    for (int i = 0; i <= mMaxMinute; i = i + minuteInterval) {
                        minutes.add(fillZero(i));
                    }
                } else {
                    for (int i = 0; i <= 59; i = i + minuteInterval) {
                        minutes.add(fillZero(i));
                    }
                }

                // A previous minute that is not on the new step grid is not found, so the
                // selection goes to the first entry.
                selectedMinutesIndex = findItemIndex(minutes, curMinute);
                mMinuteView.setItems(minutes, selectedMinutesIndex);
            }
        });

        mMinuteView.setOnWheelViewListener(new PickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Minute is the finest wheel, so it only records the index and rebuilds nothing.
                selectedMinutesIndex = index;
            }
        });

        this.addView(layout);
    }

    /**
     * Strips one leading zero and one trailing label character, then parses: "07月" gives 7,
     * "2024年" gives 2024, "00" gives 0. Input that fails to parse returns 0.
     */
    private int stringToDateInt(String source) {
        int result = 0;
        source = source.startsWith("0") ? source.substring(1) : source;
        source = source.endsWith(yearLabel) || source.endsWith(monthLabel) || source.endsWith(dayLabel) ? source.substring(0, source.length() - 1)
                : source;
        try {
            result = Integer.parseInt(source);
        } catch (Exception e) {
        }

        return result;
    }

    protected void onSubmit() {
        if (onDatePickListener != null) {
            String year = getSelectedYear();
            String month = getSelectedMonth();
            String day = getSelectedDay();
            String hour = getSelectedHour();
            String minute = getSelectedMinute();
            // Only the unit labels are removed and the zero padding stays, e.g. "05月" is passed as
            // "05" and "2024年" as "2024"; hour and minute items carry no label and are passed
            // unchanged.
            year = year != null && !"".equals(year) ? year.replace(yearLabel, "") : year;
            month = month != null && !"".equals(month) ? month.replace(monthLabel, "") : month;
            day = day != null && !"".equals(day) ? day.replace(dayLabel, "") : day;
            onDatePickListener.onDatePicked(year, month, day, hour, minute);
        }
    }

    public static int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 plus 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getSelectedYear() {
        // Each getter returns the label-bearing item at the stored index in the list as it is now.
        return years.get(selectedYearIndex);
    }

    public String getSelectedMonth() {
        return months.get(selectedMonthIndex);
    }

    public String getSelectedDay() {
        return days.get(selectedDayIndex);
    }

    public String getSelectedHour() {
        return hours.get(selectedHourIndex);
    }

    public String getSelectedMinute() {
        return minutes.get(selectedMinutesIndex);
    }

    /**
     * 设置分钟显示间隔、比如可以是1分钟、15分钟等
     *
     * @param minuteInterval
     */
    public void setMinutesStep(int minuteInterval) {
        // A step of 0 or below returns at once, leaving the interval and the minute list
        // unchanged.
        if (minuteInterval > 0) {
            this.minuteInterval = minuteInterval;
        } else {
            return;
        }

        // Rebuilds minutes as 60 divided by the step entries starting at 00; e.g. a step of 15
        // gives 00, 15, 30, 45, and a step of 7 gives eight entries up to 49. A step above 60
        // leaves only 00. The selection resets to the first entry.
        minutes.clear();
        minutes.add("00");
        int count = 60 / minuteInterval;
        for (int i = 1; i < count; i++) {
            minutes.add(fillZero(i * minuteInterval));
        }
        selectedMinutesIndex = 0;
    }

    /**
     * 监听器，选择时间后时通过该监听器的{@link OnPickListener#onDatePicked(String, String, String, String, String)}提供选择的时间
     */
    public interface OnPickListener {

        /**
         * 选择时间后通过该回调获取选择的时间
         *
         * @param year
         * @param month
         * @param day
         * @param hour
         * @param minute
         */
        void onDatePicked(String year, String month, String day, String hour, String minute);
    }

}
