/*
 * Full-screen list of followed cars, built on BaseWrapListView with FocusCarBean as the data type
 * and FocusCardItemView as the row. One listener object serves both the base list callbacks and
 * the top bar's back button. The list is set up as a single page, with no loading of further
 * pages.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.bean.FocusCarBean;

public class FocusCarListView extends BaseWrapListView<FocusCarBean, FocusCardItemView> {
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    private FocusCarListViewListener mListener;

    public FocusCarListView(Context context, FocusCarListViewListener listener) {
        super(context, R.layout.activity_focus_car_list, listener);
        mListener = listener;
        // initView runs only after the listener has been stored, so the back handler can reach it.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 10 dp of space between cards, and setHashMore(false) marks the list as having no
        // further pages to load.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        setHashMore(false);
    }

    public interface FocusCarListViewListener extends BaseWrapListView.WrapListInterface {
        void onBack();
    }
}
