/*
 * Lets the page's JavaScript request audio playback. The playVoice handler reads url, extra and
 * mid, reports state 0 through playVoiceCallback, and either plays the given url or first fetches
 * a play url for mid. Playback uses one popup player held in a static weak reference, which is
 * reused while it belongs to the same context. Status changes from the popup are relayed to the
 * page with the same extra. An uncached url is streamed while a background download saves it under
 * an MD5-of-url file name, so later plays read the local file.
 */
package com.melrilio.autotradercloud.base.js;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.audio.AudioModel;
import com.melrilio.autotradercloud.base.audio.bean.MediaResult;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.widget.audioplay.AudioPlayerPopupWindow;
import com.melrilio.autotradercloud.widget.audioplay.PlayStatus;
import com.melrilio.autotradercloud.widget.audioplay.PlayStatusListener;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayerJsEvent {
    /**
     * Groups audio downloads under one tag, so HttpUtil.hasCall can detect a download already
     * running for a given url.
     */
    private static final String TAG_DOWNLOAD_AUDIO = "tag_download_audio";
    private static final String METHOD_PLAY_VOICE = "playVoice";
    private static final String METHOD_PLAY_VOICE_CALLBACK = "playVoiceCallback";
    /**
     * Static so that onBack and later plays find the same popup; weak so that this field alone
     * does not keep the popup alive.
     */
    private static WeakReference<AudioPlayerPopupWindow> sPopupWindowWeakReference;

    public static void bindAudioPlayer(final Object requestTag, final ATCWebView webView) {
        if (webView == null) {
            return;
        }
        webView.getJsb().bindMethod(METHOD_PLAY_VOICE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                // A missing or non-JSON param is ignored without any reply to the page.
                if (param == null || !(param instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) param;
                final String url = jsonObject.optString("url");
                final String extra = jsonObject.optString("extra");
                final String mid = jsonObject.optString("mid");
                // State 0 is sent at once, before any url is resolved, and echoes the page's extra
                // so the page can match the reply.
                invokeCallback(webView, 0, extra);
                // The asynchronous request holds only this weak reference, so a pending request
                // does not keep the web view alive.
                final WeakReference<ATCWebView> reference = new WeakReference<>(webView);
                // An empty url means the play url is fetched by mid first; otherwise the given url
                // is played directly.
                if (ATCEmptyUtil.isEmpty(url)) { //url为空则重新获取播放地址
                    doRequestRealPlayUrl(requestTag, extra, mid, reference);
                } else {
                    // Queued on the web view, the same path the fetched url takes before
                    // toShowPlay runs.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            toShowPlay(webView, url, extra);
                        }
                    });
                }
            }
        });
    }

    /**
     * 请求一次真实播放链接
     *
     * @param requestTag 请求tag
     * @param extra      语音关联数据
     * @param mid        语音id
     * @param reference  webview 弱引用
     */
    private static void doRequestRealPlayUrl(Object requestTag, final String extra, String mid,
                                             final WeakReference<ATCWebView> reference) {
        // requestTag must be non-null, because its toString() becomes the request tag.
        ToastUtil.show(ContextProvider.getContext().getString(R.string.loading), ToastUtil.Type.NORMAL);
        AudioModel.getPlayUrl(requestTag.toString(), mid, new ResponseCallback<MediaResult>() {
            @Override
            public void success(final MediaResult mediaResult) {
                // If the web view was released, the result is dropped without a toast.
                if (reference == null || reference.get() == null) {
                    return; //webview 控件被释放
                }
                // At least one mediainfo with a non-empty copies list is required; only the first
                // copy of the first mediainfo is ever played.
                if (mediaResult == null
                        || ATCEmptyUtil.isEmpty(mediaResult.mediainfos)
                        || ATCEmptyUtil.isEmpty(mediaResult.mediainfos.get(0).copies)) {
                    ToastUtil.show(ContextProvider.getContext()
                            .getString(R.string.loading_failed), ToastUtil.Type.FAILED);
                } else {
                    reference.get().post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the web view can be released between post and
                            // run.
                            if (reference.get() != null) {
                                String url = mediaResult.mediainfos.get(0).copies.get(0).playurl;
                                toShowPlay(reference.get(), url, extra);
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(ContextProvider.getContext()
                        .getString(R.string.loading_failed), ToastUtil.Type.FAILED);
            }
        });
    }

    /**
     * 页面返回时处理
     */
    public static void onBack() {
        // Dismisses only a popup that is still referenced; otherwise this does nothing.
        if (sPopupWindowWeakReference != null && sPopupWindowWeakReference.get() != null) {
            sPopupWindowWeakReference.get().dismiss();
        }
    }

    /**
     * 播放音频
     *
     * @param webView 显示父 view
     * @param url     音频播放地址
     * @param extra   音频关联值
     */
    private static void toShowPlay(final ATCWebView webView, final String url, final String extra) {
        // A new popup is created when none is alive or when the old one belongs to another
        // context, e.g. a play from a second activity; the static reference then points to the new
        // popup.
        AudioPlayerPopupWindow popupWindow = sPopupWindowWeakReference == null
                ? null : sPopupWindowWeakReference.get();
        if (popupWindow == null
                || popupWindow.getContext() != webView.getContext()) {
            //实例 popUpWindow
            popupWindow = new AudioPlayerPopupWindow(webView.getContext());
            sPopupWindowWeakReference = new WeakReference<>(popupWindow);
        }
        // The listener is replaced on each play, so status reports go to the latest web view and
        // extra.
        popupWindow.setPlayStatusChangeListener(new PlayStatusListener() {
            @Override
            public void statusChange(@PlayStatus int statusCode) {
                // Captures this webView and extra; the listener is set again on every play.
                invokeCallback(webView, statusCode, extra);
            }
        });
        // The cache is keyed by url without its query, so a previously downloaded file is played
        // from disk.
        if (getFileByUrl(url).exists()) {
            //有缓存文件则直接播放文件
            popupWindow.initSource(getFileByUrl(url).getAbsolutePath());
        } else {
            //无缓存 则播放网络地址，并在后台开启缓存
            popupWindow.initSource(url);
            // Skips the download when one with this tag and url is already running, so repeated
            // taps on an uncached url start only one download.
            if (!HttpUtil.hasCall(TAG_DOWNLOAD_AUDIO, url)) {
                downloadAudio(webView, url, extra);
            }
        }
        //获取 webView 在屏幕中的位置
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        //滑动显示 popUpWindow
        popupWindow.showAsDropDown(webView, 0, -UIUtil.dip2px(58));
    }

    /**
     * 获取缓存文件内容：（统一放在 FilePathUtil.getSDCardCachePath() 目录中）
     *
     * @param url 文件对应的url 地址
     * @return 文件名：url 的MD5 加密 +.m4a
     */
    public static File getFileByUrl(String url) {
        // Drops the query string, so "x/v.m4a?sig=1" and "x/v.m4a?sig=2" map to the same cache
        // file.
        String uriNoParam = url.contains("?") ? url.split("\\?")[0] : url;
        String savePath = FilePathUtil.getSDCardCachePath();
        // The extension is always .m4a, whatever the source format.
        return new File(savePath, SecurityUtil.encodeMD5(uriNoParam) + ".m4a");
    }

    /**
     * 缓存语音文件
     *
     * @param webView 文档对象
     * @param url     语音地址
     * @param extra   关联数据
     */
    private static void downloadAudio(final ATCWebView webView, final String url, String extra) {
        // State 1 is sent when caching starts. The download has no listener, so the page is not
        // told when it ends, and the file serves the next play.
        invokeCallback(webView, 1, extra);
        DownloadUtil.download(TAG_DOWNLOAD_AUDIO, url, getFileByUrl(url).getAbsolutePath(), null);
    }

    /**
     * 回调 js 回调信息
     *
     * @param webView    文档对象
     * @param statusCode 状态码
     * @param extra      关联数据
     */
    private static void invokeCallback(final ATCWebView webView, @PlayStatus int statusCode, String extra) {
        // If a put fails, the exception is printed and the object is still sent with whatever
        // fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("state", statusCode);
            object.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.getJsb().invoke(METHOD_PLAY_VOICE_CALLBACK, object, null);
    }
}
