/*
 * Shows the user's paged list of CpdBean promotions and runs their actions: a status filter,
 * immediate refresh, cancel refresh and cancel promotion. Each action goes through a confirm
 * dialog, then a CpdModel request, and reloads the list on success. A local broadcast also reloads
 * the list, at once if the screen is visible, otherwise on the next onResume through needRefresh.
 * When a refresh fails for lack of quota, the car's infoid is kept in refreshFailedInfoid and the
 * purchase page is opened. A RESULT_OK from that page retries the refresh. The broadcast receiver
 * is registered in initData and must stay paired with the unregister in onDestroy.
 */
package com.melrilio.autotradercloud.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.params.CpdListParams;
import com.melrilio.autotradercloud.market.view.CpdManageListView;
import com.melrilio.autotradercloud.productsmall.ProductsPayActivity;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CpdManageListActivity extends BaseActivity implements CpdManageListView.CpdManageListViewListener {

    private CpdManageListView mView;
    private CpdListParams mParams = new CpdListParams();

    /**
     * Other screens send a local broadcast with this action to make this list reload; it is
     * matched by equals in mBroadcastReceiver.
     */
    public static String REFRESH_CPD_MANAGE_LIST_ACTION = "refresh_cpd_manage_list_action";

    /**
     * Built once in initData and returned for every filter column, whatever index the view asks
     * for.
     */
    private MultiSection mStatusSection;
    /**
     * Set by the receiver when the screen is not visible, so the reload waits until onResume
     * instead of running in the background.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CpdManageListView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {

        //刷新列表广播接收器
        IntentFilter filter = new IntentFilter(REFRESH_CPD_MANAGE_LIST_ACTION);
        // Registered through the shared context from ContextProvider, which can outlive this
        // activity, so onDestroy must unregister it or the anonymous receiver keeps this activity
        // reachable.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);

        mStatusSection = new MultiSection();
        // The first item takes an extra title argument and starts selected; each item's value
        // string becomes mParams.zxstatus when picked in onPopMenuClick.
        mStatusSection.addItem(new MultiItem("全部", "推广状态", "0", true));
        mStatusSection.addItem(new MultiItem("快捷推荐中", "1", false));
        mStatusSection.addItem(new MultiItem("刷新中", "2", false));
        mStatusSection.addItem(new MultiItem("已结束", "3", false));

        // The first load runs only after the receiver and filter section exist.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the view's filter-params flag on every resume, including the first.
        mView.setHasFilterParams(false);

        // The flag is cleared before reloading, so one missed broadcast causes exactly one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onAddCar() {
        // Ignores rapid repeat taps so the create page is not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_cpdlist_cpdcreate");
        JumpPageController.goCpdCreateActivity(this, 2);
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void onCpdRefresh(final CpdBean bean) {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Acts only on beans with status 0: isrefresh 0 offers an immediate refresh, isrefresh 1
        // offers to cancel the refresh, and any other value does nothing.
        if (bean.status == 0) {
            if (bean.isrefresh == 0) {
                //立即刷新
                MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(this, getPageName(), 0, 0);
                showRefreshDialog(bean, "立即刷新", getString(R.string.cpd_refresh_noti), "立即刷新", "再想想");

            } else if (bean.isrefresh == 1) {
                //取消刷新
                MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(this, getPageName(), 1, 0);
                showRefreshDialog(bean, "要取消刷新吗", getString(R.string.cpd_cancel_refresh_noti), "取消刷新", "再想想");
            }
        }
    }

    @Override
    public void onCpdCancel(final CpdBean bean) {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(this, getPageName(), 2, 0);

        // Status 0 with substatus 3 only gets an information dialog with no callback; every other
        // bean goes to the cancel confirmation.
        if (bean.status == 0 && bean.substatus == 3) {
            DialogUtils.showConfirm(this, getString(R.string.can_not_cancel_pre_recommend), getString(R.string.know), null);
        } else {
            DialogUtils.showConfirm(this, getString(R.string.cpd_cancel_select_noti), "取消推荐", "再想想", new IConfirmCallback() {
                @Override
                public void sure() {
                    mView.showLoading("取消推荐中...");
                    // Cancelling is keyed by zxrecid, while opening the car detail uses infoid.
                    CpdModel.postCarCancelCpd(getRequestTag(), bean.zxrecid, new ResponseCallback<Map<String, Integer>>() {
                        @Override
                        public void success(Map<String, Integer> result) {
                            mView.dismissLoading();
                            // Only a non-null result whose "flag" equals 1 counts as cancelled; on
                            // failure it returns without reloading.
                            if (result == null || result.get("flag") != 1) {
                                ToastUtil.show("取消推荐失败");
                                return;
                            } else {
                                ToastUtil.show("取消推荐成功");
                            }
                            onRefresh();
                        }

                        @Override
                        public void failed(int code, ApiException error) {
                            mView.dismissLoading();
                            // A positive code with a non-empty message is shown in a dialog;
                            // anything else becomes a toast.
                            if (code > 0 && !EmptyUtil.isEmpty(error.toString())) {
                                DialogUtils.showConfirm(CpdManageListActivity.this, error.toString(), "知道了", null);
                            } else {
                                ToastUtil.show(error.toString());
                            }
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void onParamsCpdReport(CpdBean bean) {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        MarketAnalytics.C_APP_CZY_CPDLIST_CAR(this, getPageName(), 1);
        JumpPageController.goCpdReportWebActivity(this, bean.infoid, bean.zxrecid);
    }

    @Override
    public void onManageCpdReport(CpdBean bean) {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(this, getPageName(), 3, 0);
        JumpPageController.goCpdReportWebActivity(this, bean.infoid, bean.zxrecid);
    }

    @Override
    public void onCarDetails(CpdBean bean) {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        //车详情
        MarketAnalytics.C_APP_CZY_CPDLIST_CAR(this, getPageName(), 0);
        JumpPageController.goCarDetail(this, String.valueOf(bean.infoid), 0);
    }

    @Override
    public void onEmptyBtnClick() {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        //新建快捷推荐
        JumpPageController.goCpdCreateActivity(this, 2);
    }

    @Override
    public MultiSection getTopFilterData(int itemIndex) {
        // The section is shared, so selections made in the menu stay in the same object.
        return mStatusSection;
    }

    @Override
    public void onPopMenuClick(int secondIndex, String value) {
        // For example, picking the item whose value is "2" sets zxstatus to "2" and reloads the
        // list with that filter.
        mParams.zxstatus = value;
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        getCpdList();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner before the request; both callbacks call clearStatus on the view.
        mView.getRefreshView().setRefreshing(true);
        getCpdList();
    }

    private void getCpdList() {
        CpdModel.getCpbList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList result) {
                mView.clearStatus();
                // A null result stops further paging without touching the data already shown.
                if (result == null) {
                    mView.setHashMore(false);
                    return;
                }
                // Page 1 replaces the list and passes zxstatus to the view; any later page is
                // appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result, mParams.zxstatus);
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.clearStatus();
                ToastUtil.show(error.toString());
            }
        });
    }

    private void showRefreshDialog(final CpdBean bean, String title, String content, String sure, String cancel) {
        DialogUtils.showConfirm(this, title, content, sure, cancel, new IConfirmCallback() {
            @Override
            public void sure() {
                // The bean's state is checked again inside the callback: refresh goes by infoid
                // through postCpdRefresh, and cancel goes by zxrecid.
                if (bean.status == 0) {
                    if (bean.isrefresh == 0) {
                        //立即刷新
                        postCpdRefresh(bean.infoid);

                    } else if (bean.isrefresh == 1) {
                        //取消刷新
                        mView.showLoading("取消刷新中...");
                        CpdModel.postCpdCancelRefresh(getRequestTag(), bean.zxrecid, new ResponseCallback<Map<String, Integer>>() {
                            @Override
                            public void success(Map<String, Integer> result) {
                                mView.dismissLoading();
                                // For cancel refresh, flag 1 means success, unlike postCpdRefresh,
                                // where flag 0 is success.
                                if (result != null && result.get("flag") == 1) {
                                    ToastUtil.show("取消刷新成功");
                                    onRefresh();
                                } else {
                                    ToastUtil.show("取消刷新失败");
                                }
                            }

                            @Override
                            public void failed(int code, ApiException error) {
                                mView.dismissLoading();
                                ToastUtil.show(error.toString());
                            }
                        });
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_CPD_MANAGE_LIST_ACTION.equals(intent.getAction())) {
                // isVisible comes from BaseActivity; when it is false the reload is deferred to
                // onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Zero means no retry is pending; onActivityResult retries only when it is positive.
     */
    private int refreshFailedInfoid;//点击刷新时，刷新失败弹出付费弹框，重新调用刷新的时候需要用到infoId

    /**
     * 刷新车源，次数不足时弹出购买弹框
     */
    private void postCpdRefresh(final int infoid) {
        mView.showLoading("正在刷新中...");

        // Cleared at the start of each attempt, so a purchase made after a later successful
        // refresh does not retry an old car.
        refreshFailedInfoid = 0;

        CpdModel.postCpdRefresh(getRequestTag(), infoid, new ResponseCallback<Map<String, Integer>>() {
            @Override
            public void success(Map<String, Integer> result) {
                mView.dismissLoading();
                // Flag 0 means refreshed and reloads the list, flag 2 means the quota is used up
                // and offers a purchase, and any other flag or a null result shows a failure
                // toast.
                if (result != null && result.get("flag") == 0) {
                    ToastUtil.show("刷新成功");
                    onRefresh();

                } else if (result != null && result.get("flag") == 2) {
                    //刷新失败，次数不足，弹出付费弹框
                    refreshFailedInfoid = infoid;
                    showProductsPayDialog();

                } else {
                    ToastUtil.show("刷新失败");
                }
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.dismissLoading();
                ToastUtil.show(error.toString());
            }
        });
    }

    private void showProductsPayDialog() {
        DialogUtils.showConfirm(this, "您的次数不足了", "立即购买", "知道了", new IConfirmCallback() {
            @Override
            public void sure() {
                // Requests one product of type 145 with a minimum count of 1, with statistics
                // parameters carrying source 3 and the infoid whose refresh failed.
                List<ProductsBean> productsBeans = new ArrayList<>();
                ProductsBean bean = new ProductsBean();
                bean.setProducttype(145);//刷新次数
                bean.setMinCount(1);
                productsBeans.add(bean);
                StatisticParamBean paramBean = new StatisticParamBean();
                paramBean.setMSourceParam(3);
                paramBean.setMInfoidParam(refreshFailedInfoid);
                JumpPageController.goProductsPayActivity(CpdManageListActivity.this, productsBeans, paramBean);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when the payment page returns RESULT_OK under its own request code and a
        // failed infoid is still stored.
        if (resultCode == RESULT_OK && requestCode == ProductsPayActivity.Companion.getREQUEST_CODE()) {
            if (refreshFailedInfoid > 0) {
                postCpdRefresh(refreshFailedInfoid);
            }
        }
    }
}
