/*
 * Drives the little-video home screen: it builds LittleVideoHomeView with itself as the callback,
 * and answers each view event by logging an analytics click and opening a page through
 * JumpPageController. On creation it may show a guide dialog and schedules a ranking-popup check
 * 500 ms later. It then fetches the bound video account, but only if user info exists. Every
 * resume re-fetches the two grid requests and the activity banners. The grid requests share the
 * topProgressFinish and bottomProgressFinish flags, so the refresh indicator stops only after both
 * callbacks have run. onBaseRefresh fetches the account again.
 */
package com.melrilio.autotradercloud.little_video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.model.AHTokenModel;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.datacenter.DataCenterConstants;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.bean.DealerActivityPopTimeBean;
import com.melrilio.autotradercloud.little_video.bean.VideoBindAccount;
import com.melrilio.autotradercloud.little_video.bean.VideoDataBean;
import com.melrilio.autotradercloud.little_video.bean.VideoStatisticsBean;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.little_video.view.LiteVideoHomeGuideDialog;
import com.melrilio.autotradercloud.little_video.view.LittleVideoHomeView;
import com.melrilio.autotradercloud.little_video.widget.VideoHomeRankingListDialog;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;
import com.melrilio.autotradercloud.my.model.MessageCenterModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;

/**
 * @Description 小视频首页
 */
public class LittleVideoHomeActivity extends BaseActivity implements LittleVideoHomeView.LittleVideoHomeInterface {

    /**
     * Cleared at the start of each requestGridData round and set true by the statistics callback,
     * on success or failure; onRequestFinish needs this and bottomProgressFinish both true.
     */
    private boolean topProgressFinish;
    /**
     * Set true by the getVideoData callback, on success or failure; paired with topProgressFinish.
     */
    private boolean bottomProgressFinish;
    private LittleVideoHomeView mView;
    /**
     * First holds the value getVideoBindAccount returns at once, then is replaced by the server
     * result in success; null makes the view show no account name.
     */
    private VideoBindAccount mVideoBindAccount;
    /**
     * A new instance is created on every showActivityRankingListDialog call.
     */
    private VideoHomeRankingListDialog mRankingListDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LittleVideoHomeView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // The guide shows when the dealer's video-equity value is reported as changed, or when
        // isShowVideoGuideToday and getHasShowVideoGuide both return false; the date is then
        // stored through setVideoGuideDate.
        if (UserConfigUtil.videoRightHasChange(UserModel.getDealerInfo().isvideoequity)
                || (!UserConfigUtil.isShowVideoGuideToday() && !UserConfigUtil.getHasShowVideoGuide())) {//小视频权益变更显示&每天只显示一次
            new LiteVideoHomeGuideDialog().show(getFragmentManager(), "1");
            UserConfigUtil.setVideoGuideDate();
        }

