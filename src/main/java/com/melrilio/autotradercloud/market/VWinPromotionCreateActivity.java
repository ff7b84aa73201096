/*
 * Runs the screen that creates a VWin promotion around an H5 form, adding native parts the form
 * relies on: an info link in the top bar, a bottom submit button, and a round trip for choosing
 * videos. initData reads an optional JumpVWinPromotionCreateBean. When the bean carries a positive
 * info id, it seeds the car's preselected videos. It then loads the form URL with three 0/1 flags.
 * The page reads the current selection through getVideoByVWin and starts a new one through
 * chooseVideoByVWin. The native list returns its result to onActivityResult under request code
 * 210, which pushes it back to the page. Submitting asks the page for its form data, posts it
 * through VWinPromotionModel, and on success broadcasts refresh actions and opens a result screen.
 */
package com.melrilio.autotradercloud.market;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpVWinPromotionCreateBean;
import com.melrilio.autotradercloud.market.bean.SelectVideoBean;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.bean.AbsSubmitResultSetting;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：新建V赢推广
 */

public class VWinPromotionCreateActivity extends BaseWebActivity {
    /**
     * Base name for local broadcasts: "/success" or "/fail/" plus the error code is appended, so
     * receivers must register for the suffixed strings. For example, code 1001 broadcasts
     * "create_v_win_prmotion_success_action/fail/1001". Failures also use this base name.
     */
    public static String CREATE_V_WIN_PRMOTION_SUCCESS_ACTION = "create_v_win_prmotion_success_action";

    /**
     * Shared selection state, read by getVideoByVWin and replaced by chooseVideoByVWin and
     * onActivityResult. It is null until initData seeds it or a selection arrives.
     */
    private ArrayList<SelectVideoBean> mData;//编辑场景预选视频
    /**
     * Passed to the video list screen. It is false only when the screen was opened for one
     * specific car.
     */
    private boolean isShowSelectSearchBar;
    private List<Long> vids;
    private long mInfoId;
    private UCButton mBottomBtn;//底部按钮
    /**
     * This flag and the next two default to false when the intent data is not a
     * JumpVWinPromotionCreateBean, so the URL then carries "0" for all three.
     */
    private boolean forbidedit;//是否禁止编辑
    private boolean islongtime;
    private boolean isnowbegin;

