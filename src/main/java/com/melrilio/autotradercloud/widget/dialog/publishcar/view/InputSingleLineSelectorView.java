/*
 * Pairs a single-line text field with a grid of preset options, so that checking an option fills
 * the field and typing a value equal to an option checks that option. setData stores the
 * component's type bean, and initData applies it: keyboard type, max length, hint, unit, warning
 * text, starting value, grid column count, option list and initially checked options. When setData
 * arrives while the view is hidden, mPendingInit defers initData to the next time the window
 * becomes visible, so text typed while shown is not overwritten. getResult returns a JSON object
 * holding the component's unique id and the field's current text.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.adapter.InputSelecterAdapter;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputInputSelectorTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputSelecterTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 单选
 */
public class InputSingleLineSelectorView extends ATCBaseInputView {
    private EditText mInputET;
    private ImageView mClearIV;
    private TextView mUnitTV;
    private TextView mHintTV;
    private RecyclerView mRecyclerView;

    private InputSelecterAdapter mAdapter;
    private InputInputSelectorTypeBean mInputSelectorTypeBean;
    /**
     * Grid column count, 3 by default; replaced by the bean's column value when that value is
     * positive and different, and the grid is then rebuilt.
     */
    private int mSpanCount = 3;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    /**
     * True when setData ran while the view was hidden, so initData still has to run on the next
     * show.
     */
    private boolean mPendingInit;

