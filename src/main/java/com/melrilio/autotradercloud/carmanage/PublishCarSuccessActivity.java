/*
 * Shows the result page after a car listing is published or created, and from it publishes the
 * car's attached short videos one at a time. onCreate reads the jump bean and sets the view's
 * state from the source. It then starts the video uploads, an ads request and a request for the
 * count of cars to promote, each of which updates the view when it returns. pollPublish works
 * through the video list by calling itself from the upload callbacks, collects successes and
 * failures in two shared lists, then saves the failures as drafts and shows a summary dialog. The
 * view calls the button handlers, which mostly ignore repeated taps, log an event and jump to
 * another page.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atcvideokit.upload.bean.VideoUploadResultBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.car_video.VideoTempDataManage;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.db.VideoDraftDB;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpPublishCarSuccess;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.carmanage.view.PublishCarSuccessView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.my.bean.MessageAdsResultBean;
import com.melrilio.autotradercloud.my.model.MessageCenterModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源再接再厉类似页面，发布车源成功以及，新增车源成功
 */
public class PublishCarSuccessActivity extends BaseActivity implements PublishCarSuccessView.PublishCarSuccessInterface {
    /**
     * Values compared against mCurSource; fields declared in an annotation type are implicitly
     * public, static and final, so they act as plain int constants here.
     */
    public static @interface Source {
        //上架车源
        public int STOCK_PUBLISH = 2;

        //发布其他车源类型
        public int OTHER_PUBLISH = 1;

        //新增或者去认证
        public int SOURCE_MARKET_CREATE_TYPE = 0;
    }

    private PublishCarSuccessView mView;

    /**
     * Id opened by viewCurrentCar; stays 0 when the intent carries no JumpPublishCarSuccess.
     */
    private int mInfoId;

    /**
     * -1 matches none of the Source values, so without jump data neither analytics call in
     * publishAgain or viewCurrentCar fires.
     */
    private int mCurSource = -1;//上个页面传过来的来源

    private CarInfoBean mCarInfoBean;

    /**
     * Same list object as mCarInfoBean.videolist, and pollPublish removes items from it, so the
     * car bean's own video list is emptied as publishing goes on.
     */
    private List<CarVideoBean> mCarVideoBeanList;//小视频列表

    private String mRecommentText;

    /**
     * Filled by the pollPublish callbacks and read only once the queue is empty, to pick the
     * summary dialog and the drafts to save.
     */
    private List<CarVideoBean> mPublishFailedList = new ArrayList<>();//发布失败的小视频列表

