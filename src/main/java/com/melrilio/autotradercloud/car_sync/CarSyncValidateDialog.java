/*
 * Full-screen dialog that shows a web page for entering an image or SMS verification code during a
 * car sync. The page calls bridge methods to get the account name, to ask for the captcha image
 * and to submit the code. The dialog answers from stored fields or forwards the request to
 * CarSyncMessageManager. New images pushed by the server reach it through a showImageClient
 * listener tagged with this dialog's toString, and onDestroy stops with that same tag to remove
 * the listener. Callers pass the message through setMsgAndAccountName, which picks the code type
 * and reloads the page for it.
 */
package com.melrilio.autotradercloud.car_sync;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.car_sync.bean.MsgBean;
import com.melrilio.autotradercloud.car_sync.bean.MsgCodeBean;
import com.melrilio.autotradercloud.car_sync.constant.CarSyncConstants;
import com.melrilio.autotradercloud.car_sync.model.CarSyncImageCodeModel;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.ucsignal.MethodAction;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：不同站点同步验证码
 */

public class CarSyncValidateDialog extends Dialog {

    /**
     * Created in onCreate and null before that, which is why setCodeType checks it.
     */
    private ATCWebView mWebView;

    private MsgBean mMsgBean;
    /**
     * Latest image result pushed by the server; stays null until the first push arrives.
     */
    private MsgCodeBean mMsgCodeBean;
    private String mAccountName;

    /**
     * Defaults to 0, which is IMG, so the page loaded in onCreate is the image page unless
     * setCodeType ran before the dialog was shown.
     */
    @CodeType
    private int mCodeType;

    /**
     * Bridge callback waiting for an image; setImageCode clears it after one use, so each request
     * gets at most one reply.
     */
    private JavascriptBridge.Callback mCallBack;

    private CarSyncValidateListener mCarSyncValidateListener;

    /**
     * Bound to the looper of the thread that builds the dialog; image pushes are posted through it
     * before they touch the page callback.
     */
    private Handler mHandler = new Handler();

