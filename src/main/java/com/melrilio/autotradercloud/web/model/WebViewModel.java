/*
 * Serves H5 pages and shared CDN files from an offline folder under the app data path, and keeps
 * that folder in step with a remote config. applyOfflineConfig installs a request interceptor that
 * maps page URLs and cdn-img URLs to local files, and checks that each path stays inside the
 * offline root before opening it. updateOfflinePackage downloads main.cnf and compares its assets
 * with the saved name-to-AssetsBean map. It then fetches the changed zips one at a time, unpacks
 * each into the root, and saves the map once the queue is empty. The interceptor reads the saved
 * map only when it is installed.
 */
package com.melrilio.autotradercloud.web.model;

import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.InterceptRequestInterface;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ZipFileUtil;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.web.bean.OfflineConfigBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewModel {
    private static final String TAG = "WebViewModel";

    private static final String URL_DOWNLOAD_BASE =
            HostHelp.HOST_APP_WEB + "/csy/config/v1932"; // 远程包地址
    private static final String URL_DOWNLOAD_CONFIG = URL_DOWNLOAD_BASE + "/main.cnf"; // 远程配置地址
    private static final String URL_DOWNLOAD_PACKAGE = URL_DOWNLOAD_BASE + "/iphone/%1$s/%2$s.zip"; //资源包地址

    /**
     * handleCommonJSCSS checks these host names to pick the local subfolder for a cached CDN file.
     */
    private static final String S_AUTOIMG = "s.cdn-img.example";
    private static final String X_AUTOIMG = "x.cdn-img.example";

    /**
     * Every file served or unpacked lives under this root, and isInsideOfflineFolder enforces
     * that.
     */
    private static final String PATH_WEB_OFFLINE =
            FilePathUtil.getRootDataPath() + "/web"; //离线地址根目录
    /**
     * Stores the JSON map of installed packages, keyed by asset name.
     */
    private static final String KEY_SAVE_CONFIG_DATA = "KEY_SAVE_CONFIG_DATA";


    /**
     * 检查开关，是否需要清除缓存
     */
    public static void checkClearWebViewCache(String callerId, final ATCWebView atcWebView) {
        // The WebView cache is cleared only when the online parameter differs from the value last
        // stored under the same key. The new value is saved first, so one change causes one clear.
        if (ATCEmptyUtil.isEmpty(callerId) || atcWebView == null) return;
        String value = LaunchModel.getOnlineParam(callerId);
        String oldValue = SPUtils.get(callerId);
        if (!oldValue.equals(value)) {
            SPUtils.save(callerId, value);
            atcWebView.getWebView().clearCache(true);
        }
    }

    /**
     * 离线包处理
     */
    public static void applyOfflineConfig(final ATCWebView atcWebView, final boolean offlineH5,
                                          final boolean cacheCommonJSCSS) {
        if (atcWebView == null) return;
        // Read once, outside the callback, so intercepted requests don't re-parse the JSON. A null
        // map means nothing is installed, and no page is served.
        final Map<String, OfflineConfigBean.AssetsBean> packageData = getOfflinePackageData();
        atcWebView.setRequestInterface(new InterceptRequestInterface() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Shared CDN files are tried first. A null result falls through to the offline
                // page handling.
                if (cacheCommonJSCSS) {
                    WebResourceResponse resourceResponse = handleCommonJSCSS(url);
                    if (resourceResponse != null) {
                        return resourceResponse;
                    }
                }
                if (offlineH5) {
                    //以下是离线包处理
                    String path = handleUlr(url);
                    if (ATCEmptyUtil.isEmpty(path) || !path.contains("/")) return null;
                    // The first path segment must be a key in the saved map. For example,
                    // "shop/js/app.js" gives "shop".
                    String folderName = path.substring(0, path.indexOf("/"));
                    if (packageData == null || !packageData.containsKey(folderName)) return null;
                    // fileName keeps its leading slash. "/app.js" has a dot, so that exact file is
                    // served, while "shop/home" gives "/home", so shop/index.html is served.
                    String fileName = path.substring(path.lastIndexOf("/"), path.length());
                    String filePath;
                    if (fileName.contains(".")) {//具体资源加载
                        filePath = FilePathUtil.getRootDataPath() + "/web/" + path;
                    } else {//首页加载
                        filePath = FilePathUtil.getRootDataPath() + "/web/" + folderName + File.separator + "index.html";
                    }
                    // The canonical check turns away paths such as "shop/../../x" that would leave
                    // the offline root.
                    if (!isInsideOfflineFolder(filePath)) return null;
                    return getWebResourceResponse(url, filePath);
                } else {
                    return null;
                }
            }
        });
    }

    @Nullable
    private static WebResourceResponse getWebResourceResponse(String url, String filePath) {
        // A missing file leaves fis null, and null is then returned so the WebView loads the
        // request normally.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The MIME type is looked up first from the URL's extension, then from the file path, and
        // falls back to application/octet-stream. The encoding is always reported as UTF-8.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url)
        );
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(filePath)
            );
        }
        if (fis == null) {
            return null;
        }
        WebResourceResponse resourceResponse = new WebResourceResponse(
                ATCEmptyUtil.isEmpty(mimeType) ? "application/octet-stream" : mimeType, "UTF-8", fis);
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Origin", "*");
        // setResponseHeaders exists only from API 21, so older devices get the response without
        // the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    /**
     * 公共JS，CSS处理
     */
    private static WebResourceResponse handleCommonJSCSS(String url) {
        if (url == null) return null;
        if (url.matches("^http(s)?://[xs]\\.cdn-img\\.example.*")) {
            String prefix = "^http(s)?://[xs]\\.cdn-img\\.example";
            String commonPre = url.replaceFirst(prefix, "");
            String commonPath;
            if (url.contains(S_AUTOIMG)) {
                commonPath = WebViewModel.PATH_WEB_OFFLINE + File.separator + "s.cdn-img.example" + commonPre;
            } else {
                commonPath = WebViewModel.PATH_WEB_OFFLINE + File.separator + "x.cdn-img.example" + commonPre;
            }
            if (!isInsideOfflineFolder(commonPath)) return null;
            File file = new File(commonPath);
            if (file.exists()) {
                return getWebResourceResponse(url, commonPath);
            } else {//没有就异步下载，本次不拦截
                // The download runs with no listener and this request goes to the network. Later
                // requests for the same URL then find the file.
                DownloadUtil.download(null, url, commonPath, null);
            }
        }
        return null;
    }

    private static boolean isInsideOfflineFolder(String filePath) {
        try {
            // Canonical paths resolve ".." and links. The trailing separator stops a sibling such
            // as "webx" from passing, and it also rejects the root itself.
            String base = new File(PATH_WEB_OFFLINE).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static String handleUlr(String srcUrl) {
        // This keeps the part after the last "/spa/" of a URL on the web host, with the query
        // string dropped. For example, HOST/csy/web/a/spa/shop/app.js?v=1 gives "shop/app.js".
        // Other hosts give null.
        if (ATCEmptyUtil.isEmpty(srcUrl)) return null;
        if (srcUrl.contains("?")) {
            srcUrl = srcUrl.substring(0, srcUrl.indexOf("?"));
        }
        String url = HostHelp.HOST_APP_WEB + "/csy/web/";
        if (srcUrl.startsWith(url)) {
            // The prefix is used as a regex, and (.*) is greedy, so the last "/spa/" wins. Without
            // "/spa/" the full URL comes back, and its first segment matches no package.
            return srcUrl.replaceFirst(url + "(.*)/spa/", "");
        }
        return null;
    }

    private static void saveOfflinePackageData(Map<String, OfflineConfigBean.AssetsBean> value) {
        // A null map leaves the stored value as it was.
        if (value == null) return;
        SPUtils.getSpUtil().saveString(KEY_SAVE_CONFIG_DATA, GsonUtil.toJson(value));
    }

    private static Map<String, OfflineConfigBean.AssetsBean> getOfflinePackageData() {
        // Returns null when nothing has been saved. A fresh HashMap comes from the JSON, so
        // callers may add to it.
        String oldValue = SPUtils.getSpUtil().getString(KEY_SAVE_CONFIG_DATA, "");
        if (ATCEmptyUtil.isEmpty(oldValue)) {
            return null;
        }
        Type type = new TypeToken<HashMap<String, OfflineConfigBean.AssetsBean>>() {
        }.getType();
        return GsonUtil.fromJson(oldValue, type);
    }

    /**
     * 更新离线包
     */
    public static void updateOfflinePackage() {
        // main.cnf is written inside the offline root, and the timestamp parameter keeps a cached
        // copy from being returned.
        final File configFile = new File(PATH_WEB_OFFLINE, "main.cnf");
        JSUrl jsUrl = new JSUrl(URL_DOWNLOAD_CONFIG);
        jsUrl.addParams("t", System.currentTimeMillis());
        DownloadUtil.download(null, jsUrl.getUrl(false), configFile.getAbsolutePath(), new DownloadUtil.DownloadListener() {
            @Override
            public void success(String path) {
                LogUtil.d(TAG, "配置文件下载成功:" + path);
                byte[] fileData = FileUtil.getBytes(path);
                String result = new String(fileData, Charset.forName("UTF-8"));
                Type type = new TypeToken<OfflineConfigBean>() {
                }.getType();
                OfflineConfigBean offlineConfigBean = GsonUtil.fromJson(result, type);
                Map<String, OfflineConfigBean.AssetsBean> newData = getNewConfigData(offlineConfigBean);
                Map<String, OfflineConfigBean.AssetsBean> oldData = getOfflinePackageData();
                // With no saved map, every asset in the config is queued against an empty map.
                // Otherwise only the assets that getDiffList finds new or changed are queued, and
                // the saved map is updated in place. An empty queue goes straight to saving and
                // deleting tmp.
                if (oldData == null) {
                    toDownloadOfflinePackage(newData == null ? new ArrayList<OfflineConfigBean.AssetsBean>()
                            : new ArrayList<>(newData.values()), new HashMap<>());
                } else {
                    toDownloadOfflinePackage(getDiffList(oldData.values(),
                            offlineConfigBean == null ? null : offlineConfigBean.assets), oldData);
                }
            }

            @Override
            public void failed() {
                LogUtil.d(TAG, "配置文件下载失败");
            }

            @Override
            public void progress(long downData, long allData) {
            }
        });
    }

    private static Map<String, OfflineConfigBean.AssetsBean> getNewConfigData(OfflineConfigBean
                                                                                      configBean) {
        // Keys assets by name, so a duplicate name keeps the last entry. Returns null for a null
        // or empty list.
        if (configBean == null) return null;
        List<OfflineConfigBean.AssetsBean> assetsBeans = configBean.assets;
        if (ATCEmptyUtil.isEmpty(assetsBeans)) return null;
        Map<String, OfflineConfigBean.AssetsBean> result = new HashMap<>();
        for (OfflineConfigBean.AssetsBean assetsBean : assetsBeans) {
            result.put(assetsBean.name, assetsBean);
        }
        return result;
    }

    private static List<OfflineConfigBean.AssetsBean> getDiffList(Collection<OfflineConfigBean.AssetsBean> oldData,
                                                                  List<OfflineConfigBean.AssetsBean> newData) {
        // An asset is queued when its name is new or its version string differs. Assets missing
        // from the new config are neither queued nor removed. For example, old {shop:1} and new
        // [shop:2, cart:1] give [shop:2, cart:1], while old {shop:2} and new [shop:2] give [].
        List<OfflineConfigBean.AssetsBean> toDownload = new ArrayList<>();
        if (newData == null) {
            newData = new ArrayList<>();
        }
        List<OfflineConfigBean.AssetsBean> oldList;
        if (oldData == null) {
            oldList = new ArrayList<>();
        } else {
            oldList = new ArrayList<>(oldData);
        }
        for (OfflineConfigBean.AssetsBean newBean : newData) {
            boolean contains = false;
            for (OfflineConfigBean.AssetsBean oldBean : oldList) {
                if (newBean.name.equals(oldBean.name)) {
                    contains = true;
                    if (!newBean.version.equals(oldBean.version)) {
                        toDownload.add(newBean);
                    }
                    break;
                }
            }
            if (!contains) {//旧数据里没有就下
                toDownload.add(newBean);
            }
        }
        return toDownload;
    }

    private static void toDownloadOfflinePackage(final List<OfflineConfigBean.AssetsBean> data, final
    Map<String, OfflineConfigBean.AssetsBean> oldData) {
        // Works the queue one asset at a time. Each finished download or unpack calls this method
        // again, so downloads never overlap. Failures are skipped and not recorded, so they are
        // tried again on the next update.
        final File tmpFile = new File(PATH_WEB_OFFLINE, "tmp");
        if (!ATCEmptyUtil.isEmpty(data)) {
            // remove(0) consumes the caller's list, so it must be mutable. Both callers pass an
            // ArrayList.
            final OfflineConfigBean.AssetsBean assetsBean = data.remove(0);
            // For example, version "3" and name "shop" give base/iphone/3/shop.zip.
            String downloadUrl = String.format(URL_DOWNLOAD_PACKAGE, assetsBean.version, assetsBean.name);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            final File downloadFile = new File(tmpFile, assetsBean.name + ".zip");
            // The zip is marked for deletion at exit, and the tmp folder is also deleted when the
            // queue empties.
            downloadFile.deleteOnExit();//退出时删除下载的压缩包
            DownloadUtil.download(null, downloadUrl, downloadFile.getAbsolutePath(), new DownloadUtil.DownloadListener() {
                @Override
                public void success(String path) {
                    LogUtil.d(TAG, "成功下载离线包:" + path);
                    // Unpacking and copying run on a background IO thread. The callback then
                    // continues the chain.
                    ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<Boolean>() {
                        @Override
                        public Boolean run() {
                            try {
                                ZipFileUtil.UnZipFolder(downloadFile.getAbsolutePath(), tmpFile.getAbsolutePath());
                                // The zip must contain a top-level folder named after the asset,
                                // because that folder is what gets copied.
                                File unZipFolder = new File(tmpFile, assetsBean.name);
                                File destFile = new File(PATH_WEB_OFFLINE, assetsBean.name);
                                // The old folder is removed first so that files dropped from the
                                // new package don't remain.
                                if (destFile.exists()) {//先删除老的
                                    FileUtil.deleteFile(destFile);
                                }
                                FileUtil.copyDir(unZipFolder.getAbsolutePath(), destFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            return true;
                        }
                    }, new ThreadPoolFactory.ThreadCallback<Boolean>() {
                        @Override
                        public void onThreadFinished(Boolean result) {
                            // The map is updated only after a successful unpack, so a failed asset
                            // keeps its old version.
                            if (result) {
                                oldData.put(assetsBean.name, assetsBean);
                            }
                            toDownloadOfflinePackage(data, oldData);//下一个
                        }
                    });
                }

                @Override
                public void failed() {
                    LogUtil.d(TAG, "离线包下载失败");
                    // A failed download is skipped and the next asset starts.
                    toDownloadOfflinePackage(data, oldData);
                }

                @Override
                public void progress(long downData, long allData) {

                }
            });
        } else {//下载完成了
            // The map is saved only once the queue is empty. If a run is interrupted, none of its
            // installs are recorded, and they are fetched again next time.
            saveOfflinePackageData(oldData);
            FileUtil.deleteFile(tmpFile);
        }
    }

    /**
     * 清除离线H5相关的缓存
     */
    public static void clearWebViewOfflineCache() {
        // Removing both the folder and the saved map means the interceptor finds nothing and the
        // next update downloads every asset.
        FileUtil.deleteFile(new File(PATH_WEB_OFFLINE));
        SPUtils.getSpUtil().remove(KEY_SAVE_CONFIG_DATA);
    }

}