        //检查是否需要弹出小视频活动排行排行榜
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on a Handler created on the thread running onCreate, 500 ms later, whether
                // or not a user is logged in below.
                checkNeedPopRankingDialog();
            }
        }, 500);

        // Without user info only the account request is skipped; the guide and the ranking check
        // above still happen.
        if (UserModel.getUserInfo() == null) {
            return;
        }
        requestBindAccount();
    }

    @Override
    public String getRefreshAction() {
        // Refresh action name for this page; onBaseRefresh answers it by reloading the bound
        // account.
        return "binding_video_account_action";
    }

    @Override
    public void onBaseRefresh() {
        requestBindAccount();
    }

    @Override
    public void back() {
        onBackPressedSupport();
    }

    @Override
    public void onRightClick() {
        JumpPageController.goVideoRightInfoPage(this);
    }

    @Override
    public void openLittleVideoIntroducePage() {
        JumpPageController.goOrdinaryWebActivity(this, AHTokenModel.VIDEO_WHITE_LIST_DESC, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestGridData();
        requestVideoActivities();
    }

    /**
     * 请求绑定账户信息
     */
    private void requestBindAccount() {
        // The value returned at once is stored and shown by the updateAccountInfo call after this
        // statement, before the network answer arrives. success later overwrites it. failed only
        // hides the subtitle, so the earlier account value stays on screen.
        mVideoBindAccount = LittleVideoModel.getVideoBindAccount(getRequestTag(), new ResponseCallback<VideoBindAccount>() {
            @Override
            public void success(VideoBindAccount data) {
                mVideoBindAccount = data;
                updateAccountInfo();
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.hideVideoAccountSubtitle();
            }
        });
        updateAccountInfo();
    }

    private void updateAccountInfo() {
        if (mVideoBindAccount == null) {
            mView.setVideoAccount(null);
        } else {
            //绑定账户已存在
            mView.setVideoAccount(mVideoBindAccount.getName());
        }
    }

    @Override
    public void goVideoAccount() {
        JumpPageController.goVideoAccount(this);
    }

    @Override
    public void goAuditRules() {
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_video_rules");
        JumpPageController.goOrdinaryWebActivity(this, CarVideoConstants.H5_VIDEO_AUDIT_URL, null);
    }

    @Override
    public void goStoreVideoList() {
        JumpPageController.goStoreVideoList(this, "-1", "-1");
    }

    @Override
    public void goRecommendList() {
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_video_recommend");
        JumpPageController.goRecommendVideoList(this, "-1", "-1");
    }

    @Override
    public void onMoreClick() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_video_data");
        JumpPageController.goOrdinaryWebActivity(this, DataCenterConstants.getVideoSpread(1), null);
    }

    @Override
    public void goVideoList(String isRelationCar, String auditstatus) {
        //选卡
        String videoType;
        // Maps the relation filter to a list type: "1" gives "1", "0" gives "2", "2" gives "3",
        // anything else "0". The audit switch below then overrides it. For example, isRelationCar
        // "0" with auditstatus "1" gives "4", not "2". Audit values other than "1" or "0" keep the
        // relation type.
        switch (isRelationCar) {
            case "1":
                videoType = "1";
                break;
            case "0":
                videoType = "2";
                break;
            case "2":
                videoType = "3";
                break;
            default:
                videoType = "0";
                break;
        }

        //开关
        switch (auditstatus) {
            case "1":
                videoType = "4";
                break;
            case "0":
                videoType = "5";
                break;
        }
        JumpPageController.goVideoList(this, isRelationCar, auditstatus, videoType);
    }

    @Override
    public void goComment() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_video_comments");
        JumpPageController.goCommentVideoList(this, "-1", "-1");
    }

    @Override
    public void goVideoDraft() {
        JumpPageController.goWaitPublishVideo(this);
    }

    @Override
    public void goCreateVideo() {
        CarVideoModel.setFrom(4);
        JumpPageController.goCreateLittleVideo(this, 0L, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 is handled. The video bean is read from the
        // returned intent, and the publish page opens with request code 109, which this method
        // does not act on.
        if (resultCode == RESULT_OK && requestCode == 101) {
            JumpPageController.goVideoPublishNew(this, VideoJSEvent.getVideoBeanByIntent(data), 109);
        }
    }

    @Override
    public void onPv() {
        BaseAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_video");
    }

    @Override
    public void onVideoADClick(MessageAdsBean item, int position) {
        // A null item is not logged.
        if (null != item) {
            VideoAnalytics.C_APP_CZY_VIDEO_ACTIV(this, this.getPageName(), item.adid, position);
        }
    }

    @Override
    public void showActivityRankingList() {
        // A repeated tap detected by ClickUtil is dropped. The automatic popup from
        // checkNeedPopRankingDialog also goes through this guard.
        if (ClickUtil.isMultiClick()){
            return;
        }
        showActivityRankingListDialog();
    }

    //VStore
    @Override
    public void goMyVStore() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vdieo_vshopsee");
        JumpPageController.goVStoreWebActivity(this);
    }

    @Override
    public void goVStoreActivityManage() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vdieo_vshopmanage");
        JumpPageController.goVStoreActiveList(this);
    }

    @Override
    public void goDiscountCouponCheck() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vdieo_vshopcv");
        JumpPageController.goVideoCouponCheck(this,"");
    }

    @Override
    public void goCreateVYing() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vdieo_createvwin");
        JumpPageController.goVWinPromotionCreate(this);
    }

    @Override
    public void goVyingManage() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vdieo_vwinmanage");
        JumpPageController.goVWinPromotionList(this);
    }

    /**
     * 请求表格数据
     */
    private void requestGridData() {
        // The indicator is turned on and both flags are cleared before either request starts, so
        // only this round's callbacks can turn it off.
        mView.setRefresh(true);
        topProgressFinish = false;
        bottomProgressFinish = false;

        LittleVideoModel.getVideoStatistics(getRequestTag(), new ResponseCallback<VideoStatisticsBean>() {
            @Override
            public void success(VideoStatisticsBean data) {
                topProgressFinish = true;
                mView.setVideoStatistics(data);
                onRequestFinish();
            }

            @Override
            public void failed(int code, ApiException e) {
                topProgressFinish = true;
                onRequestFinish();
                // A failure still marks this half as done before the toast, so an error never
                // leaves the refresh spinning.
                ToastUtil.show(e.toString());
            }
        });

        LittleVideoModel.getVideoData(getRequestTag(), 0L,new ResponseCallback<VideoDataBean>() {
            @Override
            public void success(VideoDataBean data) {
                // Here the finish check runs before the grid is filled, the reverse of the
                // statistics callback; this only changes when setRefresh(false) happens relative
                // to setVideoData.
                bottomProgressFinish = true;
                onRequestFinish();
                mView.setVideoData(data);
            }

            @Override
            public void failed(int code, ApiException e) {
                bottomProgressFinish = true;
                onRequestFinish();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 获取首页活动信息
     */
    private void requestVideoActivities() {
        // Null data is ignored, and a failure leaves the current banners unchanged.
        MessageCenterModel.getMsgAdsList(getRequestTag(), 35, new ResponseCallback<MessageAdsResultBean>() {
            @Override
            public void success(MessageAdsResultBean data) {
                if (null != data) {
                    mView.setActivitiesDataSource(data);
                }
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    private void onRequestFinish() {
        // Example: if statistics answers first, top is true and bottom false, so nothing happens.
        // When the data request answers, both are true and the indicator stops.
        if (topProgressFinish && bottomProgressFinish) {
            mView.setRefresh(false);
        }
    }

    /**
     * 请求是否需求要弹出活动排行榜
     */
    private void checkNeedPopRankingDialog() {
        // The last popup time is read as a millisecond string from the preference key below; it
        // defaults to 0 when absent, which needShowDialog treats as never shown.
        LittleVideoModel.getDealerActivityPopTime(getRequestTag(), 2, new ResponseCallback<DealerActivityPopTimeBean>() {
            @Override
            public void success(DealerActivityPopTimeBean data) {
                //判断是否需要弹出活动图片
                String timeStr = UserConfigUtil.getString("key_videohome_acitivty_ranking_pop_time");
                long lastPopTime = 0;
                if (!EmptyUtil.isEmpty(timeStr)) {
                    lastPopTime = Long.parseLong(timeStr);
                }
                // getServerTime is non-null here, because needShowDialog returns true only when it
                // parsed. The server time, not device time, is saved before the dialog opens, so
                // the next check measures slots against it.
                if (data != null && data.needShowDialog(lastPopTime)) {
                    //需要弹出排行榜界面,保存当前弹出时间
                    UserConfigUtil.saveString("key_videohome_acitivty_ranking_pop_time", String.valueOf(data.getServerTime().getTime()));
                    showActivityRankingList();
                }
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    /**
     * 显示排行榜弹窗
     */
    private void showActivityRankingListDialog() {
        // Both listener callbacks do nothing.
        mRankingListDialog = new VideoHomeRankingListDialog(this);
        mRankingListDialog.setPopImageActionListener(new VideoHomeRankingListDialog.PopActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCloseClick() {

            }
        });
        if (!mRankingListDialog.isShowing()) {
            mRankingListDialog.show();
        }
    }
}
