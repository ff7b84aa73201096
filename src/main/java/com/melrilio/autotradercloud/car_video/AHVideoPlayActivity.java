/*
 * Full-screen video playback page. onCreate sets up the status bar and layout, wires the close
 * button, then reads a JumpVideoPlayBean from the intent data and puts a VideoPlayFragment for its
 * CarVideoBean into the container. Playback events come back through one listener object: only
 * onShare, onVMarket, onCancelPlay and the two 4G-dialog methods do anything, and the other
 * callbacks are empty. If the intent data is missing or of another type the page finishes, but the
 * page-view event is still sent. The nested Source annotation lists int codes for the page that
 * opened the player.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoPlayBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.widget.VideoShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.util.SystemStatusBarUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放页
 */
public class AHVideoPlayActivity extends BaseActivity {

    private ImageView mIvClose;

    private VideoPlayFragment mFragment;

    private CarVideoBean mCarVideoBean;
    /**
     * Starts true and is read and changed only through the listener's isShow4GDialog and
     * setIsShow4GDialog, so the choice lasts for this activity instance.
     */
    private boolean mIsShow4GDialog = true;

    private VideoPlayFragment.OnVideoPlayListener onVideoPlayListener = new VideoPlayFragment.OnVideoPlayListener() {
        @Override
        public void onPlayInit(VideoDataCell videoDataCell) {

        }

        @Override
        public void onPlayBegin(VideoDataCell videoDataCell) {

        }

        @Override
        public void onPlayEnd(VideoDataCell videoDataCell) {

        }

        @Override
        public void onPlayLoading(VideoDataCell videoDataCell) {

        }

        @Override
        public void onReplay(VideoDataCell videoDataCell) {

        }

        @Override
        public void onPlayToPause(VideoDataCell videoDataCell) {

        }

        @Override
        public void onPauseToPlay(VideoDataCell videoDataCell) {

        }

        @Override
        public void onShare(VideoDataCell videoDataCell) {
            // mCarVideoBean stays null when initData finished early, so sharing then does nothing.
            // The sheet and the PV event use the activity's bean, not the callback's
            // VideoDataCell.
            if (mCarVideoBean == null) {
                return;
            }
            //显示分享弹框
            VideoShareActionSheet videoShareActionSheet = new VideoShareActionSheet(AHVideoPlayActivity.this, mCarVideoBean);
            videoShareActionSheet.show();
            //PV:点击视频分享
            VideoAnalytics.PV_APP_CZY_VIDEOSHARE(AHVideoPlayActivity.this
                    , VideoShareActionSheet.class.getSimpleName()
                    , mCarVideoBean.videoid
                    , 1);
        }

        @Override
        public void onVMarket(VideoDataCell videoDataCell) {
            // Opens the promotion list only when permission 7000108 is held; otherwise it shows a
            // confirm dialog with the no-permission text, a 知道了 button and a null listener.
            if (UserPermissionsManage.hasPermission(7000108)) {
                JumpPageController.goVWinPromotionList(AHVideoPlayActivity.this, null);
            } else {
                DialogUtils.showConfirm(AHVideoPlayActivity.this, getString(R.string.v_win_no_permissions), "知道了", null);
            }
        }

        @Override
        public void onCancelPlay(VideoDataCell videoDataCell) {
            // Cancelling playback closes the whole page, the same as the close button.
            finish();
        }

        @Override
        public boolean isShow4GDialog() {
            return mIsShow4GDialog;
        }

        @Override
        public void setIsShow4GDialog(boolean isShow4GDialog) {
            mIsShow4GDialog = isShow4GDialog;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //沉浸式状态栏
        SystemStatusBarUtil.setStatusBar(this, false, false);
        SystemStatusBarUtil.setStatusTextColor(false, this);
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because the fragment is placed into
        // fl_video_play_container from this layout.
        setContentView(R.layout.activity_video_play);
        initView();
        initData();
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        //1、获取页面参数
        Map map = new HashMap();
        // finish() does not stop this method, so on either early-exit path the PV call at the end
        // still runs, with an empty map.
        if (getIntentData() == null || !(getIntentData() instanceof JumpVideoPlayBean)) {
            finish();
        } else {
            JumpVideoPlayBean jumpVideoPlayBean = (JumpVideoPlayBean) getIntentData();
            if (jumpVideoPlayBean == null) {
                finish();
            } else {
                mCarVideoBean = jumpVideoPlayBean.getCarVideoBean();

                //2.视频fragment
                mFragment = new VideoPlayFragment();
                // Data, visibility and listener are given to the fragment before the transaction
                // is committed.
                mFragment.setData(mCarVideoBean);
                mFragment.setIsVisibleToUser(true);
                mFragment.setOnVideoPlayListener(onVideoPlayListener);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_video_play_container, mFragment)
                        .commit();

                // Both values are stored as strings; for example infoid 123 and source 1 become
                // "123" and "1".
                map.put("infoid", String.valueOf(mCarVideoBean.infoid));
                map.put("source", jumpVideoPlayBean.getSource() + "");
            }
        }

        //3.pv埋点
        VideoAnalytics.commonPVEvent(this, getClass().getSimpleName(), "pv_m_czy_video_playpage", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isDisableStatusColors() {
        return false;
    }

    /**
     * 跳转页面来源
     */
    public @ interface Source {
        // These are plain int constants; the annotation itself does not limit which int a caller
        // passes as the source.
        int QI_TA = 0;//其他
        int ZAI_XIAN = 1;//在线
        int DAI_SHEN_HE = 2;//待审核
        int SHEN_HE_BU_TONG_GUO = 3;//审核不通过
        int YI_GUAN_LIAN = 4;//已关联
        int WEI_GUAN_LIAN = 5;//未关联
        int DAI_FA_BU = 6;//待发布
        int XIN_JIAN_CHE_YUAN_GUAN_LIAN = 7;//新建车源关联
        int YI_GUAN_LIAN_WEI_GUAN_LIAN = 8;//已关联-未关联
        int CHE_YUAN_BIAN_JI = 9;//车源编辑
        int SHI_PIN_XIANG_QING = 10;//视频详情
    }
}
