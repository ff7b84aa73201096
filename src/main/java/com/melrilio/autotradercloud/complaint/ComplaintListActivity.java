/*
 * Lists complaints with paging, pull-to-refresh and two top filters, progress and complaint type.
 * onCreate builds the ComplaintListView, registers a local broadcast receiver and runs the first
 * refresh. Each refresh restarts at page 1 and requests the list, and it also requests the filter
 * options until they are stored. Filter choices are written into the shared ComplaintListParams,
 * and onLoadMore advances its page index. The list callback reads that index to decide whether to
 * replace or append rows. A broadcast on REFRESH_LIST_ACTION refreshes the list at once if the
 * screen is visible, and otherwise on the next onResume.
 */
package com.melrilio.autotradercloud.complaint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.complaint.bean.ComplaintBean;
import com.melrilio.autotradercloud.complaint.bean.ComplaintTypeStateBean;
import com.melrilio.autotradercloud.complaint.bean.params.ComplaintListParams;
import com.melrilio.autotradercloud.complaint.model.ComplaintModel;
import com.melrilio.autotradercloud.complaint.view.ComplaintListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.List;

/**
 * 投诉列表
 */
public class ComplaintListActivity extends BaseActivity implements ComplaintListView.ComplaintListInterface {
    /**
     * Local broadcast action that makes this list reload.
     */
    public static String REFRESH_LIST_ACTION = "refresh_ComplaintList_list_action";

    private ComplaintListView mView;

    /**
     * Single request state: the page index and filter ids persist across refreshes, so a refresh
     * keeps the chosen filters.
     */
    private ComplaintListParams mParams = new ComplaintListParams();
    /**
     * Filter options keyed by tab type, 0 for progress and 1 for complaint type; null until the
     * filter request succeeds.
     */
    private SparseArray<MultiSection> mTopFilterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new ComplaintListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        //注册广播
        IntentFilter intentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        // Registered through the context from ContextProvider and unregistered in onDestroy, so
        // the receiver lives only as long as this activity.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).
                registerReceiver(mBroadcastReceiver, intentFilter);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).
                unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set by the receiver while the screen was hidden; it is cleared before refreshing so one
        // broadcast yields one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    private boolean needRefresh;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                if (isVisible) {
                    onRefresh();

                } else {
                    // A hidden screen defers the reload to onResume.
                    needRefresh = true;
                }
            }
        }
    };

    private void initData() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void itemClick(ComplaintBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goComplaintDetail(this, bean.complaint_code);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; on failure the callback steps it back so the same page is
        // requested again on the next load-more.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.updateTabFilterByType(0);
        mView.updateTabFilterByType(1);
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestListData();
        // Filter options are requested while none are stored; if both option lists come back
        // empty, the array stays empty and the next refresh asks again.
        if (mTopFilterData == null || mTopFilterData.size() == 0) {
            requestTypeState();
        }
    }

    @Override
    public MultiSection getTopFilterData(int tabType) {
        // Returns null before the options load, or for a tab whose option list came back empty.
        if (mTopFilterData != null) {
            return mTopFilterData.get(tabType);
        }
        return null;
    }

    @Override
    public void onPopMenuClick(int tabType, String id) {
        // Picking the "no limit" item stores its empty id for that tab.
        switch (tabType) {
            case 0:
                mParams.progress = id;
                break;
            case 1:
                mParams.complainttype = id;
                break;
            default:
                break;
        }
        // The refresh restarts at page 1 with the new filter applied.
        onRefresh();
    }

    /**
     * 请求投诉列表数据
     */
    private void requestListData() {
        ComplaintModel.getComplaintList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<ComplaintBean>>() {
            @Override
            public void success(BaseWrapList<ComplaintBean> baseWrapList) {

                mView.clearStatus();
                // Has-more is set again from the page's index and count by setDataSource and
                // addDataSource below.
                mView.setHashMore(false);

                // A null body is treated as an empty page, so the view still resets and the header
                // count is still set.
                if (baseWrapList == null) {
                    baseWrapList = new BaseWrapList<>();
                }

                // Page 1 replaces the rows (refresh or filter change), and later pages append to
                // them.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(baseWrapList);

                } else {
                    mView.addDataSource(baseWrapList);
                }

                mView.getAdapter().setHeaderText(getString(R.string.query_result_count, baseWrapList.totalcount));
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a load-more failure resets the footer; on page 1 the refresh status is only
                // cleared.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Undoes the increment from onLoadMore; a failed page 3 leaves the index at 2, so
                // the next load-more asks for page 3 again.
                mParams.pageindex--;
            }
        });
    }

    private void requestTypeState() {
        // This getComplaintList overload takes no params, and its callback receives the filter
        // option lists.
        ComplaintModel.getComplaintList(getRequestTag(), new ResponseCallback<ComplaintTypeStateBean>() {
            @Override
            public void success(ComplaintTypeStateBean complaintTypeStateBean) {
                if (mTopFilterData == null) {
                    mTopFilterData = new SparseArray<>();
                }

                List<ComplaintTypeStateBean.TypeStateBean> stateList = complaintTypeStateBean.search_progress;
                // Tab 0 gets the progress options, headed by a preselected "no limit" item with an
                // empty id; an empty list leaves the tab unset.
                if (!EmptyUtil.isEmpty(stateList)) {
                    MultiSection multiSection = new MultiSection();
                    multiSection.addItem(new MultiItem(getString(R.string.no_limit), getString(R.string.complaint_state), "", true));
                    addFilterItem(stateList, multiSection);

                    mTopFilterData.put(0, multiSection);
                }

                List<ComplaintTypeStateBean.TypeStateBean> typeList = complaintTypeStateBean.complaint_type;
                if (!EmptyUtil.isEmpty(typeList)) {
                    MultiSection multiSection = new MultiSection();
                    multiSection.addItem(new MultiItem(getString(R.string.no_limit), getString(R.string.complaint_type), "", true));
                    addFilterItem(typeList, multiSection);

                    mTopFilterData.put(1, multiSection);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e.toString());
            }
        });
    }

    private void addFilterItem(List<ComplaintTypeStateBean.TypeStateBean> beanList, MultiSection section) {
        for (ComplaintTypeStateBean.TypeStateBean typeStateBean : beanList) {
            // Only entries with isdel 0 are offered, and each item's id is the entry id as a
            // string, which onPopMenuClick later writes into the params.
            if (typeStateBean.isdel == 0) {
                section.addItem(new MultiItem(typeStateBean.name, String.valueOf(typeStateBean.id)));
            }
        }
    }

}
