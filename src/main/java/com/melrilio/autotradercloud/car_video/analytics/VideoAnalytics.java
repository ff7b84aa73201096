/*
 * Reports video, multi-image and shop events to CollectAgent. Each static method starts from
 * getCommonParams of the base class, adds its own keys, and calls onEvent with an event name, a 0
 * or 1 flag, the caller's source string and the map. Some methods first turn an enum or a status
 * code into a small number before it is stored. The methods keep no state between calls, so they
 * can be called in any order.
 */
package com.melrilio.autotradercloud.car_video.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class VideoAnalytics extends BaseAnalytics {


    /**
     * onEvent receives the value string, not the constant's name. Renaming a constant does not
     * change what is reported, but editing a value changes the event name that is sent.
     */
    private static final String PV_M_CZY_VIDEO_PULISH = "pv_m_czy_video_pulish";//视频发布页面
    private static final String PV_M_CZY_VIDEO_PULISH_RESULT = "pv_m_czy_video_pulish_result";//视频发布结果页面
    private static final String PV_APP_CZY_VIDEOSHARE = "pv_app_czy_videoshare";//分享视频页面
    private static final String C_APP_CZY_VIDEOSHARE = "c_app_czy_videoshare";//分享视频页面
    private static final String C_APP_CZY_DRAFT_VIDEOLIST_REPUBLISH = "c_app_czy_draft_videolist_republish";//草稿箱列表_重新编辑
    private static final String PV_APP_CZY_VIDEOLIST_PUBLISHED = "pv_app_czy_videolist_published";
    private static final String PV_APP_CZY_VIDEO_LIST_LINKED = "pv_app_czy_videolist_linked";
    /**
     * Public constants can be read by other classes. The private ones are sent only by the methods
     * below.
     */
    public static final String C_APP_CZY_VIDEO_SHOP_INDRU = "c_app_czy_video_shop_indru"; // 视频详情页视频推荐点击
    private static final String C_CZY_WELCOME_EXPERIENCE = "c_czy_welcome_experience";
    private static final String C_CZY_ADMINISTRATORACCOUNT_CONFIRM = "c_czy_administratoraccount_confirm";
    private static final String C_APP_CZY_VIDEO_PUBLISH_PREVIEW = "c_app_czy_video_pulish_preview";// 视频发布预览页页面
    public static final String C_APP_CZY_VIDEOLIST_SHOP = "c_app_czy_videolist_shop";
    public static final String PV_APP_CZY_VIDEOLIST_SHOP_MORE = "pv_app_czy_videolist_shop_more";
    public static final String PV_APP_CZY_VIDEOLIST_UNPULISHED = "pv_app_czy_videolist_unpulished";
    public static final String C_APP_CZY_VIDEOLIST_SHOP_MORE = "c_app_czy_videolist_shop_more";
    public static final String PV_APP_CZY_VIDEOLIST_LINKED_SHOP = "pv_app_czy_videolist_linked_shop";
    public static final String C_APP_CZY_VIDEOLIST_DETAILS = "c_app_czy_videolist_details";// 已上线/下架/一体机视频进入视频详情页
    public static final String S_APP_CZY_VIDEO_SHOP = "s_app_czy_video_shop";//重点关注视频曝光
    public static final String C_APP_CZY_VIDEO_ACTIVE = "c_app_czy_video_active";// 爆款视频模块视频点击
    public static final String C_APP_CZY_VIDEO_RULES = "c_app_czy_video_rules"; // 查看爆款视频规则
    public static final String PV_APP_CZY_VIDEO_RECOMMEND = "pv_app_czy_video_recommend"; // 首页推荐视频模块曝光
    public static final String PV_APP_CZY_VIDEO_RECOMMEND_GOODSAMPLE = "pv_app_czy_video_recommend_goodsample";//首页推荐视频模块&爆款视频模块 更多
    public static final String C_APP_CZY_VIDEO_RECOMMEND_GOODSAMPLE = "c_app_czy_video_recommend_goodsample";
    private static final String C_APP_CZY_VIDEO_RECOMMEND_GOODSAMPLE_VIDEO = "c_app_czy_video_recommend_goodsample_video"; //首页推荐视频模块&爆款视频模块 点击视频事件
    public static final String C_APP_CZY_VIDEO_RECOMMEND = "c_app_czy_video_recommend"; // 首页推荐视频模块点击播放事件
    public static final String C_APP_CZY_VIDEOPLAY_CREATEVWIN = "c_app_czy_videoplay_createvwin";// 视频播放调制做图页面
    public static final String C_APP_CZY_VIDEODETAIL_CREATEVWIN = "c_app_czy_videodetail_createvwin";// 视频详情页调制做图点击
    public static final String PV_APP_CZY_VWINLIST = "pv_app_czy_vwinlist";
    public static final String C_APP_CZY_VWINLIST_CARREVIEW = "c_app_czy_vwinlist_carreview"; // 测评
    public static final String C_APP_CZY_VWINLIST_VWINDETAIL = "c_app_czy_vwinlist_vwindetail";
    public static final String C_APP_CZY_VWINLIST_CANCEL = "c_app_czy_vwinlist_cancel";
    public static final String PV_APP_CZY_VWINDETAIL = "pv_app_czy_vwindetail";
    public static final String C_APP_CZY_VWINSUCCESS_VWINVIEW = "c_app_czy_vwinsuccess_vwinview"; // 发布成功_查看多图详情
    public static final String C_APP_CZY_VWINSUCCESS_CREATEVWIN = "c_app_czy_vwinsuccess_createvwin";
    public static final String STAY_APP_CZY_CREATEVWIN = "stay_app_czy_createvwin"; // 调制做图中停留时长
    public static final String PV_APP_CZY_CREATEVWIN = "pv_app_czy_createvwin"; // 调制做图
    public static final String C_APP_CZY_CREATEVWIN_VWINVIEW = "c_app_czy_createvwin_vwinview"; // 发布成功_查看多图详情
    public static final String PV_M_CZY_VIDEO_PLAYPAGE = "pv_m_czy_video_playpage"; // 视频播放页

    public static final String C_APP_CZY_VSHOPSUCCESS_VIEWACTIVE = "c_app_czy_vshopsuccess_viewactive"; // 同行头条_查看活动
    public static final String C_APP_CZY_VSHOPSUCCESS_CREATEVSHOP = "c_app_czy_vshopsuccess_createvshop"; // 同行头条_再次创建
    public static final String PV_APP_CZY_CREATEVSHOP = "pv_app_czy_createvshop";
    public static final String PV_APP_CZY_VSHOPVC = "pv_app_czy_vshopvc"; // 同行头条_首页
    public static final String PV_APP_CZY_VIDEO_SHOP = "pv_app_czy_video_shop";
    public static final String PV_APP_CZY_VSHOPSUCCESS = "pv_app_czy_vshopsuccess";
    public static final String PV_APP_CZY_VSHOPMANAGE = "pv_app_czy_vshopmanage";
    public static final String C_APP_CZY_VSHOPMANAGE = "c_app_czy_vshopmanage";
    public static final String C_APP_CZY_VSHOP_SHARE = "c_app_czy_vshop_share";
    public static final String C_APP_CZY_VSHOPCV = "c_app_czy_vshopcv";
    public static final String C_APP_CZY_VSHOPLIST_CANCEL = "c_app_czy_vshoplist_cancel";
    public static final String C_APP_CZY_VSHOPLIST_CREATEVSHOP = "c_app_czy_vshoplist_createvshop";
    public static final String C_APP_CZY_VSHOP_SHARE_FRIEND = "c_app_czy_vshop_share_friend";

    public static void C_CZY_WELCOME_EXPERIENCE(Context context, String source, long videoId) {
        // The video id is stored as a decimal string under "infoid".
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(videoId));
        CollectAgent.onEvent(context, C_CZY_WELCOME_EXPERIENCE, 0, source, params);
    }

    public static void C_CZY_ADMINISTRATORACCOUNT_CONFIRM(Context context, String source, long videoId, String accountName, String accountPhone) {
        // Besides "infoid", the account name and phone go under "name" and "phone" exactly as the
        // caller passes them.
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(videoId));
        params.put("name", accountName);
        params.put("phone", accountPhone);
        CollectAgent.onEvent(context, C_CZY_ADMINISTRATORACCOUNT_CONFIRM, 0, source, params);
    }

    // 草稿箱视频列表点击重新编辑
    public static void C_APP_CZY_DRAFT_VIDEOLIST_REPUBLISH(Context context, String source, long videoId) {
        // Same shape as the welcome event: the common params plus the video id as an "infoid"
        // string.
        Map<String, String> params = getCommonParams();
        params.put("infoid", String.valueOf(videoId));
        CollectAgent.onEvent(context, C_APP_CZY_DRAFT_VIDEOLIST_REPUBLISH, 0, source, params);
    }

    public static void PV_APP_CZY_VIDEO_LIST_LINKED(Context context, String source) {
        // Sends only the common params, with no keys of its own.
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, PV_APP_CZY_VIDEO_LIST_LINKED, 0, source, params);
    }

    /**
     * 视频发布页面进入统计
     */
    public static void PV_M_CZY_VIDEO_PULISH(Context context, String source, VideoPublishActivity.VideoPublishType videoPublishType, boolean isVideoBindCar, long infoId) {
        // Maps the publish type to a code. NEW gives 0, EDIT or DRAFT give 1, ADD without a bound
        // car gives 2, and ADD with a bound car gives 3. Any other value, including null, keeps
        // the starting 0. For example, ADD with isVideoBindCar true gives "3", and EDIT gives "1"
        // whatever isVideoBindCar is.
        int appType = 0;
        if (videoPublishType == VideoPublishActivity.VideoPublishType.NEW) {
            appType = 0;
        } else if (videoPublishType == VideoPublishActivity.VideoPublishType.EDIT || videoPublishType == VideoPublishActivity.VideoPublishType.DRAFT) {
            appType = 1;
        } else if (videoPublishType == VideoPublishActivity.VideoPublishType.ADD && !isVideoBindCar) {
            appType = 2;
        } else if (videoPublishType == VideoPublishActivity.VideoPublishType.ADD && isVideoBindCar) {
            appType = 3;
        }
        Map<String, String> params = getCommonParams();
        params.put("type", String.valueOf(appType));// 0=新建视频，1=编辑视频
        // infoId is stored as a string, like every value in this method.
        params.put("infoid", String.valueOf(infoId));
        CollectAgent.onEvent(context, PV_M_CZY_VIDEO_PULISH, 0, source, params);
    }

    public static void PV_APP_CZY_VIDEOLIST_PUBLISHED(Context context, String videoSource, String source) {
        // Two sources are involved here: videoSource is the source argument of onEvent, and source
        // is put into the map under the "source" key.
        Map<String, String> params = getCommonParams();
        params.put("source", source);// 页面来源 1 列表，2 视频详情 3草稿箱列表
        CollectAgent.onEvent(context, PV_APP_CZY_VIDEOLIST_PUBLISHED, 0, videoSource, params);
    }

    /**
     * 视频发布结果页面进入统计
     */
    public static void PV_M_CZY_VIDEO_PULISH_RESULT(Context context, String source, boolean isSuccess, long infoId, VideoPublishActivity.VideoPublishType videoPublishType) {
        // The mapping here differs from the publish page: NEW and DRAFT both give 0 and EDIT gives
        // 1. ADD, null or any other type also stay at 0.
        int appType = 0;
        if (videoPublishType == VideoPublishActivity.VideoPublishType.NEW) {
            appType = 0;
        } else if (videoPublishType == VideoPublishActivity.VideoPublishType.EDIT) {
            appType = 1;
        } else if (videoPublishType == VideoPublishActivity.VideoPublishType.DRAFT) {
            appType = 0;
        }
        // The raw Map lets infoId and appType go in as boxed numbers, not strings. The success
        // flag goes under "type" and the publish code under "source". For example, a failed EDIT
        // sends type "1" and source 1.
        Map params = getCommonParams();
        params.put("type", isSuccess ? "0" : "1");// 0=成功，1=失败
        params.put("infoid", infoId);
        params.put("source", appType);// 0=新建视频，1=编辑视频
        CollectAgent.onEvent(context, PV_M_CZY_VIDEO_PULISH_RESULT, 0, source, params);
    }

    /**
     * 点击分享按钮时的统计
     */
    public static void PV_APP_CZY_VIDEOSHARE(Context context, String source, long videoId, int type) {
        // The int type is stored under "source" and the video id under "videoid", both as boxed
        // numbers.
        Map params = getCommonParams();
        params.put("source", type);
        params.put("videoid", videoId);
        CollectAgent.onEvent(context, PV_APP_CZY_VIDEOSHARE, 0, source, params);
    }

    /**
     * 点击分享按钮时的统计
     */
    public static void C_APP_CZY_VIDEOSHARE(Context context, String source, long videoId, String type) {
        // Same keys as the page-view share event above, but here "source" holds the caller's
        // string.
        Map params = getCommonParams();
        params.put("source", type);
        params.put("videoid", videoId);
        CollectAgent.onEvent(context, C_APP_CZY_VIDEOSHARE, 0, source, params);
    }

    public static void PV_APP_CZY_VIDEO_PUBLISH_PREVIEW(Context context, String source) {
        // Sends the preview event name with flag 1 and only the common params.
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, C_APP_CZY_VIDEO_PUBLISH_PREVIEW, 1, source, params);
    }

    /**
     * 车源列表 - 选择车辆 - 确认车辆
     */
    public static void C_APP_CZY_VIDEOLIST_SHOP(Context context, String source, String addVid, String delVid) {
        // The added and removed ids are stored under "addvid" and "delvid" as the strings passed
        // in.
        Map<String, String> params = getCommonParams();
        params.put("addvid", addVid);
        params.put("delvid", delVid);
        CollectAgent.onEvent(context, C_APP_CZY_VIDEOLIST_SHOP, 1, source, params);
    }

    // 点击视频 进入视频详情页
    public static void C_APP_CZY_VIDEOLIST_DETAILS(Context context, String source, long infoId, long videoId, int pageSource) {
        // The info id, video id and page source are stored as boxed numbers under "infoid",
        // "videoid" and "source".
        Map params = getCommonParams();
        params.put("infoid", infoId);
        params.put("videoid", videoId);
        params.put("source", pageSource);
        CollectAgent.onEvent(context, C_APP_CZY_VIDEOLIST_DETAILS, 1, source, params);
    }

    public static void C_APP_CZY_VIDEOLIST_SHOP_MORE(Context context, String source, int pageSource) {
        // Only the page source is added, as a boxed int under "source".
        Map params = getCommonParams();
        params.put("source", pageSource);
        CollectAgent.onEvent(context, C_APP_CZY_VIDEOLIST_SHOP_MORE, 1, source, params);
    }


    public static void C_APP_CZY_VIDEO_ACTIV(Context context, String source, String adId, int position) {
        // Reports the C_APP_CZY_VIDEO_ACTIVE event name, with the ad id as a string and the
        // position as a boxed int.
        Map params = getCommonParams();
        params.put("adid", adId);
        params.put("position", position);
        CollectAgent.onEvent(context, C_APP_CZY_VIDEO_ACTIVE, 1, source, params);
    }

    /**
     * 首页推荐视频模块 & 爆款模块视频点击的统计
     */
    public static void C_APP_CZY_VIDEO_RECOMMEND_GOODSAMPLE_VIDEO(Context context, String source, long videoId, int type) {
        // Both values are turned into strings before they are stored, so the typed map holds only
        // strings.
        Map<String, String> params = getCommonParams();
        params.put("videoid", String.valueOf(videoId));
        params.put("type", String.valueOf(type));// type: 1视频曝光点击，2视频播放按钮点击, 3视频详情按钮点击
        CollectAgent.onEvent(context, C_APP_CZY_VIDEO_RECOMMEND_GOODSAMPLE_VIDEO, 1, source, params);
    }

    /**
     * 点击调制做图按钮的统计
     */
    public static void C_APP_CZY_VIDEODETAIL_CREATEVWIN(Context context, String source, int status) {
        Map<String, String> params = getCommonParams();
        // Turns the status code into a state string. For example, 10 gives "1". A code that
        // matches no case adds no "state" key, but the event is still sent.
        switch (status) {
            case 30://视频调制中
                params.put("state", "0");
                break;
            case 10://视频调制成功
                params.put("state", "1");
                break;
            case 20://视频调制失败
                params.put("state", "2");
                break;
        }
        CollectAgent.onEvent(context, C_APP_CZY_VIDEODETAIL_CREATEVWIN, 1, source, params);
    }

    /**
     * Here and in the next two methods, only the common params are sent, with flag 0.
     */
    public static void PV_APP_CZY_VSHOPVC(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, PV_APP_CZY_VSHOPVC, 0, source, params);
    }

    public static void PV_APP_CZY_CREATEVSHOP(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, PV_APP_CZY_CREATEVSHOP, 0, source, params);
    }

    public static void PV_APP_CZY_VSHOPSUCCESS(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, PV_APP_CZY_VSHOPSUCCESS, 0, source, params);
    }

    /**
     * Here and in the next two methods, only the common params are sent, with flag 1.
     */
    public static void C_APP_CZY_VSHOPSUCCESS_VIEWACTIVE(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, C_APP_CZY_VSHOPSUCCESS_VIEWACTIVE, 1, source, params);
    }

    public static void C_APP_CZY_VSHOPSUCCESS_CREATEVSHOP(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, C_APP_CZY_VSHOPSUCCESS_CREATEVSHOP, 1, source, params);
    }

    public static void C_APP_CZY_VIDEOPLAY_CREATEVWIN(Context context, String source) {
        Map<String, String> params = getCommonParams();
        CollectAgent.onEvent(context, C_APP_CZY_VIDEOPLAY_CREATEVWIN, 1, source, params);
    }
}