    public InputSingleLineSelectorView(Context context) {
        super(context);
        setContentView(R.layout.view_input_single_selector);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mInputET = (EditText) findView(R.id.view_input_single_line_EditText);
        mClearIV = (ImageView) findView(R.id.view_input_single_line_clearIV);
        mUnitTV = (TextView) findView(R.id.view_input_single_line_unitTV);
        mHintTV = (TextView) findView(R.id.view_input_single_line_hintTV);
        mRecyclerView = (RecyclerView) findView(R.id.view_input_selector_RecyclerView);
        // The grid layout manager and spacing are set here with the default span; initData
        // rebuilds them only if the bean asks for another column count.
        initRecyclerView();
        mAdapter = new InputSelecterAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new InputSelecterAdapter.ItemClickListener() {
            @Override
            public void itemClick(boolean ischecked,
                                  InputSelecterTypeBean.InputSelecterItemBean item) {
                // Only checking an option fills the field, and unchecking leaves the text as it
                // is. The setText call fires the text watcher below, which finds the same value
                // and checks that option again.
                if (ischecked) {
                    mInputET.setText(item.getValue());
                    mInputET.setSelection(item.getValue().length());
                }
            }
        });
        // 输入内容与某个选项一致时选中该选项，否则清除选中
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift as text appears or disappears.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mClearIV.setVisibility(View.VISIBLE);
                } else {
                    mClearIV.setVisibility(View.INVISIBLE);
                }
                // Walks the options until one equals the text. Each earlier non-matching option
                // clears the checked map, and a match replaces it with that single entry and
                // stops. Example: options "A" and "B" with text "B": i=0 clears, then i=1 sets
                // {keyB: "B"}. Empty text clears at every step. With no options the loop does not
                // run, and the checked map is left as it was.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    InputSelecterTypeBean.InputSelecterItemBean item = mAdapter.getItem(i);
                    if (!ATCEmptyUtil.isEmpty(s) && item.getValue().equals(s.toString())) {
                        Map<String, String> map = new HashMap<>();
                        map.put(item.getKey(), item.getValue());
                        mAdapter.setmCheckedMap(map);
                        mAdapter.notifyDataSetChanged();
                        break;
                    } else {
                        mAdapter.getmCheckedMap().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputET.setText("");
            }
        });

    }

    /*recyclerview展示bean 列表*/
    @Override
    public void initData() {
        super.initData();
        // The constructor calls initData before any setData, so it returns here then, and only the
        // base class's initData runs.
        if (mInputSelectorTypeBean == null) {
            return;
        }
        // Keyboard type 1 gives digits only, 2 digits with a decimal point, 3 the phone pad; any
        // other value gives plain text.
        if (mInputSelectorTypeBean.getKeyboardtype() == 1) {
            mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mInputSelectorTypeBean.getKeyboardtype() == 2) {
            mInputET.setInputType(
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else if (mInputSelectorTypeBean.getKeyboardtype() == 3) {
            mInputET.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            mInputET.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // setFilters replaces every earlier filter with this single length limit.
        mInputET.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(mInputSelectorTypeBean.getMaxlength())});
        mInputET.setHint(mInputSelectorTypeBean.getPlaceholder());
        mUnitTV.setText(mInputSelectorTypeBean.getUnit());
        if (mInputSelectorTypeBean.getMessages() != null &&
                !TextUtils.isEmpty(mInputSelectorTypeBean.getMessages().getWarn())) {
            mHintTV.setText(mInputSelectorTypeBean.getMessages().getWarn());
        } else {
            mHintTV.setText("");
        }
        // Setting the text fires the watcher against the adapter's previous option list. The
        // checked map set from getCheckMap further down overwrites whatever the watcher chose.
        if (!TextUtils.isEmpty(mInputSelectorTypeBean.getValue())) {
            mInputET.setText(mInputSelectorTypeBean.getValue());
        } else {
            mInputET.setText("");
        }
        // Puts the cursor after the last character, including when the text is empty (index 0).
        mInputET.setSelection(mInputET.getText().length());
        // Without option data, the grid keeps whatever list and checks it had before.
        if (mInputSelectorTypeBean == null || mInputSelectorTypeBean.getData() == null) {
            return;
        }
        if (mInputSelectorTypeBean.getColumn() > 0 && mInputSelectorTypeBean.getColumn() != mSpanCount) {
            mSpanCount = mInputSelectorTypeBean.getColumn();
            initRecyclerView();
        }
        mAdapter.setList(mInputSelectorTypeBean.getData());
        mAdapter.setMultipleChoice(false);
        // Checks the options named in the bean's value, not those matching the field text.
        Map<String, String> map = getCheckMap(mInputSelectorTypeBean.getData(),
                mInputSelectorTypeBean.getValue());
        mAdapter.setmCheckedMap(map);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the value on commas and maps key to value for each option whose value is one of the
     * parts. Example: value "a,c" with options a, b, c gives {ka: "a", kc: "c"}. An empty or null
     * value gives an empty map. Options that share a key keep only the last one's value.
     */
    private Map<String, String> getCheckMap(List<InputSelecterTypeBean.InputSelecterItemBean> list,
                                            String value) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            String[] values = value.split(",");
            if (values != null) {
                List<String> valueList = Arrays.asList(values);
                for (int i = 0; i < list.size(); i++) {
                    if (valueList.contains(list.get(i).getValue())) {
                        map.put(list.get(i).getKey(), list.get(i).getValue());
                    }
                }
            }
        }
        return map;
    }

    /*初始化recyclerview*/
    private void initRecyclerView() {
        // A fresh layout manager is needed, because the span count is only given at construction
        // here.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), mSpanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        // Removes the previous spacing decoration first, so that rebuilding the grid does not
        // stack spacing on spacing.
        if (mGridSpacingItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mGridSpacingItemDecoration);
        }
        mGridSpacingItemDecoration =
                new GridSpacingItemDecoration(mSpanCount, UIUtil.dip2px(10.0F), false);
        mRecyclerView.addItemDecoration(mGridSpacingItemDecoration);
    }

    @Override
    public void setData(InputShowComponentBean data) {
        super.setData(data);
        if (data != null) {
            // The type bean must be an InputInputSelectorTypeBean, or this cast throws
            // ClassCastException.
            mInputSelectorTypeBean = (InputInputSelectorTypeBean) data.getTypeBean();
            // When isVisible() reports false, initData is left for onWindowVisibilityChanged.
            mPendingInit = !isVisible();
            if (!mPendingInit) {
                initData();
            }
        }
    }


    @Override
    public Object getResult() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", mInputShowComponentBean.getUniqueid());
            obj.put("value", mInputET.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // initData runs on show only when setData arrived while hidden, so edits made in the
        // field are kept.
        if (visibility == View.VISIBLE && mPendingInit) {
            // The flag is cleared first, so later shows do not reload the bean over the user's
            // edits.
            mPendingInit = false;
            initData();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Hides the soft keyboard that the field may have opened.
        KeyBoardUtil.closeKeybord(mInputET, getContext());
    }
}
