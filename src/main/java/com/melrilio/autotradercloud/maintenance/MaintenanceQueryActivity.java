/*
 * Lets the user query a vehicle's maintenance records by VIN and browse a paged list of past
 * queries. MaintenanceQueryView draws the screen and calls back through
 * MaintenanceQueryViewInterface; the activity turns each callback into a MaintenanceModel request
 * and feeds the results back to the view. Three requests run here: the record list, paged by
 * mPageIndex; the remaining query count, which drives the tip bar and is cached in
 * mUsableQueryStr; and the VIN query, whose status code chooses a dialog. mQrsid keeps the record
 * id from the latest query response, and mScanVinCode keeps the last scanned VIN so that analytics
 * can tell scanned input from typed input.
 */
package com.melrilio.autotradercloud.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.maintenance.bean.JumpMaintenanceQueryBean;
import com.melrilio.autotradercloud.maintenance.bean.MaintenanceQueryBean;
import com.melrilio.autotradercloud.maintenance.model.MaintenanceModel;
import com.melrilio.autotradercloud.maintenance.view.MaintenanceQueryView;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.callback.VinInfoCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.OcrNavigator;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 进销存-增值-养车查询
 */
public class MaintenanceQueryActivity extends BaseActivity implements MaintenanceQueryView.MaintenanceQueryViewInterface {

