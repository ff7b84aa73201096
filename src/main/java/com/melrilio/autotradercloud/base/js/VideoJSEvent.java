/*
 * Registers the video handlers that the H5 page in an ATCWebView can call through its
 * JavascriptBridge, and sends native results back to the page. Page calls such as recordVideo,
 * playVideo, showVideoList, chooseCarVideo and relevanceVideoList open native screens through
 * JumpPageController. The host activity must pass its results to this class's onActivityResult,
 * which turns the returned Intent into JSON and invokes recordVideoCallback or
 * showVideoListCallback on the page. All methods are static and the class holds no state;
 * CarVideoModel.setFrom and VideoTempDataManage carry the state shared with the recording and
 * publishing screens.
 */
package com.melrilio.autotradercloud.base.js;

import android.app.Activity;
import android.content.Intent;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoTempDataManage;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.alertview.AlertView;
import com.melrilio.autotradercloud.widget.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJSEvent {
    /**
     * Bridge method names the page calls, and callback names invoked on the page; both sides must
     * use these exact strings.
     */
    private static final String METHOD_RECORD_VIDEO = "recordVideo";
    private static final String METHOD_PLAY_VIDEO = "playVideo";
    private static final String METHOD_REMOVE_VIDEO = "removeVideo";
    private static final String METHOD_CHOOSECARVIDEO = "chooseCarVideo";
    private static final String METHOD_RELEVANCEVIDEOLIST = "relevanceVideoList";
    private static final String METHOD_SHOWVIDEOLIST = "showVideoList";
    private static final String METHOD_SHOWVIDEOLIST_CALLBACK = "showVideoListCallback";
    private static final String METHOD_RECORD_VIDEO_CALLBACK = "recordVideoCallback";
    /**
     * Request codes that let onActivityResult tell which native screen returned; its switch
     * matches 109 and 110.
     */
    public static final int REQUEST_CODE_VIDEO_PUBLISH = 109;
    public static final int REQUEST_CODE_CACHE_VIDEO_LIST = 110;
    public static final int REQUEST_CODE_BIND_VIDEO_LIST = 111;

    /**
     * Binds only recordVideo, playVideo and showVideoList; the other handlers need their own bind
     * calls. The record and play bindings call getJsb() without a null check, so the web view and
     * its bridge must exist first.
     */
    public static void init(final Activity activity, ATCWebView webView) {
        bindRecordVideo(activity, webView);
        bindPlayVideo(activity, webView);
        bindShowVideoList(activity, webView);
    }

    /**
     * Page params are ignored; the binding list opens with the flag "1", and the info id is 0 when
     * no callback is given.
     */
    public static void bindHasBindVideoList(final IGetCarInfoCallback carInfoCallback, final ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_RELEVANCEVIDEOLIST, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                JumpPageController.goWaitingBindingCarVideosActivity(webView.getContext(), carInfoCallback == null ? 0 : carInfoCallback.getInfoId(),"1",REQUEST_CODE_BIND_VIDEO_LIST);
            }
        });
    }

    /***
     * 选择视频窗口(Android 接口)
     */
    public static void bindChooseCarVideo(final IGetCarInfoCallback carInfoCallback, final Activity activity, final ATCWebView webView) {
        // The labels are read once at bind time, and their order fixes the positions handled in
        // onItemClick.
        String[] array = new String[]{activity.getString(R.string.create_little_video), activity.getString(R.string.bind_online_video)};
        webView.getJsb().bindMethod(METHOD_CHOOSECARVIDEO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                // View.post runs the dialog code on the UI thread, where views must be built and
                // shown.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        new AlertView(null, null, activity.getString(R.string.cancel), null,
                                array,
                                activity, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                // Position 0 sets the origin to 2 and starts recording; position 1
                                // opens the same binding list as relevanceVideoList but with the
                                // flag "0". Cancel and any other position do nothing.
                                switch (position) {
                                    case 0:
                                        CarVideoModel.setFrom(2);
                                        JumpPageController.goCreateLittleVideo(activity, carInfoCallback == null ? 0 : carInfoCallback.getInfoId(), false);
                                        break;
                                    case 1:
                                        JumpPageController.goWaitingBindingCarVideosActivity(activity, carInfoCallback == null ? 0 : carInfoCallback.getInfoId(), "0", REQUEST_CODE_BIND_VIDEO_LIST);
                                        break;
                                }
                            }
                        }).show();

                    }
                });
            }
        });
    }


    public static void bindShowVideoList(final Activity activity, ATCWebView webView) {
        if (webView != null && (webView.getJsb() != null)) {
            webView.getJsb().bindMethod(METHOD_SHOWVIDEOLIST, new JavascriptBridge.Method() {
                @Override
                public void execute(Object params, JavascriptBridge.Callback callback) {
                    // Expects "videolist" as a JSON string of CarVideoBean entries, with "infoid"
                    // defaulting to 0. An empty string or a null parse result opens nothing. The
                    // list screen's result returns through onActivityResult under
                    // REQUEST_CODE_CACHE_VIDEO_LIST.
                    if (params instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) params;
                        String videoList = jsonObject.optString("videolist");
                        int infoId = jsonObject.optInt("infoid", 0);
                        if (!ATCEmptyUtil.isEmpty(videoList)) {
                            List<CarVideoBean> carVideoBeans = GsonUtil.fromJson(videoList, new TypeToken<List<CarVideoBean>>() {
                            }.getType());
                            if (carVideoBeans != null) {
                                JumpPageController.goCacheCreateVideoList(activity,infoId, carVideoBeans, REQUEST_CODE_CACHE_VIDEO_LIST);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除视频(Android 接口)
     *
     * @param webView
     */
    public static void bindRemoveVideo(ATCWebView webView) {
        if (webView != null && (webView.getJsb() != null)) {
            webView.getJsb().bindMethod(METHOD_REMOVE_VIDEO, new JavascriptBridge.Method() {
                @Override
                public void execute(Object params, JavascriptBridge.Callback callback) {
                    if (params != null && params instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) params;
                        String playurl = jsonObject.optString("playurl");
                        String recordPath = VideoUploadUtils.getVideoRecordPath();
                        // Deletes only local paths. An http or https URL is skipped, and the path
                        // must both start with recordPath and still lie inside it after canonical
                        // resolution, so record/../other is refused even though its string prefix
                        // matches.
                        if (!StringUtils.isHttpOrHttps(playurl) && playurl.startsWith(recordPath)
                                && isInsideFolder(playurl, recordPath)) {
                            FileUtil.delete(new File(playurl));
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares canonical forms, which drop "." and ".." segments and follow symbolic links,
     * against the folder plus a trailing separator. Example: folder /data/rec matches
     * /data/rec/a.mp4 but not /data/recx/a.mp4, which a bare prefix test would accept. The folder
     * itself does not count as inside, and an IOException gives false.
     */
    static boolean isInsideFolder(String path, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 播放视频(Android 接口)
     *
     * @param webView
     */
    public static void bindPlayVideo(final Activity activity, ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_PLAY_VIDEO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                if (params != null && params instanceof JSONObject) {
                    // Gson maps the page object onto CarVideoBean by field name, so the page's
                    // keys must match that bean's fields.
                    CarVideoBean carVideoBean = GsonUtil.fromJson(params.toString(), new TypeToken<CarVideoBean>() {
                    }.getType());
                    JumpPageController.goVideoPlay(activity, carVideoBean, 10);
                }
            }
        });
    }

    /**
     * 录制视频(Android 接口)
     */
    private static void bindRecordVideo(final Activity activity, final ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_RECORD_VIDEO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, JavascriptBridge.Callback callback) {
                if (params != null && params instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) params;
                    final int type = jsonObject.optInt("type");
                    final long infoId = jsonObject.optLong("infoid");

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // An infoid above 0 gives origin 0 and any other value, including a
                            // missing key, gives 1; only type 1 passes true. Example:
                            // {"type":1,"infoid":0} gives origin 1 and true.
                            CarVideoModel.setFrom(infoId > 0 ? 0 : 1);
                            JumpPageController.goCreateLittleVideo(activity,infoId, type == 1);
                        }
                    });
                }
            }
        });
    }


    public static void onActivityResult(ATCWebView webView, int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || intent == null) return;
        switch (requestCode) {
            // 小视频录制完成
            case 101:
                // The recorded clip goes to a publish screen chosen by the type stored in
                // VideoTempDataManage. That screen returns under REQUEST_CODE_VIDEO_PUBLISH, which
                // the next case handles.
                final CarVideoBean carVideoBean = getVideoBeanByIntent(intent);
                if (VideoPublishActivity.VideoPublishType.NEW == VideoTempDataManage.getVideoType()) {
                    JumpPageController.goVideoPublishNew(webView.getContext(), carVideoBean, REQUEST_CODE_VIDEO_PUBLISH);
                } else {
                    JumpPageController.goVideoPublishAdd(webView.getContext(), carVideoBean, REQUEST_CODE_VIDEO_PUBLISH, false);
                }
                break;
            case REQUEST_CODE_VIDEO_PUBLISH:
                String videoPublishResult = intent.getStringExtra("key_publish_video_result");
                feedBackToH5(webView, METHOD_RECORD_VIDEO_CALLBACK, videoPublishResult);
                break;
            case REQUEST_CODE_CACHE_VIDEO_LIST:
                cacheVideoListCallBack(webView, intent);
                break;
        }

    }

    /**
     * Wraps the list string as {"videolist": [...]}. If it fails to parse as a JSON array, the
     * error is only logged and the page still gets an object without that key.
     */
    public static void cacheVideoListCallBack(ATCWebView webView, Intent intent) {
        String requestCode = intent.getStringExtra("key_cache_video_list_result");
        JSONObject videoResult = new JSONObject();
        try {
            videoResult.put("videolist", new JSONArray(requestCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedBackToH5(webView, METHOD_SHOWVIDEOLIST_CALLBACK, videoResult.toString());
    }

    /**
     * Both playurl and videopath hold the local file, and the length is measured from that file. A
     * missing rotation extra reads as 0. Callers receive what VideoTempDataManage.getCarVideoBean
     * returns, not this local bean.
     */
    public static CarVideoBean getVideoBeanByIntent(Intent intent) {
        String videopath = intent.getStringExtra("videopath");                  //视频本地路径
        String imagepath = intent.getStringExtra("imagepath");                  //视频缩略图本地路径
        int videorotation = intent.getIntExtra("videorotation", 0);     //视频旋转角度

        CarVideoBean carVideoBean = new CarVideoBean();
        carVideoBean.playurl = videopath;
        carVideoBean.videoimg = imagepath;
        carVideoBean.direction = videorotation;

        carVideoBean.videopath = videopath;
        carVideoBean.videolength = VideoUploadUtils.getDuration(videopath);
        return VideoTempDataManage.getCarVideoBean(carVideoBean);
    }

    /**
     * H5回调
     *
     * @param webView
     * @param methodName
     * @param jsonResult
     */
    private static void feedBackToH5(ATCWebView webView, String methodName, String jsonResult) {
        // A result that fails to parse as a JSON object is logged and replaced by an empty object,
        // so the page callback is still invoked; invoke gets no reply callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.getJsb().invoke(methodName, jsonObject, null);
    }

    public interface IGetCarInfoCallback {
        long getInfoId();

    }

}
