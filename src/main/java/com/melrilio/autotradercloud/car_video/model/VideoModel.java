/*
 * Groups the video feature's network calls with local helpers for search history, share links and
 * binding diffs. Each request method builds an HttpUtil.Builder, picks a URL constant, attaches
 * parameters and a Gson TypeToken for the response, then passes them to the inherited doRequest
 * with the caller's callback. The diff helpers compare the selection map captured when a binding
 * screen opened with the current one and produce comma-joined strings of added or removed ids.
 * Search history reads and writes go through UserConfigUtil under a fixed or caller-given key,
 * passing a size of 10.
 */
package com.melrilio.autotradercloud.car_video.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.HasBindStoreVideoIdsBean;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingSubmitResultBean;
import com.melrilio.autotradercloud.car_video.model.params.VideoCommentReply;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 视频数据请求相关
 */
public class VideoModel extends BaseModel {

    /**
     * Public, non-final URL fields; each is composed once at class initialization from
     * HostHelp.HOST_API_VIDEO and a fixed path.
     */
    public static String GET_VIDEO_LIST = HostHelp.HOST_API_VIDEO + "/private/video/getvideolist";
    public static String POST_BINDING_VIDEOS = HostHelp.HOST_API_VIDEO + "/private/video/bind";
    public static String DETETE_VIDEO = HostHelp.HOST_API_VIDEO + "/private/video/invalid"; //删除视频接口
    public static String GET_STORE_HAS_BIND_IDS = HostHelp.HOST_API_VIDEO + "/private/video/shopvideo/allid";
    public static String POST_STORE_BINDING_VIDEOS = HostHelp.HOST_API_VIDEO + "/private/video/shopvideo/set/batch";

    /**
     * Private constants for the premium-video list, like and comment endpoints, used only by the
     * last three request methods of this class.
     */
    private final static String GET_PREMIUM_VIDEOS_LIST = HostHelp.HOST_API_VIDEO + "/private/video/getsuperiorvideolist";
    private final static String POST_VIDEO_LIKE = HostHelp.HOST_API_VIDEO + "/private/video/like";
    private final static String POST_SUBMIT_COMMENT = HostHelp.HOST_API_VIDEO + "/private/comment/create";


    /**
     * 获取视频列表数据
     *
     * @param params
     * @param listener
     */
    public static void getVideoList(String tag, Map<String, String> params, ResponseCallback<BaseWrapList<CarVideoBean>> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No method is set, so the builder's default applies, and the caller's map is used as the
        // full parameter set.
        builder.tag(tag).url(GET_VIDEO_LIST).params(params);
        Type type = new TypeToken<BaseResult<BaseWrapList<CarVideoBean>>>() {
        }.getType();
        doRequest(builder, listener, type);
    }


