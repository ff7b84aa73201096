/*
 * Shows a DatePicker for a year-month or full date value whose bounds, starting date and text
 * format all come from an InputTitmeTypeBean. initData parses min, max and value with the bean's
 * format, sets up the picker, and shows the day column only when the format contains "dd". mInited
 * gates loading in the same way as the other inputs: setData resets it and loads only if the view
 * is visible, and a later window show loads it otherwise. getResult formats the picker's current
 * date back into a string with the same format and returns it as JSON with the component's unique
 * id.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputTitmeTypeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:年月
 */
public class InputTimeView extends ATCBaseInputView {

    private DatePicker mDatePicker;
    private InputTitmeTypeBean mInputTitmeTypeBean;
    private boolean mInited;

    public InputTimeView(Context context) {
        super(context);
        setContentView(R.layout.view_input_time);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mDatePicker = (DatePicker) findView(R.id.view_input_time_DatePicker);
        // Stops the picker's child fields from taking focus, so no text entry opens inside the
        // picker.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void initData() {
        super.initData();
        if (mInputTitmeTypeBean != null) {
            // getDate falls back to the current time when parsing fails, so an unparsable min or
            // max becomes "now".
            mDatePicker.setMinDate(getDate(mInputTitmeTypeBean.getMin(), mInputTitmeTypeBean.getFormat()));
            mDatePicker.setMaxDate(getDate(mInputTitmeTypeBean.getMax(), mInputTitmeTypeBean.getFormat()));
            // A missing value starts the picker at the current date. An unparsable value also
            // becomes the current date through getDate.
            Calendar calendar = null;
            if (!TextUtils.isEmpty(mInputTitmeTypeBean.getValue())) {
                long datelong = getDate(mInputTitmeTypeBean.getValue(), mInputTitmeTypeBean.getFormat());
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(datelong);
            } else {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
            }
            // There is no change listener, so the chosen date is only read back in getResult.
            // Calendar months and DatePicker months are both zero-based, so no offset is needed.
            mDatePicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            // 格式含有"dd"时才显示日
            UIUtil.showPickerDay(mDatePicker, mInputTitmeTypeBean.getFormat().contains("dd"));
            // Only set when a bean exists, so a show with no bean loaded retries initData.
            mInited = true;
        }
    }

    @Override
    public void setData(InputShowComponentBean data) {
        super.setData(data);
        if (data != null) {
            mInputTitmeTypeBean = (InputTitmeTypeBean) data.getTypeBean();
            // A new bean must be applied even if an older one already was.
            mInited = false;
            if (isVisible()) {
                initData();
            }
        }
    }


    @Override
    public Object getResult() {
        // Only the year, month and day are replaced; the time of day stays the current one. That
        // matters only if the format prints time fields.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
        // Example: the format "yyyy-MM" prints the year and a two-digit month, and the picker's
        // day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat(mInputTitmeTypeBean.getFormat());
        String value = sdf.format(calendar.getTime());
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", mInputShowComponentBean.getUniqueid());
            obj.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses the time with the given SimpleDateFormat pattern into epoch milliseconds. On a
     * ParseException it prints the trace and returns the current time instead.
     */
    private long getDate(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Loads the bean on the first show after setData ran while the view was hidden.
        if (visibility == VISIBLE && !mInited) {
            initData();
        }
    }
}
