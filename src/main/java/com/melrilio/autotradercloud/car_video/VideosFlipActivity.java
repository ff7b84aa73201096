/*
 * Hosts the VideosFlipView pager and acts as its listener. Position and load-more events go back
 * to the VideosFlipActivityListener carried in the jump bean. Back, share, cancel and the 4G
 * warning flag are handled here. onCreate will not start without a JumpVideosFlipBean that holds a
 * non-null cell list. onNewIntent only passes new cells to addData and never rebuilds the view.
 * The playback callbacks do nothing here.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideosFlipBean;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.view.VideosFlipView;
import com.melrilio.autotradercloud.car_video.widget.VideoShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.List;

/**
 * 视频流: full-screen vertical pager over the videos of a list. The list page that opened it hears
 * which video shows, is asked for the next page near the end, and hands that page back through a
 * new jump (SINGLE_TOP) that lands in onNewIntent.
 */
public class VideosFlipActivity extends BaseActivity implements VideosFlipView.VideosFlipViewListener {

    /**
     * Stays null when onCreate finished early for lack of data, which is why onBackPressed and
     * onNewIntent check it.
     */
    private VideosFlipView mView;
    /**
     * Taken from the jump bean and may be null, so every forward to it is guarded.
     */
    private VideosFlipActivityListener mListener;
    /**
     * Starts true. The view reads and writes it through the two methods below, so its value lasts
     * as long as this activity.
     */
    private boolean mIsShow4GDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bean or a null cell list ends the page at once, and the return leaves mView
        // null.
        if (!(getIntentData() instanceof JumpVideosFlipBean)
                || ((JumpVideosFlipBean) getIntentData()).getVideoDataCells() == null) {
            finish();
            return;
        }
        JumpVideosFlipBean bean = getIntentData();
        mListener = bean.getListener();
        mView = new VideosFlipView(this, this);
        // Data and position go in before initView, which builds the pager from them.
        mView.setDefShowPosition(Math.max(bean.getDefShowPosition(), 0));
        mView.setData(bean.getVideoDataCells());
        mView.initView();
        setContentView(mView);
    }

    /**
     * A later jump carries the next page of the list; it is appended to the pager.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ignored until onCreate has built the view, and ignored when the new jump carries no flip
        // bean.
        if (mView != null && getIntentData() instanceof JumpVideosFlipBean) {
            List<VideoDataCell> cells = ((JumpVideosFlipBean) getIntentData()).getVideoDataCells();
            if (cells != null) {
                mView.addData(cells);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no view (the early-finish case), the normal back handling runs.
        if (mView == null) {
            super.onBackPressed();
        } else if (mView.getIsShowAnim()) {
            mView.closeAnimation();
        } else {
            // The activity does not finish here; closing is left to the view.
            mView.onClose();
        }
    }

    @Override
    public FragmentManager getCurFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public View getCurSelectedView(int position) {
        // Gives null when no listener was handed over.
        return mListener == null ? null : mListener.getCurSelectedView(position);
    }

    @Override
    public void onBack() {
        finish();
        // Passing 0 and 0 turns off the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSyncPosition(int position) {
        if (mListener != null) {
            // Each position the pager reports is passed on unchanged.
            mListener.onSyncPosition(position);
        }
    }

    @Override
    public void onSyncLoadMore() {
        if (mListener != null) {
            mListener.onSyncLoadMore();
        }
    }

    /**
     * The playback callbacks from here to onPauseToPlay are left empty.
     */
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
        // A null cell opens no sheet.
        if (videoDataCell == null) {
            return;
        }
        new VideoShareActionSheet(this, toCarVideoBean(videoDataCell)).show();
    }

    @Override
    public void onVMarket(VideoDataCell videoDataCell) {
        // The jump holds the rule: without permission 7000108 it shows the no-permission dialog.
        JumpPageController.goVWinPromotionList(this);
    }

    @Override
    public void onCancelPlay(VideoDataCell videoDataCell) {
        // Cancelling playback takes the same close path as a back press when no animation is
        // showing.
        mView.onClose();
    }

    @Override
    public boolean isShow4GDialog() {
        return mIsShow4GDialog;
    }

    @Override
    public void setIsShow4GDialog(boolean isShow4GDialog) {
        mIsShow4GDialog = isShow4GDialog;
    }

    /**
     * The share sheet works on a CarVideoBean; other cells lend it the fields it reads.
     */
    private static CarVideoBean toCarVideoBean(VideoDataCell cell) {
        // A CarVideoBean is handed over as is, so the sheet works on that same object.
        if (cell instanceof CarVideoBean) {
            return (CarVideoBean) cell;
        }
        // Any other cell gets a new bean that holds only the fields copied below; every other
        // field keeps its default.
        CarVideoBean bean = new CarVideoBean();
        bean.videoid = cell.getVideoId();
        bean.vid = cell.getVid();
        bean.infoid = cell.getInfoId();
        bean.videoimg = cell.getVideoImage();
        bean.playurl = cell.getPlayUrl();
        bean.videotitle = cell.getVideoTitle();
        bean.carname = cell.getCarName();
        // Only premium cells supply a mediaid; for all other cells it stays at its default.
        if (cell instanceof PremiumVideoListResultBean.PremiumVideoBean) {
            bean.mediaid = ((PremiumVideoListResultBean.PremiumVideoBean) cell).mediaid;
        }
        return bean;
    }

    /**
     * What the opening list page answers and hears.
     */
    public interface VideosFlipActivityListener {
        /**
         * Reached from the view's load-more request through onSyncLoadMore above.
         */
        void onSyncLoadMore();

        void onSyncPosition(int position);

        /**
         * Reached through getCurSelectedView above, which turns a missing listener into null.
         */
        View getCurSelectedView(int position);
    }
}
