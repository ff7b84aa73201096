/*
 * Shows the dealer's discount in the list header, with the discount log as the paged rows below
 * it. The listener is handed to the base list view, so refresh and load-more reach the same object
 * that gets the back and top-up clicks. The caller fetches the data, passes the discount to
 * setDiscountData and then fills the list.
 */
package com.melrilio.autotradercloud.productsmall.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.productsmall.adapter.HistoryDiscountAdapter;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.DiscountLogHeaderDelegate;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;

/**
 * 历史折扣: the dealer's discount in the header and the paged discount log, with a way to top up.
 */
public class HistoryDiscountView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_top_up)
    private TextView mTopUpTV;

    private final HistoryDiscountListener mListener;

    /**
     * The listener is both the list interface of the base view and mListener, so one object serves
     * paging and the buttons.
     */
    public HistoryDiscountView(Context context, HistoryDiscountListener listener) {
        super(context, R.layout.activity_history_discount, listener);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        // Unlike a fixed list, refresh and load-more are left as the base view sets them, since
        // the log is paged.
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        mTopUpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps reported by ClickUtil are ignored, so the top-up page opens once
                // per intended tap.
                if (!ClickUtil.isMultiClick()) {
                    mListener.onGoTopUp();
                }
            }
        });
    }

    @Override
    public HistoryDiscountAdapter initAdapter() {
        return new HistoryDiscountAdapter(mContext);
    }

    /**
     * Hands the dealer discount to the header row; the caller refreshes the list.
     */
    public void setDiscountData(DiscountLogBean bean) {
        ((DiscountLogHeaderDelegate) mAdapter.getHeaderDelegate()).setData(bean);
    }

    /**
     * Besides the list callbacks inherited from WrapListInterface, it adds the two buttons of this
     * page.
     */
    public interface HistoryDiscountListener extends WrapListInterface {
        void onBack();

        void onGoTopUp();
    }
}