    private MaintenanceQueryView mView;
    /**
     * Starts at 1, is reset to 1 by each refresh, goes up before a load-more request and goes back
     * down when a list request fails.
     */
    private int mPageIndex = 1;
    private int mQrsid;
    /**
     * Stays null until a count arrives. Once it is non-empty, tapping the tip opens the exchange
     * page, and failed count requests show this cached text again.
     */
    private String mUsableQueryStr;
    private String mScanVinCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MaintenanceQueryView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    public void initData() {
        // An empty list is set before any request, so the view has a data source even when
        // offline.
        BaseWrapList dataSource = new BaseWrapList<>();
        dataSource.data = new ArrayList<>();
        mView.setDataSource(dataSource);

        // When offline, both the tip bar and the list get the no-network state (code 1) and no
        // request is sent.
        if (NetworkUtil.isConnected(this)) {
            onRefreshListClick();
            onRefreshTipClick();
        } else {
            mView.setTipStatus(1,
                    getString(R.string.maintenance_tip_nonetwork));
            mView.setListStatus(1,
                    getString(R.string.maintenance_list_nonetwork));
        }

        // A VIN passed in by the caller only fills the header field; no query starts until the
        // user taps query.
        if (getIntentData() != null && getIntentData() instanceof JumpMaintenanceQueryBean) {
            JumpMaintenanceQueryBean bean = (JumpMaintenanceQueryBean) getIntentData();
            if (bean != null) {
                mView.setHeaderVinCode(bean.getVinCode());
            }
        }

        BenchAnalytics.PV_APP_CSY_WB_CHECK(this, getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onTipClick() {
        // Once a count is known the tip acts as an exchange link; before that, tapping it retries
        // the count request.
        if (!ATCEmptyUtil.isEmpty(mUsableQueryStr)) {
            //去兑换
            goProductsPay();
        } else {
            //重新请求查询次数接口
            onRefreshTipClick();
        }
    }

    //去增值商城支付页面
    private void goProductsPay() {
        List<ProductsBean> list = new ArrayList<>();
        ProductsBean productsBean = new ProductsBean();
        productsBean.setProducttype(15);
        productsBean.setMinCount(1);
        list.add(productsBean);
        JumpPageController.goProductsPayActivity(MaintenanceQueryActivity.this, list);
    }

    @Override
    public void onScanClick() {
        // The scan result only fills the header field and is remembered in mScanVinCode;
        // queryRecord later compares the submitted VIN with it.
        UCRouter.getRouter().create(OcrNavigator.class).toSimpleVinScanPage()
                .startActivityForResult(this, new VinInfoCallback() {
                    @Override
                    public void onResponse(@NonNull VinInfoBean vinInfoBean) {
                        mScanVinCode = vinInfoBean.vincode;
                        //识别到vin码回调
                        mView.setHeaderVinCode(mScanVinCode);
                    }
                }).withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
    }

    @Override
    public void onQueryClick(String vinCode) {
        queryRecord(vinCode, 0);//0是默认查询，1是重新查询
    }

    @Override
    public void onItemClick(MaintenanceQueryBean bean) {
        // List item status codes differ from the query status codes in handleQueryResult: here 0
        // opens the report, 1 means generating, 2 means no record. The dialogs pass false, so
        // dismissing them triggers no refresh.
        switch (bean.getStatus()) {
            case 0:
                //已报告 (跳转到详情)
                JumpPageController.goMaintenanceDetailsActivity(this, bean.qrsid);
                break;
            case 1:
                //生成中
                showConfirmDialog(getString(R.string.maintenance_status_create), false);
                break;
            case 2:
                //无车况记录
                showConfirmDialog(getString(R.string.maintenance_status_norecord), false);
                break;
            default:
                //不做处理
                break;
        }
    }

    @Override
    public void onAgainQueryClick(MaintenanceQueryBean bean) {
        //重试按钮
        handleQueryResult(bean.vincode, 1);
    }

    @Override
    public void onRefreshListClick() {
        mView.setIsShowErrorLayout(false);
        if (NetworkUtil.isConnected(this)) {
            mView.setRefreshing();
            // A manual reload always starts again from the first page, so that setDataSource in
            // requestListData replaces the list rather than appending.
            mPageIndex = 1;//第一页
            requestListData();
            mView.setHeaderRefresh();
        } else {
            mView.clearStatus();
            mView.setListStatus(1,
                    getString(R.string.maintenance_list_nonetwork));
        }
    }

    @Override
    public void onRefreshTipClick() {
        if (NetworkUtil.isConnected(this)) {
            mView.setTipStatus(3,
                    getString(R.string.maintenance_tip_query_noti));
            requestQueryCount();
        } else {
            mView.setTipStatus(1,
                    getString(R.string.maintenance_tip_nonetwork));
        }
    }

    @Override
    public void onLoadMore() {
        //加载更多
        mPageIndex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        mView.setIsShowErrorLayout(false);
        // Unlike onRefreshListClick, this also sends the request when offline if the adapter holds
        // more than one item.
        if (NetworkUtil.isConnected(this)
                || (mView.getAdapter() != null && mView.getAdapter().getItemCount() > 1)) {
            mPageIndex = 1;//第一页
            requestListData();
            mView.setHeaderRefresh();
        } else {
            mView.clearStatus();
            mView.setListStatus(1,
                    getString(R.string.maintenance_list_nonetwork));
        }

        // The count is also requested when offline if a count text is already cached; if the
        // request then fails, the cached text is shown again.
        if (NetworkUtil.isConnected(this)
                || !ATCEmptyUtil.isEmpty(mUsableQueryStr)) {
            mView.setTipStatus(3,
                    getString(R.string.maintenance_tip_query_noti));
            requestQueryCount();
        } else {
            mView.setTipStatus(1,
                    getString(R.string.maintenance_tip_nonetwork));
        }
    }

    //请求查询次数，是否可查询的接口
    private void requestQueryCount() {
        MaintenanceModel.getMaintenanceQueryCount(
                getRequestTag(),
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            int usableCount = jsonObject.get("usablecount").getAsInt();
                            // The count is wrapped in HTML font markup for the view to render in
                            // red; for example usablecount 3 gives "…剩余<font
                            // color='#f85858'>3</font>次 去兑换", shown with tip status 4.
                            mUsableQueryStr = "您的查询余额剩余<font color='#f85858'>" + usableCount
                                    + "</font>次 去兑换";
                            mView.setTipStatus(4, mUsableQueryStr);
                        } else {
                            // A null body keeps the last known count visible, and falls back to
                            // the failure tip (status 2) only when no count was ever received.
                            if (!ATCEmptyUtil.isEmpty(mUsableQueryStr)) {
                                mView.setTipStatus(4, mUsableQueryStr);
                            } else {
                                mView.setTipStatus(2,
                                        getString(R.string.maintenance_tip_query_fail));
                            }
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        if (!ATCEmptyUtil.isEmpty(mUsableQueryStr)) {
                            mView.setTipStatus(4, mUsableQueryStr);
                        } else {
                            mView.setTipStatus(2,
                                    getString(R.string.maintenance_tip_query_fail));
                        }
                    }
                });
    }

    //进销存 增值服务  查询记录
    private void queryRecord(String vinCode, int type) {
        // An empty VIN, or one rejected by RegExpUtil.validateVINCode, only shows the header
        // error, and no request is sent.
        if (ATCEmptyUtil.isEmpty(vinCode) || !RegExpUtil.validateVINCode(vinCode)) {
            mView.setIsShowHeaderError(true);
            return;
        }
        mView.setIsShowHeaderError(false);

        //扫码查询统计 0未扫码或者手动修改 1扫码
        if (vinCode.equals(mScanVinCode)) {
            BenchAnalytics.C_APP_CSY_WB_CHECK_INPUT_SCAN(this, getPageName(), 1);
        } else {
            mScanVinCode = null;
            BenchAnalytics.C_APP_CSY_WB_CHECK_INPUT_SCAN(this, getPageName(), 0);
        }

        mView.showLoading("正在查询...");
        requestMaintenanceRecord(vinCode, type);
    }

