/*
 * Gates entry to video shooting behind a chain of checks that ends by calling an
 * OnTokenRequestListener. requestToken first checks privacy-agreement consent, fetching the
 * protocol read status and possibly showing the agreement dialog, whose confirm button restarts
 * requestToken. judgeVideoEquity then checks the dealer's shooting permission and video equity,
 * possibly showing a 60-second limit notice. judgeToken finally reuses the cached account user id
 * and pcpopclub, or fetches and caches them. The single shared instance holds the current loading
 * and agreement dialogs through weak references and stores per-dealer flags under keys suffixed
 * with the dealer id.
 */
package com.melrilio.autotradercloud.car_video.model;

import android.app.Activity;
import android.content.Context;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.AHTokenResultBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.newcpl.NewCPLAnnouncementDialog;
import com.melrilio.autotradercloud.newcpl.NewCPLModel;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

public class AHTokenModel extends BaseModel {
    private static volatile AHTokenModel                     instance;
    /**
     * Endpoint that judgeToken calls when the dealer bean has no cached user id or pcpopclub.
     */
    private static String                                    GET_AUTO_TOKEN_URL        = HostHelp.HOST_API_VIDEO + "/private/users/getpcpopclub";
    /**
     * Page opened from the "no permission" dialog in judgeVideoEquity.
     */
    public static final String                               VIDEO_WHITE_LIST_DESC     = H5UrlUtils.getH5Url(1919) + "spa/car/video-white-list-desc";
    /**
     * Page opened from the "60s limit" dialog when the user taps the learn-more button.
     */
    public static final String                               VIDEO_EQUITY_COMPARISON   = H5UrlUtils.getH5Url(1919) + "spa/car/video-package-compare";
    /**
     * Base names of per-dealer settings, read and written only through getString and saveString,
     * which append the dealer id.
     */
    private static String                                    VIDEO_EQUITY_IS_NOTI_KEY  = "video_equity_is_noti_key";
    private static String                                    VIDEO_EQUITY_TYPE_KEY     = "video_equity_key";
    /**
     * Guide flag and info id are only stored and returned here, so the singleton carries them
     * between callers.
     */
    private        boolean                                   mIsShowGuide;
    private        long                                      mInfoId;
    /**
     * Dialogs are held weakly, so the model does not keep an Activity alive, but get() can return
     * null once a dialog is collected.
     */
    private        WeakReference<LoadingProgressDialog>      mLoadingDialog;
    private        WeakReference<NewCPLAnnouncementDialog>   mNewCPLAnnouncementDialog;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still share one
     * instance.
     */
    public static AHTokenModel getInstance() {
        if (instance == null) {
            synchronized (AHTokenModel.class) {
                if (instance == null) {
                    instance = new AHTokenModel();
                }
            }
        }
        return instance;
    }

    private AHTokenModel() {

    }

    public void setIsShowGuide(boolean isShow) {
        mIsShowGuide = isShow;
    }

    public boolean getIsShowGuide() {
        return mIsShowGuide;
    }

    public void setInfoId(long infoId) {
        mInfoId = infoId;
    }

    public long getInfoId() {
        return mInfoId;
    }

    /**
     * Entry point; onSuccess fires only after consent, permission and token checks pass, while any
     * dialog shown on the way may end the flow without calling the listener.
     */
    public void requestToken(final Activity context, String tag, final OnTokenRequestListener onTokenRequestListener) {
        // 是否需要重新签署隐私协议
        if (!NewCPLModel.isConsentNewCPL()) {
            // Loading stays up only for the protocol-status request and is dismissed in both
            // callbacks.
            showLoading(context);
            // 隐私协议SP为空,但需要校验是否弹窗
            NewCPLModel.getShowProtocolReadStatus("", new ResponseCallback<ShowProtocolReadStatusBean>() {
                @Override
                public void success(ShowProtocolReadStatusBean showProtocolReadStatusBean) {
                    dismissLoading();
                    // The agreement dialog is shown only when stage is 3 and value is 2 or 3; for
                    // example, stage 3 with value 1 goes straight on to the equity check.
                    if (showProtocolReadStatusBean != null) {
                        // 看是否弹隐私协议
                        if (showProtocolReadStatusBean.getStage() == 3 && (showProtocolReadStatusBean.getValue() == 2 || showProtocolReadStatusBean.getValue() == 3)) {
                            // 弹隐私协议
                            showNewCPLAnnouncementDialog(context, tag, onTokenRequestListener, showProtocolReadStatusBean);
                        } else {
                            judgeVideoEquity(context, tag, onTokenRequestListener);
                        }
                    } else {
                        // A null result stops the flow with a toast and the listener is not
                        // called.
                        ToastUtil.show("加载失败");
                    }
                }

                @Override
                public void failed(int code, ApiException e) {
                    dismissLoading();
                    ToastUtil.show(e != null ? e.toString() : "加载失败");
                }
            });
        } else {
            judgeVideoEquity(context, tag, onTokenRequestListener);
        }
    }

