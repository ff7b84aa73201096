/*
 * Shows one car listing's detail page, which is an H5 page in a WebView, and handles the native
 * actions around it. The URL is built from the dealer id and mInfoId. The page sends the car data
 * back through the "carmanagedetail" bridge method. That data becomes mCarInfoBean, and the bottom
 * actions, share button and hint bar are then rebuilt from it. User actions come back through
 * CarDetailView's interface and go either to models or to other pages. Edits, purchases, video
 * binding, local broadcasts and activity results all lead to a page reload plus list-refresh
 * broadcasts. The reload repeats the bridge round trip.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.car_video.VideoDetailActivity;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.analytics.ShareAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarDetailBean;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.js.CarJSEvent;
import com.melrilio.autotradercloud.carmanage.model.CarManageModel;
import com.melrilio.autotradercloud.carmanage.model.CarMarketModel;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarDetailView;
import com.melrilio.autotradercloud.carmanage.widget.CarShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarDetailActivity extends BaseActivity implements CarDetailView.CarDetailViewInterface, VideoJSEvent.IGetCarInfoCallback {
    /**
     * Source value from the jump bean. Defaults to 0 and is passed to the page-view and share
     * analytics.
     */
    private int type = 0;
    /**
     * Local broadcast action that closes this page with RESULT_OK, through onReceiveBack.
     */
    public static final String BACK_ACTION = "back_action";
    /**
     * A result with this request code only triggers refreshCarDetail.
     */
    public static final int REQUEST_CAR_EDIT = 1001;
    private static final int DATA_REPORT_REQUEST_CODE = 1002;
    /**
     * Used as the request code for the wallet-adjacent purchase pages and the V-win page, so
     * returning from any of them reloads the detail.
     */
    public static final int REFRESH_CODE = 2001;
    private CarDetailView mView;
    /**
     * When this is empty, loadCarDetail requests the detail URL without dealerid or infoid.
     */
    private String mInfoId;
    /**
     * 车源预览
     */
    private String mPreviewUrl;
    /**
     * 车源详情信息
     */
    private CarInfoBean mCarInfoBean;
    /**
     * Stays true until the first marketing action, so every bridge callback until then reopens the
     * market action sheet with type 3.
     */
    private boolean showMarketActionSheet;
    /**
     * Set when the bind-video list returns. The next bridge data consumes it in vWinPromotion.
     */
    private boolean refreshBindOrUnbindVideoSate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before the view is built. mInfoId, type and the sheet flag stay at
        // their defaults if the bean is missing or of another type.
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null && jumpBean instanceof JumpCarDetailBean) {
            mInfoId = ((JumpCarDetailBean) jumpBean).getInfoId();
            type = ((JumpCarDetailBean) jumpBean).getSource();
            showMarketActionSheet = ((JumpCarDetailBean) jumpBean).isShowMarketActionDialog();
            BenchAnalytics.PV_APP_CSY_CARDESCRIPTION(this, getPageName(), type);
        }
        mView = new CarDetailView(this, this);
        // initView must run before initJS, because initJS uses getWebView and ends by loading the
        // URL.
        mView.initView();
        setContentView(mView.getRootView());
        initJS();
    }

    @Override
    public List<String> getAcceptBroadcastActions() {
        // Two of these actions lead to the same refresh. The third closes the page.
        List<String> actions = new ArrayList<>();
        actions.add("refresh_car_detail_action");
        actions.add("recommend_new_car_web_action");
        actions.add(BACK_ACTION);
        return actions;
    }

    @Override
    synchronized public void onAcceptAction(List<String> actions, List<JSONObject> params) {
        // Each action in the list is handled in turn, so a duplicate or both refresh actions
        // reload the page twice.
        for (String action : actions) {
            switch (action) {
                case "recommend_new_car_web_action":
                case "refresh_car_detail_action": {
                    refreshCarDetail();
                    break;
                }
                case BACK_ACTION: {
                    onReceiveBack();
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only mInfoId is taken from the new intent. type and showMarketActionSheet keep their
        // earlier values before the URL is rebuilt.
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null && jumpBean instanceof JumpCarDetailBean) {
            mInfoId = ((JumpCarDetailBean) jumpBean).getInfoId();
        }
        loadCarDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mView != null) {
            // Hides the guide also when the page closes without going through back.
            mView.hideGuide();
        }
    }

    private void initJS() {
        // Common JS events are registered first. The page-specific methods are bound on the same
        // bridge after them.
        CarJSEvent.init(mView.getWebView(), null);
        BaseJSEvent.apply(getRequestTag(), mView.getWebView());
        // Receives the full car data from the page. Without this callback, mCarInfoBean stays null
        // and share stays hidden.
        mView.getWebView().getJsb().bindMethod("carmanagedetail", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                mView.dismissLoading();
                if (o != null && o instanceof JSONObject) {
                    JSONObject object = (JSONObject) o;
                    CarInfoBean carInfoBean = GsonUtil.fromJson(object.toString(), CarInfoBean.class);
                    if (carInfoBean != null) {
                        // Must run before mCarInfoBean is overwritten, because it compares the old
                        // and new video lists.
                        vWinPromotion(mCarInfoBean, carInfoBean);
                        mCarInfoBean = carInfoBean;
                        // mapValue is called on the new bean before any view reads it.
                        mCarInfoBean.mapValue();
                        // Posted to the WebView's queue so the view updates run on the UI thread,
                        // after the bean is already stored.
                        mView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.initBottomOperation(mCarInfoBean);
                                mView.setCarInfo(mCarInfoBean);
                                if (showMarketActionSheet) {
                                    mView.showCarMarketActionSheet(3, mInfoId);
                                }
                                updateShareBtnStatus();
                                showHintBar();
                            }
                        });
                    }
                }
            }
        });
        // Opens the data report with its own request code. When that returns with RESULT_OK, the
        // market sheet reopens with type 5.
        mView.getWebView().getJsb().bindMethod("openDataReport", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                if (o instanceof JSONObject) {
                    JSONObject object = (JSONObject) o;
                    String url = object.optString("url");
                    JumpPageController.goDataReportPage(CarDetailActivity.this, DATA_REPORT_REQUEST_CODE, url);
                }
            }
        });
        // Stores the preview URL for preView and shows the preview entry. refreshCarDetail clears
        // both.
        mView.getWebView().getJsb().bindMethod("showPreview", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                if (o != null && o instanceof JSONObject) {
                    JSONObject object = (JSONObject) o;
                    mPreviewUrl = object.optString("url");
                    mView.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.updateShowPreView(true);
                        }
                    });
                }
            }
        });
        // Passes this as the callback that supplies getInfoId to the choose-video bridge.
        VideoJSEvent.bindChooseCarVideo(this, this, mView.getWebView());
        VideoJSEvent.bindHasBindVideoList(this, mView.getWebView());
        VideoJSEvent.bindShowVideoList(this, mView.getWebView());
        // Loaded last, so the page finds every bound method when it calls back.
        loadCarDetail();
    }

    @Override
    public void goViewImagePage(int index, List<String> imageUrls) {
        // Drops rapid repeat taps, as the other click handlers here do.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goShowImage(this, imageUrls, index);
    }

    @Override
    public boolean onAppealClose() {
        // Caches the current appeal message under the car id. showHintBar hides that message while
        // the cached text still matches.
        UserConfigUtil.setCarAppealStatus(mCarInfoBean.infoid, mCarInfoBean.getAppealMessage());
        return true;
    }

    @Override
    public void preView() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Opens only when user info exists. It uses the URL received through showPreview.
        if (UserModel.getUserInfo() != null) {
            JumpPageController.goOrdinaryWebActivity(this, mPreviewUrl, getString(R.string.forground_preview));
        }
    }

    @Override
    public void showCarShare() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCarInfoBean == null) {
            return;
        }
        // Records that the share button was clicked, under a fixed config key.
        UserConfigUtil.setShowGuide("key_show_car_deatail_share_click", true);
        // The fixed 0 is passed together with the page source type.
        ShareAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE(this, getPageName(), mCarInfoBean.infoid, 0, type);
        new CarShareActionSheet(this, mCarInfoBean).show();
    }

    private void updateShareBtnStatus() {
        if (mCarInfoBean == null) {
            // Without loaded data there is nothing to share, so the entry stays hidden.
            mView.hideShareFunction();
        } else {
            // only cars in net status 1 can be shared
            if (mCarInfoBean.netstatue == 1) {
                mView.initShareFunction();
            } else {
                mView.hideShareFunction();
            }
        }
    }

    private void loadCarDetail() {
        // Example: if mInfoId is "123", both dealerid and infoid=123 are added. If it is empty,
        // the bare URL is loaded.
        String url = CarConstants.H5_URL_MANAGE_DETAIL;
        JSUrl jsUrl = new JSUrl(url);
        if (!ATCEmptyUtil.isEmpty(mInfoId)) {
            jsUrl.addParams("dealerid", UserModel.getDealerInfo().dealerid);
            jsUrl.addParams("infoid", mInfoId);
        }
        mView.loadUrl(jsUrl.getUrl());
    }

    /**
     * Picks one hint bar by netstatue. 7 shows the owed-money message. 9 shows the renew hint. 3
     * with nopasstype 50 or 60 shows a service-package message. Any other status falls back to the
     * appeal message. For statuses 7 and 9, the flag passed to the bar and checked on click comes
     * from permission 1000007.
     */
    private void showHintBar() {
        if (mCarInfoBean.netstatue == 7) {
            final boolean isOwe = UserPermissionsManage.hasPermission(1000007);
            mView.showTopHintBar(getString(R.string.cpl_own_money_message), isOwe, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    if (isOwe) {
                        JumpPageController.goWalletActivity(CarDetailActivity.this);
                    }
                }
            });
        } else if (mCarInfoBean.netstatue == 9) {
            final boolean isSoldOut = UserPermissionsManage.hasPermission(1000007);
            mView.showTopHintBar(getString(R.string.car_sold_out_renew_hint), isSoldOut,
                    3,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Analytics is recorded before the multi-click check, so even ignored
                            // rapid taps are counted.
                            CarManageAnalytics.C_APP_CZY_CARMANAGEMENTLIST_CARDETAILS_YELLOWSTRIP(
                                    CarDetailActivity.this, getPageName(), isSoldOut ? 1 : 0);
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            if (isSoldOut) {
                                JumpPageController.goBuyGoldBeansWebActivity(CarDetailActivity.this, REFRESH_CODE);
                            }
                        }
                    });
        } else if (mCarInfoBean.netstatue == 3 &&
                (mCarInfoBean.nopasstype == 50 || mCarInfoBean.nopasstype == 60)) {
            String content = mCarInfoBean.nopasstype == 50 ?
                    "“发车服务包”已用完，请购买后重新发布" : "商家申请使用“发车服务包”，请购买后重新发布";
            // Example: nopasstype 60 outside a line store gives enable=true, so the bar gets false
            // and a tap does nothing. nopasstype 50 gives enable=false, so the bar gets true and a
            // tap opens the products mall.
            final boolean enable = mCarInfoBean.nopasstype == 60 && !ProductsMallModel.isLineStore();

            mView.showTopHintBar(content, !enable, 1,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            if (!enable) {
                                JumpPageController.goProductsMall(CarDetailActivity.this, REFRESH_CODE, true);
                            }
                        }
                    });
        } else {
            String content = mCarInfoBean.getAppealMessage();
            if (!TextUtils.isEmpty(content)) {
                // This exact message is always shown, whatever the cache holds.
                if (content.equals("该车源审核未通过，详情请联系顾问")) {
                    mView.showTopHintBar(content);
                } else {
                    String cacheAppeal = UserConfigUtil.getCarAppealStatus(mCarInfoBean.infoid);
                    // The bar is hidden only when the cached text equals the current message. A
                    // changed message shows again.
                    if (!TextUtils.isEmpty(cacheAppeal) && content.equals(cacheAppeal)) {
                        mView.dismissTopHintBar();
                    } else {
                        mView.showTopHintBar(content);
                    }
                }
            } else {
                mView.dismissTopHintBar();
            }
        }
    }

    @Override
    public void back() {
        // The guide is hidden before finishing, so it does not stay over the closing page.
        mView.hideGuide();
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1007 is checked before any request code. Whatever request returns it, the
        // lists are refreshed and the page closes.
        if (resultCode == 1007) {
            refreshCarList();
            back();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Builds a video bean from the picker result and adds the car id once data is
                    // loaded. It then goes on to publishing, whose result later reloads this page.
                    CarVideoBean carVideoBean = VideoJSEvent.getVideoBeanByIntent(data);
                    if (mCarInfoBean != null) {
                        carVideoBean.infoid = mCarInfoBean.infoid;
                    }
                    JumpPageController.goVideoPublishNew(this, carVideoBean, VideoJSEvent.REQUEST_CODE_VIDEO_PUBLISH);
                    break;
                case REQUEST_CAR_EDIT:
                case REFRESH_CODE:
                case CarMarketModel.REQUEST_CODE_PLACED_TOP:
                case VideoJSEvent.REQUEST_CODE_VIDEO_PUBLISH:
                    refreshCarDetail();
                    break;
                case VideoJSEvent.REQUEST_CODE_CACHE_VIDEO_LIST:
                    VideoJSEvent.cacheVideoListCallBack(mView.getWebView(), data);
                    break;
                case VideoJSEvent.REQUEST_CODE_BIND_VIDEO_LIST:
                    // Set before the reload, so the next carmanagedetail callback compares the
                    // video lists and may offer promotion.
                    refreshBindOrUnbindVideoSate = true;
                    refreshCarDetail();
                    break;
                case 4657:
                    if (mView != null && mView.getWebView() != null) {
                        // Reloads directly. refreshCarDetail then also clears the preview and
                        // share state and sends the broadcasts.
                        mView.getWebView().reload();
                        refreshCarDetail();
                    }
                    break;
                case DATA_REPORT_REQUEST_CODE:
                    mView.showCarMarketActionSheet(5, mInfoId);
                    break;
            }
        }
    }

    private void refreshCarList() {
        // Notifies the market, car and marketing lists through local broadcasts. It also marks
        // this page's result as RESULT_OK for the caller.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_market_list_action"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_car_list_action"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
        setResult(RESULT_OK);
    }

    private void refreshCarDetail() {
        // Preview and share are reset before the reload, so they only come back when the page
        // sends new data through the bridges.
        mPreviewUrl = null;
        mView.hideShareFunction();
        mView.updateShowPreView(false);
        if (mView.getWebView() != null) {
            // Reloads the current page URL instead of calling loadCarDetail, so the dealerid and
            // infoid already in it are kept.
            mView.getWebView().reload();
        }
        refreshCarList();
        // Also tells any open video detail page to refresh.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(VideoDetailActivity.REFRESH_DETAIL_ACTION));
    }

    private void onReceiveBack() {
        // The result is set before finishing, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        back();
    }

    @Override
    public long getInfoId() {
        // Returns 0 until the page has sent car data through the bridge.
        if (mCarInfoBean == null) {
            return 0;
        }
        return mCarInfoBean.infoid;
    }

    @Override
    public void goViewMoreCarInfo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Only carstatue 1 or 2 is passed on. For example, 3 or a missing bean gives type 0.
        int carType = (mCarInfoBean == null || (mCarInfoBean.carstatue != 1 && mCarInfoBean.carstatue != 2))
                ? 0 : mCarInfoBean.carstatue;
        UserBean userBean = UserModel.getUserInfo();
        JSUrl jsUrl = new JSUrl(MarketConstants.MARKET_CAR_BASIC_INFO_H5_URL);
        jsUrl.addParams("type", carType);
        if (!ATCEmptyUtil.isEmpty(mInfoId)) {
            jsUrl.addParams("infoid", mInfoId);
        }
        // dealerid is added only when user info exists. infoid is added only when mInfoId is
        // non-empty.
        if (userBean != null) {
            jsUrl.addParams("dealerid", userBean.dealerid);
        }
        JumpPageController.goOrdinaryWebActivity(this, jsUrl.getUrl(), getString(R.string.basic_information));
    }

    @Override
    public void goStoreWallet() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        int status = UserModel.getCplDealerStatus().status;
        // Maps the dealer status to a string: 3 gives "1", 5 gives "2", and any other value gives
        // "0".
        map.put("dealerstate", (status == 3) ? "1" :
                (status == 5) ? "2" : "0");
        MarketAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carlist_cardetail_cpl_freezedealer_edit", map);
        JumpPageController.goWalletActivity(this);
    }

    @Override
    public void onClickMarketingAction(String action) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCarInfoBean != null) {
            // A fresh model is created per click. It receives the sheet flag before the flag is
            // cleared below.
            new CarMarketModel(this, mCarInfoBean, mView).onClickCarMarketingAction(action, showMarketActionSheet);
        }
        // Cleared even when no data is loaded, so later bridge callbacks stop reopening the sheet.
        showMarketActionSheet = false;
    }

    @Override
    public void onClickManageAction(String action) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCarInfoBean != null) {
            // Manage actions run on a fresh model with the current bean and view.
            new CarManageModel(this, mCarInfoBean, mView).onClickCarManageAction(action);
        }
    }

    @Override
    public void backStock() {
        // The move-back-to-stock request is sent only after the user confirms. Cancel does
        // nothing.
        DialogUtils.showConfirm(this, "确认此车源退库？", new IConfirmCallback() {
            @Override
            public void sure() {
                CarStatusOperateModel.backStockCar(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                    @Override
                    public void success(Boolean aBoolean) {
                        mView.dismissLoading();
                        // On success the page closes first, and the broadcast uses the application
                        // context.
                        if (aBoolean) {
                            ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                            back();
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("refresh_car_list_action"));
                        } else {
                            ToastUtil.show("提交失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mView.dismissLoading();
                        // Shows the exception text, or a fixed failure message when that text is
                        // empty.
                        ToastUtil.show(TextUtils.isEmpty(e.toString()) ? "提交失败" : e.toString(), ToastUtil.Type.FAILED);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Runs only once per bind-video result, because the flag is cleared at once. It keeps the vids
     * with status 1 in the new list and removes those with status 1 in the old list. The
     * LinkedHashMap drops duplicates and keeps the new list's order. Example: old {10, 11} and new
     * {10, 11, 12} leave {12}, so promotion is offered for video 12.
     */
    private void vWinPromotion(CarInfoBean oldCarInfoBean, final CarInfoBean newCarInfoBean) {
        if (refreshBindOrUnbindVideoSate) {
            refreshBindOrUnbindVideoSate = false;
            final Map<Long, Long> vid = new LinkedHashMap<>();
            if (newCarInfoBean != null && !ATCEmptyUtil.isEmpty(newCarInfoBean.videolist)) {
                for (int i = 0; i < newCarInfoBean.videolist.size(); i++) {
                    CarVideoBean videoBean = newCarInfoBean.videolist.get(i);
                    if (videoBean != null && videoBean.status == 1) {
                        vid.put(videoBean.vid, videoBean.vid);
                    }
                }
            }

            if (oldCarInfoBean != null && !ATCEmptyUtil.isEmpty(oldCarInfoBean.videolist)) {
                for (int i = 0; i < oldCarInfoBean.videolist.size(); i++) {
                    CarVideoBean videoBean = oldCarInfoBean.videolist.get(i);
                    if (videoBean != null && videoBean.status == 1) {
                        vid.remove(videoBean.vid);
                    }
                }
            }

            // No newly active video means no dialog.
            if (!vid.isEmpty()) {
                // Switched to the UI thread because this is called from the bridge callback before
                // its own post.
                CarDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showConfirm(CarDetailActivity.this, "视频V赢推广可以同时提升车源排序和视频排序",
                                "去推广", "知道了", new IConfirmCallback() {
                                    @Override
                                    public void sure() {
                                        BaseAnalytics.commonClickEvent(CarDetailActivity.this, getPageName(), "c_app_czy_cardetail_addvideo_createvwin");
                                        // Sends the car id and the remaining vids. REFRESH_CODE
                                        // makes this page reload after returning.
                                        JumpPageController.goVWinPromotionCreate(CarDetailActivity.this, newCarInfoBean.infoid, new ArrayList<>(vid.values()),
                                                false, true, true, REFRESH_CODE);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }
                });
            }
        }
    }
}
