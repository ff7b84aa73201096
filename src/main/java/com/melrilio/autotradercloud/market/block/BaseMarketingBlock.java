/*
 * Base for dashboard blocks that show a short horizontal list of marketing records with a title
 * and a "view all" link. The constructor binds the RecyclerView to a MarketingBlockAdapter keyed
 * by the subclass's block type. refreshBlockData either hides the block, or shows one loading item
 * and calls the subclass's requestBlockData with the shared mResponseCallback. That callback fills
 * the adapter with an empty, error or data list, then runs handelResponseCallBack.
 * handelResponseCallBack calls the onResponseBack hook and, for subclasses that opt in through
 * needIntroduceFunction, switches the link between a product-introduction hint and "see all".
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.market.adapter.MarketingBlockAdapter;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:营销管理列表block基类
 */

public abstract class BaseMarketingBlock extends AbsBenchBlock implements View.OnClickListener {

    protected TextView tv_title;
    protected TextView tv_view_all;
    protected RecyclerView mRefreshLayout;
    protected final MarketingManagementNewView.MarketingManagementInterface mController;

    protected MarketingBlockAdapter mAdapter;

    public BaseMarketingBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context);
        this.mController = mController;
        // Runs inside the base constructor, so initShowView and getCurMarketingBlock execute
        // before any subclass field initialiser or constructor body. Overrides must not rely on
        // subclass fields.
        initData();
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.block_marketing_list, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_view_all = (TextView) view.findViewById(R.id.tv_view_all);
        // Routes clicks to onViewMore until handelResponseCallBack, for opted-in subclasses,
        // installs its own listener.
        tv_view_all.setOnClickListener(this);
        mRefreshLayout = (RecyclerView) view.findViewById(R.id.refresh_layout);
        return view;
    }

    /**
     * 显示的子view设置
     */
    public abstract void initShowView();

    private void initData() {
        initShowView();
        mRefreshLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MarketingBlockAdapter(mContext, getCurMarketingBlock(), mController);
        mRefreshLayout.setAdapter(mAdapter);
    }

    /**
     * 当前block的类型
     */
    @MarketingManagementBlock
    public abstract String getCurMarketingBlock();

    /**
     * 是否显示该item
     *
     * @return
     */
    public boolean hasShowBlock() {
        return true;
    }

    @Override
    public void refreshBlockData(String requestTag) {
        // A hidden block sends no request.
        if (hasShowBlock()) {
            mView.setVisibility(View.VISIBLE);
            List<BaseDelegateBean> baseDelegateBeanList = new ArrayList<>();
            // 加载中
            baseDelegateBeanList.add(new BaseDelegateBean(5, null));
            // Earlier records are dropped at once so that stale data is not shown while the new
            // request runs.
            mAdapter.setItems(baseDelegateBeanList);
            mAdapter.notifyDataSetChanged();
            // Subclasses must pass this callback to their request, or the list stays on the
            // loading item.
            requestBlockData(mResponseCallback);
        } else {
            mView.setVisibility(View.GONE);
        }
    }


    public abstract void requestBlockData(ResponseCallback<BaseWrapList> callback);

    /**
     * One instance is reused by every refresh. Each path ends in handelResponseCallBack, which
     * receives null on failure.
     */
    protected ResponseCallback<BaseWrapList> mResponseCallback = new ResponseCallback<BaseWrapList>() {
        @Override
        public void success(BaseWrapList result) {
            if (result != null) {
                // A non-null result with empty data gets a single type 4 item rather than an empty
                // list.
                if (ATCEmptyUtil.isEmpty(result.data)) {
                    List<BaseDelegateBean> baseDelegateBeanList = new ArrayList<>();
                    // 空数据
                    baseDelegateBeanList.add(new BaseDelegateBean(4, null));
                    mAdapter.setItems(baseDelegateBeanList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.setItems(handleData(result));
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A null result is treated like a failure and shows the same type 6 item as failed
                // does.
                LogUtil.e(getRequestTag(), "result is null");
                List<BaseDelegateBean> baseDelegateBeanList = new ArrayList<>();
                // 出错
                baseDelegateBeanList.add(new BaseDelegateBean(6, null));
                mAdapter.setItems(baseDelegateBeanList);
                mAdapter.notifyDataSetChanged();
            }
            // Runs after the adapter update on every success, including a null result, so
            // onResponseBack overrides see the raw result.
            handelResponseCallBack(result);
        }

        @Override
        public void failed(int code, ApiException e) {
            LogUtil.e(getRequestTag(), e.toString());
            List<BaseDelegateBean> baseDelegateBeanList = new ArrayList<>();
            baseDelegateBeanList.add(new BaseDelegateBean(6, null));
            mAdapter.setItems(baseDelegateBeanList);
            mAdapter.notifyDataSetChanged();
            handelResponseCallBack(null);
        }
    };

    /**
     * Wraps each record as a type 3 item, then appends one trailing item chosen by the server
     * total: type 1 when totalcount is 3 or less, type 2 otherwise. For example, two records with
     * totalcount 10 give [3, 3, 2].
     */
    private List<BaseDelegateBean> handleData(BaseWrapList data) {
        List<BaseDelegateBean> baseDelegateBeanList = new ArrayList<>();
        int totalcount = data.totalcount;
        for (Object item : data.data) {
            baseDelegateBeanList.add(new BaseDelegateBean(3, item));
        }
        if (totalcount <= 3) {
            baseDelegateBeanList.add(new BaseDelegateBean(1, null));
        } else {
            baseDelegateBeanList.add(new BaseDelegateBean(2, null));
        }
        return baseDelegateBeanList;
    }

    /**
     * 查看所有
     */
    public abstract void onViewMore();

    /**
     * 请求返回,部分需要补充字段
     *
     * @param result
     */
    public void onResponseBack(BaseWrapList result) {

    }

    @Override
    public void onClick(View v) {
        // Ignores the click when ClickUtil.isMultiClick returns true.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (v.getId() == R.id.tv_view_all) {
            onViewMore();
        }

    }

    private void handelResponseCallBack(BaseWrapList data) {
        // The hook runs first, so subclass state such as CPDBlock's data flag is updated before
        // the link changes.
        onResponseBack(data);
        if (needIntroduceFunction()) {
            String viewHint;
            Drawable rightDrawable;
            // A failed or null response and an empty list both take this branch: no text, a hint
            // icon, and a click that opens goProductIntroducePage.
            if (data == null || ATCEmptyUtil.isEmpty(data.data)) {
                viewHint = "";
                rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_hint);
                // Replaces the listener set in initView. Each response installs a new one, so the
                // link's action follows the latest result.
                tv_view_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        goProductIntroducePage();
                    }
                });
            } else {
                viewHint = mContext.getString(R.string.see_all);
                rightDrawable = mContext.getResources().getDrawable(R.drawable.arrow_right_small);
                tv_view_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        onViewMore();
                    }
                });
            }
            tv_view_all.setText(viewHint);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; with no bounds set the icon would not appear.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv_view_all.setCompoundDrawables(null, null, rightDrawable, null);

        }
    }

    /**
     * 去产品介绍页
     */
    public void goProductIntroducePage() {

    }

    /**
     * Defaults to false, which leaves the link text and the initView listener unchanged after
     * responses.
     */
    protected boolean needIntroduceFunction() {
        return false;
    }
}
