/*
 * Hosts a web page through BaseWebActivity and binds four JavascriptBridge methods the page can
 * call: read the encrypted user id, copy it to the clipboard, launch a messaging app and choose
 * how the back key acts. The id is built once in initData from the logged-in user's dealerid and
 * memberid and encrypted with encode3Des. All bindings are made before loadUrl, so page script can
 * find them while it loads. onBackPressedSupport reads the flag the page sets through
 * wechatBackBtn.
 */
package com.melrilio.autotradercloud.my;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.umeng.socialize.net.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatSmallSecretaryActivity extends BaseWebActivity {

    /**
     * Base64 ciphertext of dealerid|memberid, or empty when there is no user info.
     */
    private String mEnciphermentId;
    /**
     * Set only by the page; while true the back key closes the page instead of using the default
     * back handling.
     */
    private boolean mBackState = false;
    private static final String secretKey = "CHE168";

    @Override
    protected void initData() {
        mEnciphermentId = createEnciphermentId();
        bindGetWechatSecretKeyJS();
        bindCopyWechatSecretKeyJS();
        bindOpenWechatJS();
        bindWechatBackBtnJS();
        setSupportWebBack(true);
        mLoadUrl = H5UrlUtils.getH5Url(150) + "wechat/sec.html";
        loadUrl(mLoadUrl);
    }

    //获取JS交互密钥
    private void bindGetWechatSecretKeyJS() {
        mJsb.bindMethod("getWechatSecretKey", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Answers the page with a secretkey field holding the id; on JSONException the
                    // callback is never called and the error is only logged.
                    jsonObject.put("secretkey", mEnciphermentId);
                    callback.execute(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //复制JS交互密钥
    private void bindCopyWechatSecretKeyJS() {
        mJsb.bindMethod("copyWechatSecretKey", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                // With no user info the id is empty, so nothing is copied and the failure toast
                // shows.
                if (!TextUtils.isEmpty(mEnciphermentId)) {
                    SystemUtil.copyToClipboard(WechatSmallSecretaryActivity.this, mEnciphermentId);
                    ToastUtil.show("保存成功");
                } else {
                    ToastUtil.show("保存失败");
                }
            }
        });
    }

    //打开微信
    private void bindOpenWechatJS() {
        mJsb.bindMethod("openWechat", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                try {
                    Intent intent = new Intent();
                    // Targets another app's launcher activity by explicit component; if it is not
                    // installed, the start throws ActivityNotFoundException and the catch below
                    // shows the toast.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    ToastUtil.show("打开微信失败，请确认手机上是否已经安装了微信客户端");
                }
            }
        });
    }

    //微信小秘书页面返回按钮事件
    private void bindWechatBackBtnJS() {
        mJsb.bindMethod("wechatBackBtn", new JavascriptBridge.Method() {
            @Override
            public void execute(Object o, JavascriptBridge.Callback callback) {
                if (o != null && o instanceof JSONObject) {
                    // A status of 1 sets the flag, while any other value or a missing field
                    // (optInt gives 0) clears it; arguments that are not a JSONObject leave it
                    // unchanged.
                    mBackState = ((JSONObject) o).optInt("status") == 1;
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        if (mBackState) {
            onCloseClick();
        } else {
            super.onBackPressedSupport();
        }
    }

    private String createEnciphermentId() {
        if (UserModel.getUserInfo() != null) {
            // Example: dealerid 12 and memberid 34 give the plaintext 12|34.
            String encryptionInfo = UserModel.getUserInfo().dealerid + "|" + UserModel.getUserInfo().memberid;
            return encode3Des(encryptionInfo);
        }
        return "";
    }

    //3DES加密方法
    public static String encode3Des(String src) {
        // MD5 of the constant as 32 uppercase hex characters, Base64-decoded into 24 bytes,
        // becomes the DESede key, and the UTF-8 text is encrypted in ECB mode with PKCS5 padding
        // and returned as Base64. Any exception is only logged, leaving encrypted null when it
        // reaches the encoder.
        byte[] encrypted = null;
        try {
            byte[] key = Base64.decodeBase64(SecurityUtil.encodeMD5(secretKey).toUpperCase());
            // 生成密钥
            DESedeKeySpec dks = new DESedeKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            // This local name shadows the static key string for the rest of the method.
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            // 加密
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] plainBytes = src.getBytes("UTF-8");
            encrypted = cipher.doFinal(plainBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeBase64String(encrypted);
    }
}