    /**
     * 获取视频总条数
     *
     * @param params
     * @param listener
     */
    public static void getVideoListCount(String tag, VideoListParams params, ResponseCallback<BaseWrapList> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Hits the same list endpoint with the same response type as getVideoList, but takes its
        // parameters from params.toTmpMap() instead of a caller map.
        builder.tag(tag).url(GET_VIDEO_LIST).params(params.toTmpMap());
        Type type = new TypeToken<BaseResult<BaseWrapList<CarVideoBean>>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 提交绑定视频信息
     *
     * @param videoIds
     * @param infoId
     * @param listener
     */
    public static void postVideoIds(String tag, String videoIds, String unbindids, long infoId,
                                    ResponseCallback<WaitingBindingSubmitResultBean> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Bind ids, unbind ids and infoid go in one POST; the two wrappers below each pass null
        // for the side they do not change.
        builder.tag(tag).method(HttpUtil.Method.POST).url(POST_BINDING_VIDEOS)
                .param("videoids", videoIds)
                .param("unbindids", unbindids)
                .param("infoid", String.valueOf(infoId));
        Type type = new TypeToken<BaseResult<WaitingBindingSubmitResultBean>>() {
        }.getType();
        doRequest(builder, listener, type);
    }


    /**
     * 绑定视频
     *
     * @param videoIds
     * @param infoId
     * @param listener
     */
    public static void postBindingVideoIds(String tag, String videoIds, long infoId,
                                           ResponseCallback<WaitingBindingSubmitResultBean> listener) {
        // Delegates with unbindids set to null, so only the ids to bind are supplied.
        VideoModel.postVideoIds(tag, videoIds, null, infoId, listener);
    }

    /**
     * 解绑视频
     *
     * @param unbindids
     * @param infoId
     * @param listener
     */
    public static void postUnBindingVideoIds(String tag, String unbindids, long infoId,
                                             ResponseCallback<WaitingBindingSubmitResultBean> listener) {
        // Delegates with videoIds set to null, so only the ids to unbind are supplied.
        VideoModel.postVideoIds(tag, null, unbindids, infoId, listener);
    }

    /**
     * 获取历史搜索词
     */
    public static LinkedBlockingDeque<String> getVideoListSearchHistory() {
        // Reads the list stored under the fixed key key_video_list_search_record with size 10; the
        // add and clear methods below use the same literal key, so all three must change together.
        return UserConfigUtil.getSearchHistory("key_video_list_search_record", 10);
    }

    /**
     * 添加搜索记录
     */
    public static void addVideoListSearchHistory(String key) {

        // Empty search terms return early, before anything is written.
        if (ATCEmptyUtil.isEmpty(key)) {
            return;
        }
        UserConfigUtil.saveSearchRecord("key_video_list_search_record", 10, key);
    }

    /**
     * 清除搜索记录
     */
    public static void clearVideoListSearchHistory() {
        UserConfigUtil.clearSearchRecords("key_video_list_search_record");
    }

    /**
     * 通过videoid删除视频
     */
    public static void postDeleteVideoById(String tag, long videoId, ResponseCallback<JsonObject> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The video id is sent as the POST parameter videoid.
        builder.tag(tag).url(DETETE_VIDEO).method(HttpUtil.Method.POST)
                .param("videoid", String.valueOf(videoId));
        Type type = new TypeToken<BaseResult<JsonObject>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 获取已绑定到门店的videoids
     */
    public static void getStoreHasBindIds(String tag, ResponseCallback<HasBindStoreVideoIdsBean> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No parameters are added; the request carries only the tag and URL.
        builder.tag(tag).url(GET_STORE_HAS_BIND_IDS);
        Type type = new TypeToken<BaseResult<HasBindStoreVideoIdsBean>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 绑定 & 取消绑定
     */
    public static void postStoreVideoIds(String tag, String addIds, String rmIds, ResponseCallback<Object> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Additions and removals go in one POST as addids and rmids; the response is typed as
        // BaseResult<Object>, leaving the payload untyped.
        builder.tag(tag).method(HttpUtil.Method.POST).url(POST_STORE_BINDING_VIDEOS)
                .param("addids", addIds).param("rmids", rmIds);
        Type type = new TypeToken<BaseResult<Object>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 待绑定视频历史搜索词
     *
     * @return
     */
    public static LinkedBlockingDeque<String> getWaitingBindingVideoSearchHistory(String key) {
        // Unlike the video-list history, the storage key comes from the caller; the same key must
        // be passed to the add and clear methods to act on this list.
        return UserConfigUtil.getSearchHistory(key, 10);
    }

    /**
     * 待绑定视频添加搜索记录
     */
    public static void addWaitingBindingVideoSearchHistory(String key, String searchKey) {

        // Only the search term is checked for emptiness; the storage key is used as given.
        if (ATCEmptyUtil.isEmpty(searchKey)) {
            return;
        }
        UserConfigUtil.saveSearchRecord(key, 10, searchKey);
    }

    /**
     * 待绑定视频清除搜索记录
     */
    public static void clearWaitingBindingVideoSearchHistory(String key) {
        UserConfigUtil.clearSearchRecords(key);
    }

    /**
     * 获取视频的分享路径
     *
     * @param videoId
     * @param mediaId
     * @param defaultImg
     */
    public static String getVideoShareUrl(long videoId, String mediaId, String defaultImg) {
        // Without dealer info no link is built and null is returned, so callers must handle a null
        // result.
        if (UserModel.getDealerInfo() != null) {
            // A fixed share page receives the query parameters videoid, mediaid and videoimg
            // before the URL is rendered.
            JSUrl shareUrl = new JSUrl("https://share.example/video/m.html");
            shareUrl.addParams("videoid", Long.valueOf(videoId));
            shareUrl.addParams("mediaid", mediaId);
            shareUrl.addParams("videoimg", defaultImg);
            return shareUrl.getUrl(false, true);
        }
        return null;
    }


    /**
     * 判断视频绑定ID有没有变化
     *
     * @return
     */
    public static boolean selectedIsChange(Map<Long, Boolean> initSelected, Map<Long, Boolean> currentSelected) {

        // A null map on either side reports no change instead of throwing.
        if (initSelected == null || currentSelected == null) {
            return false;
        }

        // Only keys are compared and the Boolean values are ignored; a key mapped to null counts
        // as absent, because get returns null for both cases. Example: initial {1,2} and current
        // {2,3} returns true on key 1 in this first loop.
        for (Map.Entry<Long, Boolean> entry : initSelected.entrySet()) {
            if (currentSelected.get(entry.getKey()) == null) {
                return true;
            }
        }

        // This second pass catches pure additions: initial {1} and current {1,5} passes the first
        // loop and returns true on key 5 here.
        for (Map.Entry<Long, Boolean> entry : currentSelected.entrySet()) {
            if (initSelected.get(entry.getKey()) == null) {
                return true;
            }
        }

        // Reaching this point means both key sets match, e.g. {1,2} against {2,1}.
        return false;
    }

    /**
     * 获取新绑定视频的IDS
     *
     * @param initSelected     原有ID
     * @param currentSelected  当前ID
     * @return
     */
    public static String getNewBindVideoIs(Map<Long, Boolean> initSelected, Map<Long, Boolean> currentSelected) {
        StringBuilder stringBuilder = new StringBuilder();

        // Null input yields an empty string, the same result as having no new ids.
        if (initSelected == null || currentSelected == null) {
            return stringBuilder.toString();
        }

        // Collects keys present in current but not in initial, in current's iteration order, each
        // followed by a comma. Example: initial {1,2} and current {2,3,4} builds "3,4," before
        // trimming.
        for (Map.Entry<Long, Boolean> entry : currentSelected.entrySet()) {
            if (initSelected.get(entry.getKey()) == null) {
                stringBuilder.append(String.valueOf(entry.getKey()));
                stringBuilder.append(",");
            }
        }

        // The trailing comma is removed only when at least one id was appended, so "3,4," becomes
        // "3,4" and an empty result stays empty.
        if (!ATCEmptyUtil.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取新解绑视频的IDS
     *
     * @param initSelected     原有ID
     * @param currentSelected  当前ID
     * @return
     */
    public static String getNewUnBindVideoIs(Map<Long, Boolean> initSelected, Map<Long, Boolean> currentSelected) {
        StringBuilder stringBuilder = new StringBuilder();

        if (initSelected == null || currentSelected == null) {
            return stringBuilder.toString();
        }

        // The mirror of getNewBindVideoIs, collecting keys in initial that are missing from
        // current. Example: initial {1,2,7} and current {2} gives "1,7," trimmed below to "1,7",
        // ordered by initial's iteration.
        for (Map.Entry<Long, Boolean> entry : initSelected.entrySet()) {
            if (currentSelected.get(entry.getKey()) == null) {
                stringBuilder.append(String.valueOf(entry.getKey()));
                stringBuilder.append(",");
            }
        }

        if (!ATCEmptyUtil.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取高级视频列表
     *
     * @param pageIndex
     * @param listener
     */
    public static void getPremiumVideosList(String tag, int pageIndex, ResponseCallback<PremiumVideoListResultBean> listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Page size is fixed at 20, and userid is read from the current dealer info, which must
        // already be loaded when this is called.
        builder.url(GET_PREMIUM_VIDEOS_LIST)
                .tag(tag)
                .param("pageindex", String.valueOf(pageIndex))
                .param("pagesize", "20")
                .param("userid", String.valueOf(UserModel.getDealerInfo().athm_userid));
        Type type = new TypeToken<BaseResult<PremiumVideoListResultBean>>() {
        }.getType();
        doRequest(builder, listener, type);
    }

    /**
     * 高级视频点赞
     *
     * @param videoId
     * @param type
     * @param listener
     */
    public static void postVideoLike(String tag, long videoId, int type, ResponseCallback listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's type value is sent as given, and the dealer's athm_pcpopclub value comes
        // from UserModel, so dealer info must be loaded first.
        builder.url(POST_VIDEO_LIKE).method(HttpUtil.Method.POST)
                .tag(tag).param("videoid", String.valueOf(videoId))
                .param("type", String.valueOf(type))
                .param("pcpopclub", String.valueOf(UserModel.getDealerInfo().athm_pcpopclub));
        // Named type_ because the int parameter already uses type; the raw BaseResult leaves the
        // payload untyped.
        Type type_ = new TypeToken<BaseResult>() {
        }.getType();
        doRequest(builder, listener, type_);
    }

    /**
     * 提交评论
     * @param videoCommentReply
     * @param listener
     */
    public static void postVideoCommentReply(String tag, VideoCommentReply videoCommentReply, ResponseCallback listener) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // All request parameters come from videoCommentReply.toMap(), with nothing added here.
        builder.url(POST_SUBMIT_COMMENT).method(HttpUtil.Method.POST)
                .params(videoCommentReply.toMap());

        Type type_ = new TypeToken<BaseResult>() {
        }.getType();
        doRequest(builder, listener, type_);
    }
}
