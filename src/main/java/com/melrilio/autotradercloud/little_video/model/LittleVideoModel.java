/*
 * Wraps the video API calls: each method tags its request so it can be cancelled, adds its query
 * parameter and hands BaseModel.doRequest the BaseResult type to parse. The bound account is also
 * kept in user config, so a caller gets the last known value at once while a new request runs. The
 * flags for the rules page and the guide are plain "1" strings in the same store.
 */
package com.melrilio.autotradercloud.little_video.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.little_video.bean.DealerActivityPopTimeBean;
import com.melrilio.autotradercloud.little_video.bean.DealerRankingInfoBean;
import com.melrilio.autotradercloud.little_video.bean.VideoBindAccount;
import com.melrilio.autotradercloud.little_video.bean.VideoDataBean;
import com.melrilio.autotradercloud.little_video.bean.VideoStatisticsBean;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 智能视频首页 Model: the video counts, the interaction data, the bound video account, the
 * activity pop-up schedule and ranking, and the local flags of the guide and the shooting rules.
 */
public class LittleVideoModel extends BaseModel {

    /** H5 page of the hot dealers (达人) of the video activity. */
    public static final String VIDEO_HOT_PERSON = H5UrlUtils.getH5Url(1919) + "spa/car/video-hot-person";

    private static final String GET_VIDEO_STATISTICS = HostHelp.HOST_API_VIDEO + "/private/video/statistics";
    private static final String GET_VIDEO_DATA = HostHelp.HOST_API_VIDEO + "/private/video/interactdata";
    private static final String GET_VIDEO_BIND_ACCOUNT = HostHelp.HOST_API_VIDEO + "/private/users/bindaccount";
    private static final String GET_ACTIVITY_POP_TIME = HostHelp.HOST_API_VIDEO + "/private/active/poptime";
    private static final String GET_ACTIVITY_RANKING = HostHelp.HOST_API_VIDEO + "/private/active/cityranking";

    /** Set to "1" by the rules page once the user ticked "don't show again". */
    private static final String KEY_SHOW_RULES_PAGE = "key_show_rules_page";
    private static final String KEY_HAS_SHOW_GUIDE = "key_little_video_has_show_guide";
    private static final String KEY_VIDEO_BIND_ACCOUNT = "key_video_bind_account";

    public interface ShowGuideCallback {
        void callback(boolean hasShow);
    }

    /**
     * 视频数量统计 (total, online, linked to a car ...).
     */
    public static void getVideoStatistics(String tag, ResponseCallback<VideoStatisticsBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_VIDEO_STATISTICS);
        // The anonymous TypeToken subclass keeps the full generic type, so the answer's data is
        // parsed as the bean and not as a raw map.
        Type type = new TypeToken<BaseResult<VideoStatisticsBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * 视频互动数据 (plays, likes, comments, shares) of one car, or of the whole dealer for 0.
     */
    public static void getVideoData(String tag, long infoId, ResponseCallback<VideoDataBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_VIDEO_DATA).param("infoid", String.valueOf(infoId));
        Type type = new TypeToken<BaseResult<VideoDataBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * Returns the account kept from the last answer (null if none), and asks the server again:
     * its answer is kept and handed to the callback.
     */
    public static VideoBindAccount getVideoBindAccount(String tag, final ResponseCallback<VideoBindAccount> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_VIDEO_BIND_ACCOUNT);
        Type type = new TypeToken<BaseResult<VideoBindAccount>>() {
        }.getType();
        doRequest(builder, new ResponseCallback<VideoBindAccount>() {
            @Override
            public void success(VideoBindAccount data) {
                // A successful answer with no data removes the saved copy, so the next call
                // returns null.
                if (data == null) {
                    UserConfigUtil.remove(KEY_VIDEO_BIND_ACCOUNT);
                } else {
                    UserConfigUtil.saveString(KEY_VIDEO_BIND_ACCOUNT, GsonUtil.toJson(data));
                }
                // The callback is optional; without one, the call only updates the saved copy.
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                // Failures are passed through and leave the saved copy as it was.
                if (callback != null) {
                    callback.failed(code, exception);
                }
            }
        }, type);
        String json = UserConfigUtil.getString(KEY_VIDEO_BIND_ACCOUNT);
        // Returns the saved copy right away, whatever the request later brings; empty storage
        // gives null.
        return ATCEmptyUtil.isEmpty(json) ? null : GsonUtil.fromJson(json, VideoBindAccount.class);
    }

    /**
     * 活动弹窗时间: type 1 for the bench, 2 for the video home.
     */
    public static void getDealerActivityPopTime(String tag, int activeType, ResponseCallback<DealerActivityPopTimeBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_ACTIVITY_POP_TIME).param("activetype", String.valueOf(activeType));
        Type type = new TypeToken<BaseResult<DealerActivityPopTimeBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * 当前活动的城市排行 of the city cid.
     */
    public static void getCityCurrentActivityRanking(String tag, int cid, ResponseCallback<DealerRankingInfoBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_ACTIVITY_RANKING).param("cid", String.valueOf(cid));
        Type type = new TypeToken<BaseResult<DealerRankingInfoBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    /**
     * True until the user confirmed the shooting rules with "don't show again" ticked.
     */
    public static boolean showRulesPage() {
        // Any value other than "1", including none, keeps showing the rules page.
        return !"1".equals(UserConfigUtil.getString(KEY_SHOW_RULES_PAGE));
    }

    public static void setHasShowGuide() {
        // Marks the guide as shown, using the same "1" convention as the rules flag.
        UserConfigUtil.saveString(KEY_HAS_SHOW_GUIDE, "1");
    }
}
