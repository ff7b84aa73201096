/*
 * Renders a filter row whose JSON item has inputtype 5: a grid of selectable options, optionally
 * followed by a pair of numeric start and end inputs. Both parts read and write the same
 * "tmpvalue" string on the row's JSONObject, held as "start|end" or as a chosen option's value, so
 * picking an option fills the inputs and typing in the inputs re-checks the grid. Binding
 * configures the grid from "layout_android", reuses one grid adapter per position, then resets the
 * inputs, detaching the previous bind's text watchers before any text is set. Grid clicks and
 * input focus changes ask the FilterInterface controller, when one is set, to recompute the
 * results.
 */
package com.melrilio.autotradercloud.filter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterGridInputDelegate extends AbsAdapterDelegate<JSONArray> {

    private final Context mContext;
    private final FilterInterface mController;
    /**
     * Grid adapters keyed by adapter position, so whatever row sits at a position keeps that
     * position's adapter across binds, even when a different holder is used.
     */
    private SparseArray<FilterItemGridAdapter> mAdapters;

    public FilterGridInputDelegate(Context context, FilterInterface controller, int viewType) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int position) {
        // Starts at -1 so a row that cannot be read is not claimed; optInt gives 0 for a missing
        // key, which is not claimed either.
        int inputtype = -1;
        try {
            JSONObject item = items.getJSONObject(position);
            inputtype = item.optInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inputtype == 5;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating without a parent drops the layout root's own parameters, which is why full
        // width and wrapped height are set on the view here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grid_input, null);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new GridDoubleInputViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JSONArray items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        try {
            JSONObject item = items.getJSONObject(position);
            final GridDoubleInputViewHolder viewHolder = (GridDoubleInputViewHolder) holder;
            String title = item.optString("title");
            String tmpvalue = item.optString("tmpvalue");
            String inputHint = item.optString("hint");
            JSONObject layout_android = item.optJSONObject("layout_android");
            int columns = layout_android.optInt("columns");
            // Padding and both spacings come as dp and are converted to pixels; the one padding
            // value is applied to all four sides.
            int padding = UIUtil.dip2px(layout_android.optInt("padding"));
            int horizontalspacing = layout_android.optInt("horizontalspacing");
            int verticalspacing = layout_android.optInt("verticalspacing");

            viewHolder.tvKey.setText(title);
            viewHolder.ahgGrid.setPadding(padding, padding, padding, padding);
            viewHolder.ahgGrid.setNumColumns(columns);
            viewHolder.ahgGrid.setHorizontalSpacing(UIUtil.dip2px(horizontalspacing));
            viewHolder.ahgGrid.setVerticalSpacing(UIUtil.dip2px(verticalspacing));

            JSONArray jsonArray = item.optJSONArray("items");
            FilterItemGridAdapter filterItemGridAdapter = null;
            // The map is built on first use; a position without a stored adapter gets a new one
            // that is kept for later binds.
            if (EmptyUtil.isEmpty(mAdapters)) {
                mAdapters = new SparseArray<>();
            } else {
                filterItemGridAdapter = mAdapters.get(position);
            }
            if (filterItemGridAdapter == null) {
                filterItemGridAdapter = new FilterItemGridAdapter<>();
                mAdapters.put(position, filterItemGridAdapter);
            }

            // A new section is built from "items" on every bind; each non-null entry becomes an
            // option carrying its title and value.
            MultiSection parentItem = new MultiSection();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                if (itemObject != null) {
                    FilterGridItemBean gridItemBean = new FilterGridItemBean();
                    gridItemBean.title = itemObject.optString("title");
                    gridItemBean.value = itemObject.optString("value");
                    parentItem.addItem(gridItemBean);
                }
            }
            // Only a non-empty option list replaces the adapter's list; with no options the grid
            // is hidden and the adapter keeps whatever list it held before.
            if (parentItem.getSize() > 0) {
                filterItemGridAdapter.setList(parentItem.getAll());
                viewHolder.ahgGrid.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ahgGrid.setVisibility(View.GONE);
            }
            // The saved tmpvalue is applied to the section's checked state so the grid shows the
            // stored choice.
            parentItem.checkItem(tmpvalue);
            viewHolder.ahgGrid.setAdapter(filterItemGridAdapter.convert());
            // The listener holds this row's JSONObject, the same object the input watchers write,
            // so both parts work on one tmpvalue.
            viewHolder.ahgGrid.setOnItemClickListener(new GridItemClickListener(item, viewHolder));

            initDoubleInputView(item, viewHolder, tmpvalue, inputHint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initDoubleInputView(final JSONObject item, final GridDoubleInputViewHolder viewHolder,
            final String tmpvalue, final String inputHint) {
        JSONObject doubleInput = item.optJSONObject("doubleinput");
        // The old watchers must come off before the fields are cleared and refilled below;
        // otherwise those setText calls would run the previous row's watcher and write this row's
        // text into that row's tmpvalue. This also happens when the row has no double input.
        if (viewHolder.startWatcher != null) {
            viewHolder.startInput.getEditText().removeTextChangedListener(viewHolder.startWatcher);
            viewHolder.startWatcher = null;
        }
        if (viewHolder.endWatcher != null) {
            viewHolder.endInput.getEditText().removeTextChangedListener(viewHolder.endWatcher);
            viewHolder.endWatcher = null;
        }
        if (doubleInput != null) {
            viewHolder.llDoubleInput.setVisibility(View.VISIBLE);
            String title = doubleInput.optString("title");
            String unit = doubleInput.optString("unit");
            // Both default to 0 when absent and are passed unchanged to the input filter installed
            // on both fields.
            int maxLength = doubleInput.optInt("maxlength");
            int decimalScale = doubleInput.optInt("decimalscale");

            if (!EmptyUtil.isEmpty(title)) {
                viewHolder.tvDoubleInputKey.setVisibility(View.VISIBLE);
                viewHolder.tvDoubleInputKey.setText(title);
            } else {
                viewHolder.tvDoubleInputKey.setVisibility(View.GONE);
            }

            // Hints and text are cleared first so a recycled holder shows nothing from an earlier
            // row when this row supplies fewer hint or value parts.
            viewHolder.startInput.getEditText().setHint("");
            viewHolder.endInput.getEditText().setHint("");

            viewHolder.startInput.getEditText().setText("");
            viewHolder.endInput.getEditText().setText("");
            viewHolder.startInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            viewHolder.endInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // A unit is shown after both fields only when one is given; otherwise it is hidden on
            // both.
            if (!ATCEmptyUtil.isEmpty(unit)) {
                viewHolder.startInput.setUnit(unit);
                viewHolder.endInput.setUnit(unit);
                viewHolder.startInput.setUnitVisible(true);
                viewHolder.endInput.setUnitVisible(true);
            } else {
                viewHolder.startInput.setUnitVisible(false);
                viewHolder.endInput.setUnitVisible(false);
            }
            setInputHint(viewHolder, inputHint);
            setInputValue(viewHolder, tmpvalue);
            viewHolder.startInput.setIntegerDecimalFilter(maxLength, decimalScale);
            viewHolder.endInput.setIntegerDecimalFilter(maxLength, decimalScale);
            // One listener serves both fields; see actionKeyListener for how the Done key is
            // handled.
            viewHolder.startInput.getEditText().setOnEditorActionListener(actionKeyListener);
            viewHolder.endInput.getEditText().setOnEditorActionListener(actionKeyListener);
            // The int picks which half of tmpvalue the field owns: 0 for start, 1 for end.
            viewHolder.startInput.getEditText().setOnFocusChangeListener(
                    new EditTextFocusChangeListener(item, 0, decimalScale));
            viewHolder.endInput.getEditText().setOnFocusChangeListener(
                    new EditTextFocusChangeListener(item, 1, decimalScale));
            // The watchers are kept on the holder so the next bind removes them before adding
            // new ones.
            viewHolder.startWatcher = new GridTextWatcher(item, 0, viewHolder);
            viewHolder.endWatcher = new GridTextWatcher(item, 1, viewHolder);
            viewHolder.startInput.getEditText().addTextChangedListener(viewHolder.startWatcher);
            viewHolder.endInput.getEditText().addTextChangedListener(viewHolder.endWatcher);
        } else {
            viewHolder.llDoubleInput.setVisibility(View.GONE);
        }
    }

    /**
     * The hint is split like a value, so "a|b" puts "a" on the start field and "b" on the end
     * field; a single part leaves the end hint empty, as the caller cleared it.
     */
    private void setInputHint(GridDoubleInputViewHolder viewHolder, String inputHint) {
        if (!ATCEmptyUtil.isEmpty(inputHint)) {
            String[] split = splitDoubleValue(inputHint);
            if (split.length > 0) {
                viewHolder.startInput.getEditText().setHint(split[0]);
                if (split.length > 1) {
                    viewHolder.endInput.getEditText().setHint(split[1]);
                }
            }
        }
    }

    /**
     * Clears both fields, then fills them from "start|end". For "10|20" the fields get "10" and
     * "20"; for "|20" start stays empty; for "10|" the split drops the trailing empty part, so
     * only start is set. Any watcher attached to the fields fires on each setText.
     */
    private void setInputValue(GridDoubleInputViewHolder viewHolder, String tmpvalue) {
        viewHolder.startInput.getEditText().setText("");
        viewHolder.endInput.getEditText().setText("");
        if (!ATCEmptyUtil.isEmpty(tmpvalue)) {
            String[] split = splitDoubleValue(tmpvalue);
            if (split.length > 0) {
                viewHolder.startInput.getEditText().setText(split[0]);
                if (split.length > 1) {
                    viewHolder.endInput.getEditText().setText(split[1]);
                }
            }
        }
    }

    @NonNull
    private String[] splitDoubleValue(String tmpvalue) {
        // Splits on a literal pipe. String.split drops trailing empty parts, so "|" yields an
        // empty array, which is why every caller checks the length.
        return tmpvalue.split("\\|");
    }

    /**
     * Holds the views of one row; startWatcher and endWatcher keep the watchers currently attached
     * so a rebind can remove them.
     */
    private class GridDoubleInputViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKey;
        public AutoHeightGridView ahgGrid;

        public LinearLayout llDoubleInput;

        public TextView tvDoubleInputKey;

        public ATCUnitEditText startInput;
        public ATCUnitEditText endInput;

        public GridTextWatcher startWatcher;
        public GridTextWatcher endWatcher;

        public GridDoubleInputViewHolder(View view) {
            super(view);
            this.tvKey = (TextView) view.findViewById(R.id.tv_key);
            this.ahgGrid = (AutoHeightGridView) view.findViewById(R.id.ahg_grid);
            this.llDoubleInput = (LinearLayout) view.findViewById(R.id.ll_double_input_content);
            this.tvDoubleInputKey = (TextView) view.findViewById(R.id.tv_double_input_key);
            this.startInput = (ATCUnitEditText) view.findViewById(R.id.uet_start);
            this.endInput = (ATCUnitEditText) view.findViewById(R.id.uet_end);
        }

    }

    /**
     * For Done, the controller is asked to clear focus and the event is consumed; every other
     * action returns false and gets default handling.
     */
    TextView.OnEditorActionListener actionKeyListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                if (mController != null) {
                    mController.clearFocus();
                }
                return true;
            default:
                return false;
            }
        }
    };

    /**
     * Runs on both gaining and losing focus, since the flag is not checked. It rebuilds tmpvalue
     * with this field's text replacing its half, then asks the controller for new results.
     */
    private class EditTextFocusChangeListener implements View.OnFocusChangeListener {
        private JSONObject mJSONObject;
        private int type;

        public EditTextFocusChangeListener(JSONObject item, int type, int decimalScale) {
            this.mJSONObject = item;
            this.type = type;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            try {
                String start = "";
                String end = "";
                // getString throws when the key is missing, so a row without tmpvalue skips the
                // whole update and the result request.
                String tmpvalue = mJSONObject.getString("tmpvalue");
                if (!ATCEmptyUtil.isEmpty(tmpvalue)) {
                    String[] split = splitDoubleValue(tmpvalue);
                    if (!ATCEmptyUtil.isEmpty(split) && split.length > 0) {
                        start = split[0];
                        if (split.length > 1) {
                            end = split[1];
                        }
                    }
                }

                // The view is the EditText this listener was set on; re-setting its own text also
                // runs the text watcher attached to it.
                String value = ((EditText) view).getText().toString();
                ((EditText) view).setText(value);

                if (type == 0) {
                    start = value;
                } else {
                    end = value;
                }

                // Both halves empty clears tmpvalue; otherwise it becomes "start|end", so start
                // "10" with an empty end gives "10|".
                if (ATCEmptyUtil.isEmpty(start) && ATCEmptyUtil.isEmpty(end)) {
                    tmpvalue = "";
                } else {
                    tmpvalue = start + "|" + end;
                }

                mJSONObject.put("tmpvalue", tmpvalue);

                if (mController != null) {
                    mController.getFilterResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps tmpvalue in step with each text change and re-syncs the grid's checked option, without
     * asking the controller for results.
     */
    private class GridTextWatcher implements TextWatcher {

        private JSONObject mJSONObject;
        private int type;
        private GridDoubleInputViewHolder mViewHolader;

        public GridTextWatcher(JSONObject item, int type, GridDoubleInputViewHolder viewHolader) {
            this.mViewHolader = viewHolader;
            this.type = type;
            this.mJSONObject = item;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                String start = "";
                String end = "";
                // Same rebuild as the focus listener: the stored halves are read, this field's
                // half is replaced by the new text, and both empty gives "".
                String tmpvalue = mJSONObject.getString("tmpvalue");
                if (!ATCEmptyUtil.isEmpty(tmpvalue)) {
                    String[] split = splitDoubleValue(tmpvalue);
                    if (!ATCEmptyUtil.isEmpty(split) && split.length > 0) {
                        start = split[0];
                        if (split.length > 1) {
                            end = split[1];
                        }
                    }
                }

                if (type == 0) {
                    start = charSequence.toString();
                } else {
                    end = charSequence.toString();
                }

                if (ATCEmptyUtil.isEmpty(start) && ATCEmptyUtil.isEmpty(end)) {
                    tmpvalue = "";
                } else {
                    tmpvalue = start + "|" + end;
                }
                mJSONObject.put("tmpvalue", tmpvalue);

                // Every grid item leads to the same section, so item 0 is enough to clear all
                // checks and re-check against the new tmpvalue; a grid with no options is skipped.
                BaseAdapter adapter = (BaseAdapter) mViewHolader.ahgGrid.getAdapter();
                if (adapter.getCount() > 0) {
                    MultiItem multiItem = (MultiItem) adapter.getItem(0);
                    multiItem.parent.clearCheckedItem();
                    multiItem.parent.checkItem(tmpvalue);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    // 单选项点击事件
    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        private JSONObject mJSONObject;
        private GridDoubleInputViewHolder mViewHolder;

        public GridItemClickListener(JSONObject item, GridDoubleInputViewHolder viewHolader) {
            this.mJSONObject = item;
            this.mViewHolder = viewHolader;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                String value = "";
                BaseAdapter adapter = (BaseAdapter) adapterView.getAdapter();
                FilterGridItemBean item = (FilterGridItemBean) adapter.getItem(i);
                if (item != null) {
                    // Clicking an option that is already checked falls back to the section's first
                    // option and stores that option's value; clicking any other option checks it
                    // and stores its own value. Two clicks on the same option therefore end on
                    // option 0.
                    if (item.isChecked()) {
                        item.parent.getItem(0).setChecked();
                        value = item.parent.getItem(0).value;
                        mJSONObject.put("tmpvalue", value);
                    } else {
                        value = item.value;
                        item.parent.checkItem(item);
                        mJSONObject.put("tmpvalue", value);
                    }
                    // 绑定填充
                    if (mViewHolder.llDoubleInput.isShown()) {
                        // The inputs are filled only while the double-input block is on screen.
                        // Their watchers are attached, so each setText rewrites tmpvalue: for
                        // "5|10" it passes through "|10", "", "5|" and ends at "5|10", re-checking
                        // the grid at each step.
                        setInputValue(mViewHolder, value);
                    }

                    // Redraws the checks, then reports the row as active before asking for
                    // results.
                    adapter.notifyDataSetChanged();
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
}
