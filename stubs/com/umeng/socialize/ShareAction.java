/* Stand-in for Umeng's share SDK (com.umeng.socialize), which no registry serves: only the members the app calls; WeChat sharing goes through the served WeChat open SDK. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares text, a web page or an image to one platform: WeChat through its open SDK (its answer
 * comes back through WXCallbackActivity), SMS and e-mail through the system apps.
 */
public class ShareAction {
    /** Code of the error reported when WeChat is not installed. */
    public static final int ERROR_NOT_INSTALLED = 2008;

    private static final Map<String, PendingShare> PENDING = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private UMediaObject mMedia;

    private static final class PendingShare {
        final SHARE_MEDIA platform;
        final UMShareListener listener;

        PendingShare(SHARE_MEDIA platform, UMShareListener listener) {
            this.platform = platform;
            this.listener = listener;
        }
    }

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public void share() {
        if (mPlatform == null) {
            return;
        }
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (mPlatform.isWeixin()) {
            shareToWeixin();
        } else {
            shareBySystem();
        }
    }

    /**
     * Every platform that is not WeChat is handled here: SMS goes to the messaging app with the
     * text as "sms_body", and any other platform to a "mailto:" mail intent. Umeng's own SDK
     * instead shares to platforms such as QQ or Weibo through their own apps. onResult fires as
     * soon as the system app opens, so it does not mean anything was sent.
     */
    private void shareBySystem() {
        String text = mText == null ? "" : mText;
        if (mMedia instanceof UMWeb) {
            text = text + " " + ((UMWeb) mMedia).toUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mPlatform == SHARE_MEDIA.SMS ? "smsto:" : "mailto:"));
        intent.putExtra(mPlatform == SHARE_MEDIA.SMS ? "sms_body" : Intent.EXTRA_TEXT, text);
        try {
            mActivity.startActivity(intent);
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }

    private void shareToWeixin() {
        final IWXAPI api = WXAPIFactory.createWXAPI(mActivity, PlatformConfig.getWeixinAppId(), true);
        if (api == null || !api.isWXAppInstalled()) {
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable("错误码：" + ERROR_NOT_INSTALLED + " 错误信息：没有安装应用"));
            }
            return;
        }
        api.registerApp(PlatformConfig.getWeixinAppId());
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final UMediaObject media = mMedia;
        final String text = mText;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                try {
                    req.message = buildMessage(media, text);
                } catch (final Exception e) {
                    fail(platform, listener, e);
                    return;
                }
                req.transaction = platform.name() + System.currentTimeMillis();
                req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession
                        : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline
                        : SendMessageToWX.Req.WXSceneFavorite;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            PENDING.put(req.transaction, new PendingShare(platform, listener));
                        }
                        if (!api.sendReq(req)) {
                            synchronized (PENDING) {
                                PENDING.remove(req.transaction);
                            }
                            if (listener != null) {
                                listener.onError(platform, new Throwable("微信分享请求发送失败"));
                            }
                        }
                    }
                });
            }
        }, "share-weixin").start();
    }

    private static void fail(final SHARE_MEDIA platform, final UMShareListener listener, final Throwable e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, e);
                }
            }
        });
    }

    private static WXMediaMessage buildMessage(UMediaObject media, String text) throws Exception {
        WXMediaMessage message = new WXMediaMessage();
        if (media instanceof UMWeb) {
            message.mediaObject = new WXWebpageObject(((UMWeb) media).toUrl());
            message.title = media.getTitle();
            message.description = media.getDescription();
        } else if (media instanceof UMImage) {
            message.mediaObject = new WXImageObject(((UMImage) media).toBytes());
        } else {
            message.description = text;
        }
        UMImage thumb = media == null ? null : media.getThumbImage();
        Bitmap bitmap = thumb == null ? null : thumb.asBitmap();
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
        }
        return message;
    }

    /**
     * WeChat's answer to a share, handed on by WXCallbackActivity.
     */
    public static void onWeixinResponse(BaseResp resp) {
        PendingShare pending;
        synchronized (PENDING) {
            pending = PENDING.remove(resp.transaction);
        }
        if (pending == null || pending.listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            pending.listener.onResult(pending.platform);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            pending.listener.onCancel(pending.platform);
        } else {
            pending.listener.onError(pending.platform, new Throwable("错误码：" + resp.errCode + " 错误信息：" + resp.errStr));
        }
    }
}