    public CarSyncValidateDialog(Context context) {
        super(context, R.style.dialogSyncValidateStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_sync_validate);
        initView();
        initData();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions match the parent, so the dialog fills the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the cancel override, which also drops any pending image
                // callback.
                cancel();
            }
        });
        mWebView = (ATCWebView) findViewById(R.id.web_view);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();

        // The code type is formatted into the page URL, so each type loads its own page.
        mWebView.loadUrl(String.format(CarSyncConstants.CAR_SYNC_VALIDATE_H5_URL_HTTPS, mCodeType));
        mWebView.getJsb().bindMethod("getCarSyncAccount", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // With no callback there is nowhere to send the account name, so the call is
                // ignored.
                if (callback == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("account", mAccountName);
                    callback.execute(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.getJsb().bindMethod("getCarSyncVerifyImage", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Only JSONObject payloads are handled. A refresh of 0 answers at once with
                // mMsgBean.Tag as the image. A refresh of 1 asks the server for a new code, and
                // that image later comes back through the showImageClient listener to the saved
                // callback. Any other value keeps the callback but sends nothing.
                if (data != null && data instanceof JSONObject) {
                    mCallBack = callback;
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optInt("refresh") == 0) {
                            if (mMsgBean != null) {
                                setImageCode(mMsgBean.Tag);
                            }
                        } else if (jsonObject.optInt("refresh") == 1) {
                            CarSyncMessageManager.getInstance().changeCheckCodeServer(mMsgBean.Model);//刷新
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        });

        mWebView.getJsb().bindMethod("confirmCarSyncVerify", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // The code goes to checkCode or sendCode depending on the type, together
                        // with the message key.
                        if (mCodeType == CodeType.IMG) {
                            CarSyncMessageManager.getInstance().checkCode(mMsgBean.Key, jsonObject.optString("code"));
                        } else if (mCodeType == CodeType.SMS) {
                            CarSyncMessageManager.getInstance().sendCode(mMsgBean.Key, jsonObject.optString("code"));
                        }

                        // Saves the image for this car and site, using the server's newest pushed
                        // image if there is one, otherwise the Tag image.
                        if (mMsgBean != null && mMsgBean.Model != null) {
                            String tag = mMsgBean.Tag;
                            String image = tag;
                            //为null时沿用原来的图片
                            if (mMsgCodeBean != null) {
                                image = mMsgCodeBean.Image;
                            }
                            CarSyncImageCodeModel.getInstance().saveImageCode(mMsgBean.Model.InfoId, mMsgBean.Model.SiteId, image);
                        }
                        // The dialog closes before the listener runs, and the listener gets the
                        // same MsgBean that was shown.
                        cancel();
                        if (mCarSyncValidateListener != null) {
                            mCarSyncValidateListener.onConfirm(mMsgBean);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    /**
     * Each push is parsed as BaseResult<MsgCodeBean>, and the image is handed to the page through
     * mHandler rather than on the push thread.
     */
    private void initData() {
        CarSyncMessageManager.getInstance()
                .onMethod(CarSyncMessageManager.HandleMethod.METHOD_SHOW_IMAGE_CLIENT, new MethodAction(this.toString()) {
                    @Override
                    public void run(Object object) throws Exception {
                        if (object != null) {
                            BaseResult baseResult = GsonUtil.buildGsonFromJson(object.toString(), new TypeToken<BaseResult<MsgCodeBean>>() {
                            }.getType());
                            if (baseResult != null) {
                                mMsgCodeBean = (MsgCodeBean) baseResult.getResult();
                                if (mMsgCodeBean != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setImageCode(mMsgCodeBean.Image);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    public void setMsgBean(MsgBean msgBean) {
        // Uses an empty account name.
        setMsgAndAccountName(msgBean, "");
    }

    /**
     * 设置MsgBean
     *
     * @param msgBean
     */
    public void setMsgAndAccountName(MsgBean msgBean, String accountName) {
        mMsgBean = msgBean;
        if (mMsgBean != null) {
            // The code picks the type. For an image code the Tag is offered as the image at once,
            // but it only reaches the page if a callback is waiting. A code that matches neither
            // type leaves the type and account unchanged.
            if (CarSyncModel.isImgVerificationCode(mMsgBean.Code)) {
                setCodeType(CarSyncValidateDialog.CodeType.IMG, accountName);
                setImageCode(msgBean.Tag);
            } else if (CarSyncModel.isSMSVerificationCode(mMsgBean.Code)) {
                setCodeType(CarSyncValidateDialog.CodeType.SMS, accountName);
            }
        }
    }

    /**
     * 设置验证码类型
     *
     * @param codeType
     */
    public void setCodeType(@CodeType int codeType, final String accountName) {
        mCodeType = codeType;
        mAccountName = accountName;
        if (mWebView != null) {
            // Posting the reload through the web view runs it on the view's thread, whatever
            // thread the caller is on.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(String.format(CarSyncConstants.CAR_SYNC_VALIDATE_H5_URL_HTTPS, mCodeType));
                }
            });
        }
    }

    /**
     * 设置图片验证码图
     *
     * @param imageStr
     */
    private void setImageCode(String imageStr) {
        // With no pending request the image is dropped. An empty image clears the callback without
        // a reply. For example, "abc" is sent as "data:image/png;base64,abc".
        if (mCallBack != null) {
            if (!ATCEmptyUtil.isEmpty(imageStr)) {
                JSONObject rsp = new JSONObject();
                try {
                    rsp.put("base64data", "data:image/png;base64," + imageStr);
                    mCallBack.execute(rsp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mCallBack = null;
        }
    }

    /**
     * 设置二手车确认监听器
     *
     * @param carSyncValidateListener
     */
    public void setCarSyncValidateListener(CarSyncValidateListener carSyncValidateListener) {
        mCarSyncValidateListener = carSyncValidateListener;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing the callback here means a late image push cannot answer a page in a dialog that
        // is already closed.
        mCallBack = null;
    }

    /**
     * 功能描述：验证码回调
     */
    public interface CarSyncValidateListener {
        void onConfirm(MsgBean msgBean);
    }

    public void onDestroy() {
        // Removes the listeners tagged with this dialog, and also stops the shared hub connection
        // used by every caller of getInstance.
        CarSyncMessageManager.getInstance().stop(this.toString());
    }

    /**
     * Values are checked only in source; IMG matches the default value of an int field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeType {
        /**
         * 图片验证码
         */
        int IMG = 0;
        /**
         * 短信
         */
        int SMS = 1;
    }
}
