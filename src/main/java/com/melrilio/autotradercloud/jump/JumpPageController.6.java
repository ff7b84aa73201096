package com.melrilio.autotradercloud.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.base.BaseJumpController;
import com.melrilio.atclibrary.utils.ATCNetworkUtil;
import com.melrilio.atcvideokit.ATCVideoRecordActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_sync.BindSaleOrAccountActivity;
import com.melrilio.autotradercloud.car_sync.CarSyncStatusActivity;
import com.melrilio.autotradercloud.car_sync.SyncAccountManageActivity;
import com.melrilio.autotradercloud.car_sync.SyncListActivity;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncDetailBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncFailedDetailBean;
import com.melrilio.autotradercloud.car_video.AHVideoPlayActivity;
import com.melrilio.autotradercloud.car_video.BindAccountResultActivity;
import com.melrilio.autotradercloud.car_video.BindAccountVerificationActivity;
import com.melrilio.autotradercloud.car_video.CommentVideoListActivity;
import com.melrilio.autotradercloud.car_video.RecommendVideoListActivity;
import com.melrilio.autotradercloud.car_video.StoreVideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoActiveActivity;
import com.melrilio.autotradercloud.car_video.VideoDetailActivity;
import com.melrilio.autotradercloud.car_video.VideoDraftActivity;
import com.melrilio.autotradercloud.car_video.VideoListActivity;
import com.melrilio.autotradercloud.car_video.VideoListSearchActivity;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoWelcomeActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarVideosSearchActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarsSelectActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingStoreVideosActivity;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpBindAccountVerificationBean;
import com.melrilio.autotradercloud.car_video.bean.JumpLocationSelectBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPlayBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishResultBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoTopicLabelBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosSearchBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarsSelectBean;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.customer.StoreSetTemplateActivity;
import com.melrilio.autotradercloud.customer.StoreTemplateActivity;
import com.melrilio.autotradercloud.datacenter.DataTableShowActivity;
import com.melrilio.autotradercloud.datacenter.SearchStoreActivity;
import com.melrilio.autotradercloud.datacenter.SetFocusDealerActivity;
import com.melrilio.autotradercloud.datacenter.bean.JumpDataTableShowBean;
import com.melrilio.autotradercloud.little_video.CacheCreateVideoListActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.HistoryDiscountActivity;
import com.melrilio.autotradercloud.wallet.TransactionServiceBillActivity;
import com.melrilio.autotradercloud.wallet.TransactionServiceBillDetailsActivity;
import com.melrilio.autotradercloud.wallet.bean.JumpTransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import java.util.List;
import java.util.Map;

/**
 * Activity 跳转控制类和传递参数
 */
public class JumpPageController extends BaseJumpController {

    /**
     * Starts the recorder for a result. The Activity is used first; the Fragment is used only when
     * the Activity is null, so the result goes back to that Fragment. If both are null, nothing
     * happens. The result always comes back under request code 101.
     */
    private static void goVideoRecord(final Activity activity, final Fragment fragment, final boolean is0MinQuality, final long infoId) {
        if (activity != null) {
            Intent intent = new Intent(activity, ATCVideoRecordActivity.class);
            // Both branches configure the Intent the same way before starting it, so the quality
            // flag and infoId reach the recorder whichever host starts it.
            CarVideoModel.configVideo(intent, is0MinQuality, infoId);
            activity.startActivityForResult(intent, 101);
        } else if (fragment != null) {
            // The Fragment's own Activity is used as the Intent context, but the Fragment starts
            // it, so onActivityResult is delivered to the Fragment.
            Intent intent = new Intent(fragment.getActivity(), ATCVideoRecordActivity.class);
            CarVideoModel.configVideo(intent, is0MinQuality, infoId);
            fragment.startActivityForResult(intent, 101);
        }
    }

    /**
     * Plays with source 0 by default.
     */
    public static void goVideoPlay(final Activity act, CarVideoBean videoBean) {
        goVideoPlay(act, videoBean, 0);
    }

