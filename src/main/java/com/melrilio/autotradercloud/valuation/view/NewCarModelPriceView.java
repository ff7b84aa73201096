/*
 * Presents new-car model prices as a list built on the shared wrap-list base, with load-more and
 * pull-to-refresh both turned off. The base class receives the listener as its WrapListInterface
 * and gets its adapter from initAdapter. initView then switches off the paging features and routes
 * the top bar's back button to onBack.
 */
package com.melrilio.autotradercloud.valuation.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.valuation.adapter.NewCarModelPriceAdapter;

public class NewCarModelPriceView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    private NewCarModelPriceViewListener mListener;

    public NewCarModelPriceView(Context context, NewCarModelPriceViewListener listener) {
        super(context, R.layout.activity_new_car_model_price, listener);
        mListener = listener;
        initView();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The base class takes this adapter for its list, so the rows come from
        // NewCarModelPriceAdapter.
        return new NewCarModelPriceAdapter(mContext);
    }

    @Override
    public void initView() {
        // Runs before the two calls below, so the no-more-pages flag and the disabled refreshView
        // are set after the base's own setup.
        super.initView();
        setHashMore(false);
        refreshView.setEnabled(false);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
    }

    /**
     * Extending WrapListInterface lets one object act as the base list's callback and also handle
     * back.
     */
    public interface NewCarModelPriceViewListener extends WrapListInterface {

        void onBack();
    }
}