    private List<CarVideoBean> mPublishSuccessList = new ArrayList<>();//发布成功的小视频列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new PublishCarSuccessView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // Every field below keeps its default unless the intent holds a JumpPublishCarSuccess; a
        // null car bean leaves the video list null, which skips publishing.
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpPublishCarSuccess) {
            JumpPublishCarSuccess jumpPublishCarSuccess = (JumpPublishCarSuccess) baseJumpBean;
            mInfoId = jumpPublishCarSuccess.getInfoId();
            mCurSource = jumpPublishCarSuccess.getSource();
            mCarInfoBean = jumpPublishCarSuccess.getCarVideoBean();
            mRecommentText = jumpPublishCarSuccess.getRecommendText();
            if (!ATCEmptyUtil.isEmpty(mRecommentText)) {
                mView.setSubText(mRecommentText);
            }
            if (mCarInfoBean != null) {
                mCarVideoBeanList = mCarInfoBean.videolist;
            }
        }

        // Runs even without jump data, in which case it receives -1.
        mView.initStatus(mCurSource);
        // Emptying both lists before the first upload makes the summary counts cover only this
        // run.
        mPublishFailedList.clear();
        mPublishSuccessList.clear();
        //如果有视频，开始异步发布
        if (!ATCEmptyUtil.isEmpty(mCarVideoBeanList)) {
            // The loading indicator stays up until pollPublish reaches the empty queue and
            // dismisses it; with no videos no summary dialog appears at all.
            mView.showLoading(getString(R.string.publish_ing_video));
            pollPublish(mCarVideoBeanList);
        }

        //广告数据
        requestVideoActivities();

        requestNeedPromoteCarList();

        // The car id is sent as 0 when no car bean was passed.
        CarManageAnalytics.PV_APP_CZY_CAR_RESULT(this, getPageName(), mCarInfoBean == null ? 0L : mCarInfoBean.infoid);

    }

    /**
     * 「车源立即推广」数量入口
     */
    private void requestNeedPromoteCarList() {
        CarListParams carListParams = new CarListParams();
        carListParams.setNeedPromoteCondition();

        // The callback only sets the count on the promote entry; a null result shows 0 and a
        // failure leaves the view as it was.
        carListParams.getFilterResultCount(getRequestTag(), carListParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList baseWrapList) {
                mView.setImmediatelyPromote(baseWrapList == null ? 0 : baseWrapList.totalcount);
            }

            @Override
            public void failed(int errorcode, ApiException e) {
            }
        });
    }

    /**
     * Each call takes the head of the list, and its finish or failure callback calls back in with
     * the shortened list, so the next upload starts only after the previous one reports. Example:
     * three videos where the first succeeds and the second fails with type 2; the third is moved
     * to the failed list unsent, so the summary shows one success and two failures.
     */
    private void pollPublish(List<CarVideoBean> carVideoBeanList) {
        if (!ATCEmptyUtil.isEmpty(carVideoBeanList)) {
            // Removing from the passed list is what advances the queue; the recursion ends when it
            // is empty.
            CarVideoBean videoBean = carVideoBeanList.remove(0);
            CarVideoModel.uploadAndPublishVideo(mCarInfoBean, videoBean.playurl, videoBean.videotitle, videoBean.videoimg, videoBean.topicid, videoBean.videotype, videoBean.direction, new CarVideoModel.CarVideoPublishListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onPublishing(String s) {

                }

                @Override
                public void onPublishFinish(int i) {
                    mPublishSuccessList.add(videoBean);
                    pollPublish(carVideoBeanList);
                }

                @Override
                public void onPublishFailed(@CarVideoModel.VideoPublishFailedType int publishFailedType, final VideoUploadResultBean videoUploadResultBean, String text) {
                    mPublishFailedList.add(videoBean);
                    // Only failure type 2 halts the run; every other type records just this video.
                    if (publishFailedType == 2) {
                        //剩余的视频都记为失败，不再继续发布，弹框提醒
                        mPublishFailedList.addAll(carVideoBeanList);
                        // Clearing the queue here is what sends the pollPublish call made after
                        // the dialog straight into the summary branch instead of uploading more.
                        carVideoBeanList.clear();
                        DialogUtils.showAlertDialog(PublishCarSuccessActivity.this, getString(R.string.something_wrong), text,
                                getString(R.string.sure), null, new AHAlertDialog.AHAlertDialogListener() {
                                    @Override
                                    public void onItemClickListener(int position, String content) {
                                        //弹框之后，结束发布并汇总结果
                                        pollPublish(carVideoBeanList);
                                    }
                                });
                    } else {
                        //无论成功失败，都继续下一个了
                        pollPublish(carVideoBeanList);
                    }
                }
            });
        } else {
            //列表为空，发布结束
            //发布失败的列表，不为空，要把它们存到草稿箱
            if (!ATCEmptyUtil.isEmpty(mPublishFailedList)) {
                // Each failed video becomes its own draft holding the whole car bean; infoid and
                // carname are copied only when a car bean exists, and drafttime is read once per
                // item.
                VideoDraftDB videoDraftDB = new VideoDraftDB(ContextProvider.getContext());
                List<VideoDraftBean> draftList = new ArrayList<>();
                for (CarVideoBean bean : mPublishFailedList) {
                    VideoDraftBean videoDraftBean = new VideoDraftBean();
                    videoDraftBean.carInfoBean = mCarInfoBean;
                    videoDraftBean.videoBean = bean;
                    videoDraftBean.drafttime = System.currentTimeMillis();
                    videoDraftBean.videoid = bean.videoid;
                    videoDraftBean.videotitle = bean.videotitle;
                    if (mCarInfoBean != null) {
                        videoDraftBean.infoid = mCarInfoBean.infoid;
                        videoDraftBean.carname = mCarInfoBean.carname;
                    }
                    draftList.add(videoDraftBean);
                }
                videoDraftDB.insert(draftList);
            }
            // Dismissed after the drafts are inserted and before the summary dialog opens.
            mView.dismissLoading();
            //视频发布都已结束，提示结果
            if (ATCEmptyUtil.isEmpty(mPublishFailedList)) {
                // Every video succeeded; confirming opens the video list with the fixed arguments
                // shown.
                DialogUtils.showConfirm(PublishCarSuccessActivity.this, getString(R.string.congratulations_video_publish_success), getString(R.string.go_see), getString(R.string.i_know), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        JumpPageController.goVideoList(PublishCarSuccessActivity.this, "-1", "-1", "0");
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                //全部失败
                if (ATCEmptyUtil.isEmpty(mPublishSuccessList)) {
                    // The failed count is formatted into the message.
                    DialogUtils.showConfirm(PublishCarSuccessActivity.this, getString(R.string.publish_video_failed, mPublishFailedList.size()), getString(R.string.see_wait_publish_video), getString(R.string.i_know), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            JumpPageController.goWaitPublishVideo(PublishCarSuccessActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    //有失败，也有成功

                    DialogUtils.showConfirm(PublishCarSuccessActivity.this, getString(R.string.publish_video_failed_success, mPublishSuccessList.size(), mPublishFailedList.size()), getString(R.string.see_wait_publish_video), getString(R.string.i_know), new IConfirmCallback() {
                        @Override
                        public void sure() {
                            JumpPageController.goWaitPublishVideo(PublishCarSuccessActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        }
    }

    /**
     * 再发一辆车
     */
    @Override
    public void publishAgain() {
        // Quick repeated taps are ignored so only one new page opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // The extra event is logged only for the market-create source.
        if (mCurSource == Source.SOURCE_MARKET_CREATE_TYPE) {
            BenchAnalytics.C_APP_CSY_NET_NETCONSTRUCT_SUCESS_ONE_MORE(this, getPageName());
        }

        // This page is finished before the new-car page starts, so going back from there does not
        // return here.
        finish();
        JumpPageController.goNewCarActivity(this);
    }

    /**
     * 查看完整信息
     */
    @Override
    public void viewCurrentCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        if (mCurSource == Source.SOURCE_MARKET_CREATE_TYPE) {
            BenchAnalytics.C_APP_CSY_NET_NEWCONSTRUCT_SUCESS_CHECK_CARS(this, getPageName());
        }

        finish();
        // The id is passed as a string, with -1 as the last argument as given.
        JumpPageController.goCarDetail(this, String.valueOf(mInfoId), -1);
    }


    /**
     * 点击返回
     */
    @Override
    public void back() {
        // Delegates to the activity's standard back handling.
        onBackPressedSupport();
    }

    @Override
    public void onAddVideo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Cached video data is cleared before this car is saved into it, so nothing from an
        // earlier session sits alongside it; the source value 10 is set on CarVideoModel before
        // the jump.
        VideoTempDataManage.clearCache();

        VideoTempDataManage.saveCarInfo(mCarInfoBean);
        CarVideoModel.setFrom(10);
        // The car id falls back to 0 when no car bean was passed, both here and in the event
        // below.
        JumpPageController.goCreateLittleVideoContainsCache(this, mCarInfoBean != null ? mCarInfoBean.infoid : 0L, false);

        //埋点
        CarManageAnalytics.C_APP_CZY_CARRESULT_CREATEVIDEO(this, getPageName(), mCarInfoBean != null ? mCarInfoBean.infoid : 0L);
    }

    /**
     * 选择录像成功以后，进入影像发布页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 101 is handled; the chosen video is read from
        // the intent and passed to the publish page under VideoJSEvent's publish request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                JumpPageController.goVideoPublishNew(PublishCarSuccessActivity.this, VideoJSEvent.getVideoBeanByIntent(data), VideoJSEvent.REQUEST_CODE_VIDEO_PUBLISH);
            }
        }
    }


    /**
     * 获取消息中心的广告
     */
    private void requestVideoActivities() {
        // Ads are shown only for a non-null result; failures are ignored and the ad area keeps
        // what it had.
        MessageCenterModel.getMsgAdsList(getRequestTag(), 35, new ResponseCallback<MessageAdsResultBean>() {
            @Override
            public void success(MessageAdsResultBean messageAdsResultBean) {
                if (messageAdsResultBean != null) {
                    mView.setActivitiesDataSource(messageAdsResultBean);
                }
            }

            @Override
            public void failed(int errorcode, ApiException e) {

            }
        });

    }

    @Override
    public void onVideoADClick(MessageAdsBean bean, int position) {
        // Logs the click only when both the car and the ad exist; no navigation happens here.
        if (mCarInfoBean != null && bean != null) {
            CarManageAnalytics.C_APP_CZY_CARRESULT_AD(this, getPageName(), mCarInfoBean.infoid, bean.adid);
        }
    }

    @Override
    public void goNeedPromoteCarList() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The market operation parameter is set before the click event is sent; unlike the other
        // buttons, this one jumps first and finishes afterwards.
        BaseAnalytics.setMarketOperationParam(3);
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carresult_carlistneedtopromote");

        JumpPageController.goNeedPromoteCarList(this);

        finish();
    }
}
