/*
 * Drives the screen where a recorded car video is given a title, linked car, series, location and
 * topic, and then published, saved as a draft, edited or handed back to the caller. onCreate reads
 * the jump bean, and initData merges the draft row, the passed video bean and the car info into a
 * shared VideoDraftBean before filling VideoPublishView. Picker screens report back through
 * onActivityResult, except the brand picker, which posts a BrandBean over EventBus. Publishing
 * either binds an already uploaded video or uploads it first, and any failure writes the draft
 * through saveDraft. Pressing back compares a text snapshot of the view so unchanged work can
 * close without a prompt.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atcvideokit.upload.bean.VideoUploadResultBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPublishBean;
import com.melrilio.autotradercloud.car_video.bean.LocationSelectBean;
import com.melrilio.autotradercloud.car_video.bean.PublishVideoParams;
import com.melrilio.autotradercloud.car_video.bean.TopicLabelBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.db.VideoDraftDB;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.view.VideoPublishView;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view calls the VideoPublishListener methods below for every user action, so this activity
 * holds all of the screen's state.
 */
public class VideoPublishActivity extends BaseActivity implements VideoPublishView.VideoPublishListener {
    public static String KEY_TYPE = "videoType";

    private VideoPublishView mView;
    private VideoPublishType type;
    /**
     * Last brand selection received over EventBus; it is passed back to the brand picker as its
     * filter and lets a repeated post of the same instance be ignored.
     */
    private BrandBean mSelectedBrandBean;
    /**
     * Linked car. After initData it is the same object as videoDraftBean.carInfoBean, so edits to
     * it reach the saved draft.
     */
    private CarInfoBean carInfoBean;
    /**
     * Built on first use by getLocationSelectBean; read only through that method so it is never
     * null when used.
     */
    private LocationSelectBean mLocationSelectBean;

    /**
     * After initData this is the same object as videoDraftBean.videoBean, so fields set on one are
     * seen through the other.
     */
    private CarVideoBean mCarVideoBean;

    /**
     * Created only when the dealer has no stored coordinates, and released in onDestroy.
     */
    private GeoCoder geoCoder;

    /**
     * Request codes that onActivityResult uses to tell the car, location, result page and topic
     * pickers apart.
     */
    public static int REQUEST_CARINFO_CODE = 0x123;
    public static int REQUEST_LOCATION_CODE = 0x124;
    public static int REQUEST_RESULT = 0x234;
    public static int REQUEST_TOPIC = 0x1243;

    /**
     * For DRAFT this is the draft row id. For NEW and EDIT it starts from the jump bean and
     * becomes the inserted row id after the first saveDraft, so later saves update that row
     * instead of inserting again.
     */
    private long videoId;
    /**
     * Read only for the page-view analytics call.
     */
    private boolean isAddEdit;
    /**
     * Car id taken from the video bean once in initData; it is passed to analytics and to the
     * result page.
     */
    private long infoId;

    /**
     * Draft record that saveDraft writes; initData makes sure it is non-null.
     */
    private VideoDraftBean videoDraftBean;

    /**
     * Opened in initData for drafts, otherwise on the first saveDraft.
     */
    private VideoDraftDB videoDraftDB;

    // 暂存时的编辑内容快照，用于判断是否有未保存的修改
    private String mEditDateStr;

