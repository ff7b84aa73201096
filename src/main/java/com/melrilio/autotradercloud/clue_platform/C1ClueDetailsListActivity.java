/*
 * Shows a paged list of daily clue statistics for one city, with a sort menu, a filter page and a
 * time tab. The query lives in mParams: the city id and dates come from the jump bean, the sort
 * from the pop menu, and the page index from refresh and load-more. Each of these paths ends in
 * getClueList. A local broadcast with REFRESH_C1CLUE_DETAILS_LIST_ACTION reloads the list at once
 * if the screen is visible. Otherwise it sets needRefresh, and the reload happens in onResume. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueDetailsBean;
import com.melrilio.autotradercloud.clue_platform.bean.JumpC1ClueDetailsListBean;
import com.melrilio.autotradercloud.clue_platform.bean.params.GetC1ClueDetailsListParams;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.clue_platform.view.C1ClueDetailsListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class C1ClueDetailsListActivity extends BaseActivity implements C1ClueDetailsListView.C1ClueDetailsListViewListener {
    /**
     * Other screens send this action through LocalBroadcastManager to ask this list to reload.
     */
    public static String REFRESH_C1CLUE_DETAILS_LIST_ACTION = "refresh_c1clue_details_list_action";
    private GetC1ClueDetailsListParams mParams = new GetC1ClueDetailsListParams();
    private C1ClueDetailsListView mView;
    private SparseArray<MultiSection> mTopFilterData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C1ClueDetailsListView(this, this);
        setContentView(mView.getRootView());

        IntentFilter filter = new IntentFilter(REFRESH_C1CLUE_DETAILS_LIST_ACTION);
        // The receiver is registered on the application context, so it must be unregistered in
        // onDestroy or it outlives the activity.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);

        initData();
    }

    private void initData() {

        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null && jumpBean instanceof JumpC1ClueDetailsListBean) {
            JumpC1ClueDetailsListBean data = (JumpC1ClueDetailsListBean) jumpBean;
            if (data != null) {
                mParams.cid = data.getCid();
                mParams.setInitDate(data.getBegindate(), data.getEnddate());
            }
        }


        // Top filter 0 is the sort menu. Value "0" sorts by creation time newest first, value "5"
        // oldest first, and "0" is checked by default.
        mTopFilterData = new SparseArray<>();
        MultiSection section = new MultiSection();
        section.addItem(new MultiItem("线索创建时间由近到远", "线索创建时间近-远", "0", false));
        section.addItem(new MultiItem("线索创建时间由远到近", "线索创建时间远-近", "5", false));
        section.checkItem("0");

        mTopFilterData.put(0, section);

        // The refresh spinner is shown before the first load, and clearStatus hides it when the
        // request ends.
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    /**
     * Set when a refresh broadcast arrives while the screen is hidden. It is consumed once in
     * onResume.
     */
    private boolean needRefresh;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (REFRESH_C1CLUE_DETAILS_LIST_ACTION.equals(action)) {
                // isVisible comes from BaseActivity and decides between an immediate reload and a
                // reload on resume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * 进入筛选页面
     */
    @Override
    public void goFilterPage() {
        // Rapid repeated taps are ignored, so only one filter page is opened.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goFilterForm(this, mParams, 0);
    }

    /**
     * 点击cell的线索量，进入线索详情页
     *
     * @param bean
     */
    @Override
    public void onClueNumClick(C1ClueDetailsBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }

        // The row's statisticsdate is passed as both start and end, so the manager page shows that
        // single day's clues for this city.
        JumpPageController.goC1ManagerPage(this, mParams.cid, bean.statisticsdate, bean.statisticsdate);
    }

    @Override
    public MultiSection getTopFilterData(int position) {
        return mTopFilterData != null ? mTopFilterData.get(position) : null;
    }

    @Override
    public void onPopMenuClick(int position, String value) {
        if (position == 0) {
            // Only menu 0 (sort) changes the query, but any menu click triggers a reload from page
            // 1.
            mParams.orderby = value;
        }
        onRefresh();
    }


    @Override
    public void onLoadMore() {
        // The index is raised before the request. The failure path lowers it again, so a retry
        // asks for the same page.
        mParams.pageindex++;
        getClueList();
    }

    @Override
    public void onRefresh() {
        updateTabTitle();
        // A refresh always restarts at page 1, whatever index a failed load-more left behind.
        mParams.pageindex = 1;
        getClueList();
    }

    /**
     * 获取列表数据
     */
    private void getClueList() {
        C1Model.getC1ClueDetailsList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<C1ClueDetailsBean>>() {
            @Override
            public void success(BaseWrapList<C1ClueDetailsBean> data) {
                mView.clearStatus();
                // An empty response turns off load-more, and clears the list only for the first
                // page.
                if (data == null || data.data == null) {
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                    return;
                }
                if (mParams.pageindex == 1) {
                    // The list header is shown only when the first page has rows.
                    mView.setIsShowListHead(data.data.size() > 0);
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Rolls back the page index. For example, if page 3 fails the index returns to 2,
                // and the next load-more requests page 3 again.
                mParams.pageindex--;
            }
        });
    }

    public void updateTabTitle() {
        if (mView.getTabFilter() == null) {
            return;
        }
        // Tab 1 is the time tab, and its label reflects the current createtime parameter.
        ATCTabLayout.Tab tab = mView.getTabFilter().getTabAt(1);
        if (tab == null) {
            return;
        }
        ATCTabItem item = (ATCTabItem) tab.getCustomView();
        if (item == null) {
            return;
        }

        String timeTitle = mParams.getTimeTitle(mParams.getParamValue("createtime"));
        // When no preset title matches, the raw createtime value is shown instead: dashes become
        // dots and "|" becomes a dash, so "a-b|c-d" displays as "a.b-c.d".
        item.setText(ATCEmptyUtil.isEmpty(timeTitle) ? mParams.getParamValue("createtime").replace("-", ".").replace("|", "-") : timeTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate and uses the same application-context
        // manager.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }
}
