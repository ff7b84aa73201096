/*
 * Shows one market car's detail page by loading an H5 page into a web view and reacting to what
 * that page reports through a JavaScript bridge. onCreate reads the car's type code and info id
 * from the intent, builds the view, binds the bridge handlers, loads the H5 URL and asks the
 * server for the dealer's remaining refresh count. The bridge callback stores the reported detail
 * bean in mCarDetailBean, which the edit, sync, recommendation, marketing, priority-top, appraisal
 * and share actions read; they do nothing until it is set. Results from child pages come back
 * through onActivityResult, which reloads the web view or finishes. refreshMarketList sends local
 * broadcasts so the market list, and sometimes the stock home page, reload.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.DisRecommendInfosBean;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.MarketBean;
import com.melrilio.autotradercloud.market.bean.RecommendBudgetBean;
import com.melrilio.autotradercloud.market.bean.RefreshInfoResult;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.js.MarketCarDetailJSEvent;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.market.view.MarketCarDetailView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新市场-车辆详情-走H5  通过jsb 调用altive通讯
 */
@Deprecated
public class MarketCarDetailActivity extends BaseActivity implements MarketCarDetailView.MarketCarDetailInterface {

    /**
     * Request code for the publish/edit page opened by edit() and syn(). On RESULT_OK,
     * onActivityResult reloads the page, refreshes both lists and opens the MODIFY sync dialog.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Request code for every priority-top page opened from getRecommendBudget. A RESULT_OK reply
     * only reloads the web view.
     */
    private static final int REQUEST_CODE_PLACED_TOP = 3001;

    /**
     * Passed to goMarketCarIng from showSyncDialog. A RESULT_OK reply with this code refreshes
     * both lists and closes this page.
     */
    public static final int REFRESH_CODE = 2001;

    /**
     * Set only from a MarketBean intent param. Otherwise it stays 0, and "type=0" is still added
     * to the H5 URLs.
     */
    private int mTypeCode;
    /**
     * Null when the intent carries no MarketBean, in which case the H5 URLs omit "infoid".
     */
    private String mInfoId;
    private MarketCarDetailView mView;
    /**
     * Assigned only in handleBottomOp, so it stays null until the H5 page has reported the car
     * detail.
     */
    private JSMarketCarDetailBean mCarDetailBean;

    /**
     * Filled by the showPreview bridge method and opened by preView(). It stays null until the
     * page calls that method.
     */
    private String mPrewUrl;
    /**
     * Holds the refresh count from the last successful getDealerRefreshInfo call. It keeps its
     * previous value when the result is null or the call fails.
     */
    private int mRefreshNum;
    /**
     * Rebuilt on each sync-dialog submit as the chosen site names joined with "、". For example,
     * sites A and B give "A、B", and an empty choice gives "".
     */
    private StringBuilder mWebBuilder;

    /**
     * Name the H5 page calls over the bridge to hand over its preview URL.
     */
    public static final String METHOD_SHOWPREVIEW = "showPreview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent data may be null, and param 0 must be a MarketBean. Any other object leaves
        // mTypeCode and mInfoId at their defaults.
        Object car = getIntentData() == null ? null : getIntentData().getParam(0);
        if (car instanceof MarketBean) {
            mTypeCode = ((MarketBean) car).typeCode;
            mInfoId = ((MarketBean) car).infoid;
        }
        // The view must be created before initJS, because initJS reaches the web view through
        // mView.
        mView = new MarketCarDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // initJS binds the bridge handlers before it loads the URL, so a report from the first
        // page load is not missed.
        initJS();