    /**
     * Taken from the draft or from VideoTempDataManage; it is sent with the topic query, and a
     * value of 1 is passed to the topic picker as true.
     */
    private int mIsActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view has to exist before initData runs, because initData pushes every value into it.
        super.onCreate(savedInstanceState);
        mView = new VideoPublishView(this, this);
        setContentView(mView);
        // Registration lets this screen receive the BrandBean posted by the brand picker, which is
        // started without a result code.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseJumpBean intentData = getIntentData();
        // With any other jump bean the fields keep their defaults, so type stays null and none of
        // the branches in onPublish match.
        if (intentData != null && intentData instanceof JumpVideoPublishBean) {
            JumpVideoPublishBean bean = (JumpVideoPublishBean) intentData;
            mCarVideoBean = bean.getCarVideoBean();
            type = bean.getType();
            videoId = bean.getVideoId();
            isAddEdit = bean.isAddEdit();
        }
        initData();
        VideoAnalytics.PV_M_CZY_VIDEO_PULISH(this, getPageName(), type, isAddEdit, infoId);
    }

    /**
     * Works out what to show, in this order: the draft row (DRAFT only), then the passed video
     * bean, then empty beans. Car info is rebuilt from the video's fields when the draft has none.
     * For example, a NEW video with infoid 5 and seriesname set gets a car info with infoid 5, and
     * both car pickers are then locked.
     */
    private void initData() {
        if (type == VideoPublishType.DRAFT) {
            // 草稿进入需要自己查询
            videoDraftDB = new VideoDraftDB(this);
            // Only the first row matching the id is used; an empty result falls through to
            // building a fresh draft below.
            List<VideoDraftBean> list = videoDraftDB.queryVedioByVdId(videoId);
            if (list != null && !list.isEmpty()) {
                videoDraftBean = list.get(0);
            }
            if (videoDraftBean != null) {
                mIsActivity = videoDraftBean.isActivity;
            }
        } else {
            // Flows that don't start from a draft read the flag from VideoTempDataManage.
            mIsActivity = VideoTempDataManage.getIsActivity();
        }
        if (videoDraftBean == null) {
            videoDraftBean = new VideoDraftBean();
            videoDraftBean.videoBean = mCarVideoBean;
            videoDraftBean.isActivity = mIsActivity;
        } else {
            mCarVideoBean = videoDraftBean.videoBean;
            carInfoBean = videoDraftBean.carInfoBean;
        }
        // Keeps the draft's videoBean and mCarVideoBean as one object even when the caller passed
        // no video.
        if (mCarVideoBean == null) {
            mCarVideoBean = new CarVideoBean();
            videoDraftBean.videoBean = mCarVideoBean;
        }
        if (carInfoBean == null) {
            carInfoBean = new CarInfoBean();
            carInfoBean.infoid = mCarVideoBean.infoid;
            carInfoBean.carname = mCarVideoBean.carname;
            carInfoBean.location = mCarVideoBean.location;
            carInfoBean.seriesid = mCarVideoBean.seriesid;
            carInfoBean.seriesname = mCarVideoBean.seriesname;
            carInfoBean.specid = mCarVideoBean.specid;
            carInfoBean.specname = mCarVideoBean.specname;
            videoDraftBean.carInfoBean = carInfoBean;
        }
        infoId = mCarVideoBean.infoid;

        // 设置界面数据
        mView.setVideoImg(mCarVideoBean.videoimg);
        mView.setVideoTitle(mCarVideoBean.videotitle);
        if (carInfoBean != null) {
            mView.setCarInfo(carInfoBean.carname);
            if (!TextUtils.isEmpty(carInfoBean.seriesname)) {
                mView.setCarSeries(carInfoBean.seriesname);
            }
            // A car that is already linked locks the series picker in every mode, and the car
            // picker in every mode except NEW.
            if (carInfoBean.infoid > 0) {
                mView.setCarInfoEnable(type != VideoPublishType.NEW);
                mView.setCarSeriesEnable(false);
            }
        }

        // The stored location is a JSON string. Without it, the default location is built now,
        // which may ask for location permission and start a reverse geocode.
        if (mCarVideoBean != null && !TextUtils.isEmpty(mCarVideoBean.location)) {
            mLocationSelectBean = GsonUtil.fromJson(mCarVideoBean.location, LocationSelectBean.class);
        } else {
            getLocationSelectBean();
        }
        mView.setTopicLabel(mCarVideoBean.topicname);

        mView.setType(type, infoId);
        // 设置是否存储本地展示
        mView.setStoreVideo(mCarVideoBean.videotype);
        // The topic row depends on a gray-release switch. EDIT locks it. DRAFT unlocks it. NEW and
        // ADD with a preset topic lock it, but getTopicLabelHot(true) unlocks it again if that
        // topic is in the fetched list.
        if (!AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SV_PUBLISH_TOPIC)) {
            mView.setTopicVisibility(View.GONE);
        } else {
            mView.setTopicVisibility(View.VISIBLE);

            if (type == VideoPublishType.EDIT) {
                if (TextUtils.isEmpty(mCarVideoBean.videotitle)) {
                    mView.setVideoTitleHint("暂不支持更改主题");
                }
                if (TextUtils.isEmpty(mCarVideoBean.topicname)) {
                    mView.setTopicLabel("暂不支持修改话题");
                }

                mView.setTopicLabelEnable(false);
            } else if (type == VideoPublishType.DRAFT) {
                mView.setTopicLabelEnable(true);
                getTopicLabelHot(false);
            } else {
                // 已带话题时默认不可编辑
                if (mCarVideoBean.topicid > 0 && !TextUtils.isEmpty(mCarVideoBean.topicname)) {
                    mView.setTopicLabelEnable(false);
                    getTopicLabelHot(true);
                } else {
                    mView.setTopicLabelEnable(true);
                    getTopicLabelHot(false);
                }
            }
        }

        // This second pass decides visibility last. A NEW video that already carries a topic (for
        // example topicid 12 with a name) shows the topic row even when the switch is off;
        // otherwise the switch decides.
        if (mCarVideoBean.topicid > 0 && !TextUtils.isEmpty(mCarVideoBean.topicname)
                && type == VideoPublishType.NEW) {
            mView.setTopicLabelEnable(false);
            mView.setTopicVisibility(View.VISIBLE);
        } else if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SV_PUBLISH_TOPIC)) {
            mView.setTopicVisibility(View.VISIBLE);
        } else {
            mView.setTopicVisibility(View.GONE);
        }
    }

    @Override
    public void onBack() {
        showGiveUpEditor();
    }

    @Override
    public void onSelectCarInfo() {
        if (mCarVideoBean != null
                && (mCarVideoBean.markingstatus == 10
                || mCarVideoBean.markingstatus == 20)) {
            DialogUtils.showConfirm(this,
                    "此视频正在进行V赢推广，更换关联车源将停止本次推广，已扣除的次数无法返还",
                    "继续更换",
                    "再想想", new IConfirmCallback() {
                        @Override
                        public void sure() {
                            JumpPageController.goWaitingBindingCarsSelect(VideoPublishActivity.this,
                                    carInfoBean, 0, 1, REQUEST_CARINFO_CODE);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        } else {
            JumpPageController.goWaitingBindingCarsSelect(this, carInfoBean, 0, 1,
                    REQUEST_CARINFO_CODE);
        }

    }

    @Override
    public void onSelectCarSeries() {
        Intent intent = new Intent(this, CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", false);
        bundle.putBoolean("isShowAll", false);
        bundle.putInt("level", 2);
        if (UserModel.getDealerInfo() != null) {
            bundle.putLong("provinceId", UserModel.getDealerInfo().pid);
        }
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSelectLocation() {
        // The picker starts from the current bean, which may be the dealer default or still empty
        // if geocoding has not finished.
        JumpPageController.goLocationSelectActivity(this, getLocationSelectBean(), REQUEST_LOCATION_CODE);
    }

    @Override
    public void onSelectLabel() {
        // Passes the current topic so the picker can mark it.
        JumpPageController.goVideoTopicLabelActivity(this, mCarVideoBean.topicid, mIsActivity == 1, REQUEST_TOPIC);
    }

    @Override
    public void onPublish() {
        if (ClickUtil.isMultiClick()) return;
        mCarVideoBean.videotype = mView.getStoreVideo() ? 1 : 0;
        // EDIT never asks for a title. In the other modes a whitespace-only title such as "  "
        // trims to "" and shows the reminder dialog instead of publishing.
        if (type != VideoPublishType.EDIT && (TextUtils.isEmpty(mView.getVideoTitle())
                || "".equals(mView.getVideoTitle().trim()))) {
            DialogUtils.showConfirm(this, "您还未填写主题哦~", "知道了", null);
        } else {
            if (type == VideoPublishType.NEW) {
                //新增视频车源绑定
                publish();
            } else if (type == VideoPublishType.DRAFT) {
                //草稿箱发布
                publish();
            } else if (type == VideoPublishType.ADD) {
                //结果返回给调用方
                mCarVideoBean.videotitle = mView.getVideoTitle();
                mCarVideoBean.location = getLocationSelectBean().toJsonStr();
                Intent intent = new Intent();
                intent.putExtra("key_publish_video_result", GsonUtil.toJson(mCarVideoBean));
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == VideoPublishType.EDIT) {
                //编辑状态
                editSave();
            }
        }
    }

    @Override
    public void onTemporaryStorage() {
        // 暂存草稿
        mEditDateStr = getEditDateStr();
        saveDraft();
        ToastUtil.show("视频保存至待发布视频");
    }

    /**
     * Copies the view's title, the location and the store flag into the draft and writes it. NEW
     * and EDIT insert on the first save and update after that, and DRAFT always updates its own
     * row. ADD matches neither branch, so for ADD the copy is kept only in memory.
     */
    private void saveDraft() {
        if (videoDraftBean == null) {
            videoDraftBean = new VideoDraftBean();
        }

        if (carInfoBean != null) {
            videoDraftBean.carname = carInfoBean.carname;
            videoDraftBean.infoid = carInfoBean.infoid;
        }
        if (mCarVideoBean != null) {
            mCarVideoBean.videotype = mView.getStoreVideo() ? 1 : 0;
            videoDraftBean.videoid = mCarVideoBean.videoid;
        }

        if (mView != null) {
            videoDraftBean.videotitle = mView.getVideoTitle();
            if (videoDraftBean.videoBean != null) {
                videoDraftBean.videoBean.videotitle = mView.getVideoTitle();
                // Goes through getLocationSelectBean so a location is written even if the user
                // never opened the location picker.
                videoDraftBean.videoBean.location = getLocationSelectBean().toJsonStr();
            }
        }


        videoDraftBean.drafttime = System.currentTimeMillis();

        if (videoDraftDB == null) {
            videoDraftDB = new VideoDraftDB(this);
        }
        if (type == VideoPublishType.NEW || type == VideoPublishType.EDIT) {
            // For example, a first save whose insert returns 7 sets videoId to 7, and the next
            // save updates row 7. An insert result of 0 or less leaves videoId alone, so the next
            // save inserts again.
            if (videoId > 0) {
                videoDraftDB.updateByVdId(videoId, videoDraftBean);
            } else {
                long vdid = videoDraftDB.insert(videoDraftBean);
                if (vdid > 0) {
                    videoId = vdid;
                }
            }
        } else if (type == VideoPublishType.DRAFT) {
            videoDraftDB.updateByVdId(videoId, videoDraftBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CARINFO_CODE) {
                CarInfoBean cInfoBean = (CarInfoBean) data.getSerializableExtra("carinfo");
                // A null car from the picker means the link was cleared. The car is reset to an
                // empty bean, infoid becomes 0, and the series picker opens again.
                if (cInfoBean != null) {
                    carInfoBean = cInfoBean;
                    videoDraftBean.carInfoBean = carInfoBean;
                    videoDraftBean.infoid = cInfoBean.infoid;

                    mView.setCarInfo(cInfoBean.carname);
                    if (!TextUtils.isEmpty(cInfoBean.seriesname)) {
                        // The series label is set and locked only when the chosen car has a series
                        // name.
                        mView.setCarSeries(cInfoBean.seriesname);
                        mView.setCarSeriesEnable(false);
                    }
                } else {
                    carInfoBean = new CarInfoBean();
                    videoDraftBean.carInfoBean = carInfoBean;
                    videoDraftBean.infoid = 0;

                    mView.setCarInfo(null);
                    mView.setCarSeriesEnable(true);
                    mView.setCarSeries(null);
                }
            } else if (requestCode == REQUEST_LOCATION_CODE) {
                mLocationSelectBean = (LocationSelectBean) data.getSerializableExtra(LocationSelectActivity.KEY_LOCATION);
                // The new location goes straight into the draft's JSON as well as onto the view.
                videoDraftBean.videoBean.location = getLocationSelectBean().toJsonStr();
                mView.setCarLocation(getLocationSelectBean());
            } else if (requestCode == REQUEST_TOPIC) {
                TopicLabelBean bean = (TopicLabelBean) data.getSerializableExtra(VideoTopicLabelActivity.KEY_TOPIC);
                // A null topic means it was cleared. The id resets to 0, the name to "", and the
                // hot flag is fetched again for the default state.
                if (bean != null) {
                    mCarVideoBean.topicid = bean.getTopic_id();
                    mCarVideoBean.topicname = bean.getTopic_name();
                    mView.setHotFlag(bean.getHot_text());
                } else {
                    mCarVideoBean.topicid = 0;
                    mCarVideoBean.topicname = "";
                    getTopicLabelHot(false);
                }
                mView.setTopicLabel(mCarVideoBean.topicname);
            } else if (requestCode == REQUEST_RESULT) {
                // The result page returned OK, so this screen closes behind it.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate so a closed screen no longer receives brand
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        if (brandBean == null || mSelectedBrandBean == brandBean) {
            return;
        }
        mSelectedBrandBean = brandBean;
        StringBuilder sb = new StringBuilder();
        if (brandBean.mBrands != null) {
            brandBean.mBrands.getBrandId();
            carInfoBean.brandid = brandBean.mBrands.getBrandId();
        }
        if (brandBean.mSeries != null && brandBean.mSeries.getSeriesId() != -1000) {
            sb.append(brandBean.mSeries.getSeriesName() + " ");
            carInfoBean.seriesid = brandBean.mSeries.getSeriesId();
        }
        if (!EmptyUtil.isEmpty(brandBean.mSpecList)) {
            // Only the first spec of the list is used.
            MSpec spec = brandBean.mSpecList.get(0);
            if (spec.getSpecId() != -1000) {

                carInfoBean.specid = spec.getSpecId();
            }
        }
        if (carInfoBean != null) {
            carInfoBean.seriesname = sb.toString();
        }
        mView.setCarSeries(sb.toString());

    }

    /**
     * NEW and EDIT insert a draft row on their first save, DRAFT updates its loaded row, and ADD
     * is never written to the database.
     */
    public enum VideoPublishType {
        NEW, //创建视频
        EDIT,//修改分享信息
        ADD, //添加视频，结果返回调用方
        DRAFT    //保存在草稿
    }

    /**
     * mCarVideoBean and the draft's videoBean are the same object, so the title copied here is
     * also what the bind path reads. The location JSON goes onto the car info that is sent with
     * the request.
     */
    private void publish() {
        mView.showLoading("正在发布小视频");

        videoDraftBean.videoBean.videotitle = mView.getVideoTitle();

        if (carInfoBean == null) {
            carInfoBean = new CarInfoBean();
        }
        String videoOutPathF = videoDraftBean.videoBean.videopath;
        String videoTitleF = videoDraftBean.videoBean.videotitle;
        String videoImgF = videoDraftBean.videoBean.videoimg;
        carInfoBean.location = getLocationSelectBean().toJsonStr();

        // A video that is already uploaded is bound using its existing media id and play URL, with
        // no second upload.
        if (mCarVideoBean.isUpload()) {
            // 已上传则无需再上传，直接发布并绑定车源
            PublishVideoParams params = new PublishVideoParams(carInfoBean, mCarVideoBean.mediaid,
                    mCarVideoBean.videopath, mCarVideoBean.videotitle, mCarVideoBean.playurl, mCarVideoBean.videoimg,
                    mCarVideoBean.topicid, mCarVideoBean.videotype);
            params.direction = mCarVideoBean.direction;
            CarVideoModel.bindVideoWithCar(params, new CarVideoModel.IPublishOnlyListener() {
                @Override
                public void onPublishSuccess(int videoId) {
                    mView.dismissLoading();
                    if (type == VideoPublishType.DRAFT) {
                        //如果发布成功，从草稿箱表中删除
                        videoDraftDB.deleteByVdId(videoDraftBean.vdid);
                        LocalBroadcastManager.getInstance(VideoPublishActivity.this).sendBroadcast(new Intent(VideoDraftFragment.REFRESH_LIST_ACTION));
                    }

                    JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                            true, type, infoId, videoId, "", REQUEST_RESULT, mCarVideoBean);
                    // This screen closes right after starting the result page and reports success
                    // to whoever opened it.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onPublishFailed(String erroStr) {
                    saveDraft();
                    mView.dismissLoading();
                    JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                            false, type, infoId, videoId, erroStr, REQUEST_RESULT, mCarVideoBean);
                }
            });
        } else {
            // The path, title and image are read from the draft's video bean before the call; the
            // upload happens first and then the publish.
            CarVideoModel.uploadAndPublishVideo(carInfoBean, videoOutPathF,
                    videoTitleF, videoImgF, mCarVideoBean.topicid, mCarVideoBean.videotype, mCarVideoBean.direction, new CarVideoModel.CarVideoPublishListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onPublishing(String msg) {

                        }

                        @Override
                        public void onPublishFinish(int videoId) {
                            mView.dismissLoading();
                            if (type == VideoPublishType.DRAFT) {
                                //如果发布成功，从草稿箱表中删除
                                videoDraftDB.deleteByVdId(videoDraftBean.vdid);
                                LocalBroadcastManager.getInstance(VideoPublishActivity.this).sendBroadcast(new Intent(VideoDraftFragment.REFRESH_LIST_ACTION));
                            }

                            JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                                    true, type, infoId, videoId, "", REQUEST_RESULT, mCarVideoBean);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onPublishFailed(final int errorCode, VideoUploadResultBean resultBean, final String msge) {
                            saveDraft();
                            mView.dismissLoading();

                            // Error code 2 shows an alert first, and the result page opens only
                            // after the user taps the button.
                            if (errorCode == 2) {
                                DialogUtils.showAlertDialog(VideoPublishActivity.this, getString(R.string.something_wrong),
                                        msge, getString(R.string.sure), null, new AHAlertDialog.AHAlertDialogListener() {
                                    @Override
                                    public void onItemClickListener(int position, String value) {
                                        JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                                                false, type, infoId, videoId, msge, REQUEST_RESULT, mCarVideoBean);
                                    }
                                });
                            } else {
                                JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                                        false, type, infoId, videoId, msge, REQUEST_RESULT, mCarVideoBean);
                            }
                        }
                    });
        }
    }

    /**
     * Sends only the car ids and the store flag; the title, location and topic are not part of
     * this request.
     */
    private void editSave() {
        // 编辑状态只保存车源信息和存储类型
        mView.showLoading("正在发布\u2f29视频");
        CarVideoModel.updataVideoEdit(getRequestTag(), mCarVideoBean.videoid, carInfoBean.infoid, carInfoBean.seriesid, carInfoBean.specid, mCarVideoBean.videotype, new ResponseCallback() {
            @Override
            public void success(Object data) {
                mView.dismissLoading();

                JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                        true, type, infoId, mCarVideoBean.videoid, "", REQUEST_RESULT, mCarVideoBean);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                JumpPageController.goVideoPublishResultActivity(VideoPublishActivity.this,
                        false, type, infoId, mCarVideoBean.videoid, e.toString(), REQUEST_RESULT, mCarVideoBean);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下返回键
            showGiveUpEditor();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * mEditDateStr stays null until the first temporary save, so before that every back press
     * shows the dialog. In the dialog, the first button keeps the user on the page and the second
     * one closes it without saving.
     */
    private void showGiveUpEditor() {
        String str = getEditDateStr();
        if (mEditDateStr != null && mEditDateStr.equals(str)) {
            finish();
            return;
        }

        DialogUtils.showConfirm(this, "确定放弃本次编辑？", "再想想", "放弃", new IConfirmCallback() {
            @Override
            public void sure() {
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    /**
     * The snapshot is the plain concatenation of five view texts, for example title "A" and car
     * "B" with the other three empty give "AB" plus their text values.
     */
    private String getEditDateStr() {
        return mView.getVideoTitle() + mView.getCarname() + mView.getCarSeries() +
                mView.getCarLable() + mView.getLocation();
    }

    @Override
    public void onVideoPlay() {
        // Logs the preview page view after starting playback.
        JumpPageController.goVideoPlay(this, mCarVideoBean);

        VideoAnalytics.PV_APP_CZY_VIDEO_PUBLISH_PREVIEW(this, getPageName());
    }

    /**
     * Finds the topic to mark as hot; when several have hot_show set to 1, the last one in the
     * list wins. With needCheckInList, the topic row is unlocked again if the preset topic is in
     * the list. A failed request leaves the view as it is.
     */
    public void getTopicLabelHot(final boolean needCheckInList) {
        CarVideoModel.getTopicLabel(getRequestTag(), mIsActivity,
                new ResponseCallback<BaseWrapList<TopicLabelBean>>() {
                    @Override
                    public void success(BaseWrapList<TopicLabelBean> data) {
                        TopicLabelBean retBean = null;
                        if (data.data != null) {
                            for (int i = 0; i < data.data.size(); i++) {
                                TopicLabelBean bean = data.data.get(i);
                                if (bean != null) {
                                    if (bean.getHot_show() == 1) {
                                        retBean = bean;
                                    }
                                    if (needCheckInList
                                            && bean.getTopic_id() == mCarVideoBean.topicid) {
                                        mView.setTopicLabelEnable(true);
                                    }
                                }
                            }
                        }

                        if (retBean != null) {
                            mView.setHotFlag(retBean.getHot_text());
                        } else {
                            mView.setHotFlag(null);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                    }
                });
    }

    /**
     * Builds the default location once. Dealer coordinates are used when both latitude and
     * longitude are non-zero. Otherwise an empty bean is returned at once and filled later:
     * permission is granted, a location fix arrives, and a reverse geocode within 1000 m with one
     * result per page runs. Callers that read it before then get the empty bean.
     */
    private LocationSelectBean getLocationSelectBean() {
        if (mLocationSelectBean == null) {
            mLocationSelectBean = new LocationSelectBean();
            if (UserModel.getDealerInfo() != null && UserModel.getDealerInfo().gmaplat != 0
                    && UserModel.getDealerInfo().gmaplng != 0) {
                mLocationSelectBean.setName(UserModel.getDealerInfo().companysimple);
                mLocationSelectBean.setAddress(UserModel.getDealerInfo().address);
                mLocationSelectBean.setLat(UserModel.getDealerInfo().gmaplat);
                mLocationSelectBean.setLon(UserModel.getDealerInfo().gmaplng);
            } else {
                // 设置定位数据
                geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        if (result != null && result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                            PoiInfo poiInfo = result.getPoiList().get(0);
                            // By now the field is set, so this call returns the same bean and
                            // fills it from the first POI in place.
                            getLocationSelectBean().setName(poiInfo.name);
                            getLocationSelectBean().setAddress(poiInfo.address);
                            getLocationSelectBean().setLat(poiInfo.getLocation().latitude);
                            getLocationSelectBean().setLon(poiInfo.getLocation().longitude);
                        }
                    }
                });
                PermissionsCheckerUtil.requestLocationPermission(this, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
                    @Override
                    public void onGranted() {
                        LocationHelper.getInstance().addCallBack(new LocationHelper.CallBack() {
                            @Override
                            public void onReceiveLocation(LocationBean locationBean) {
                                if (locationBean != null) {
                                    LatLng latLng = new LatLng(locationBean.getLat(), locationBean.getLng());
                                    // Uses the shared geoCoder, whose listener above writes the
                                    // result into the cached bean.
                                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).pageSize(1).radius(1000));
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(String message) {
                        ToastUtil.show("禁止定位权限后我们将无法正常获得您的位置信息！");
                    }
                });
            }
        }
        return mLocationSelectBean;
    }
}
