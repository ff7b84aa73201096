/*
 * Shows a bottom-anchored wheel date picker dialog and reports the chosen value as a string.
 * Setters called before show store their values in fields. init, run from onCreate, finds the
 * views and pushes title, delete button, custom text, range, minute step, selected time and show
 * type into them, and setters called later update the views directly. mFormat is shared: it parses
 * the string setters' input, formats the picked date, and setDataFormat also derives the picker's
 * show type from it. One OnSureListener receives a formatted date, an empty string from the delete
 * view, or the custom label's text.
 */
package com.melrilio.ahuikit.datepickerbottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WheelDatePickerBottomDialog extends Dialog implements View.OnClickListener {
    private DatePickerView datePickerView;
    private SimpleDateFormat mFormat;
    private Context mContext;
    /**
     * mMinLimit and mMaxLimit stay null until a limit setter runs and are handed to setRange as
     * they are; mCurrentTime starts as the moment of construction.
     */
    private Calendar mCurrentTime, mMinLimit, mMaxLimit;
    private WheelDatePickerDialog.OnSureListener mListener;
    private int mAnimaResId;
    private int minuteInterval = 1;
    private boolean isShowClearBtn = true;
    private Button btnTitle;
    private TextView tvDelete;
    private TextView mCustomTV;

    /**
     * Defaults to the date-only type, matching the default mFormat pattern; only setDataFormat
     * changes it.
     */
    private @DatePickerType
    String mShowType = "yyyy-MM-dd";
    private CharSequence mTitle;
    private boolean mDeleteBtnEnable;
    private String mCustomText;

    public WheelDatePickerBottomDialog(Context context) {
        this(context, 0);
    }

    public WheelDatePickerBottomDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    /**
     * The window is set to full width, content height and bottom gravity here; anima is only
     * stored and applied as the window animation at the end of init, so the shorter constructors
     * pass 0 through unchanged.
     */
    public WheelDatePickerBottomDialog(Context context, int themeResId, int anima) {
        super(context, themeResId);
        setContentView(R.layout.dialog_datepicker_bottom);
        mContext = context;
        mFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentTime = Calendar.getInstance();
        mAnimaResId = anima;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        init();
    }

    private void init() {
        findViewById(R.id.heelview_dialog_negative_btn).setOnClickListener(this);
        findViewById(R.id.heelview_dialog_positive_btn).setOnClickListener(this);

        datePickerView = findViewById(R.id.wheel_view_wv);
        btnTitle = findViewById(R.id.wdpbd_btn_title);
        tvDelete = findViewById(R.id.wdpbd_tv_delete);
        mCustomTV = findViewById(R.id.wdpbd_tv_custom);
        // Title, delete visibility and custom text are replayed here because their setters only
        // touch views that already exist, and the views are found just above.
        if (!EmptyUtil.isEmpty(mTitle)) {
            seTopTitle(mTitle);
        }
        setDeleteBtnEnable(mDeleteBtnEnable);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete view sends an empty string instead of a date, then closes the dialog
                // even when no listener is set.
                if (mListener != null) {
                    mListener.callback("");
                }
                dismiss();
            }
        });
        setCustomText(mCustomText);
        // A failure while applying range, step or selected item is only printed; show type and
        // window animation below are still applied.
        try {
            datePickerView.setRange(mMinLimit, mMaxLimit);
            datePickerView.setMinutesStep(minuteInterval);
            datePickerView.setSelectedItem(mCurrentTime.get(Calendar.YEAR), mCurrentTime.get(Calendar.MONTH),
                    mCurrentTime.get(Calendar.DAY_OF_MONTH), mCurrentTime.get(Calendar.HOUR_OF_DAY),
                    mCurrentTime.get(Calendar.MINUTE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePickerView.setShowType(mShowType);
        getWindow().setWindowAnimations(mAnimaResId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.heelview_dialog_negative_btn) {
            dismiss();
        } else if (v.getId() == R.id.heelview_dialog_positive_btn) {
            // The positive button does not read the wheels itself; it registers a pick listener,
            // and a value reaches mListener only when datePickerView calls onDatePicked.
            datePickerView.setOnDatePickListener(new DatePickerView.OnPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day, String hour, String minute) {
                    if (mListener != null) {
                        // Year, month and day must all be non-empty for a callback, otherwise
                        // nothing is reported; hour and minute are parsed as they arrive.
                        if (!ATCEmptyUtil.isEmpty(year) && !ATCEmptyUtil.isEmpty(month)
                                && !ATCEmptyUtil.isEmpty(day)) {
                            // Picker months are 1-based while GregorianCalendar months are
                            // 0-based, so month "3" becomes 2, which is March; with the default
                            // pattern a pick of 2016, 3, 5, 10, 20 is reported as "2016-03-05".
                            GregorianCalendar calendar = new GregorianCalendar(Integer.valueOf(year),
                                    Integer.valueOf(month) - 1, Integer.valueOf(day), Integer.valueOf(hour),
                                    Integer.valueOf(minute));
                            Date date = new Date(calendar.getTimeInMillis());
                            if (mListener != null) {
                                mListener.callback(mFormat.format(date));
                            }
                        }
                        // Dismissal happens only inside the listener check, so with no listener
                        // set the dialog stays open after a pick.
                        dismiss();
                    }
                }
            });
        }
    }


    /**
     * 设置返回的时间格式
     *
     * @param format 时间格式
     */
    public void setDataFormat(@NonNull SimpleDateFormat format) {
        this.mFormat = format;
        // Only the four listed patterns change mShowType, each to the same string; any other
        // pattern keeps the previous show type but is still used for parsing and formatting. Call
        // this before the string-based time setters, since they parse with mFormat.
        switch (mFormat.toPattern()) {
            case "HH:mm":
                mShowType = "HH:mm";
                break;
            case "yyyy-MM-dd":
                mShowType = "yyyy-MM-dd";
                break;
            case "yyyy-MM-dd HH:mm":
                mShowType = "yyyy-MM-dd HH:mm";
                break;
            case "MM-dd HH:mm":
                mShowType = "MM-dd HH:mm";
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前的时间
     *
     * @param curretntTime 时间字符串，保持与时间格式一致，否则会出现异常 比如：需要"yyyy-MM-dd"格式，传入"2016-11-12 10:22" 就不行
     */
    public void setCurrentTime(String curretntTime) {
        // Null or empty input keeps the current time; text that does not match mFormat throws
        // ParseException, which is printed and also leaves mCurrentTime unchanged.
        if (ATCEmptyUtil.isEmpty(curretntTime)) {
            return;
        }
        try {
            Date date = mFormat.parse(curretntTime);
            // format() sets the new formatter's own calendar to the parsed date and getCalendar()
            // returns that calendar; building a fresh formatter per call keeps the result separate
            // from the calendar inside mFormat.
            SimpleDateFormat format = new SimpleDateFormat(mFormat.toPattern());
            format.format(date);
            mCurrentTime = format.getCalendar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置最小时间限制
     *
     * @param minTime 时间字符串
     */
    public void setMinLimitTime(String minTime) {
        // Only null is skipped; empty or mismatched text fails to parse and falls into the catch
        // block.
        if (minTime == null) {
            return;
        }
        try {
            Date date = mFormat.parse(minTime);
            SimpleDateFormat format = new SimpleDateFormat(mFormat.toPattern());
            format.format(date);
            mMinLimit = format.getCalendar();
        } catch (Exception e) {
            e.printStackTrace();
            // 若转化出现异常就直接减一年
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.YEAR, -1);
            mMinLimit = calendar1;
        }
    }

    /**
     * 设置最大时间限制
     *
     * @param maxTime 时间字符串
     */
    public void setMaxLimitTime(String maxTime) {
        if (maxTime == null) {
            return;
        }
        try {
            Date date = mFormat.parse(maxTime);
            SimpleDateFormat format = new SimpleDateFormat(mFormat.toPattern());
            format.format(date);
            mMaxLimit = format.getCalendar();
        } catch (Exception e) {
            e.printStackTrace();
            // 若转化出现异常就直接加一年
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.YEAR, 1);
            mMaxLimit = calendar1;
        }
    }

    /**
     * 设置当前的时间
     *
     * @param curretntTime 当前时间
     */
    public void setCurrentTime(Calendar curretntTime) {
        // The Calendar setters keep the caller's object by reference, and init reads it only when
        // the dialog is first created.
        mCurrentTime = curretntTime;
    }

    /**
     * 设置最小时间限制
     *
     * @param minTime 最小时间
     */
    public void setMinLimitTime(Calendar minTime) {
        mMinLimit = minTime;
    }

    /**
     * 设置最大时间限制
     *
     * @param maxTime 最大时间
     */
    public void setMaxLimitTime(Calendar maxTime) {
        mMaxLimit = maxTime;
    }

    /**
     * 设置是否显示清空按钮，默认为显示
     *
     * @param isShowClearBtn false 为不显示
     */
    public void setIsShowClearBtn(boolean isShowClearBtn) {
        this.isShowClearBtn = isShowClearBtn;
    }

    /**
     * 设置分钟的间隔值，默认为1 比如值为15，则显示 00、15、30、45
     */
    public void setMinuteInterval(int minuteInterval) {
        // Read only by init, so a value set after the dialog has been created does not reach the
        // picker.
        this.minuteInterval = minuteInterval;
    }

    /**
     * 设置确定按钮的点击事件
     *
     * @param listener OnSureListener
     */
    public void setOnSureListener(WheelDatePickerDialog.OnSureListener listener) {
        mListener = listener;
    }

    /**
     * Before init has found the title view only the value is stored, and init applies it later.
     */
    public void seTopTitle(CharSequence title) {
        mTitle = title;
        if (btnTitle != null) {
            btnTitle.setText(mTitle);
        }
    }

    /**
     * true shows the delete view, false removes it from layout with GONE; the stored flag is
     * replayed by init.
     */
    public void setDeleteBtnEnable(boolean enable) {
        this.mDeleteBtnEnable = enable;
        if (tvDelete != null) {
            tvDelete.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null or empty text hides the custom label. A click sends the label's current text to the
     * listener and closes the dialog, and each call that finds the view sets a new click handler.
     */
    public void setCustomText(String text) {
        mCustomText = text;
        if (mCustomTV != null) {
            if (!TextUtils.isEmpty(mCustomText)){
                mCustomTV.setText(mCustomText);
                mCustomTV.setVisibility(View.VISIBLE);
            }else {
                mCustomTV.setVisibility(View.GONE);
            }
            mCustomTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.callback(mCustomTV.getText().toString());
                    }
                    dismiss();
                }
            });
        }
    }
}
