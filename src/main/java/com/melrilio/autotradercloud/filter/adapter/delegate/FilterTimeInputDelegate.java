/*
 * Binds filter rows whose "inputtype" is 3 to a titled pair of start and end fields that are
 * filled through a picker rather than typed. isForViewType stores the row type in a field shared
 * by all rows, and onCreateViewHolder inflates the double-input layout. onBindViewHolder resets
 * both fields, then sets the unit, hints and stored "tmpvalue" from the row's JSON. Tapping a
 * field passes the row's JSONObject and the field side to the controller's executor, but only for
 * the time keys listed in the click listener.
 */
package com.melrilio.autotradercloud.filter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.filter.FilterInterface;
import com.melrilio.autotradercloud.widget.ATCUnitEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间区间选择 delegate
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class FilterTimeInputDelegate extends AbsAdapterDelegate<JSONArray> {
    private final Context mContext;
    // May be null, in which case taps do nothing.
    private final FilterInterface mController;
    // Holds the type of the row checked last. It is shared by all rows; the click listeners read
    // their own row's type instead.
    private int mInputType;

    public FilterTimeInputDelegate(Context context, FilterInterface controller, int viewType) {
        super(viewType);
        mInputType = -1;
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int pos) {
        try {
            JSONObject object = items.getJSONObject(pos);
            // getInt throws when "inputtype" is missing or cannot be read as an int; the value
            // from the previous check then stays and decides the result.
            mInputType = object.getInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInputType == 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view;
        // Inflated without a parent, so the XML root's layout params are lost; full-width,
        // wrap-height params are set so the row spans the list.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_double_input, null);
        ViewGroup.LayoutParams LP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(LP);
        return new TimeInputViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JSONArray items, int pos, @NonNull RecyclerView.ViewHolder holder) {
        try {
            JSONObject itemObject = items.getJSONObject(pos);
            TimeInputViewHolder viewHolder = (TimeInputViewHolder) holder;
            String title = itemObject.optString("title");
            String unit = itemObject.optString("unit");
            String tmpValue = itemObject.optString("tmpvalue");
            String hint = itemObject.optString("hint");
            viewHolder.keyTv.setText(title);
            // Holders are recycled, so hints and texts are cleared before this row's values are
            // applied; otherwise a row with no hint or value would show the last row's.
            viewHolder.startInput.getEditText().setHint("");
            viewHolder.endInput.getEditText().setHint("");
            viewHolder.startInput.getEditText().setText("");
            viewHolder.endInput.getEditText().setText("");
            // Not focusable but clickable, so a tap reaches the click listener instead of raising
            // the keyboard.
            viewHolder.startInput.getEditText().setFocusable(false);
            viewHolder.startInput.getEditText().setClickable(true);
            viewHolder.endInput.getEditText().setFocusable(false);
            viewHolder.endInput.getEditText().setClickable(true);
            viewHolder.startInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            viewHolder.endInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            // 0 marks the start field and 1 the end field for the picker.
            viewHolder.startInput.getEditText().setOnClickListener(new EditTextClickListener(itemObject, 0));
            viewHolder.endInput.getEditText().setOnClickListener(new EditTextClickListener(itemObject, 1));
            // Both fields show the same unit, or neither does when "unit" is empty.
            if (!ATCEmptyUtil.isEmpty(unit)) {
                viewHolder.startInput.setUnit(unit);
                viewHolder.endInput.setUnit(unit);
                viewHolder.startInput.setUnitVisible(true);
                viewHolder.endInput.setUnitVisible(true);
            } else {
                viewHolder.startInput.setUnitVisible(false);
                viewHolder.endInput.setUnitVisible(false);
            }
            // A hint "from|to" gives the start field "from" and the end field "to"; without "|"
            // only the start field gets a hint.
            if (!ATCEmptyUtil.isEmpty(hint)) {
                String[] tips = splitDoubleValue(hint);
                if (tips.length > 0) {
                    viewHolder.startInput.getEditText().setHint(tips[0]);
                    if (tips.length > 1) {
                        viewHolder.endInput.getEditText().setHint(tips[1]);
                    }
                }
            }
            // A stored "a|b" fills both fields. A stored "a" fills only the start field, so the
            // end field stays empty from the reset above.
            if (!ATCEmptyUtil.isEmpty(tmpValue)) {
                String[] values = splitDoubleValue(tmpValue);
                if (values.length > 0) {
                    viewHolder.startInput.getEditText().setText(values[0]);
                    if (values.length > 1) {
                        viewHolder.endInput.getEditText().setText(values[1]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private class TimeInputViewHolder extends RecyclerView.ViewHolder {
        public TextView keyTv;
        public ATCUnitEditText startInput;
        public ATCUnitEditText endInput;

        public TimeInputViewHolder(View itemView) {
            super(itemView);
            keyTv = (TextView) itemView.findViewById(R.id.tv_key);
            startInput = (ATCUnitEditText) itemView.findViewById(R.id.uet_start);
            endInput = (ATCUnitEditText) itemView.findViewById(R.id.uet_end);
        }
    }

    // type is 0 for the start field and 1 for the end field. Rows whose "key" is not one of the
    // listed time keys ignore taps.
    private class EditTextClickListener implements View.OnClickListener {
        private JSONObject mJSONObject;
        private int type;

        public EditTextClickListener(JSONObject jsonObject, int type) {
            mJSONObject = jsonObject;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            String key = mJSONObject.optString("key");
            switch (key) {
                case "publishdate":
                case "publishtime":
                case "createtime":
                case "tracetime": {
                    if (mController != null) {
                        // Passes this row's own "inputtype".
                        mController.getFilterItemExecutor().showDataPicker(type, mJSONObject.optInt("inputtype"), mJSONObject);
                    }
                }
                break;
            }
        }
    }

    /**
     * <p>
     * 按 | 拆分成起止两段
     * </p>
     *
     * @param hint 以 | 分隔的字符串
     */
    @NonNull
    private String[] splitDoubleValue(String hint) {
        // The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "a|" yields ["a"] and "|b" yields ["", "b"]; callers check the length before reading
        // index 1.
        return hint.split("\\|");
    }
}
