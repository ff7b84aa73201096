/*
 * Shows a horizontally scrolling strip of market leads on the bench page, with a title and a link
 * that opens the full market screen. initView inflates the layout, and initData wires the
 * RecyclerView and adapter and seeds a single loading placeholder. refreshBlockData hides the
 * block unless both the feature switch and the permission pass. Otherwise it requests the list and
 * swaps in either an empty placeholder or the real items. The buy info returned with that list is
 * kept and passed to ChanceMarketFragment.toBuyClue when an item's grab action fires, after a
 * click event is logged.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.adapter.BenchChanceMarketAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.customer.ChanceMarketFragment;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyInfoBean;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketListResult;
import com.melrilio.autotradercloud.customer.bean.params.ChanceMarketListParams;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  商机市场block
 */
public class BenchBusinessMarketBlock extends AbsBenchBlock {

    /**
     * Supplies the page name used in every analytics event this block sends.
     */
    private final BenchNewView.BenchNewInterface mController;

    private RecyclerView mRefreshLayout;
    private BenchChanceMarketAdapter mAdapter;

    /**
     * Set from countinfo on each successful response, before the real items are placed in the
     * adapter, so taps on a loaded list pass the latest value to toBuyClue.
     */
    private CPLDealerBuyInfoBean mDealerBuyInfoBean;

    public BenchBusinessMarketBlock(Context context, BenchNewView.BenchNewInterface controller) {
        super(context);
        mController = controller;
    }

    @Override
    protected View initView() {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.bench_list_block, null);
        mRefreshLayout = (RecyclerView) itemView.findViewById(R.id.refreshLayout);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.chance_market));
        View allView = itemView.findViewById(R.id.tv_all);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so the market screen is not opened twice.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_watch_all");
                JumpPageController.goChanceMarketActivity(mContext);
            }
        });
        initData();
        return itemView;
    }

    private void initData() {
        // A horizontal, non-reversed layout makes the leads scroll sideways, and auto-measure lets
        // the RecyclerView wrap its content.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRefreshLayout.setLayoutManager(mLayoutManager);
        // Spaces the items using a 10dp value converted to pixels for the current density.
        DividerSpaceDecoration mDivider = new DividerSpaceDecoration(mContext, 0,
                UIUtil.dip2px(10f));
        mRefreshLayout.addItemDecoration(mDivider);
        mAdapter = new BenchChanceMarketAdapter(mContext, new BenchBusinessMarketBlockInterface() {
            @Override
            public void getClueNow(int pos, ChanceMarketBean item) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                Map<String, String> params = BenchAnalytics.getCommonParams();
                // The position is reported 1-based, so the first card (pos 0) logs "1".
                params.put("position", String.valueOf(pos + 1));
                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_rush_getlead", params);
                // getRequestTag comes from the base block, and mDealerBuyInfoBean is whatever the
                // last successful refresh stored.
                ChanceMarketFragment.toBuyClue(mContext, getRequestTag(), mDealerBuyInfoBean, item);
            }
        });
        mRefreshLayout.setAdapter(mAdapter);

        // Until a response fills it, the strip shows only the single placeholder from
        // getLoadingData.
        mAdapter.setItems(getLoadingData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBlockData(final String tag) {
        boolean isPermission = false;
        // The block is shown only when the LEADS_MARKET gray-release switch is on and the user
        // holds permission 1000010. Otherwise it is hidden and no request is made.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.LEADS_MARKET) && UserPermissionsManage.hasPermission(
                1000010)) {
            isPermission = true;
        }
        if (!isPermission) {
            mView.setVisibility(View.GONE);
            return;
        }

        mView.setVisibility(View.VISIBLE);
        ChanceMarketListParams params = new ChanceMarketListParams();
        // Requests a page size of 4 for the strip.
        params.pagesize = 4;
        ClueModel.getCluePoolList(tag, params, new ResponseCallback<ChanceMarketListResult<ChanceMarketBean>>() {

            @Override
            public void success(ChanceMarketListResult<ChanceMarketBean> result) {
                // A null result or a missing countinfo returns early and leaves the current items
                // unchanged, such as the loading placeholder on first load.
                if (result == null || result.countinfo == null) {
                    return;
                }
                mDealerBuyInfoBean = result.countinfo;
                // A null list is treated like an empty one, so the empty placeholder replaces
                // whatever was shown.
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                if (ATCEmptyUtil.isEmpty(result.data)) {
                    mAdapter.setItems(getEmptyData());
                } else {
                    mAdapter.setItems(handleData(result.data));
                }
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the adapter keeps what it already holds.
            @Override
            public void failed(int errorCode, ApiException e) {
            }
        });
    }

    /**
     * Returns one entry tagged 3 with no bean; the adapter decides how that tag is drawn.
     */
    private List<BaseDelegateBean<ChanceMarketBean>> getLoadingData() {
        List<BaseDelegateBean<ChanceMarketBean>> data = new ArrayList<>();
        data.add(new BaseDelegateBean<>(3, null));
        return data;
    }

    /**
     * Returns one entry tagged 2 with no bean, used when the server returns no leads.
     */
    private List<BaseDelegateBean<ChanceMarketBean>> getEmptyData() {
        List<BaseDelegateBean<ChanceMarketBean>> data = new ArrayList<>();
        data.add(new BaseDelegateBean<>(2, null));
        return data;
    }

    /**
     * Wraps each bean with tag 1 in server order; an empty input gives an empty list.
     */
    private List<BaseDelegateBean<ChanceMarketBean>> handleData(List<ChanceMarketBean> data) {
        List<BaseDelegateBean<ChanceMarketBean>> items = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(data)) {
            for (ChanceMarketBean item : data) {
                items.add(new BaseDelegateBean<>(1, item));
            }
        }
        return items;
    }

    /**
     * Implemented inline in initData and handed to the adapter, which calls it with a position and
     * bean; pos is logged as pos + 1.
     */
    public interface BenchBusinessMarketBlockInterface {
        void getClueNow(int pos, ChanceMarketBean item);
    }
}
