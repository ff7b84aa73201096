/*
 * Downloads images by their server-side path and hands each one back as a JsImageBean holding the
 * base64 of the saved bytes. getImageByPath does one download into a per-user temp folder and does
 * the encoding after the network callback. The two batch loaders call it one path at a time and
 * start the next path only after the previous one finishes. One batch gathers all results and
 * passes them to the web view's JS callback; the other reports each result through start, progress
 * and finish. getEncryptionImgUrl only builds a URL for the normal endpoint.
 */
package com.melrilio.autotradercloud.base.loadImg;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.base.js.bean.JsImageBean;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.manager.ImageManager;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import retrofit2.Response;

/**
 * desc:   加载图片
 */
public class LoadImageModel extends BaseModel {

    /**
     * Held as a path only, whereas the normal endpoint is prefixed with the transaction API host.
     */
    private static final String URL_DOWNLOAD_IMAGE_FINANCIAL = "/tradercloud/v150/financialclues/ViewFinancialImg.ashx";
    private static final String URL_DOWNLOAD_IMAGE_NORMAL = HostHelp.HOST_TRANSACTION_API + "/v1/common/ViewImage.ashx";

    /**
     * getImageByPath calls at most one of these per request, and calls neither when the user
     * folder is missing.
     */
    public interface ILoadImageCallback {
        void success(JsImageBean jsImageBean);

        void failed();
    }

    /**
     * Any chanel other than NORMAL selects the financial endpoint, so 0 or 5 both download from
     * the financial URL. If there is no user folder it returns early without touching callback.
     */
    public static void getImageByPath(String tag, String path, @ImageChanel int chanel, final ILoadImageCallback callback) {
        final String url = chanel == ImageChanel.NORMAL ? URL_DOWNLOAD_IMAGE_NORMAL : URL_DOWNLOAD_IMAGE_FINANCIAL;

        if (UserModel.getUserFile() == null) {
            LogUtil.e("user file is null");
            return;
        }

        // Downloads go to the user's temp upload folder, which is created on first use.
        File tmpDir = new File(UserModel.getUserFile(), ImageManager.UPLOAD_PIC_TMP);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        // Named by the current time in milliseconds with a .jpg suffix.
        File imageFile = new File(tmpDir, System.currentTimeMillis() + ".jpg");
        new HttpUtil.Builder()
                .tag(tag)
                .url(url)
                .savePath(imageFile.getAbsolutePath())
                .param("path", path)
                .success(new Success() {
                    @Override
                    public void success(Response response, final String responseStr) {
                        // Base64 encoding of the bytes FileUtil.getBytes returns for responseStr
                        // runs on a background IO thread. The encoded text and responseStr
                        // together become the bean given to the callback.
                        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<String>() {
                            @Override
                            public String run() {
                                return Base64.encodeToString(FileUtil.getBytes(responseStr), Base64.DEFAULT);
                            }
                        }, new ThreadPoolFactory.ThreadCallback<String>() {
                            @Override
                            public void onThreadFinished(String result) {
                                if (callback != null) {
                                    callback.success(new JsImageBean(result, responseStr));
                                }
                            }
                        });
                    }
                })
                .failed(new Failed() {
                    @Override
                    public void failed(Response response, BaseHttpException exception) {
                        if (callback != null) {
                            callback.failed();
                        }
                    }
                })
                .download(true);
    }

    /**
     * A null or empty list returns at once, so the web view gets no callback. Otherwise a new
     * empty accumulator starts the chain.
     */
    public static void getImageByPathForH5(String tag, final ATCWebView webView, final int chanel, ArrayList<String> paths) {
        if (ATCEmptyUtil.isEmpty(paths)) {
            return;
        }
        loadImageByPath(tag, webView, chanel, paths, new ArrayList<JsImageBean>());
    }

    private static void loadImageByPath(final String tag, final ATCWebView webView, final int chanel, final ArrayList<String> source, final List<JsImageBean> list) {
        // Built from the strong parameter, so get() is null only when webView was passed as null.
        WeakReference<ATCWebView> webViewRF = new WeakReference<>(webView);
        if (webViewRF.get() == null) {
            return;
        }
        if (!ATCEmptyUtil.isEmpty(source)) {
            // Always downloads the head of source; both callbacks remove it and recurse, so paths
            // are fetched strictly one after another.
            getImageByPath(tag, source.get(0), chanel, new ILoadImageCallback() {
                @Override
                public void success(JsImageBean jsImageBean) {
                    source.remove(0);
                    list.add(jsImageBean);
                    loadImageByPath(tag, webView, chanel, source, list);
                }

                @Override
                public void failed() {
                    source.remove(0);
                    // A failed download adds an empty bean, which keeps list aligned with the
                    // requested paths: for [a, b, c] with b failing, list ends as [A, empty, C].
                    list.add(new JsImageBean());
                    loadImageByPath(tag, webView, chanel, source, list);
                }
            });
        } else {
            // Reached once source is empty; the whole ordered list goes to the page in one call.
            BaseJSEvent.invokeDownloadImageCallback(webView, list);
        }
    }

    /**
     * start is called once, then progress once per path in path order, then finish once.
     */
    public interface ILoadImageCallback2 {
        void start();

        void finish();

        void progress(JsImageBean jsImageBean);
    }

    /**
     * start fires before any download, so an empty list gives start and then finish straight away.
     */
    public static void loadImageByPaths(String tag, @ImageChanel int chanel, List<String> paths, @NonNull ILoadImageCallback2 callback) {
        callback.start();
        doLoadImageByPaths(tag, chanel, paths, callback);
    }

    private static void doLoadImageByPaths(final String tag, @ImageChanel final int chanel, final List<String> paths, @NonNull final ILoadImageCallback2 callback) {
        if (!ATCEmptyUtil.isEmpty(paths)) {
            getImageByPath(tag, paths.get(0), chanel, new ILoadImageCallback() {
                @Override
                public void success(JsImageBean jsImageBean) {
                    // Removes from the caller's list, so paths is empty once finish is called. A
                    // failure reports an empty bean rather than stopping the run.
                    paths.remove(0);
                    callback.progress(jsImageBean);
                    doLoadImageByPaths(tag, chanel, paths, callback);
                }

                @Override
                public void failed() {
                    paths.remove(0);
                    callback.progress(new JsImageBean());
                    doLoadImageByPaths(tag, chanel, paths, callback);
                }
            });
        } else {
            callback.finish();
        }
    }

    /**
     * Builds a GET URL on the normal endpoint only, with path passed through
     * LaunchModel.getRequestParams; nothing is downloaded.
     */
    public static String getEncryptionImgUrl(String str) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("path", str);
        JSUrl url = new JSUrl();
        url.parseUrl(URL_DOWNLOAD_IMAGE_NORMAL);
        url.addParams(LaunchModel.getRequestParams(map));
        return url.getUrl(false, true);
    }
}
