/*
 * Collects a complaint type and an explanation text on one screen. It shows a three-column grid of
 * four fixed options, a text box with a live counter out of 500 and a submit button. The view only
 * gathers input and forwards every action to the EvaluateExplainInterface given to the
 * constructor. The controller receives the chosen option's value through setComplainType on each
 * grid tap, and can read the typed text with getExplainContent.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.AutoHeightGridView;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.filter.bean.FilterGridItemBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class EvaluateExplainView extends BaseView {
    @FindView(R.id.ahg_grid)
    private AutoHeightGridView mAhgGrid;
    @FindView(R.id.et_explain_detail)
    private EditText mEtExplainDetail;
    @FindView(R.id.btn_explain)
    private UCButton mBtnExplain;
    @FindView(R.id.tv_input_count)
    private TextView mTvInputCount;
    @FindView(R.id.image_FL)
    private FrameLayout mImageFL;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    /**
     * May be null; in that case taps still update this view's own widgets, but nothing is
     * forwarded.
     */
    private EvaluateExplainInterface mController;

    public EvaluateExplainView(Context context, EvaluateExplainView.EvaluateExplainInterface controller) {
        super(context, R.layout.activity_evaluate_explain);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTypeGrid();
        mEtExplainDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the length as "n/500", e.g. 37 characters gives "37/500". The color
                // changes only at exactly 500 (red) and exactly 499 (gray), so dropping from 500
                // to 499 restores gray; every other length keeps whichever color was set last.
                if (charSequence != null) {
                    mTvInputCount.setText(charSequence.length() + "/500");
                    if (charSequence.length() == 500) {
                        mTvInputCount.setTextColor(mContext.getResources().getColor(R.color.ColorRed));
                    } else if (charSequence.length() == 499) {
                        mTvInputCount.setTextColor(mContext.getResources().getColor(R.color.ColorGray3));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBtnExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) {
                    return;
                }
                mController.explain();
            }
        });
    }

    /**
     * The four options and their values are fixed here rather than loaded, and the grid always has
     * three columns with 11dp spacing both ways.
     */
    private void initTypeGrid() {
        mAhgGrid.setNumColumns(3);
        mAhgGrid.setHorizontalSpacing(UIUtil.dip2px(11));
        mAhgGrid.setVerticalSpacing(UIUtil.dip2px(11));
        FilterItemGridAdapter<MultiItem> itemGridAdapter = new FilterItemGridAdapter<>();
        MultiSection itemMultiSection = new MultiSection();
        itemMultiSection.addItem(new FilterGridItemBean("描述不真实", "5"));
        itemMultiSection.addItem(new FilterGridItemBean("图片不真实", "10"));
        itemMultiSection.addItem(new FilterGridItemBean("恶意差评", "0"));
        itemMultiSection.addItem(new FilterGridItemBean("其他", "15"));
        if (itemMultiSection.getSize() > 0) {
            itemGridAdapter.setList(itemMultiSection.getAll());
        }
        // Runs after the list is handed to the adapter and before the adapter is attached, with
        // the first option's value; setComplainType is not called for it, so the controller hears
        // of a type only after a tap.
        itemMultiSection.checkItem("5");
        mAhgGrid.setAdapter(itemGridAdapter.convert());
        mAhgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is read back from the parent instead of kept in a field; it is
                // whatever convert() returned above, and both casts assume that adapter holds
                // FilterGridItemBean items.
                BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                FilterGridItemBean itemBean = (FilterGridItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    // Checking goes through the item's own section, so the section's selection
                    // rule applies. The grid is then redrawn to show the new state before the
                    // value reaches the controller.
                    itemBean.parent.checkItem(itemBean);
                    adapter.notifyDataSetChanged();
                    if (mController != null) {
                        mController.setComplainType(itemBean.value);
                    }
                }
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mTopBar.addRightFunction(R.drawable.icon_info_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.appealRules();
            }
        });
    }

    public String getExplainContent() {
        return mEtExplainDetail.getText().toString();
    }

    /**
     * Exposes the frame layout's id so the owner can refer to that container by id.
     */
    public int getImageFLId() {
        return mImageFL.getId();
    }

    /**
     * Callbacks from this view to its owner: explain for the submit button, setComplainType for
     * grid taps, appealRules for the top bar's info icon and onBack for the back arrow.
     */
    public interface EvaluateExplainInterface {

        void explain();

        void setComplainType(String value);

        void appealRules();

        void onBack();
    }

}
