/*
 * Binds filter rows whose "inputtype" is 6 to a grid of selectable options, optionally paired with
 * start and end fields filled through a picker. isForViewType records the row type,
 * onCreateViewHolder inflates the row, and onBindViewHolder reads the row's JSON, builds the grid
 * items, reuses one grid adapter per adapter position and passes the fields to
 * initDoubleInputView. A grid tap writes the chosen value to the row JSON's "tmpvalue", mirrors it
 * into the fields and notifies the controller. A tap on either field asks the controller's
 * executor to show a picker. The row JSONObject is the state shared between binding and both
 * listeners.
 */
package com.melrilio.autotradercloud.filter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.AutoHeightGridView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.filter.FilterInterface;
import com.melrilio.autotradercloud.filter.bean.FilterGridItemBean;
import com.melrilio.autotradercloud.widget.ATCUnitEditText;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FilterTimeGridSelectDelegate extends AbsAdapterDelegate<JSONArray> {
    // Used only to inflate rows.
    private final Context mContext;
    // May be null; both listeners skip their controller calls then.
    private final FilterInterface mController;
    // Grid adapters keyed by adapter position, so a rebound row gets its own adapter back; stays
    // null until the first bind.
    private SparseArray<FilterItemGridAdapter> mAdapters;
    // Starts at -1, which matches no row type until isForViewType runs.
    private int mInputType;

    public FilterTimeGridSelectDelegate(Context context, FilterInterface controller, int viewType) {
        super(viewType);
        mInputType = -1;
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int pos) {
        try {
            JSONObject object = items.getJSONObject(pos);
            // mInputType is shared delegate state, not per row. It keeps the type of the row
            // checked last. optInt gives 0 for a missing
            // key, so that row fails the check.
            mInputType = object.optInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If reading the row throws, the value left from the previous check decides the result.
        return mInputType == 6;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the XML root's layout params are dropped; full-width,
        // wrap-height params are set explicitly so the row spans the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grid_input, null);
        ViewGroup.LayoutParams LP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(LP);
        return new TimeGridSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JSONArray items, int pos, @NonNull RecyclerView.ViewHolder holder) {
        try {
            JSONObject itemObject = items.getJSONObject(pos);
            TimeGridSelectViewHolder viewHolder = (TimeGridSelectViewHolder) holder;
            String title = itemObject.optString("title");
            String tmpValue = itemObject.optString("tmpvalue");
            String hint = itemObject.optString("hint");
            JSONObject layoutObject = itemObject.optJSONObject("layout_android");
            // optJSONObject returns null when "layout_android" is absent. An empty object is used
            // then, so every layout value falls back to 0.
            if (layoutObject == null) {
                layoutObject = new JSONObject();
            }
            // Each layout value falls to 0 when its key is missing. Padding and both spacings are
            // given in dp and converted to pixels with dip2px.
            int layoutColumns = layoutObject.optInt("columns");
            int padding = UIUtil.dip2px(layoutObject.optInt("padding"));
            int horizontalSpacing = layoutObject.optInt("horizontalspacing");
            int verticalspacing = layoutObject.optInt("verticalspacing");

            viewHolder.tvKey.setText(title);
            viewHolder.ahgGrid.setPadding(padding, padding, padding, padding);
            viewHolder.ahgGrid.setNumColumns(layoutColumns);
            viewHolder.ahgGrid.setHorizontalSpacing(UIUtil.dip2px(horizontalSpacing));
            viewHolder.ahgGrid.setVerticalSpacing(UIUtil.dip2px(verticalspacing));
            // Each entry's "title" and "value" become empty strings through optString when
            // missing.
            JSONArray itemsArray = itemObject.optJSONArray("items");
            FilterItemGridAdapter adapterItems = null;
            // The map is created on the first bind. Later binds look up the adapter cached for
            // this position and create one only when none exists.
            if (EmptyUtil.isEmpty(mAdapters))
                mAdapters = new SparseArray<>();
            else
                adapterItems = mAdapters.get(pos);

            if (adapterItems == null) {
                adapterItems = new FilterItemGridAdapter<>();
                mAdapters.put(pos, adapterItems);
            }

            // A fresh section is built on every bind from the row's "items", so the grid content
            // follows the current JSON.
            MultiSection section = new MultiSection();
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject jsonObject = itemsArray.getJSONObject(i);
                if (jsonObject != null) {
                    FilterGridItemBean itemBean = new FilterGridItemBean();
                    itemBean.title = jsonObject.optString("title");
                    itemBean.value = jsonObject.optString("value");
                    section.addItem(itemBean);
                }
            }

            // With no items the grid is hidden and the adapter keeps its earlier list.
            if (section.getSize() > 0) {
                adapterItems.setList(section.getAll());
                viewHolder.ahgGrid.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ahgGrid.setVisibility(View.GONE);
            }
            section.checkItem(tmpValue);
            viewHolder.ahgGrid.setAdapter(adapterItems.convert());
            // The listener holds the same JSONObject as the items array, so its writes to
            // "tmpvalue" are read by the next bind.
            viewHolder.ahgGrid.setOnItemClickListener(new GridItemClickListener(itemObject, viewHolder));

            // The same tmpValue that drives the grid also fills the start and end fields.
            initDoubleInputView(itemObject, viewHolder, tmpValue, hint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 部分时间筛选项，同时有grid和input
     * </p>
     *
     * @param itemObject  筛选项对象
     * @param viewHolder  holder
     * @param tmpValue    tmpValue
     * @param hint        hint
     */
    private void initDoubleInputView(final JSONObject itemObject, final TimeGridSelectViewHolder viewHolder,
                                     String tmpValue, String hint) {
        // Only rows with a "valueselect" object get the start and end fields. The sub-title and
        // unit come from that object, while hint and tmpValue come from the row.
        JSONObject valueSelect = itemObject.optJSONObject("valueselect");
        if (valueSelect != null) {
            viewHolder.llDoubleInput.setVisibility(View.VISIBLE);
            String subTitle = valueSelect.optString("title");
            String unit = valueSelect.optString("unit");
            if (!EmptyUtil.isEmpty(subTitle)) {
                viewHolder.tvDoubleInputKey.setVisibility(View.VISIBLE);
                viewHolder.tvDoubleInputKey.setText(subTitle);
            } else {
                viewHolder.tvDoubleInputKey.setVisibility(View.GONE);
            }
            // Hints and texts are cleared first because holders are recycled; without this, a row
            // lacking a hint or value would show the previous row's.
            viewHolder.startInput.getEditText().setHint("");
            viewHolder.endInput.getEditText().setHint("");
            viewHolder.startInput.getEditText().setText("");
            viewHolder.endInput.getEditText().setText("");
            // Not focusable but clickable, so a tap fires the click listener instead of opening
            // the keyboard, and values arrive through the picker.
            viewHolder.startInput.getEditText().setFocusable(false);
            viewHolder.startInput.getEditText().setClickable(true);
            viewHolder.endInput.getEditText().setFocusable(false);
            viewHolder.endInput.getEditText().setClickable(true);
            viewHolder.startInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            viewHolder.endInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            // 0 marks the start field and 1 the end field for the picker.
            viewHolder.startInput.getEditText().setOnClickListener(new EditTextClickListener(itemObject, 0));
            viewHolder.endInput.getEditText().setOnClickListener(new EditTextClickListener(itemObject, 1));
            if (!ATCEmptyUtil.isEmpty(unit)) {
                viewHolder.startInput.setUnit(unit);
                viewHolder.endInput.setUnit(unit);
                viewHolder.startInput.setUnitVisible(true);
                viewHolder.endInput.setUnitVisible(true);
            } else {
                viewHolder.startInput.setUnitVisible(false);
                viewHolder.endInput.setUnitVisible(false);
            }
            if (!ATCEmptyUtil.isEmpty(hint)) {
                // A hint "from|to" puts "from" on the start field and "to" on the end field; with
                // no "|" only the start field gets a hint.
                String[] tips = splitDoubleValue(hint);
                if (tips.length > 0) {
                    viewHolder.startInput.getEditText().setHint(tips[0]);
                    if (tips.length > 1) {
                        viewHolder.endInput.getEditText().setHint(tips[1]);
                    }
                }
            }
            // A stored "a|b" fills both fields. A stored "a" fills only the start field, and the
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
        } else {
            viewHolder.llDoubleInput.setVisibility(View.GONE);
        }
    }

    // Opens a picker for one field; type is 0 for start and 1 for end. Rows whose "key" is not one
    // of the listed time keys ignore taps.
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
                case "filtertime":
                case "tracetime": {
                    if (mController != null) {
                        // The input type is read from this row's own JSON, not from the shared
                        // field that holds the last type checked.
                        mController.getFilterItemExecutor().showDataPicker(type, mJSONObject.optInt("inputtype"), mJSONObject);
                    }
                }
                break;
            }
        }
    }

    // Mirrors a grid choice into both fields. Both are cleared first, so "a" leaves the end field
    // empty while "a|b" puts "a" in start and "b" in end.
    private void setInputValue(TimeGridSelectViewHolder viewHolder, String value) {
        viewHolder.startInput.getEditText().setText("");
        viewHolder.endInput.getEditText().setText("");
        if (!ATCEmptyUtil.isEmpty(value)) {
            String[] values = splitDoubleValue(value);
            if (values.length > 0) {
                viewHolder.startInput.getEditText().setText(values[0]);
                if (values.length > 1) {
                    viewHolder.endInput.getEditText().setText(values[1]);
                }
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
        // "a|" gives ["a"] and "|b" gives ["", "b"]; callers check the length before reading index
        // 1.
        return hint.split("\\|");
    }

    /**
     * Grid Item点击事件监听
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        private JSONObject mJSONObject;
        private TimeGridSelectViewHolder mViewHolder;

        public GridItemClickListener(JSONObject jsonObject, TimeGridSelectViewHolder viewHolder) {
            mJSONObject = jsonObject;
            mViewHolder = viewHolder;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int pos, long id) {
            try {
                // parent.getAdapter() returns the adapter set in onBindViewHolder through
                // convert(), whose items are FilterGridItemBean.
                BaseAdapter baseAdapter = (BaseAdapter) parent.getAdapter();
                FilterGridItemBean item = (FilterGridItemBean) baseAdapter.getItem(pos);
                if (item != null) {
                    String value;
                    // Tapping the checked item does not clear the selection. The first item of its
                    // parent group is checked instead and its value stored. Tapping any other item
                    // checks it through its parent and stores its own value.
                    if (item.isChecked()) {
                        item.parent.getItem(0).setChecked();
                        value = item.parent.getItem(0).value;
                        mJSONObject.put("tmpvalue", value);
                    } else {
                        value = item.value;
                        item.parent.checkItem(item);
                        mJSONObject.put("tmpvalue", value);
                    }
                    // The fields are updated only while the double-input block is visible.
                    if (mViewHolder.llDoubleInput.isShown()) {
                        setInputValue(mViewHolder, value);
                    }
                    // Redraws the grid so the new checked state shows.
                    baseAdapter.notifyDataSetChanged();
                    // The controller gets the changed row before the result is requested.
                    if (mController != null) {
                        mController.onFilterItemActive(mJSONObject);
                        mController.getFilterResult();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网格选择和输入 viewholder
     */
    private class TimeGridSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKey;
        public AutoHeightGridView ahgGrid;
        public ATCUnitEditText startInput;
        public ATCUnitEditText endInput;
        public LinearLayout llDoubleInput;
        public TextView tvDoubleInputKey;

        /**
         * Views are looked up once per holder; a field is null if its id is missing from
         * item_filter_grid_input.
         */
        public TimeGridSelectViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            ahgGrid = (AutoHeightGridView) itemView.findViewById(R.id.ahg_grid);
            llDoubleInput = (LinearLayout) itemView.findViewById(R.id.ll_double_input_content);
            tvDoubleInputKey = (TextView) itemView.findViewById(R.id.tv_double_input_key);
            startInput = (ATCUnitEditText) itemView.findViewById(R.id.uet_start);
            endInput = (ATCUnitEditText) itemView.findViewById(R.id.uet_end);
        }
    }
}
