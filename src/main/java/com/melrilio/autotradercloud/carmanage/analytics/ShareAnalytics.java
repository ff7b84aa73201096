/*
 * Static helpers that report sharing, jigsaw-image and screenshot-inspiration events to the
 * analytics agent. Most helpers start from a base map, either the inherited getCommonParams or the
 * local overload that adds the car id as "infoid", add their own keys, and call
 * CollectAgent.onEvent with flag 1. The page-view and stay-time helpers pass flag 0 instead.
 * Booleans are reported as "1" or "0", and a few helpers remap caller codes through string
 * switches before sending. No state is kept: each call builds and sends one map.
 */
package com.melrilio.autotradercloud.carmanage.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class ShareAnalytics extends BaseAnalytics {


    /**
     * Event ids used as the event name. Sixteen of these nineteen have a same-named helper below;
     * the share change, edit and edit-complete ids have none and are public for callers to send,
     * for example through commonClickEvent below.
     */
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_JIGSAW_SHARE_DOWNLOAD = "c_app_csy_netcar_onsale_carinfo_jigsaw_share_download";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE = "c_app_csy_netcar_onsale_carinfo_share";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_CHANGE = "c_app_csy_netcar_onsale_carinfo_share_change";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_EDIT = "c_app_csy_netcar_onsale_carinfo_share_edit";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_EDIT_COMPLETE = "c_app_csy_netcar_onsale_carinfo_share_edit_complete";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_COMPLETE_SOURCE = "c_app_csy_netcar_onsale_carinfo_share_complete_source";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION = "c_app_csy_netcar_onsale_carinfo_share_source_postition";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON = "c_app_csy_netcar_onsale_carinfo_share_icon";
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_PREVIEW_SHAREJIGSAW = "c_app_csy_netcar_onsale_carinfo_share_jigsaw_preview_sharejigsaw"; //【拼图预览页】点击【分享拼图】
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_COMPLETE = "c_app_csy_netcar_onsale_carinfo_share_jigsaw_complete"; //【拼图生成页】完成拼图事件
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_SAVEALL = "c_app_csy_netcar_onsale_carinfo_photo_saveall";   //【截图灵感页】点击【一键保存素材】
    public static final String PV_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_VIEW = "pv_app_csy_netcar_onsale_carinfo_pictorial_view"; //进入截图灵感页
    public static final String M_APP_CSY__NETCAR_ONSALE_CARINFO_PICTORIAL_MOVE = "m_app_csy__netcar_onsale_carinfo_pictorial_move";  //【截图灵感页】3个标签间滑动
    public static final String C_APP_CSY_NETCAR_CARINFO_PICTORIAL_PREVIEW = "c_app_csy_netcar_carinfo_pictorial_preview";   //【二网车价格页】点击【预览】
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_TEMPLET_SHARE = "c_app_csy_netcar_onsale_carinfo_photo_templet_share";  //【截图灵感页】点击【分享】
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_MULTIGRAPH_SAVEALL = "c_app_csy_netcar_onsale_carinfo_multigraph_saveall";  //【截图灵感页-9宫格页】点击【一键保存素材】
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_TEMPLET_DOWN = "c_app_csy_netcar_onsale_carinfo_templet_down";     //【截图灵感页-玩法讲解页】点击【下载文章配图】
    public static final String STAY_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_WENAN = "stay_app_csy_netcar_onsale_carinfo_pictorial_wenan";     //截图灵感页停留时长
    public static final String C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTOFAILED_BUTTON = "c_app_csy_netcar_onsale_carinfo_photofailed_button";     //【截图灵感-整图失败页】点击按钮


    /**
     * 点击【分享此车】
     *
     * @param pageId    页面标识
     * @param infoId    车辆标识
     * @param source    车辆标题来源
     * @param type      车辆详情页类型
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE(Context mContext, String pageId, long infoId, int source, int type) {
        Map<String, String> map = getCommonParams(infoId);
        // The car id travels as "infoid" through the local overload, and source and type are added
        // as decimal text.
        map.put("source", String.valueOf(source));
        map.put("type", String.valueOf(type));
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE, 1, pageId, map);
    }


    /**
     * 点击分享区小图标
     *
     * @param pageId   页面标识
     * @param infoId   车辆标识
     * @param result   结果
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON(Context mContext, String pageId, long infoId, int result) {
        Map<String, String> map = getCommonParams(infoId);
        // The result is any int the caller chooses, sent as decimal text with no range check.
        map.put("result", String.valueOf(result));
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_ICON, 1, pageId, map);
    }


    /**
     * 截图页停留时长计算
     *
     * @param pageId    页面标识
     * @param begin     开始时间
     * @param end       结束时间
     */
    public static void STAY_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_WENAN(Context mContext, String pageId, long begin, long end) {
        Map<String, String> map = getCommonParams();
        // The stay time is end minus begin, so begin 1000 and end 6000 give 5000 before
        // NumberUtils formats it. Both values must use the same unit, and a reversed pair passes a
        // negative difference. No car id is attached, and the flag is 0, as in the page-view
        // helper.
        map.put("time", NumberUtils.formatTimeToSecond(end - begin));
        CollectAgent.onEvent(mContext, STAY_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_WENAN, 0, pageId, map);
    }

    /**
     * 【文案生成页】预览完成时
     *  c_app_csy_netcar_onsale_carinfo_share_complete_source 回传基础参数
     * @param pageId    页面标识
     * @param infoId    车源标识
     * @param source    车辆标题来源
     * @param price     是否展示价格
     * @param format    文案编号
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_COMPLETE_SOURCE(Context mContext, String pageId, long infoId, int source, boolean price, int format) {
        Map<String, String> map = getCommonParams(infoId);
        map.put("source", String.valueOf(source));
        // The price flag becomes "1" when the price is shown and "0" otherwise; source and format
        // are sent as decimal text.
        map.put("price", price ? "1" : "0");
        map.put("format", String.valueOf(format));
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_COMPLETE_SOURCE, 1, pageId, map);
    }

    /**
     * 点击推荐文案
     *c_app_csy_netcar_onsale_carinfo_share_source_postition 回传基础参数
     * @param pageId   页面标识 上一页
     * @param infoId   车辆标识
     * @param source   车辆标题来源
     * @param position 点击位置
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION(Context mContext, String pageId, long infoId, int source, String position) {
        Map<String, String> map = getCommonParams(infoId);
        String mark=null;
        // Position codes are shifted down for reporting: "5" gives "0", "6" gives "1" and "7"
        // gives "2". A null position throws from the string switch before anything is sent.
        switch (position){
            case "5":  //目录列表
                mark="0";
                break;
            case "6":   //录制屏幕
                mark="1";
                break;
            case "7":   //分享拼图
                mark="2";
                break;

        }

        map.put("source", String.valueOf(source));
        map.put("position", String.valueOf(mark));
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_SOURCE_POSTITION, 1, pageId, map);
    }

    /**
     * 点击【分享】按钮
     *
     * @param pageId   页面标识
     * @param infoId   车辆标识
     * @param phone    是否展示手机号
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_TEMPLET_SHARE(Context mContext, String pageId, long infoId, boolean phone) {
        Map<String, String> map = getCommonParams(infoId);
        // Whether the phone number is shown goes out as "1" or "0" next to the car id.
        map.put("phone", phone ? "1" : "0");
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_TEMPLET_SHARE, 1, pageId, map);
    }

    /**
     * Sends an event that carries only the base params plus the car id, for event ids that need no
     * other keys. Flag 1 matches the other click helpers here.
     */
    public static void commonClickEvent(Context mContext, String pageId, String eventId,long infoId) {
        CollectAgent.onEvent(mContext, eventId, 1, pageId, getCommonParams(infoId));
    }

    /**
     * Adds the car id to the inherited base map as decimal text, so 123456 becomes "123456". Most
     * car-specific helpers here use it, which keeps the key name consistent; the jigsaw-complete
     * helper takes its id as a string and puts it itself.
     */
    private static Map<String, String> getCommonParams(long infoId) {
        Map<String, String> map = getCommonParams();
        map.put("infoid", String.valueOf(infoId));
        return map;
    }

    /***
     * 拼图空间 分享拼图center
     * "c_app_csy_netcar_onsale_carinfo_share_jigsaw_complete"
     * @param phoneNum 生成图片的数量
     * @param accessSource 车辆标题来源
     * @param templetID  模板id
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_COMPLETE(Context context, String pageId, String infoID, int phoneNum,int accessSource,int templetID ){
        // The id arrives as a string and goes directly under "infoid", while number and fromtype
        // hold the int arguments as given.
        Map map=getCommonParams();
        map.put("infoid",infoID);
        map.put("number",phoneNum);
        map.put("fromtype",accessSource);
        // The template id is added only when the access source is 1. For any other source the
        // event has no "value" key.
        if (accessSource==1){
            map.put("value",templetID);
        }

        CollectAgent.onEvent(context,C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_COMPLETE,1,pageId,map);
    }

    /**
     *【二网车价格页】点击【预览】
     * c_app_csy_netcar_carinfo_pictorial_preview
     * @param context
     * @param pageId
     * @param location
     * @param source
     */
    public static void C_APP_CSY_NETCAR_CARINFO_PICTORIAL_PREVIEW(Context context,String pageId,int location,String source ){
        Map map=getCommonParams();
        // The location int is stored as given under "position".
        map.put("position",location);

        // An empty or null source leaves the "source" key out entirely. A non-empty code is
        // remapped, "1" to 0, "2" to 1 and "3" to 2, and any other text keeps the starting 0, so
        // an unknown code reports the same as "1".
        if (!TextUtils.isEmpty(source)){
            int zxsource=0;
            switch (source){
                case "1": //截录视频
                    zxsource=0;
                    break;
                case "2": //抠车图片
                    zxsource=1;
                    break;
                case "3": //形象照图片
                    zxsource=2;
                    break;
            }
            map.put("source",zxsource);
        }
        CollectAgent.onEvent(context,C_APP_CSY_NETCAR_CARINFO_PICTORIAL_PREVIEW,1,pageId,map);
    }

    /**
     * 【拼图预览页】点击【分享拼图】
     *
     * @param mContext
     * @param pageId
     * @param infoID      车辆标识
     * @param sharePhone  是否展示手机号
     * @param sharePrice  是否展示价格
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_PREVIEW_SHAREJIGSAW(Context mContext, String pageId, long infoID, boolean sharePhone, boolean sharePrice) {
        Map<String, String> map = getCommonParams(infoID);
        // Phone and price visibility each go out as "1" or "0" next to the car id.
        map.put("phone", sharePhone ? "1" : "0");
        map.put("price", sharePrice ? "1" : "0");
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_SHARE_JIGSAW_PREVIEW_SHAREJIGSAW, 1, pageId, map);
    }

    /**
     *【拼图预览页】点击【保存拼图】
     * c_app_csy_netcar_onsale_carinfo_jigsaw_share_download
     * @param mContext
     * @param pageId
     * @param infoID     车辆标识
     * @param showPhone  是否展示手机号
     * @param showPrice  是否展示价格
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_JIGSAW_SHARE_DOWNLOAD(Context mContext, String pageId, long infoID, boolean showPhone, boolean showPrice) {
        Map<String, String> map = getCommonParams(infoID);
        // Same phone and price encoding as the jigsaw share helper, sent under the download id.
        map.put("phone", showPhone ? "1" : "0");
        map.put("price", showPrice ? "1" : "0");
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_JIGSAW_SHARE_DOWNLOAD, 1, pageId, map);
    }

    /**
     * 【截图灵感页-玩法讲解页】点击【下载文章配图】
     *
     * @param mContext
     * @param pageId
     * @param infoID     车辆标识
     * @param showPhone  是否展示手机号
     * @param showPrice  是否展示价格
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_TEMPLET_DOWN(Context mContext, String pageId, long infoID, boolean showPhone, boolean showPrice) {
        Map<String, String> map = getCommonParams(infoID);
        // Same keys and encoding as the two jigsaw helpers above; only the event id differs.
        map.put("phone", showPhone ? "1" : "0");
        map.put("price", showPrice ? "1" : "0");
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_TEMPLET_DOWN, 1, pageId, map);
    }

    /**
     * 进入截图灵感页
     *
     * @param mContext
     * @param pageId
     */
    public static void PV_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_VIEW(Context mContext, String pageId) {
        Map<String, String> map = getCommonParams();
        // A page view with only the base params and flag 0, matching the stay-time helper.
        CollectAgent.onEvent(mContext, PV_APP_CSY_NETCAR_ONSALE_CARINFO_PICTORIAL_VIEW, 0, pageId, map);
    }

    /**
     * 【截图灵感页】3个标签间滑动
     *
     * @param mContext
     * @param pageId
     * @param direct       滑动方向
     */
    public static void M_APP_CSY__NETCAR_ONSALE_CARINFO_PICTORIAL_MOVE(Context mContext, String pageId, boolean direct) {
        Map<String, String> map = getCommonParams();
        // The direction boolean becomes "1" for true and "0" for false under the key "act".
        map.put("act", direct ? "1" : "0");
        CollectAgent.onEvent(mContext, M_APP_CSY__NETCAR_ONSALE_CARINFO_PICTORIAL_MOVE, 1, pageId, map);
    }

    /**
     * 【截图灵感-整图失败页】点击 文章和九宫格
     *
     * @param mContext
     * @param pageId
     * @param type         按钮类型
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTOFAILED_BUTTON(Context mContext, String pageId, int type) {
        Map<String, String> map = getCommonParams();
        // The button type is sent as decimal text without any check.
        map.put("type", String.valueOf(type));
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTOFAILED_BUTTON, 1, pageId, map);
    }

    /**
     * c_app_csy_netcar_onsale_carinfo_photo_saveall
     *
     * @param mContext
     * @param pageId
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_SAVEALL(Context mContext, String pageId) {
        Map<String, String> map = getCommonParams();
        // Only the base params are sent, with no car id and no extra keys.
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_PHOTO_SAVEALL, 1, pageId, map);
    }


    /**
     * 【截图灵感页-9宫格页】点击【一键保存素材】
     *
     * @param mContext
     * @param pageId
     */
    public static void C_APP_CSY_NETCAR_ONSALE_CARINFO_MULTIGRAPH_SAVEALL(Context mContext, String pageId) {
        Map<String, String> map = getCommonParams();
        // Like the save-all helper above, this sends only the base params, under the nine-grid
        // save id.
        CollectAgent.onEvent(mContext, C_APP_CSY_NETCAR_ONSALE_CARINFO_MULTIGRAPH_SAVEALL, 1, pageId, map);
    }
}
