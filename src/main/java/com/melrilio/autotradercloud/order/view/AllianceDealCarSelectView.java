/*
 * Lays out a searchable car list on top of BaseWrapListView and forwards search, confirm,
 * empty-view and back actions to one AllianceDealCarSelectViewListener. The same listener goes to
 * the list base class and to the adapter, so row events and paging reach the controller that also
 * owns search and confirm. The constructor runs initView itself, and confirm starts disabled.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.order.adapter.AllianceDealCarSelectAdapter;
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;

/**
 * 成交车源选择: a searchable list of cars on sale; one may be checked and confirmed.
 */
public class AllianceDealCarSelectView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.et_search)
    private EditText mSearchET;
    @FindView(R.id.tv_search)
    private TextView mSearchTV;
    @FindView(R.id.btn_confirm)
    private Button mConfirmBtn;

    private final AllianceDealCarSelectViewListener mController;

    public AllianceDealCarSelectView(Context context, AllianceDealCarSelectViewListener controller) {
        super(context, R.layout.activity_alliance_deal_car_select, controller);
        mController = controller;
        // Called after mController is assigned, so every listener set up below has a controller to
        // call.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mSearchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil.isMultiClick counts as a repeat is dropped; otherwise the
                // current field text is sent, even if it is empty.
                if (!ClickUtil.isMultiClick()) {
                    mController.onSearchBtnClick(mSearchET.getText().toString());
                }
            }
        });
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the search button, every edit is reported, with no repeat-tap filter.
                mController.onSearchChanged(s.toString());
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isMultiClick()) {
                    mController.onConfirmClick();
                }
            }
        });
        // Confirm stays disabled until the controller calls setConfirmStatus(true).
        setConfirmStatus(false);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter gets the same controller instance, so row handlers and page actions share
        // one receiver.
        return new AllianceDealCarSelectAdapter(mContext, mController);
    }

    public void setSearchBarDefText(String text) {
        // Only the hint changes; any keyword already typed stays as it is.
        mSearchET.setHint(text);
    }

    /**
     * The empty view's button leads to the dealer's car list.
     */
    @Override
    public void setEmptyText(CharSequence text, String btnText) {
        // Delegates to the three-argument overload with a listener that calls onEmptyBtnClick;
        // text and btnText pass through unchanged.
        setEmptyText(text, btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onEmptyBtnClick();
            }
        });
    }

    public void setConfirmStatus(boolean enable) {
        mConfirmBtn.setEnabled(enable);
    }

    /**
     * Extends WrapListInterface, so one object serves both the list base class and this page's own
     * events.
     */
    public interface AllianceDealCarSelectViewListener extends WrapListInterface {
        void onBack();

        void onSearchBtnClick(String keyword);

        void onSearchChanged(String s);

        void onCheckClick(DealCarSelectBean item);

        void onConfirmClick();

        void onEmptyBtnClick();
    }
}