    /**
     * Callers are told nothing if the dealer cannot shoot video; only the permission dialog
     * appears.
     */
    private void judgeVideoEquity(final Activity context, String tag, final OnTokenRequestListener onTokenRequestListener) {
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
        if (!czyDealerBean.isCanShootVideo()) {
            DialogUtils.showConfirm(context, "您尚未开通权限，请联系当地顾问", "查看详情", "知道了", new IConfirmCallback() {
                @Override
                public void sure() {
                    JumpPageController.goOrdinaryWebActivity(context, VIDEO_WHITE_LIST_DESC, null);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // Dealers with video equity skip the downgrade notice entirely.
            if (czyDealerBean.isVideoEquity()) {
                judgeToken(context, tag, onTokenRequestListener);
            } else {  //降级处理
                //是否需要弹窗
                if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.VIDEO_SV_UPGRADE_OFF)) {//降级关闭，必须升级sv云
                    // Both flags are read before the type key is overwritten below, so the check
                    // sees the equity value saved on the previous call.
                    String videoIsNotiKey = getString(VIDEO_EQUITY_IS_NOTI_KEY);
                    String videoTypeKey = getString(VIDEO_EQUITY_TYPE_KEY);
                    // The notice shows when the dealer had equity last time, or when the notified
                    // flag is still empty; for example, a saved type "true" with equity now false
                    // shows it, and the next call, with type "false" and flag "1", skips it.
                    if ("true".equals(videoTypeKey) || "".equals(videoIsNotiKey)) {
                        saveString(VIDEO_EQUITY_IS_NOTI_KEY, "1");
                        // The flag is saved before the user answers, so the notice is not repeated
                        // even if the dialog is dismissed.
                        DialogUtils.showConfirm(context, "您目前的视频拍摄时长仅为60s", "了解更多", "知道了", new IConfirmCallback() {
                            @Override
                            public void sure() {
                                JumpPageController.goOrdinaryWebActivity(context, VIDEO_EQUITY_COMPARISON, null);
                            }

                            @Override
                            public void cancel() {
                                // Only "知道了" continues to the token check; "了解更多" opens the
                                // comparison page and ends the flow.
                                judgeToken(context, tag, onTokenRequestListener);
                            }
                        });
                    } else {
                        judgeToken(context, tag, onTokenRequestListener);
                    }
                } else {
                    judgeToken(context, tag, onTokenRequestListener);
                }
            }
            // Runs right after the dialog is shown, not after the user answers, so the next call
            // compares against this run's equity value.
            saveString(VIDEO_EQUITY_TYPE_KEY, String.valueOf(czyDealerBean.isVideoEquity()));
        }
    }

    private void judgeToken(final Activity activity, String tag, final OnTokenRequestListener onTokenRequestListener) {
        CZYDealerBean czyDealerInfo = UserModel.getDealerInfo();
        // A non-zero user id together with a non-empty pcpopclub counts as a valid cached token,
        // so no request is made.
        if (czyDealerInfo.athm_userid != 0 && !ATCEmptyUtil.isEmpty(czyDealerInfo.athm_pcpopclub)) {
            if (onTokenRequestListener != null) {
                onTokenRequestListener.onSuccess();
            }
        } else {
            // The request tag is passed through from the caller on the builder.
            showLoading(activity);
            HttpUtil.Builder builder = new HttpUtil.Builder();
            builder.tag(tag).url(GET_AUTO_TOKEN_URL);
            doRequest(builder, new ResponseCallback<AHTokenResultBean>() {
                @Override
                public void success(AHTokenResultBean tokenResultBean) {
                    dismissLoading();
                    // Both fields must be valid before they are written into the dealer bean and
                    // persisted; otherwise nothing is cached and the listener gets a failure.
                    if (tokenResultBean != null && tokenResultBean.userid != 0 && !ATCEmptyUtil.isEmpty(tokenResultBean.pcpopclub)) {
                        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                        czyDealerBean.athm_userid = tokenResultBean.userid;
                        czyDealerBean.athm_pcpopclub = tokenResultBean.pcpopclub;
                        UserModel.saveDealerInfo(czyDealerBean);
                        if (onTokenRequestListener != null) {
                            onTokenRequestListener.onSuccess();
                        }
                    } else {
                        if (onTokenRequestListener != null) {
                            // Failure reasons are joined with commas; a result with user id 0 and
                            // an empty pcpopclub gives "userid为0,pcpopclub为空".
                            String failMsg = null;
                            if (tokenResultBean == null) {
                                failMsg = "返回结果为空";
                            } else {
                                if (tokenResultBean.userid == 0) {
                                    failMsg = "userid为0";
                                }
                                if (ATCEmptyUtil.isEmpty(tokenResultBean.pcpopclub)) {
                                    failMsg = failMsg == null ? "pcpopclub为空" : failMsg + ",pcpopclub为空";
                                }
                            }
                            onTokenRequestListener.onFail(failMsg);
                        }
                    }
                }

                @Override
                public void failed(int errorCode, ApiException apiException) {
                    dismissLoading();
                    if (onTokenRequestListener != null) {
                        onTokenRequestListener.onFail(apiException.toString());
                    }
                }
            }, new TypeToken<BaseResult<AHTokenResultBean>>() {
            }.getType());
        }
    }


    /**
     * Skips showing when there is no context or the Activity is finishing, since a dialog cannot
     * be attached there.
     */
    private void showLoading(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Any earlier dialog is dismissed before its reference is dropped, so only the newest
        // dialog stays open to be closed by dismissLoading.
        if (mLoadingDialog != null) {
            // Any earlier loading dialog is closed first, so a second showLoading never leaves an
            // orphaned spinner.
            dismissLoading();
            mLoadingDialog = null;
        }
        // The dialog cannot be cancelled by touch or back, so it closes only through
        // dismissLoading.
        mLoadingDialog = new WeakReference<>(new LoadingProgressDialog(context));
        mLoadingDialog.get().setCanceledOnTouchOutside(false);
        mLoadingDialog.get().setCancelable(false);
        mLoadingDialog.get().setMessage(context.getString(R.string.loading));
        mLoadingDialog.get().show();
    }

    private void dismissLoading() {
        // Clearing the reference after dismissing makes repeated calls harmless.
        if (mLoadingDialog != null && mLoadingDialog.get() != null) {
            mLoadingDialog.get().dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Public so it can be shown directly; confirming re-enters requestToken with the same tag and
     * listener, re-running the whole check chain.
     */
    public void showNewCPLAnnouncementDialog(final Activity context, final String tag, final OnTokenRequestListener onTokenRequestListener, ShowProtocolReadStatusBean protocolReadStatusBean) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && context.isFinishing()) {
            return;
        }
        if (mNewCPLAnnouncementDialog != null) {
            mNewCPLAnnouncementDialog = null;
        }

        // The second constructor argument is passed as true here.
        mNewCPLAnnouncementDialog = new WeakReference<>(new NewCPLAnnouncementDialog(context, true));
        mNewCPLAnnouncementDialog.get().setTitle(context.getString(R.string.service_agreement_title));
        mNewCPLAnnouncementDialog.get().setMessage(context.getString(R.string.service_agreement_message));
        mNewCPLAnnouncementDialog.get().setOnResponseCallback(new ResponseCallback() {
            @Override
            public void success(Object t) {
                // Only a confirm click restarts the flow; any other close leaves the listener
                // uncalled.
                if (((NewCPLAnnouncementDialog) mNewCPLAnnouncementDialog.get()).getCurClickIsSure()) {
                    requestToken(context, tag, onTokenRequestListener);
                }
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
        mNewCPLAnnouncementDialog.get().show();
    }

    /**
     * 获取经销商相关属性
     */
    public String getString(String key) {
        // With dealer info present the key is suffixed with the dealer id, e.g. "video_equity_key"
        // and dealer 123 give "video_equity_key123"; without it the bare key is used.
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        String keydek = dealerBean != null ? (key + dealerBean.dealerid) : key;
        return UserConfigUtil.getString(keydek);
    }

    /**
     * 保存经销商相关属性
     */
    public void saveString(String key, String value) {
        // Uses the same key scheme as getString, so values saved here are read back for the same
        // dealer only.
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        String keydek = dealerBean != null ? (key + dealerBean.dealerid) : key;
        UserConfigUtil.saveString(keydek, value);
    }

    /**
     * Receives the result of requestToken; onFail carries either the built reason text or the API
     * exception text.
     */
    public interface OnTokenRequestListener {
        void onSuccess();

        void onFail(String erroMsg);
    }
}