    //进销存-增值-养车查询接口
    private void requestMaintenanceRecord(final String vinCode, int queryType) {
        MaintenanceModel.getMaintenanceQueryRecord(
                getRequestTag(),
                vinCode, queryType,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        mView.dismissLoading();

                        if (jsonObject != null) {
                            // mQrsid is overwritten by each query response and used afterwards by
                            // the "view report" dialog for status 2.
                            int status = jsonObject.get("status").getAsInt();
                            mQrsid = jsonObject.get("qrsid").getAsInt();
                            handleQueryResult(vinCode, status);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mView.dismissLoading();
                        // Error code 302001 is treated as "not enough queries left", and the
                        // dialog offers the exchange page; any other error is shown as a toast.
                        if (errorCode == 302001) {
                            DialogUtils.showConfirm(MaintenanceQueryActivity.this, "查询次数不足", "请先去增值商城兑换查询次数", "去兑换", "取消", new IConfirmCallback() {
                                @Override
                                public void sure() {
                                    goProductsPay();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            ToastUtil.show(e.toString());
                        }
                    }
                });
    }

    //处理查询结果
    private void handleQueryResult(final String vinCode, final int status) {
        // Query status codes: 0 generating, 1 repeat query, 2 already queried within 15 days, 3 no
        // record. Only 0 and 3 refresh the list and count when dismissed; other values show
        // nothing.
        switch (status) {
            case 0:
                //生成中
                showConfirmDialog(getString(R.string.maintenance_status_create), true);
                break;
            case 1:
                //重复查询
                DialogUtils.showConfirm(this,
                        "重新查询会消耗一次查询次数\n是否继续重新查询",
                        "继续", "取消",
                        new IConfirmCallback() {

                            @Override
                            public void sure() {
                                // The loading indicator is shown here because
                                // requestMaintenanceRecord does not show one itself; its callbacks
                                // dismiss it.
                                mView.showLoading("正在查询...");
                                requestMaintenanceRecord(vinCode, 1);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case 2:
                //15天内已查询过(弹框跳详情)
                DialogUtils.showConfirm(this,
                        "您已于15天内查询过此车辆\n无需重复查询",
                        "查看报告", "取消",
                        new IConfirmCallback() {

                            @Override
                            public void sure() {
                                // Opens the details page only for a positive id, taken from the
                                // latest query response.
                                if (mQrsid > 0) {
                                    JumpPageController.goMaintenanceDetailsActivity(MaintenanceQueryActivity.this, mQrsid);
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            case 3:
                //无车况记录
                showConfirmDialog(getString(R.string.maintenance_status_norecord), true);
                break;
            default:
                //不做处理
                break;
        }
    }

    //进销存-增值-养车查询记录列表
    private void requestListData() {
        MaintenanceModel.getMaintenanceRecordList(
                getRequestTag(), mPageIndex,
                new ResponseCallback<BaseWrapList<MaintenanceQueryBean>>() {
                    @Override
                    public void success(BaseWrapList<MaintenanceQueryBean> result) {
                        mView.clearStatus();

                        // A null result turns off load-more and leaves the current list unchanged.
                        if (result == null) {
                            mView.setHashMore(false);
                            return;
                        }

                        // Page 1 replaces the whole list and shows "no results" when it is empty;
                        // later pages are appended.
                        if (mPageIndex == 1) {
                            mView.setDataSource(result);
                            if (result.data != null && result.data.size() > 0) {
                                mView.setIsShowErrorLayout(false);
                            } else {
                                mView.setListStatus(0,
                                        "未找到相关结果");
                            }
                        } else {
                            mView.addDataSource(result);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mView.clearStatus();
                        // When the list already holds more than one item, the error is only a
                        // toast; otherwise the list area shows error state 2 with the message.
                        if (mView.getAdapter() != null
                                && mView.getAdapter().getItemCount() > 1) {
                            ToastUtil.show(e.toString());
                        } else {
                            mView.setListStatus(2, e.toString());
                        }

                        if (mPageIndex > 1) {
                            mView.onLoadMoreFail();
                        }
                        // Undoes the increment from onLoadMore; for example, a failed page 3
                        // leaves the index at 2, so the next load-more asks for page 3 again.
                        mPageIndex--;
                    }
                });
    }

    //统一处理相同情况的的Dialog
    private void showConfirmDialog(String content, final boolean isClickRefresh) {
        DialogUtils.showConfirm(this, content, "知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the dialogs that follow a fresh query pass true, so dismissing them reloads
                // the list and the count.
                if (isClickRefresh) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK re-requests the query count, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            onRefreshTipClick();
        }
    }
}