        getRefreshCount();
    }

    /**
     * 获取消耗刷新数量
     */
    private void getRefreshCount() {
        // Fetches the refresh count asynchronously. Nothing else in this class waits for it.
        MarketModel.getDealerRefreshInfo(getRequestTag(), new ResponseCallback<RefreshInfoResult>() {
            @Override
            public void success(RefreshInfoResult result) {
                if (result != null) {
                    LogUtil.d(getRequestTag(), "剩余刷新次数：" + result.refreshnum);
                    mRefreshNum = result.refreshnum;
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                // On failure the exception text is both logged and shown as a toast.
                LogUtil.e(getRequestTag(), e.toString());
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 初始化js
     */
    private void initJS() {
        // Each detail report calls handleBottomOp first. That stores the bean in mCarDetailBean
        // before updateShareBtnStatus reads it, so the share button reflects the newest report.
        MarketCarDetailJSEvent.apply(getRequestTag(), mView.getWebView(), new MarketCarDetailJSEvent.IGetCarDetailInfoCallback() {
            @Override
            public void getCarDetailInfo(JSMarketCarDetailBean result) {
                if (mView != null && result != null) {
                    handleBottomOp(result);
                    mView.setCarInfo(result);
                    mView.showCardView();
                    updateShareBtnStatus();
                    //处于佣金冻结中显示冻结卡片
                    showTopHint(result);
                }
            }
        });

        //预览回调
        mView.getWebView().getJsb().bindMethod(METHOD_SHOWPREVIEW, new JavascriptBridge.Method() {
            @Override
            public void execute(Object value, JavascriptBridge.Callback callback) {
                // Only a JSONObject payload is accepted. Anything else, including null, is
                // ignored, and mPrewUrl keeps its last value.
                if (value == null || !(value instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) value;
                // optString gives "" when the payload has no "url" key, so the preview can then
                // open an empty URL.
                mPrewUrl = jsonObject.optString("url");
                // View.post queues showPreView on the UI thread that owns the web view.
                mView.getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showPreView();
                    }
                });
            }
        });


        // Builds the detail URL. "type" is always added, "infoid" only when non-empty and
        // "dealerid" only when a user is logged in. For example, type 1 with id 88 and no user
        // gives only type=1 and infoid=88.
        UserBean userInfo = UserModel.getUserInfo();
        JSUrl jsUrl = new JSUrl(MarketConstants.MARKET_CAR_DETAIL_H5_URL);
        jsUrl.addParams("type", mTypeCode);
        if (!ATCEmptyUtil.isEmpty(mInfoId)) {
            jsUrl.addParams("infoid", mInfoId);
        }
        if (userInfo != null) {
            jsUrl.addParams("dealerid", userInfo.dealerid);
        }
        mView.loadUrl(jsUrl.getUrl());
    }


    private void showTopHint(JSMarketCarDetailBean result) {
        // The frozen-commission bar appears only when basicinfo.statuscode and basicinfo.isabroad
        // are both 5. It is never hidden here once shown.
        if (result != null && result.basicinfo.statuscode == 5 && result.basicinfo.isabroad == 5) {
            // The permission result is passed to the view and captured by the click listener.
            final boolean hasPermission = UserPermissionsManage.hasPermission(1000007);
            mView.showTopHintBar(getString(R.string.cpl_own_money_message), hasPermission, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener returns early only when a repeated click is detected and the
                    // permission is held. In every other case it opens the wallet.
                    if (ClickUtil.isMultiClick() && hasPermission) {
                        return;
                    }
                    //去钱包
                    JumpPageController.goWalletActivity(MarketCarDetailActivity.this);
                }
            });
        }
    }

    private void updateShareBtnStatus() {
        // The share button is shown only when the bean and basicinfo exist, statuscode is 1 and
        // the car is not CPL-locked. A null bean therefore hides it.
        if (mCarDetailBean == null || mCarDetailBean.basicinfo == null || mCarDetailBean.basicinfo.statuscode != 1 || mCarDetailBean.isCPLLocking()) {
            //非在售状态、CPL隐藏按钮
            mView.hideShareButton();
        } else {
            mView.showShareButton();
        }
    }

    /**
     * 处理底部按钮
     */
    private void handleBottomOp(JSMarketCarDetailBean result) {
        if (result == null) {
            return;
        }
        // This is the only place mCarDetailBean is assigned. The recommendation dialogs also call
        // it after editing the bean locally, to redraw the bottom bar.
        mCarDetailBean = result;
        mView.initBottomOperation(mCarDetailBean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the guide on destroy as well as in back(), so a guide is removed however the page
        // closes.
        if (mView != null) {
            mView.hideGuide();
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        mView.hideGuide();
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        //返回刷新市场页
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 跳转编辑页
     */
    @Override
    public void goSellCar() {
        if (mCarDetailBean == null) {
            return;
        }
        // Does nothing until the H5 detail has arrived, because it needs the bean's infoid and
        // status card.
        JumpPageController.goCarSellActivity(this, mCarDetailBean.basicinfo.infoid, mCarDetailBean.getCarStatusCardBean());
    }

    /**
     * 下架信息
     */
    @Override
    public void goDownCar() {
        // Delist, delete and refresh differ only in the CarSynState and dialog title they pass to
        // showSyncDialog.
        showSyncDialog(CarSynState.DOWN, getString(R.string.unshelve));
    }

    /**
     * 删除车辆
     */
    @Override
    public void delCar() {
        showSyncDialog(CarSynState.DELETE, getString(R.string.publishcar_photo_edit_del));
    }

    /**
     * 刷新车辆
     */
    @Override
    public void refreshCar() {
        showSyncDialog(CarSynState.REFRESH, getString(R.string.refresh));
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Asks the H5 page to refresh itself, then broadcasts a market-list refresh without the
        // stock-home broadcast.
        BaseJSEvent.invokeRefresh(mView.getWebView());

        //提示市场列表刷新
        refreshMarketList(false);
    }

    /**
     * 车源推荐
     */
    @Override
    public void localRecommend() {
        // After the multi-click and permission checks, the rules go in order. If no car-source
        // recommendation is running but another promotion is, a hint is shown. If a local
        // recommendation is running, its dialog opens. Otherwise the local-recommend page opens.
        // For example, a car in precision marketing only gets the hint.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (!UserPermissionsManage.hasPermission(7000103)) {
            showPermissionRemind();
            return;
        }
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            // Here checkRecommend can only be true because of precision marketing (running or
            // paused) or CPL, since both recommend flags are already false.
            if (!mCarDetailBean.isLocalRecommend() && !mCarDetailBean.isRemoteRecommend() && checkRecommend()) {
                showRecommendDialog();
                return;
            }
            if (mCarDetailBean.isLocalRecommend()) {
                showLocalRecommendingDialog();
            } else {
                JumpPageController.goLocalRecommend(this, mCarDetailBean.basicinfo.infoid, mCarDetailBean.basicinfo.carname, mCarDetailBean.basicinfo.validdays);
            }
        }
    }

    /**
     * 异地推荐
     */
    @Override
    public void remoteRecommend() {
        // Mirrors localRecommend. A running remote recommendation opens its dialog, and the remote
        // page gets the infoid as a string.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (!UserPermissionsManage.hasPermission(7000103)) {
            showPermissionRemind();
            return;
        }
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            if (!mCarDetailBean.isLocalRecommend() && !mCarDetailBean.isRemoteRecommend() && checkRecommend()) {
                showRecommendDialog();
                return;
            }
            if (mCarDetailBean.isRemoteRecommend()) {
                showOffsiteRecommendingDialog();
            } else {
                JumpPageController.goRemoteRecommend(this, mCarDetailBean.basicinfo.carname, String.valueOf(mCarDetailBean.basicinfo.infoid));
            }
        }
    }

    @Override
    public void invokeBtn(JSButtonCallbackType type) {
        // Maps the H5 button types to actions. Any other type is ignored.
        switch (type) {
            case VIEW_SYN_INFO:
                //查看同步信息
                viewSynInfo();
                break;
            case SYN:
                //同步
                syn();
                break;
            case EDIT:
                //编辑
                edit();
                break;
            default:
                break;
        }
    }

    /**
     * 编辑
     */
    private void edit() {
        if (mCarDetailBean != null) {
            //跳转发车编辑页
            MarketModel.goPublicCarActivity(this, REQUEST_CODE, mCarDetailBean.toPublishCarEditBean());
        }
    }

    /**
     * 同步
     */
    private void syn() {
        if (mCarDetailBean == null) {
            return;
        }

        //判断是否做过同步
        if (mCarDetailBean.extentioninfo == null) {
            DialogUtils.showConfirm(this, getString(R.string.syn_tip), new IConfirmCallback() {
                @Override
                public void sure() {
                    // Checked again because the bean may change between showing the dialog and
                    // tapping confirm.
                    if (mCarDetailBean != null) {
                        MarketModel.goPublicCarActivity(MarketCarDetailActivity.this, REQUEST_CODE, mCarDetailBean.toPublishCarEditBean());
                    }
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            JumpPageController.goSyncDetailActivity(this, mCarDetailBean.getCarSyncCardBean());
        }
    }

    /**
     * 查看同步信息
     */
    private void viewSynInfo() {
        if (mCarDetailBean != null && !ATCEmptyUtil.isEmpty(mCarDetailBean.syncinfo)) {
            for (JSMarketCarDetailBean.SyncinfoBean syncinfoBean : mCarDetailBean.syncinfo) {
                if (syncinfoBean.syncstate > 1) {
                    break;
                }
            }
        }
        // The sync list page opens whether or not syncinfo is present.
        JumpPageController.goCarSyncListActivity(this);
    }

    /**
     * 联网操作同步弹窗
     */
    private void showSyncDialog(CarSynState carState, String title) {
        // Does nothing until the detail has loaded. This also drops a second tap that arrives
        // within the multi-click window.
        if (ClickUtil.isMultiClick() || mCarDetailBean == null) {
            return;
        }
        // The dialog receives the state, title, dealer id and info id, and calls submit with the
        // sites the user chose.
        DialogUtils.showSyncWebsite(this, carState, title, UserModel.getUserInfo().dealerid, mInfoId, new SyncWebsiteDialog.OnSubmitListener() {
            @Override
            public void submit(List<SyncWebsiteBean> beanList) {
                mWebBuilder = new StringBuilder();
                if (!ATCEmptyUtil.isEmpty(beanList)) {
                    for (int i = 0; i < beanList.size(); i++) {
                        SyncWebsiteBean bean = beanList.get(i);
                        mWebBuilder.append(bean.sitename);
                        if (i < beanList.size() - 1) {
                            mWebBuilder.append("、");
                        }
                    }
                }
                //  车辆明细页添加同步、修改后同步立即发布才上报
                if (carState == CarSynState.ADD || carState == CarSynState.MODIFY) {
                    MarketAnalytics.C_APP_CSY_MARKETING_DETAIL_SYNCHRO(MarketCarDetailActivity.this, getPageName(), mWebBuilder.toString());
                }
                // Exactly one chosen site that is a used-car site is synced directly through the
                // API. Zero sites, several sites, or one other site go to the progress page
                // instead. For example, [usedCar] calls handleOnlyUsedCar, and [usedCar, B] calls
                // goMarketCarIng.
                if (!ATCEmptyUtil.isEmpty(beanList) && beanList.size() == 1 && beanList.get(0).isUsedCar()) {
                    handleOnlyUsedCar(carState);
                } else {
                    // The progress page gets siteids "0" and REFRESH_CODE, and its RESULT_OK reply
                    // closes this page.
                    JumpPageController.goMarketCarIng(MarketCarDetailActivity.this, carState, mInfoId, "0", beanList, REFRESH_CODE);
                    //发起同步提示市场列表刷新
                    refreshMarketList(false);
                }
            }
        });
    }

    /**
     * Returns true as soon as any site is a used-car site. A null or empty list gives false.
     */
    private boolean hasUsedCar(List<SyncWebsiteBean> beanList) {
        if (!ATCEmptyUtil.isEmpty(beanList)) {
            for (SyncWebsiteBean bean : beanList) {
                if (bean.isUsedCar()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleOnlyUsedCar(CarSynState carState) {
        // The direct sync always sends siteids "0" with the numeric code of the state, the same
        // site value that is passed to goMarketCarIng.
        final WebSiteSynParams params = new WebSiteSynParams();
        params.dealerid = UserModel.getUserInfo().dealerid;
        params.infoid = mInfoId;
        params.siteids = "0";
        params.carstate = String.valueOf(carState.getCode());

        // Loading is dismissed in both callbacks, so neither outcome leaves the spinner up.
        mView.showLoading();
        MarketModel.syncCarInfo(getRequestTag(), params, new ResponseCallback<Object>() {
            @Override
            public void success(Object result) {
                mView.dismissLoading();
                ToastUtil.show(R.string.operation_success);
                // On success both lists are refreshed and the page closes, since the car's state
                // has changed.
                refreshMarketList(true);
                finish();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 页面回调的刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1007 is the result joinBuyCarFestival sets on success. Any child returning it closes
        // this page whatever the request code. The checks below are independent ifs, so more than
        // one can run for a single result.
        if (resultCode == 1007) {
            refreshMarketList(true);
            finish();
        }
        // After an edit or republish, the page reloads and the MODIFY sync dialog opens, so the
        // changes can be pushed to the sites.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {  // 编辑或重发回调进入同步
            mView.getWebView().reload();
            refreshMarketList(true);
            showSyncDialog(CarSynState.MODIFY, getString(R.string.syn));
        }
        // The progress page opened from showSyncDialog finished its work, so this detail page is
        // no longer current.
        if (requestCode == REFRESH_CODE && resultCode == RESULT_OK) {
            refreshMarketList(true);
            finish();
        }
        // 4657 is the request code precisionMarketing passes to goPrecisionMarketing. On success
        // the page reloads and only the market list is refreshed.
        if (resultCode == RESULT_OK && requestCode == 4657 && mView != null && mView.getWebView() != null) {
            mView.getWebView().reload();
            refreshMarketList(false);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PLACED_TOP) {
            mView.getWebView().reload();
        }
        // CODE_RESULT_CLOSE reads extras without a null check on data, so the returning page must always
        // supply an Intent. The page reloads only when "code" is missing or negative and "refresh"
        // is 1.
        if (resultCode == BaseWebActivity.CODE_RESULT_CLOSE) {
            //精准营销返回，刷新详情
            int code = data.getIntExtra("code", -1);
            int refresh = data.getIntExtra("refresh", -1);
            if (code < 0 && refresh == 1) {
                mView.getWebView().reload();
                refreshMarketList(false);
            }
        }
    }

    /**
     * @param synSuccess 其它同步操作是否成功（编辑or重发-同步，true跳转同步页了，需要刷库存首页）
     */
    private void refreshMarketList(boolean synSuccess) {
        // When synSuccess is true, the stock-home broadcast goes out before the market-list one.
        // When it is false, only the market list is told to refresh.
        if (synSuccess) {
            //刷新库存首页（车源信息完整度同步需要）
            LocalBroadcastManager.getInstance(MarketCarDetailActivity.this).sendBroadcast(new Intent("action_stock_market_home_refresh"));
        }
        LocalBroadcastManager.getInstance(MarketCarDetailActivity.this).sendBroadcast(new Intent("refresh_market_list_action"));
    }

    /**
     * 精准营销
     */
    @Override
    public void precisionMarketing() {
        // Unlike the recommendation actions, this has no multi-click guard. Running or paused
        // precision marketing opens the underway dialog. Another active promotion (recommendation
        // or CPL) shows the hint. Otherwise the marketing page opens in its normal state.
        if (!UserPermissionsManage.hasPermission(7000102)) {
            showPermissionRemind();
            return;
        }
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            if (!mCarDetailBean.isCpcstatus() && !mCarDetailBean.isCpcstatusPause() && checkRecommend()) {
                showRecommendDialog();
                return;
            }
            if (mCarDetailBean.isCpcstatus() || mCarDetailBean.isCpcstatusPause()) {
                showPrecisionMarketingUnderwayDialog();
            } else {
                JumpPrecisionMarketIngBean bean = new JumpPrecisionMarketIngBean();
                bean.setCarId(mCarDetailBean.basicinfo.infoid);
                bean.setCid(mCarDetailBean.basicinfo.cid);
                bean.setStatus(JumpPrecisionMarketIngBean.STATE_NORMAL);
                // The reply to this request code is handled by the 4657 branch in
                // onActivityResult.
                JumpPageController.goPrecisionMarketing(this, bean, 4657);
            }
        }
    }

    /**
     * 申请鉴定
     */
    @Override
    public void applyAuthCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // A true result from checkAuthCarApply guarantees that mCarDetailBean and basicinfo are
        // non-null, so the infoid can be read here.
        if (checkAuthCarApply()) {
            JumpPageController.goApplyAuthCar(this, String.valueOf(mCarDetailBean.basicinfo.infoid));
        }
    }

    /**
     * 查看大图-详情bar
     */
    @Override
    public void goViewImagePage(int index, List<String> picList) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goShowImage(this, picList, index);
    }

    /**
     * 查看更多车辆信息
     */
    @Override
    public void goViewMoreCarInfo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Builds the basic-info URL with the same parameter rules as initJS: type always, infoid
        // when non-empty, dealerid when logged in.
        UserBean userInfo = UserModel.getUserInfo();
        JSUrl jsUrl = new JSUrl(MarketConstants.MARKET_CAR_BASIC_INFO_H5_URL);
        jsUrl.addParams("type", mTypeCode);
        if (!ATCEmptyUtil.isEmpty(mInfoId)) {
            jsUrl.addParams("infoid", mInfoId);
        }
        if (userInfo != null) {
            jsUrl.addParams("dealerid", userInfo.dealerid);
        }
        JumpPageController.goOrdinaryWebActivity(this, jsUrl.getUrl(), getString(R.string.basic_information));
    }

    /**
     * 预览
     */
    @Override
    public void preView() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        final UserBean userInfo = UserModel.getUserInfo();
        // Opens only for a logged-in user, using whatever URL the H5 page last sent through
        // showPreview.
        if (userInfo != null) {
            JumpPageController.goOrdinaryWebActivity(this, mPrewUrl, getString(R.string.forground_preview));
        }
    }

    /**
     * 分享
     */
    @Override
    public void showCarShare() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCarDetailBean == null) {
            return;
        }
        // The bean is converted in two steps. A null CarInfoBean stops the share before any flag
        // or analytics change.
        CarInfoBean carInfoBean = mCarDetailBean.toPublishCarEditBean().toCarEditBean();
        if (carInfoBean == null) {
            return;
        }
        //更改分享红点显示
        UserConfigUtil.setShowGuide("key_show_market_deatail_share_click", true);
        //分享行为
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE(this, getPageName(), carInfoBean.infoid, 1, 7);
        CarShareActionSheet actionSheet = new CarShareActionSheet(this, carInfoBean);
        actionSheet.show();
    }

    /**
     * 处于CPL-钱包
     */
    @Override
    public void goStoreWallet() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        //商户状态埋点统计
        Map<String, String> params = new HashMap<>();
        int dealerState;
        // Maps the CPL dealer status to the analytics value: 3 becomes 1, 5 becomes 2 and anything
        // else becomes 0. For example, status 5 sends "dealerstate"="2".
        switch (UserModel.getCplDealerStatus().status) {
            case 3:
                dealerState = 1;
                break;
            case 5:
                dealerState = 2;
                break;
            default:
                dealerState = 0;
                break;
        }
        params.put("dealerstate", String.valueOf(dealerState));
        MarketAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carlist_cardetail_cpl_freezedealer_edit", params);

        //钱包首页
        JumpPageController.goWalletActivity(this);
    }

    /**
     * 申请鉴定的检查
     */
    private boolean checkAuthCarApply() {
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            // The checks run in order, and the first one that fails shows its toast and returns
            // false. For example, mileage 12 fails at once even with a valid price and VIN.
            // Mileage of 10 or less, price of 100 or less and a non-empty VIN pass.
            if (mCarDetailBean.basicinfo.mileage > 10) {
                ToastUtil.show(getString(R.string.apply_authcar_error_02));
                return false;
            }
            if (mCarDetailBean.basicinfo.price > 100) {
                ToastUtil.show(getString(R.string.apply_authcar_error_03));
                return false;
            }
            if (ATCEmptyUtil.isEmpty(mCarDetailBean.addtioninfo.vincode)) {
                ToastUtil.show(getString(R.string.apply_authcar_error_04));
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 参加买车节
     *
     * @param isIn true:参加，false:取消
     */
    @Override
    public void joinBuyCarFestival(boolean isIn) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        mView.showLoading();
        // Sends 1 to join and 0 to cancel. Success requires a non-empty map whose "flag" is 1. On
        // success the page closes with result 1007, which the caller uses to refresh.
        MarketModel.setDealerFestivalCar(getRequestTag(), mInfoId, isIn ? 1 : 0, new ResponseCallback<Map<String, Integer>>() {
            @Override
            public void success(Map<String, Integer> result) {
                mView.dismissLoading();
                if (ATCEmptyUtil.isEmpty(result) || result.get("flag") != 1) {
                    ToastUtil.show(R.string.operation_fail);
                } else {
                    ToastUtil.show(R.string.operation_success);
                    setResult(1007);
                    finish();
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }

    private void showOffsiteRecommendingDialog() {
        // The car info is set only when basicinfo exists. The dialog is shown in either case.
        OffsiteRecommendDialog dialog = new OffsiteRecommendDialog(this);
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            dialog.setCarInfo(String.valueOf(mCarDetailBean.basicinfo.infoid), mCarDetailBean.getCarName().toString());
        }
        dialog.setOnOffsiteRecommendChange(new OffsiteRecommendDialog.OffsiteRecommendDialogInterface() {
            @Override
            public void onOffsiteRecommendChange(List<DisRecommendInfosBean.DisRecommendInfo> responseList) {
                // Only a non-null, empty list is applied. It replaces disrecommendinfo, and the
                // bottom bar and market list are then redrawn.
                if (responseList != null && responseList.isEmpty()) {
                    mCarDetailBean.basicinfo.disrecommendinfo = responseList;
                    handleBottomOp(mCarDetailBean);
                    refreshMarketList(false);
                }
            }
        });
        dialog.show();
    }

    private void showLocalRecommendingDialog() {
        // When the user cancels in the dialog, recommendstatus is set to 1 locally and the bottom
        // bar is redrawn without waiting for the H5 page to reload.
        LocalRecommendDialog dialog = new LocalRecommendDialog(this);
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {

        }
        dialog.setLocalRecommendDialogInterface(new LocalRecommendDialog.LocalRecommendDialogInterface() {
            @Override
            public void onLocalRecommendCancel() {
                if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
                    mCarDetailBean.basicinfo.recommendstatus = 1;
                    handleBottomOp(mCarDetailBean);
                    refreshMarketList(false);
                }
            }
        });
        dialog.show();
    }

    private void showPrecisionMarketingUnderwayDialog() {
        // Called only from precisionMarketing after mCarDetailBean and basicinfo were checked
        // non-null, which this method relies on.
        PrecisionMarketingUnderwayDialog dialog = new PrecisionMarketingUnderwayDialog(this);
        dialog.setCarId(mCarDetailBean.basicinfo.infoid);
        dialog.setCityId(mCarDetailBean.basicinfo.cid);
        dialog.show();
    }

    /**
     * 优先置顶
     */
    @Override
    public void goPriorityTop() {
        // The analytics event is sent before the permission result matters, with 0 when permission
        // is denied and 1 when it is held.
        if (!UserPermissionsManage.hasPermission(7000101)) {
            MarketAnalytics.C_APP_CZY_SALESCARONLINE_CARDETAILS_MORE_CPL(this, getPageName(), 0);
            showPermissionRemind();
            return;
        }
        MarketAnalytics.C_APP_CZY_SALESCARONLINE_CARDETAILS_MORE_CPL(this, getPageName(), 1);
        if (mCarDetailBean != null && mCarDetailBean.basicinfo != null) {
            // A car already in CPL skips the hint and goes on to the budget check. Any other car
            // with an active promotion gets the hint.
            if (!mCarDetailBean.isCPL() && checkRecommend()) {
                showRecommendDialog();
                return;
            }
            getRecommendBudget();
        }
    }

    private void showRecommendDialog() {
        // Picks the first active promotion label in the order recommendation, precision marketing,
        // CPL. If none is active, state stays null and no dialog appears.
        String state = null;
        if (mCarDetailBean.isLocalRecommend() || mCarDetailBean.isRemoteRecommend()) {
            state = "车源推荐";
        } else if (mCarDetailBean.isCpcstatus() || mCarDetailBean.isCpcstatusPause()) {
            state = "精准推广";
        } else if (mCarDetailBean.isCPL()) {
            state = "优先置顶";
        }
        if (!TextUtils.isEmpty(state)) {
            DialogUtils.showConfirm(this, getString(R.string.recommend_state_hint, state), "知道了", null);
        }
    }

    /**
     * True when any of the five promotion flags is set: local recommend, remote recommend,
     * precision marketing running, precision marketing paused, or CPL.
     */
    private boolean checkRecommend() {
        if (mCarDetailBean.isLocalRecommend() || mCarDetailBean.isRemoteRecommend()
                || mCarDetailBean.isCpcstatus() || mCarDetailBean.isCpcstatusPause()) {
            return true;
        } else if (mCarDetailBean.isCPL()) {
            return true;
        }
        return false;
    }

    private void showPermissionRemind() {
        DialogUtils.showConfirm(this, getString(R.string.not_recommend_permissions_hint), "我知道了", null);
    }

    /**
     * A lid above 0 means a budget exists. A CPL car then opens priority-top search, and any other
     * car opens car selection with the parsed id (0 when the id is empty). A lid of 0 or less
     * opens budget setting. A null result only dismisses the loading spinner.
     */
    private void getRecommendBudget() {
        mView.showLoading();
        RecommendModel.getRecommendBudget(getRequestTag(), new ResponseCallback<RecommendBudgetBean>() {
            @Override
            public void success(RecommendBudgetBean result) {
                mView.dismissLoading();
                if (result != null) {
                    if (result.getLid() > 0) {
                        //老用户直接跳转车辆选择
                        if (mCarDetailBean.isCPL()) {
                            JumpPageController.goPriorityTopSearch(MarketCarDetailActivity.this, mInfoId, REQUEST_CODE_PLACED_TOP);
                        } else {
                            JumpPageController.goPriorityTopCarSelectActivity(MarketCarDetailActivity.this, TextUtils.isEmpty(mInfoId) ? 0 : Long.parseLong(mInfoId), REQUEST_CODE_PLACED_TOP);
                        }
                    } else {
                        //设置预算值
                        JumpPageController.goPriorityTopBudgetSettingActivity(MarketCarDetailActivity.this, REQUEST_CODE_PLACED_TOP,
                                2, mInfoId);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show("获取预算值信息失败");
            }
        });
    }
}