    @Override
    protected void initView() {
        super.initView();
        mBaseWebView.setTitle("新建V赢推广");
        ((TopBar) (mView.getToastDropView())).addRightFunction(R.drawable.icon_info_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isMultiClick makes repeated taps return early, so a burst of taps
                // opens the introduction page only once.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                JumpPageController.goOrdinaryWebActivity(VWinPromotionCreateActivity.this, MarketConstants.V_WIN_INTRODUCE_URL, null);
            }
        });
        addBottomBtn();
    }

    @Override
    public void onPv() {
        // Reports the page-view event under this screen's page name.
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_createvwin");
    }

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean baseJumpBean = getIntentData();
        isShowSelectSearchBar = true;
        if (baseJumpBean instanceof JumpVWinPromotionCreateBean) {
            JumpVWinPromotionCreateBean jumpV_WinPromotionBean = (JumpVWinPromotionCreateBean) baseJumpBean;
            mInfoId = jumpV_WinPromotionBean.getInfoid();
            vids = jumpV_WinPromotionBean.getVids();
            forbidedit = jumpV_WinPromotionBean.isForbidedit();
            islongtime = jumpV_WinPromotionBean.isIslongtime();
            isnowbegin = jumpV_WinPromotionBean.isIsnowbegin();
            // An info id of zero or less leaves mData null and the search bar shown, so the user
            // picks cars from scratch.
            if (mInfoId > 0) {
                isShowSelectSearchBar = false;
                initCarVideoData(mInfoId, vids);
            }
        }
        JSUrl jsUrl = new JSUrl(MarketConstants.CREATE_V_WIN_PROMOTION_H5_URL);
        // Each boolean becomes "1" or "0". For example, forbidedit true, islongtime false and
        // isnowbegin true give 1, 0 and 1.
        jsUrl.addParams("forbidedit", forbidedit ? "1" : "0");
        jsUrl.addParams("islongtime", islongtime ? "1" : "0");
        jsUrl.addParams("isnowbegin", isnowbegin ? "1" : "0");
        loadUrl(jsUrl.getUrl());
        UserConfigUtil.setShowLiteVideoGuide(true);
    }

    /**
     * 设置指定车辆的预选视频
     */
    private void initCarVideoData(long infoId, List<Long> vids) {
        // Replaces any earlier selection with a single entry for this car. vids may be null, which
        // is the case when chooseVideoByVWin reseeds it.
        mData = new ArrayList<>();
        mData.add(new SelectVideoBean(infoId, vids));
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        mView.getWebView().getJsb().bindMethod("getVideoByVWin", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Answers the page through the bridge callback with mData as a JSON array. If the
                // JSON cannot be parsed, the exception is only printed and the callback is never
                // executed, so the page gets no reply.
                String dataJson = GsonUtil.toJson(mData);
                try {
                    callback.execute(new JSONArray(dataJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mView.getWebView().getJsb().bindMethod("chooseVideoByVWin", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {//分享选择指定车辆视频列表回调
                // Clearing first means a payload that is not a JSONArray opens the selection list
                // with no preselection.
                mData = null;
                if (data != null && data instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) data;
                    mData = GsonUtil.fromJson(jsonArray.toString(), new TypeToken<ArrayList<SelectVideoBean>>() {
                    }.getType());
                    // When the page sends an empty list for a screen opened on a specific car, the
                    // car is restored with no chosen videos, so the list still opens on that car.
                    if (mInfoId > 0 && ATCEmptyUtil.isEmpty(mData)) {
                        initCarVideoData(mInfoId, null);
                    }
                }
                VideoAnalytics.commonClickEvent(VWinPromotionCreateActivity.this, getPageName(), "c_app_czy_createvwin_vwinview");
                // Request code 210 must match the check in onActivityResult, or the selection
                // would never reach the page.
                JumpPageController.goVWinSelectVideoList(VWinPromotionCreateActivity.this,
                        isShowSelectSearchBar, 210, mData);
            }
        });
    }

    private void setCarVideoData(ArrayList<SelectVideoBean> mData) {
        // Sends the new selection to the page function chooseVideoByVWinCallback. A parse failure
        // is only printed, and the page keeps its previous selection.
        String dataJson = GsonUtil.toJson(mData);
        try {
            JSONArray jsonArray = new JSONArray(dataJson);
            mView.getWebView().getJsb().invoke("chooseVideoByVWinCallback", jsonArray, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addBottomBtn() {
        mBottomBtn = new UCButton(this);
        // Full-width, 50dp-high button with 16dp text, appended to the base activity's bottom
        // layout below the web view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(50));
        mBottomBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mBottomBtn.setGravity(Gravity.CENTER);
        mBottomBtn.setText(R.string.submit);
        mBaseWebView.getBottomLayout().addView(mBottomBtn, params);

        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                submitCreateInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled selection leaves both mData and the page
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 210) {//选择视频回调
                if (data != null) {
                    String selectVideo = data.getStringExtra("key_select_video_result");
                    // An empty result extra returns without replacing mData, so the last selection
                    // stays.
                    if (ATCEmptyUtil.isEmpty(selectVideo)) {
                        return;
                    }
                    mData = GsonUtil.fromJson(selectVideo, new TypeToken<ArrayList<SelectVideoBean>>() {
                    }.getType());
                    setCarVideoData(mData);
                }
            } else {//提交信息回调
                // Any other request code that returns RESULT_OK makes the page reload its data
                // through refreshPage.
                mAHWebView.getJsb().invoke("refreshPage", null, null);
            }
        }
    }

    //点击创建按钮
    private void submitCreateInfo() {
        // The page answers with its form as a JSONObject, which is converted to a Map of strings.
        // A non-object answer or a null map does nothing: no loading indicator and no request.
        mBaseWebView.getWebView().getJsb().invoke("submitForm", null, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object data) {
                if (data != null && data instanceof JSONObject) {
                    final Map<String, String> formData = GsonUtil.fromJson(data.toString(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (formData != null) {
                        // post queues the work on the web view's message queue, so the loading
                        // indicator and the request start from the UI thread rather than inside
                        // the bridge callback.
                        mAHWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showLoading();
                                postCreateInfo(formData);
                            }
                        });
                    }
                }
            }
        });
    }

    private void postCreateInfo(Map<String, String> formData) {
        // A flag of 1 is success. A flag of 0, a missing flag or a null map calls failed(-1,
        // null), which dismisses loading, broadcasts ".../fail/-1" and, because e is null, opens
        // the failure screen. Any other flag value matches no case: loading is dismissed and the
        // screen stays open.
        VWinPromotionModel.postCreateVWinPromotion(getRequestTag(), formData, new ResponseCallback<Map<String, Integer>>() {
            @Override
            public void success(Map<String, Integer> data) {
                mView.dismissLoading();
                if (data != null && data.containsKey("flag")) {
                    switch (data.get("flag")) {
                        case 0:
                            failed(-1, null);
                            break;
                        case 1:
                            // The broadcasts go out before onCreateSuccess finishes this activity.
                            // The dwell-time event is still recorded afterwards, because finish()
                            // does not stop the rest of this method.
                            sendSuccessMassages();
                            onCreateSuccess();
                            //埋点:页面停留
                            HashMap<String, String> timeParams = new HashMap<>();
                            timeParams.put("time", getPageStandingTime());
                            VideoAnalytics.commonClickEvent(VWinPromotionCreateActivity.this, getPageName(), "stay_app_czy_createvwin", timeParams);
                            break;
                    }
                } else {
                    failed(-1, null);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.dismissLoading();
                // The failure broadcast is sent for every failure path, before any dialog or toast
                // appears.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(CREATE_V_WIN_PRMOTION_SUCCESS_ACTION + "/fail/" + code));
                switch (code) {
                    // Codes 1001 and 1002 both show the insufficient-count dialog, whose confirm
                    // button opens the products mall with true.
                    case 1001:
                    case 1002:
                        DialogUtils.showConfirm(VWinPromotionCreateActivity.this, "您的V赢次数不足", getString(R.string.to_buy), getString(R.string.know),
                                new IConfirmCallback() {
                                    @Override
                                    public void sure() {
                                        JumpPageController.goProductsMall(VWinPromotionCreateActivity.this, true);
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                        break;
                    default:
                        // When the error has text, it is shown as a toast and the screen stays
                        // open. Otherwise the failure result screen opens and this activity
                        // finishes.
                        if (e != null && !TextUtils.isEmpty(e.toString())) {
                            ToastUtil.show(e.toString());
                        } else {
                            onCreateFail();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends six local broadcasts so listening screens refresh: the success action, car detail, the
     * marketing management list, the VWin promotion list, the car list and the promotion details.
     */
    private void sendSuccessMassages() {
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(CREATE_V_WIN_PRMOTION_SUCCESS_ACTION + "/success"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VWinPromotionListActivity.REFRESH_LIST_ACTION));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_list_action"));//刷新车辆列表
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_vwin_promotion_details"));//刷新推广详情数据
    }

    private void onCreateSuccess() {
        // On the success result screen, the left button opens the promotion list and the right
        // button starts a fresh create screen; both finish the result screen. This activity sets
        // RESULT_OK and finishes right after launching it, so a caller waiting for a result sees
        // success.
        JumpPageController.goSubmitResultView(VWinPromotionCreateActivity.this, new AbsSubmitResultSetting() {
            @Override
            public CharSequence getPagesTitle(Context context) {
                return "V赢推广";
            }

            @Override
            public CharSequence getSuccessMessage(Context context) {
                return "恭喜您，V赢推广成功";
            }

            @Override
            public CharSequence getLeftButtonText(Context context) {
                return context.getString(R.string.go_see);
            }

            @Override
            public CharSequence getRightButtonText(Context context) {
                return context.getString(R.string.continue_create);
            }

            @Override
            public void onLeftButtonClick(BaseActivity activity) {
                VideoAnalytics.commonClickEvent(activity, activity.getPageName(), "c_app_czy_vwinsuccess_vwinview");
                JumpPageController.goVWinPromotionList(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.finish();
            }

            @Override
            public void onRightButtonClick(BaseActivity activity) {
                VideoAnalytics.commonClickEvent(activity, activity.getPageName(), "c_app_czy_vwinsuccess_createvwin");
                JumpPageController.goVWinPromotionCreate(activity);
                activity.finish();
            }
        });
        setResult(RESULT_OK);
        finish();
    }

    private void onCreateFail() {
        // The failure screen shows the failed icon and a single button: the right text is null and
        // its click does nothing. This activity finishes without setResult, so a caller waiting
        // for a result gets Android's default cancelled result.
        JumpPageController.goSubmitResultView(VWinPromotionCreateActivity.this, new AbsSubmitResultSetting() {
            @Override
            public CharSequence getPagesTitle(Context context) {
                return "V赢推广";
            }

            @Override
            public CharSequence getSuccessMessage(Context context) {
                return "抱歉推广创建失败，请稍后再试";
            }

            @Override
            public int getTopImage(Context context) {
                return R.drawable.icon_failed;
            }

            @Override
            public CharSequence getLeftButtonText(Context context) {
                return context.getString(R.string.know);
            }

            @Override
            public CharSequence getRightButtonText(Context context) {
                return null;
            }

            @Override
            public void onLeftButtonClick(BaseActivity activity) {
                activity.finish();
            }

            @Override
            public void onRightButtonClick(BaseActivity activity) {

            }
        });
        finish();
    }

    private String getPageStandingTime() {
        // Dwell time is the gap between elapsedRealtime now and mUseStartTime, formatted by
        // NumberUtils.formatTimeToSecond.
        long currentTime = SystemClock.elapsedRealtime();
        return NumberUtils.formatTimeToSecond(currentTime - mUseStartTime);
    }
}