    /**
     * Opens the player for one video. A null carVideoBean means no jump and no dialog.
     */
    public static void goVideoPlay(final Activity activity, final CarVideoBean carVideoBean, @AHVideoPlayActivity.Source final int source) {
        if (carVideoBean != null) {
            if (!TextUtils.isEmpty(carVideoBean.playurl) && carVideoBean.playurl.startsWith("http") && carVideoBean.playurl.startsWith("https")
                    && !ATCNetworkUtil.isWifi(activity)) {
                // The jump happens only if the user taps "是". Tapping "否" does nothing and leaves
                // the user on the current page.
                DialogUtils.showConfirm(activity, "您处于非wifi环境，是否继续观看视频？", "是", "否", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        // This builds the same bean as the direct branch below, so dialog and
                        // no-dialog playback open the player with identical data.
                        JumpVideoPlayBean videoPlayBean = new JumpVideoPlayBean();
                        videoPlayBean.setSource(source);
                        videoPlayBean.setCarVideoBean(carVideoBean);
                        videoPlayBean.setWhichActivity(AHVideoPlayActivity.class);
                        jumpPageRealizeMethod(activity, videoPlayBean);
                    }

                    // Cancel is left empty on purpose, so declining just stays on the current
                    // page.
                    @Override
                    public void cancel() {

                    }
                });
            } else {
                // This path covers an empty URL, a URL that does not start with "https", or a
                // Wi-Fi connection. The player opens with no prompt.
                JumpVideoPlayBean videoPlayBean = new JumpVideoPlayBean();
                videoPlayBean.setSource(source);
                videoPlayBean.setCarVideoBean(carVideoBean);
                videoPlayBean.setWhichActivity(AHVideoPlayActivity.class);
                jumpPageRealizeMethod(activity, videoPlayBean);
            }
        }
    }

    /**
     * 跳转第一次绑定车微信
     *
     * @param context
     */
    public static void goVideoWelcome(Context context) {
        simpleJump(context, VideoWelcomeActivity.class);
    }

    /**
     * 验证绑定车微信页面
     *
     * @param context
     */
    public static void goBindAccountVerification(Context context) {
        // Goes to verification with no prefilled mobile or name.
        goBindAccountVerification(context, null, null);
    }

    public static void goBindAccountVerification(Context context, String mobile, String name) {
        // Mobile and name go into the bean as given, and either may be null.
        JumpBindAccountVerificationBean jumpBindAccountVerificationBean = new JumpBindAccountVerificationBean();
        jumpBindAccountVerificationBean.setWhichActivity(BindAccountVerificationActivity.class);
        jumpBindAccountVerificationBean.mobile = mobile;
        jumpBindAccountVerificationBean.name = name;
        jumpPageRealizeMethod(context, jumpBindAccountVerificationBean);
    }

    /**
     * 绑定车微信结果页面
     *
     * @param context
     */
    public static void goBindAccountResult(Context context) {
        simpleJump(context, BindAccountResultActivity.class);
    }

    public static void goHistoryDiscount(Context context) {
        simpleJump(context, HistoryDiscountActivity.class);
    }

    /**
     * 智能视频
     *
     * @param context
     */
    public static void goLittleVideoHome(Context context) {
        simpleJump(context, LittleVideoHomeActivity.class);
    }

    /**
     * 跳转视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     * @param sourceType    主视图 0 普通视频 6 推荐达人 7 置顶评论  容器 2 视频列表
     */
    public static void goVideoList(Context context, String videoStatus, String videoRelation, String sourceType) {
        // Plain list with no time range: beginTime and endTime are "", and isrec and iscom are
        // both -1, meaning neither recommend nor pinned comment.
        goVideoList(context, VideoListActivity.class, videoStatus, videoRelation, sourceType, "", "", -1, -1);
    }

    /**
     * 跳转推荐达人视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goRecommendVideoList(Context context, String videoStatus, String videoRelation) {
        // Recommend list: sourceType "6" goes with isrec 1, and iscom stays -1.
        goVideoList(context, RecommendVideoListActivity.class, videoStatus, videoRelation, "6", "", "", 1, -1);
    }

    /**
     * 跳转置顶评论视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goCommentVideoList(Context context, String videoStatus, String videoRelation) {
        // Pinned-comment list: sourceType "7" goes with iscom 1, and isrec stays -1.
        goVideoList(context, CommentVideoListActivity.class, videoStatus, videoRelation, "7", "", "", -1, 1);
    }

    /**
     * 跳转视频列表 Uri跳转的时候使用跳转对应类型
     *
     * @param context
     * @param activityClass 跳转类型
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     * @param sourceType
     * @param isrec         是否推荐达人（1-是 0或-1(除1之外的整型)-否）
     * @param iscom         是否评论置顶（1-是 0或-1-否）
     */
    public static void goVideoList(Context context, Class<? extends VideoListActivity> activityClass, String videoStatus, String videoRelation, String sourceType, String beginTime, String endTime, int isrec, int iscom) {
        // This is the shared builder for every VideoListActivity subclass. The caller picks the
        // Activity class, so a URI jump can open the matching list type.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        // A request code of -1 marks this as a plain start, not a start for a result.
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(activityClass);
        jumpVideoListBean.setVideoStatus(videoStatus);
        jumpVideoListBean.setVideoRelation(videoRelation);
        jumpVideoListBean.setSourceType(sourceType);
        jumpVideoListBean.setBeginTime(beginTime);
        jumpVideoListBean.setEndTime(endTime);
        jumpVideoListBean.setIsrec(isrec);
        jumpVideoListBean.setIscom(iscom);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转活动取回视频列表
     *
     * @param context
     */
    public static void goActivityVideoList(Context context, String beginTime, String endTime, String topicIds) {
        // The activity list is fixed to published videos ("1"), all relations ("-1") and normal
        // source ("0"), with recommend and pinned-comment both off (-1). Only the time range and
        // topicIds come from the caller.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(VideoActiveActivity.class);
        jumpVideoListBean.setVideoStatus("1");
        jumpVideoListBean.setVideoRelation("-1");
        jumpVideoListBean.setSourceType("0");
        jumpVideoListBean.setBeginTime(beginTime);
        jumpVideoListBean.setEndTime(endTime);
        jumpVideoListBean.setIsrec(-1);
        jumpVideoListBean.setIscom(-1);
        jumpVideoListBean.setTopicIds(topicIds);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转制定门店视频列表
     *
     * @param context
     * @param videoStatus   视频状态 0-不限 1-已发布 2-审核中 3-待处理 4-未通过 5-草稿
     * @param videoRelation 智能视频关联 -1-全部 1-微信已关注 2-已关联 3-未关联
     */
    public static void goStoreVideoList(Context context, String videoStatus, String videoRelation) {
        // The store list sets only status and relation, so sourceType, time range, isrec and iscom
        // stay at the bean's defaults.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setmRequestCode(-1);
        jumpVideoListBean.setWhichActivity(StoreVideoListActivity.class);
        jumpVideoListBean.setVideoStatus(videoStatus);
        jumpVideoListBean.setVideoRelation(videoRelation);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转视频列表搜索界面
     *
     * @param context
     * @param sourceType 主视图 0 普通视频 6 推荐达人 7 置顶评论  容器 2 视频列表
     */
    public static void goVideoListSearch(Context context, String sourceType) {
        // The search page opens with a fade-in, while the current page stays still, so search
        // looks like an overlay.
        JumpVideoListBean jumpVideoListBean = new JumpVideoListBean();
        jumpVideoListBean.setSourceType(sourceType);
        jumpVideoListBean.setWhichActivity(VideoListSearchActivity.class);
        jumpVideoListBean.setInAndOutAnim(R.anim.abc_fade_in, R.anim.layout_no_move);
        jumpPageRealizeMethod(context, jumpVideoListBean);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context 上下文
     * @param videoId 视频id
     * @param source  VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, long videoId, int source, int requestCode) {
        // Selecting by video: carInfoBean is null and videoId is given.
        goWaitingBindingCarsSelect(context, null, videoId, source, requestCode);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context     上下文
     * @param carInfoBean 车辆信息
     * @param source      VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                    VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, CarInfoBean carInfoBean, int source, int requestCode) {
        // Selecting by car: videoId is passed as 0 and carInfoBean is given.
        goWaitingBindingCarsSelect(context, carInfoBean, 0, source, requestCode);
    }

    /**
     * 跳转绑在车选择界面
     *
     * @param context     上下文
     * @param carInfoBean 车辆信息
     * @param videoId     视频id
     * @param source      VideoDataBean.SOURCE_RECOMMEND 推荐达人
     *                    VideoDataBean.SOURCE_COMMENT  置顶评论
     */
    public static void goWaitingBindingCarsSelect(Context context, CarInfoBean carInfoBean, long videoId, int source, int requestCode) {
        // Both carInfoBean and videoId are always set, so the target page gets a null car or a 0
        // video id for whichever one the caller did not supply.
        JumpWaitingBindingCarsSelectBean waitingBindingCarsSelectBean = new JumpWaitingBindingCarsSelectBean();
        waitingBindingCarsSelectBean.setWhichActivity(WaitingBindingCarsSelectActivity.class);
        waitingBindingCarsSelectBean.setCarInfoBean(carInfoBean);
        waitingBindingCarsSelectBean.setVideoId(videoId);
        waitingBindingCarsSelectBean.setSource(source);
        waitingBindingCarsSelectBean.setmRequestCode(requestCode);

        jumpPageRealizeMethod(context, waitingBindingCarsSelectBean);
    }

    /**
     * 跳转视频发布界面
     *
     * @param context       上下文
     * @param videoPublishType NEW, EDIT, ADD, DRAFT
     * @param carVideoBean     上一个界面传递下来的视频数据
     * @param requestCode      请求码
     * @param infoId       唯一id
     */
    private static void goVideoPublish(Context context, VideoPublishActivity.VideoPublishType videoPublishType, CarVideoBean carVideoBean, int requestCode, boolean isAddEdit, long infoId) {
        // This is the shared builder for every publish mode. isAddEdit matters for ADD only, and
        // infoId is non-zero for DRAFT only. NEW, EDIT and ADD pass false and 0 where these do not
        // apply.
        JumpVideoPublishBean jumpVideoPublishBean = new JumpVideoPublishBean();
        jumpVideoPublishBean.setType(videoPublishType);
        jumpVideoPublishBean.setCarVideoBean(carVideoBean);
        jumpVideoPublishBean.setmRequestCode(requestCode);
        jumpVideoPublishBean.setAddEdit(isAddEdit);
        jumpVideoPublishBean.setVideoId(infoId);
        jumpPageRealizeMethod(context, jumpVideoPublishBean);
    }

    /**
     * 跳转视频发布界面 全新发布
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishNew(Context context, CarVideoBean carVideoBean, int requestCode) {
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.NEW, carVideoBean, requestCode, false, 0);
    }


    /**
     * 跳转视频发布界面 全新发布
     *
     * @param fragment     上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishNewForFragment(Fragment fragment, CarVideoBean carVideoBean, int requestCode) {
        // This mirrors goVideoPublish for a Fragment caller, so the result comes back to the
        // Fragment. isAddEdit and videoId are not set here and keep the bean's defaults.
        JumpVideoPublishBean jumpVideoPublishBean = new JumpVideoPublishBean();
        jumpVideoPublishBean.setType(VideoPublishActivity.VideoPublishType.NEW);
        jumpVideoPublishBean.setCarVideoBean(carVideoBean);
        jumpVideoPublishBean.setmRequestCode(requestCode);
        jumpPageRealizeMethodForFragment(fragment, jumpVideoPublishBean);
    }

    /**
     * 跳转视频发布界面 编辑
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishEdit(Context context, CarVideoBean carVideoBean, int requestCode) {
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.EDIT, carVideoBean, requestCode, false, 0L);
    }

    /**
     * 跳转视频发布界面 补录
     *
     * @param context      上下文
     * @param carVideoBean 上一个界面传递下来的视频数据
     * @param requestCode  请求码
     */
    public static void goVideoPublishAdd(Context context, CarVideoBean carVideoBean, int requestCode, boolean isAddEdit) {
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.ADD, carVideoBean, requestCode, isAddEdit, 0L);
    }

    /**
     * 跳转视频发布界面 草稿
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    public static void goVideoPublishDraft(Context context, long infoId, int requestCode) {
        // A draft is loaded by infoId with no video bean, so carVideoBean is null for this mode.
        goVideoPublish(context, VideoPublishActivity.VideoPublishType.DRAFT, null, requestCode, false, infoId);
    }

    /**
     * 跳转等待绑在车视频界面
     *
     * @param context
     * @param infoid
     * @param bindStatus BIND_VIDEO_RECOMMEND 推荐达人
     *                   BIND_VIDEO_COMMENT     置顶评论
     */
    public static void goWaitingBindingCarVideosActivity(Context context, long infoid, String bindStatus, int requestCode) {
        // bindStatus picks the recommend or pinned-comment binding for this car.
        JumpWaitingBindingCarVideosBean videosBean = new JumpWaitingBindingCarVideosBean();
        videosBean.setInfoId(infoid);
        videosBean.setBindStatus(bindStatus);
        videosBean.setWhichActivity(WaitingBindingCarVideosActivity.class);
        videosBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, videosBean);
    }

    /**
     * 跳转搜索视频界面
     *
     * @param context           上文
     * @param infoid            车辆唯一id
     * @param curBindVideoIds   当前页面绑定的视频id
     * @param originalVideoId   初始的视频id，当前页面如果点击退出需要复原的
     * @param manualVideoIds    手动绑定的视频id
     * @param bindStatus        BIND_VIDEO_RECOMMEND 推荐达人
     *                          BIND_VIDEO_COMMENT     置顶评论
     * @param requestCode
     */
    public static void goWaitingBindingCarVideosSearchActivity(Context context, long infoid, Map<Long, Boolean> curBindVideoIds, Map<Long, Boolean> originalVideoId, Map<Long, Boolean> manualVideoIds, String bindStatus, int requestCode) {
        // All three id maps are passed on as given. originalVideoId holds the bindings to restore
        // if the user leaves the search page without confirming.
        JumpWaitingBindingCarVideosSearchBean videosSearchBean = new JumpWaitingBindingCarVideosSearchBean();
        videosSearchBean.setInfoId(infoid);
        videosSearchBean.setCurBindVideoIds(curBindVideoIds);
        videosSearchBean.setOriginalBindVideoIs(originalVideoId);
        videosSearchBean.setManualVideoIds(manualVideoIds);
        videosSearchBean.setBindStatus(bindStatus);
        videosSearchBean.setWhichActivity(WaitingBindingCarVideosSearchActivity.class);
        videosSearchBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, videosSearchBean);
    }

    /**
     * 跳转待发布
     */
    public static void goWaitPublishVideo(Context context) {
        simpleJump(context, VideoDraftActivity.class);
    }

    public static void goCacheCreateVideoList(Context context, int position, List<CarVideoBean> carVideoBeans, int requestCode) {
        // The position is added first, then the list. Params are appended in call order, so
        // swapping these two calls changes which value sits at each position.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(CacheCreateVideoListActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.putParam(position);
        baseJumpBean.putParam(carVideoBeans);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goLocationSelectActivity(Context context, LocationSelectBean locationSelectBean, int requestCode) {
        // Only the request code and location data are set here.
        JumpLocationSelectBean locationSelectBeanBuilder = new JumpLocationSelectBean();
        locationSelectBeanBuilder.setmRequestCode(requestCode);
        locationSelectBeanBuilder.setLocationSelectBean(locationSelectBean);
        jumpPageRealizeMethod(context, locationSelectBeanBuilder);
    }

    public static void goVideoDetail(Context context, long videoID) {
        // The overloads default isRec to 0, isWECHAT to false and requestCode to 0.
        goVideoDetail(context, videoID, 0);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec) {
        goVideoDetail(context, videoID, isRec, false);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec, boolean isWECHAT) {
        goVideoDetail(context, videoID, isRec, isWECHAT, 0);
    }

    public static void goVideoDetail(Context context, long videoID, int isRec, boolean isWECHAT, int requestCode) {
        // Params are appended in a fixed order: videoID, then isRec, then isWECHAT. The receiving
        // page depends on this order, so keep it when adding or removing params.
        BaseWebJumpBean jumpBean = new BaseWebJumpBean();
        jumpBean.setWhichActivity(VideoDetailActivity.class);
        jumpBean.setmRequestCode(requestCode);
        jumpBean.putParam(videoID);
        jumpBean.putParam(isRec);
        jumpBean.putParam(isWECHAT);
        jumpPageRealizeMethod(context, jumpBean);
    }

    public static void goVideoPublishResultActivity(Context context, boolean result, VideoPublishActivity.VideoPublishType publishType, long infoId, long videoId, String error, int requestCode, CarVideoBean videoBean) {
        // This carries both success and failure. result tells them apart, error holds the failure
        // text, and type, infoId and videoId let the result page act on the same video.
        JumpVideoPublishResultBean publishResultBean = new JumpVideoPublishResultBean();
        publishResultBean.setmRequestCode(requestCode);
        publishResultBean.setResult(result);
        publishResultBean.setType(publishType);
        publishResultBean.setInfoId(infoId);
        publishResultBean.setError(error);
        publishResultBean.setVideoId(videoId);
        publishResultBean.setCarVideoBean(videoBean);
        jumpPageRealizeMethod(context, publishResultBean);
    }

    public static void goTransactionServiceBillActivity(Context context) {
        // The bill page opens only with this wallet permission. Otherwise a notice is shown
        // instead of the jump.
        if (UserPermissionsManage.hasPermission(1000007)) {
            simpleJump(context, TransactionServiceBillActivity.class);
        } else {
            // The notice needs an Activity to host the dialog. With any other Context, nothing is
            // shown and no page opens.
            if (context instanceof Activity)
                DialogUtils.showConfirm((Activity) context, "您没有钱包权限，请联系管理员", "我知道了", null);
        }
    }

    public static void goTransactionServiceBillDetailsActivity(Context context, TransactionServiceBillBean serviceBillBean) {
        JumpTransactionServiceBillDetailsBean detailsBean = new JumpTransactionServiceBillDetailsBean();
        detailsBean.setWhichActivity(TransactionServiceBillDetailsActivity.class);
        detailsBean.setTransactionServiceBillBean(serviceBillBean);
        jumpPageRealizeMethod(context, detailsBean);
    }

    public static void goVideoTopicLabelActivity(Context context, int topicId, boolean isHot, int requestCode) {
        JumpVideoTopicLabelBean topicLabelBeanBuilder = new JumpVideoTopicLabelBean();
        topicLabelBeanBuilder.setmRequestCode(requestCode);
        // The boolean is sent as 1 for hot and 0 for not hot.
        topicLabelBeanBuilder.setIsHot(isHot ? 1 : 0);
        topicLabelBeanBuilder.setTopicID(topicId);
        jumpPageRealizeMethod(context, topicLabelBeanBuilder);
    }

    public static void goSalesPerformanceActivity(Context context, int source, int dt, String title, String startDate, String endDate) {
        // Sales performance, long stock and transaction income all open DataTableShowActivity.
        // Only source, dt, title and the date range differ between them.
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        tableShowBeanBuilder.setDt(dt);
        tableShowBeanBuilder.setTitle(title);
        tableShowBeanBuilder.setStartdate(startDate);
        tableShowBeanBuilder.setEnddate(endDate);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goLongStockCarActivity(Context context, int source) {
        // Only source is set here, so dt, title and the dates keep the bean's defaults.
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goTransactionIncomeActivity(Context context, int source, String title, String startDate, String endDate) {
        JumpDataTableShowBean tableShowBeanBuilder = new JumpDataTableShowBean();
        // This is the same as the sales table except that dt is not set.
        tableShowBeanBuilder.setWhichActivity(DataTableShowActivity.class);
        tableShowBeanBuilder.setSource(source);
        tableShowBeanBuilder.setTitle(title);
        tableShowBeanBuilder.setStartdate(startDate);
        tableShowBeanBuilder.setEnddate(endDate);
        jumpPageRealizeMethod(context, tableShowBeanBuilder);
    }

    public static void goBindSaleOrAccount(Fragment fragment, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // Fragment entry: the Activity argument is null, so the result returns to the Fragment.
        goBindSaleOrAccount(null, fragment, source, type, requestCode);
    }

    public static void goBindSaleOrAccount(Activity activity, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // Activity entry: the Fragment argument is null.
        goBindSaleOrAccount(activity, null, source, type, requestCode);
    }

    private static void goBindSaleOrAccount(Activity activity, Fragment fragment, int source, @BindSaleOrAccountActivity.Type int type, int requestCode) {
        // type is appended before source, and the receiving page reads them by position.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.putParam(type);
        baseJumpBean.putParam(source);
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.setWhichActivity(BindSaleOrAccountActivity.class);
        // The Activity wins if both are given. If both are null, nothing is launched.
        if (activity != null) {
            jumpPageRealizeMethod(activity, baseJumpBean);
        } else if (fragment != null) {
            jumpPageRealizeMethodForFragment(fragment, baseJumpBean);
        }
    }

    public static void goCarSyncStatusActivity(Context context) {
        simpleJump(context, CarSyncStatusActivity.class);
    }

    public static void goSyncDetailActivity(Context context, CarSyncCardBean carSyncCardBean) {
        JumpSyncDetailBean syncDetailBean = new JumpSyncDetailBean();
        syncDetailBean.setCarSyncCardBean(carSyncCardBean);
        jumpPageRealizeMethod(context, syncDetailBean);
    }

    public static void goSyncAccountManager(Context context) {
        simpleJump(context, SyncAccountManageActivity.class);
    }

    public static void goCarSyncListActivity(Context context) {
        // This opens the list through a bean with no params and no request code.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SyncListActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goSyncFailedDetailActivity(Context context, CarSyncStatesBean bean, long infoId, int requestCode) {
        JumpSyncFailedDetailBean syncFailedDetailBean = new JumpSyncFailedDetailBean();
        syncFailedDetailBean.setmRequestCode(requestCode);
        syncFailedDetailBean.setCarSyncStatesBean(bean);
        syncFailedDetailBean.setInfoid(infoId);
        jumpPageRealizeMethod(context, syncFailedDetailBean);
    }

    /**
     * 同步微淘失败去编辑
     *
     * @param context
     * @param infoId
     * @param source
     * @param pageType
     */
    public static void goSyncFailedCarEditActivity(Context context, long infoId, int source, @PageType int pageType) {
        // Only infoid is filled in this CarInfoBean. The edit page gets the car by id, and the
        // true flag marks this as the edit path for a failed sync.
        CarInfoBean carInfoBean = new CarInfoBean();
        carInfoBean.infoid = infoId;
        goNewCarDetailEdit(context, source, carInfoBean, true, pageType);
    }

    public static void goSetFocusStorePage(Context context, int source) {
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setWhichActivity(SetFocusDealerActivity.class);
        baseJumpBean.putParam(source);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goSearchStorePage(Context context) {
        simpleJump(context, SearchStoreActivity.class);
    }

    public static void goStoreTemplateList(Context context, int requestCode) {
        // A web jump bean is used for both template pages. The Activity class and request code are
        // what decide the target and result.
        BaseJumpBean baseJumpBean = new BaseWebJumpBean();
        baseJumpBean.setWhichActivity(StoreTemplateActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    public static void goStoreSetTemplate(Context context, long templateId, boolean isOnly, int requestCode) {
        BaseJumpBean baseJumpBean = new BaseWebJumpBean();
        baseJumpBean.setWhichActivity(StoreSetTemplateActivity.class);
        baseJumpBean.setmRequestCode(requestCode);
        // templateId is appended before isOnly, and these params are read by position.
        baseJumpBean.putParam(templateId);
        baseJumpBean.putParam(isOnly);
        jumpPageRealizeMethod(context, baseJumpBean);
    }

    /**
     * 跳转等待绑定的门店视频列表
     */
    public static void goWaitingBindingStoreVideosActivity(Context context, int requestCode) {
        // A request code is set so the caller can get the selected store videos back as a result.
        BaseJumpBean baseJumpBean = new BaseJumpBean();
        baseJumpBean.setmRequestCode(requestCode);
        baseJumpBean.setWhichActivity(WaitingBindingStoreVideosActivity.class);
        jumpPageRealizeMethod(context, baseJumpBean);
    }
}
