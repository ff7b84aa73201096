/*
 * Runs the clue list screen with tabs chosen by listType, filters and paging held in one
 * NewClueListParams, and per-item actions that open detail, follow-up, assignment or call pages.
 * onCreateView applies the launch bean and fetches filter source arrays; onViewCreated registers a
 * refresh receiver and a foreground listener, starts the first refresh and hooks filter analytics.
 * onRefresh loads the clue-state permission list once, then pages through
 * ClueModel.getNewClueList, and on tab "1" each page also fetches a processing-rate header. Items
 * that cannot be operated on get a recharge dialog, and that dialog and returning to foreground
 * set ClueModel.needCheckGoldBeanCount.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.customer.adapter.ChanceManageAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.ChanceDealProcessInfo;
import com.melrilio.autotradercloud.customer.bean.ClueFilterArrays;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.bean.params.NewClueListParams;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.ChanceManageView;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChanceManageFragment extends BaseFragment implements ChanceManageView.ChanceManageInterface {

    private ChanceManageView mView;

    /**
     * One object shared with the view through getListParams, with the list callback and with the
     * filter page, so tab changes, filter results and paging all act on the same state.
     */
    private NewClueListParams mParams = new NewClueListParams();

    /**
     * Becomes true only after the permission request succeeds; until then each onRefresh asks for
     * that list first.
     */
    private boolean hasCanClueStates;

    /**
     * Holds the server's permission list, or the stored copy from CustomerModel.getClueStatus when
     * the server list is empty or not yet loaded.
     */
    private List<ClueStateBean> mClueProcessList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is built so listType and the "type" filter from the launch bean are
        // already in mParams; setIntentData therefore has to be called before this.
        initData();
        mView = new ChanceManageView(inflater, container, ChanceManageFragment.this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and removed in onDestroyView, so the receiver is tied to the view's
        // lifetime rather than the fragment's.
        IntentFilter intentFilter = new IntentFilter("refresh_chance_manage_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
        onRefresh();
        ToggleForegroundUtil.registerToggleForegroundListener(mToggleForegroundListener);

        // The listener only feeds analytics: the active item's "key" picks the event and its
        // "tmpvalue" is logged with the current listType; keys other than these three are ignored.
        mParams.setActiveListener(new FilterParamsImpl.FilterItemActiveListener() {
            @Override
            public void onFilterItemActive(JSONObject item) {
                String key = item.optString("key");
                String value = item.optString("tmpvalue");
                switch (key) {
                    case "cluecreatetime":
                        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_CONTENT_TIME(getActivity(), getPageName(), mParams.listType, value);
                        break;
                    case "cluehandletime":
                        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_DEALTIME(getActivity(), getPageName(), mParams.listType, value);
                        break;
                    case "cluetype":
                        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_CONTENT_SOURCE(getActivity(), getPageName(), mParams.listType, value);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onStayActive(long funcId, long staytime) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
        ToggleForegroundUtil.removeToggleForegroundListener(mToggleForegroundListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag set by the receiver while the fragment was not resumed, so several
        // missed broadcasts cause only one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_WORKBENCH_NEWCLUE(getContext(), getPageName());
    }

    private boolean needRefresh;

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_chance_manage_list_action".equals(intent.getAction())) {
                // Refreshes at once only when resumed; otherwise it defers to onResume, so a
                // hidden list does not start a request.
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    private JumpNewClueBean mIntentData;

    /**
     * Read only by initData inside onCreateView, so a call made after the view exists does not
     * change the current list.
     */
    public void setIntentData(JumpNewClueBean jumpBean) {
        mIntentData = jumpBean;
    }

    private void initData() {
        // Defaults to tab "1". When the bean carries a clue source, that source becomes the "type"
        // filter and listType is taken from the bean, even if the bean's listType is null.
        mParams.listType = "1";

        if (mIntentData != null && mIntentData.getClueSource() != null) {
            mParams.setParamValue("type", mIntentData.getClueSource());
            mParams.listType = mIntentData.getListType();
        }

        // Filter source arrays load alongside the list and only fill mParams; the list does not
        // wait for them.
        requestClueSourceTypes();
    }

    @Override
    public void itemClick(NewClueBean newClueBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // A clue that cannot be operated on shows the recharge dialog instead of opening the
        // detail page.
        if (!checkItemCanOperation(newClueBean)) {
            return;
        }

        JumpPageController.goCustomerDetail(getContext(), newClueBean.cdrid, newClueBean.infoid, newClueBean.orderid);
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        // Two-step refresh: before the permission list has loaded, requestProcessInfo runs and
        // calls onRefresh again on success, and that call then requests the list. If the
        // permission request fails, the list is still requested and the permission list is
        // tried again on the next refresh.
        if (hasCanClueStates) {
            requestData();
        } else {
            requestProcessInfo();
        }
    }

    @Override
    public void follow(NewClueBean newClueBean) {

        if (ClickUtil.isMultiClick() || newClueBean == null) {
            return;
        }

        // Logged with operation "3" before the operability check, so blocked taps are still
        // counted; assignStaff logs "1" and callPhone logs "2" the same way.
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE(getContext(), getPageName(), mParams.listType, "3", mParams.hasFilterParams());
        if (!checkItemCanOperation(newClueBean)) {
            return;
        }

        JumpPageController.goAddFollowRecord(getContext(), String.valueOf(newClueBean.cdrid), newClueBean);
    }

    @Override
    public void showTurnOverInfo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        DialogUtils.showTextTip(getContext(), getString(R.string.clue_turn_over_title), getString(R.string.clue_turn_over_content));
    }

    @Override
    public void assignStaff(NewClueBean newClueBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE(getContext(), getPageName(), mParams.listType, "1", mParams.hasFilterParams());
        if (!checkItemCanOperation(newClueBean)) {
            return;
        }

        JumpPageController.goNewClueDistribution(getContext(), newClueBean.cdrid, newClueBean.sellermemberid);
    }

    @Override
    public void callPhone(NewClueBean newClueBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_CONTENT_OPERATE(getContext(), getPageName(), mParams.listType, "2", mParams.hasFilterParams());
        if (!checkItemCanOperation(newClueBean)) {
            return;
        }

        // Same target as itemClick but also passes the phone number.
        JumpPageController.goCustomerDetail(getContext(), newClueBean.cdrid, newClueBean.infoid, newClueBean.orderid, newClueBean.phone);

    }

    @Override
    public NewClueListParams getListParams() {
        return mParams;
    }

    @Override
    public void goSaleCarServiceDetail() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goOrdinaryWebActivity(getContext(), CustomerConstants.CUSTMER_SELLCAR_H5_URL, null);
    }

    @Override
    public void onTabChange(String value) {
        // Tapping the tab that is already selected does nothing. A new value resets mParams before
        // refreshing, so the new tab starts from the reset state instead of the old tab's.
        if (!EmptyUtil.isEmpty(mParams.listType) && mParams.listType.equals(value)) {
            return;
        }

        mParams.listType = value;
        CustomerAnalytics.C_APP_CSY_WORKBENCH_CHANCE_ALL(getActivity(), getPageName(), mParams.listType);
        mParams.reset();
        onRefresh();
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Request code 0; onActivityResult refreshes on RESULT_OK regardless of code, so
        // confirming the filter page reloads the list with the updated mParams.
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public List<ClueStateBean> getClueProcessList() {

        // Falls back to the copy stored by requestProcessInfo's background save when no non-empty
        // list has been set.
        if (EmptyUtil.isEmpty(mClueProcessList)) {
            mClueProcessList = CustomerModel.getClueStatus();
        }

        return mClueProcessList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child page that returns RESULT_OK triggers a reload, whatever its requestCode.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSEOClick() {
        BaseAnalytics.setMarketOperationParam(4);
        BaseAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_videoplay_carlistneedtopromote");
        JumpPageController.goNeedPromoteCarList(getActivity());
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goCMSearch(getContext());
    }

    @Override
    public void goChanceMarket() {
        CustomerAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_czy_businesslist_business_market");
        JumpPageController.goChanceMarketActivity(getContext());
    }

    private void requestData() {
        // ListResponseCallback receives the context, mParams and mView and handles paging and
        // filling the list; this override only sets up the header before the data goes in.
        ClueModel.getNewClueList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList<NewClueBean>>(getContext(), mParams, mView) {
            @Override
            public void beforeSetDataSource(BaseWrapList<NewClueBean> bean) {

                // The response can arrive after the fragment is detached, when getResources and
                // getString would throw, so it returns early.
                if (!isAdded()) {
                    return;
                }

                // First shows a gray 12sp total-count header, for example 37 results through
                // query_result_count2. On tab "1" requestClueDealProcessInfo later replaces it
                // with the orange processing-rate text.
                mView.getRefreshView().addItemSpace(getContext(), UIUtil.dip2px(12), false, false);
                ListNoteHeaderDelegate listNoteHeaderDelegate = ((ChanceManageAdapter) mView.getAdapter()).getHeadDelegate();
                listNoteHeaderDelegate.setHeaderTextBgColor(getResources().getColor(R.color.transparent));
                listNoteHeaderDelegate.setHeaderTextColor(getResources().getColor(R.color.UCColorGray3));
                listNoteHeaderDelegate.setHeaderTextSize(12);
                listNoteHeaderDelegate.setHeaderText(getString(R.string.query_result_count2, bean.totalcount));

                if ("1".equals(mParams.listType)) {
                    requestClueDealProcessInfo();
                }
            }
        });
    }

    private void requestProcessInfo() {
        CustomerModel.getProcessInfoPermission(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {
            @Override
            public void success(List<ClueStateBean> data) {

                if (!isAdded()) {
                    return;
                }

                // Set before calling onRefresh so that call goes to requestData instead of looping
                // back here.
                hasCanClueStates = true;
                mClueProcessList = data;
                // 在后台线程缓存线索状态
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        if (!EmptyUtil.isEmpty(mClueProcessList)) {
                            CustomerModel.saveClueStatus(mClueProcessList);
                        }
                        return null;
                    }
                });
                onRefresh();
            }

            @Override
            public void failed(int code, ApiException e) {
                LogUtil.d(getRequestTag(), e.toString());
                if (!isAdded()) {
                    return;
                }
                // The flag stays false, so the list still loads now and the next onRefresh retries
                // the permission request.
                requestData();
            }
        });
    }

    /**
     * 线索处理信息
     */
    private void requestClueDealProcessInfo() {
        // Replaces the count header with the processing rate. For example processrate "80%" and
        // newclueordercount 3 give "当前线索处理率80%，还有3条未处理". notifyDataSetChanged is needed because
        // the header changes after the list has already been set.
        ClueModel.getClueDealProcessInfo(getRequestTag(), new ResponseCallback<ChanceDealProcessInfo>() {
            @Override
            public void success(ChanceDealProcessInfo data) {

                if (!isAdded()) {
                    return;
                }

                mView.getRefreshView().addItemSpace(getContext(), UIUtil.dip2px(12), true, false);
                ListNoteHeaderDelegate listNoteHeaderDelegate = ((ChanceManageAdapter) mView.getAdapter()).getHeadDelegate();
                listNoteHeaderDelegate.setHeaderTextBgColor(getResources().getColor(R.color.UCColor25));
                listNoteHeaderDelegate.setHeaderTextColor(getResources().getColor(R.color.UCColorOrange));
                listNoteHeaderDelegate.setHeaderTextSize(15);
                listNoteHeaderDelegate.setHeaderText(String.format("当前线索处理率%s，还有%d条未处理", data.processrate, data.newclueordercount));
                mView.getAdapter().notifyDataSetChanged();

                // A count of exactly zero also sends a page-view event.
                if (data.newclueordercount == 0) {
                    MarketAnalytics.PV_APP_CZY_LEADSMANAGE_NOTHANDLE_ZERO(getContext(), getPageName());
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // Failure only logs, so the gray count header stays.
                LogUtil.d(getRequestTag(), e.toString());
            }
        });
    }

    private void requestClueSourceTypes() {
        ClueModel.getClueSourceTypes(getRequestTag(), new ResponseCallback<ClueFilterArrays>() {
            @Override
            public void success(ClueFilterArrays data) {
                // Stores items and aditems as JSONArrays in mParams for the filter page; on
                // failure they stay unset.
                if (mParams != null && data != null) {
                    JSONArray filterJson = new JSONArray(data.items);
                    JSONArray filterAdJson = new JSONArray(data.aditems);
                    mParams.clueSourceArray = filterJson;
                    mParams.addFromArray = filterAdJson;
                }
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    /**
     * Expects a non-null bean; a clue that cannot be operated on shows the recharge dialog and
     * returns false, so the caller aborts.
     */
    private boolean checkItemCanOperation(NewClueBean newClueBean) {
        if (!newClueBean.canOperateClue()) {
            showGoldenBeanChargeDialog();
            return false;
        }

        return true;
    }

    private void showGoldenBeanChargeDialog() {
        // Both buttons clear ClueModel.needCheckGoldBeanCount; only "去充值" also opens the gold bean
        // purchase page.
        DialogUtils.showConfirm(getContext(), null, "该商机处于欠费状态，请确认账户金豆是否充足", "去充值", "已充值", new IConfirmCallback() {
            @Override
            public void sure() {
                ClueModel.needCheckGoldBeanCount = false;
                JumpPageController.goBuyGoldBeansWebActivity(getContext());
            }

            @Override
            public void cancel() {
                ClueModel.needCheckGoldBeanCount = false;
            }
        });
    }

    private ToggleForegroundUtil.ToggleForegroundListener mToggleForegroundListener = new ToggleForegroundUtil.ToggleForegroundListener() {
        @Override
        public void onBackToForeground(Activity activity) {
            // Sets the flag back to true only while this fragment is visible when the app returns
            // to foreground.
            if (isVisible()) {
                ClueModel.needCheckGoldBeanCount = true;
            }
        }

        @Override
        public void onBackToBackground(Activity activity) {

        }
    };

    private NewClueBean mCurrentClue;
}
