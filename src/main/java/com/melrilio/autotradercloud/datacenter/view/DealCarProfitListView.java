/*
 * A profit list screen for sold cars, built on BaseWrapListView, with a white-titled top bar, a
 * header text line and a DealCarProfitListAdapter. The DealCarProfitListInterface controller
 * supplies the header text and receives back presses. The same controller is also passed to the
 * base list and to the adapter.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.datacenter.adapter.DealCarProfitListAdapter;

public class DealCarProfitListView extends BaseWrapListView {

    private DealCarProfitListInterface controller;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_header)
    private TextView mHeaderTv;

    public DealCarProfitListView(Context context, DealCarProfitListInterface dealCarProfitListInterface) {
        super(context, R.layout.activity_deal_car_profit_list, dealCarProfitListInterface);
        this.controller = dealCarProfitListInterface;
        initTopBar();
    }

    /**
     * Turns off load-more and the default row divider and sets the empty-list tip. The header
     * shows an empty string when no controller is set.
     */
    @Override
    public void initView() {
        super.initView();
        getRefreshView().setLoadingMore(false);
        getRefreshView().removeItemDecoration();
        getRefreshView().setEmptyText(mContext.getString(R.string.empty_list_tip));
        mHeaderTv.setText(controller == null ? "" : controller.getHeaderText());
    }

    private void initTopBar() {
        mTopBar.setTitleColor(mContext.getResources().getColor(R.color.ColorWhite));
        // The default left content is cleared before the white return icon is added, so this is
        // the only control left on the left side.
        mTopBar.clearLeftContent();
        mTopBar.addLeftFunction(R.drawable.navigation_return_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.back();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new DealCarProfitListAdapter(mContext, controller);
    }

    public interface DealCarProfitListInterface extends BaseWrapListView.WrapListInterface {
        void back();

        CharSequence getHeaderText();
    }
}
