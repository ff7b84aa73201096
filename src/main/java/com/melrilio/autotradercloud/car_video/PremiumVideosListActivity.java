/*
 * Shows a paged list of premium sample videos and feeds the same data to a full-screen swipe
 * player. Pages are fetched by requestListData, with onRefresh restarting at page 1 and onLoadMore
 * moving to the next page. The view's list may start with a prompt row built from the response's
 * audio field, while mVideoDatas holds only videos. Positions are therefore shifted by one between
 * the two whenever mPromptBean is set. While the player is open, the listener lets it request more
 * pages, scroll this list to match, and fetch the item view at a given position.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.view.PremiumVideosListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.List;

public class PremiumVideosListActivity extends BaseActivity implements PremiumVideosListView.PremiumVideosListViewListener {

    private PremiumVideosListView mView;
    private PremiumVideoListResultBean.PromptBean mPromptBean;
    /**
     * Videos in server order without the prompt row; this is the list handed to the swipe player.
     */
    private List<VideoDataCell> mVideoDatas = new ArrayList<>();
    /**
     * One-based page to request next; it is rolled back by one when a later page fails.
     */
    private int mPageIndex = 1;
    private int mPageCount = 0;
    /**
     * False while a load-more request is outstanding, so the player cannot trigger overlapping
     * page requests.
     */
    private boolean mLoadMoreIsBack = true;
    /**
     * True from a play tap until this screen receives an activity result. While it is set, newly
     * loaded pages are also forwarded to the player.
     */
    private boolean mVideosFlipIsStart = false;
    /**
     * Set when the player asks for a view at a position other than the tapped one, so the list is
     * refreshed after the player returns without RESULT_OK.
     */
    private boolean mIsRefreshUI = false;
    private int mDefShowPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new PremiumVideosListView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_video_recommend_goodsample");
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goCreateVideo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarVideoModel.setFrom(12);
        JumpPageController.goCreateLittleVideo(this, 0, false);
    }

    @Override
    public PremiumVideoListResultBean.PromptBean getPromptBean() {
        return mPromptBean;
    }

    @Override
    public void onPlayClick(View view, final PremiumVideoListResultBean.PremiumVideoBean bean, int position) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        mVideosFlipIsStart = true;
        mIsRefreshUI = false;

        if (mPromptBean != null) {
            // Converts the adapter position to an index in mVideoDatas. For example, with a prompt
            // row at the top, tapping adapter position 3 opens video index 2.
            position--;
        }

        mDefShowPosition = position;

        JumpPageController.goVideosFlipActivity(this, mVideoDatas, mListener, position);
    }

    @Override
    public void itemClick(PremiumVideoListResultBean.PremiumVideoBean bean) {
    }

    @Override
    public void onLoadMore() {
        mLoadMoreIsBack = false;
        mPageIndex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // The prompt is cleared so it is set again only if the next response carries an audio
        // field.
        mPromptBean = null;
        requestListData();
    }

    private void requestListData() {
        VideoModel.getPremiumVideosList(getRequestTag(), mPageIndex, new ResponseCallback<PremiumVideoListResultBean>() {
            @Override
            public void success(PremiumVideoListResultBean premiumVideoListResultBean) {
                mView.clearStatus();
                mLoadMoreIsBack = true;
                if (premiumVideoListResultBean == null) {
                    mView.setHashMore(false);
                    return;
                }

                if (premiumVideoListResultBean.audio != null) {
                    mPromptBean = premiumVideoListResultBean.audio;
                }

                if (premiumVideoListResultBean.list != null) {

                    BaseWrapList<PremiumVideoListResultBean.PremiumVideoBean> baseWrapList = new BaseWrapList<>();
                    baseWrapList.pageindex = premiumVideoListResultBean.pageindex;
                    baseWrapList.pagecount = premiumVideoListResultBean.pagecount;
                    baseWrapList.totalcount = premiumVideoListResultBean.rowcount;
                    baseWrapList.data = premiumVideoListResultBean.list;
                    mPageCount = premiumVideoListResultBean.pagecount;

                    // mVideoDatas is filled before the type-1 prompt row is inserted, because
                    // baseWrapList.data is the same list object as the response's list. Inserting
                    // first would put the prompt row into the player's data too.
                    if (mPageIndex == 1) {
                        mVideoDatas.clear();
                        mVideoDatas.addAll(premiumVideoListResultBean.list);
                        if (premiumVideoListResultBean.audio != null) {
                            // prompt item shown at the top of the list
                            baseWrapList.totalcount++;
                            PremiumVideoListResultBean.PremiumVideoBean bean = new PremiumVideoListResultBean.PremiumVideoBean();
                            // A bean with type 1 becomes the prompt row at index 0, and totalcount
                            // is raised by one to include it.
                            bean.type = 1;
                            baseWrapList.data.add(0, bean);
                        }
                        mView.setDataSource(baseWrapList);
                    } else {

                        mVideoDatas.addAll(premiumVideoListResultBean.list);

                        mView.addDataSource(baseWrapList);
                        // Only the new page's items are sent to the open player, copied into a
                        // separate list.
                        if (mVideosFlipIsStart) {
                            List<VideoDataCell> list = new ArrayList<>();
                            list.addAll(premiumVideoListResultBean.list);
                            JumpPageController.goVideosFlipActivity(PremiumVideosListActivity.this, list);
                        }
                    }
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.clearStatus();
                mLoadMoreIsBack = true;
                ToastUtil.show(exception.toString());
                // A failed later page is undone so the next load-more retries it; for example, a
                // failure on page 3 sets mPageIndex back to 2. A failed first page changes nothing
                // here.
                if (mPageIndex > 1) {
                    mView.onLoadMoreFail();
                    mPageIndex--;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result ends the forwarding of newly loaded pages to the player.
        mVideosFlipIsStart = false;
        if (resultCode == RESULT_OK) {
            VideoDataCell videoDataCell;
            switch (requestCode) {
                // Request 101 carries a video in the result intent, which is then opened in the
                // publish screen under request 109.
                case 101:
                    videoDataCell = VideoJSEvent.getVideoBeanByIntent(data);
                    JumpPageController.goVideoPublishNew(this, (CarVideoBean) videoDataCell, 109);
                    break;
            }
        } else {
            if (mView != null && mIsRefreshUI) {
                mView.notifyDataSetChanged();
            }
        }
    }

    private VideosFlipActivity.VideosFlipActivityListener mListener = new VideosFlipActivity.VideosFlipActivityListener() {
        @Override
        public void onSyncLoadMore() {
            // Loads only when pages remain and none is in flight. For example, with mPageIndex 2
            // and mPageCount 3, page 3 is requested; with both at 3, nothing happens.
            if (mPageIndex < mPageCount && mLoadMoreIsBack) {
                onLoadMore();
            }
        }

        @Override
        public void onSyncPosition(int position) {
            if (mPromptBean != null) {
                position++;
            }
            mView.setScrollToPosition(position);

        }

        @Override
        public View getCurSelectedView(int position) {
            // The comparison is made before the prompt shift, since both numbers are indexes into
            // mVideoDatas.
            if (position != mDefShowPosition) {
                mIsRefreshUI = true;
            }
            if (null != mPromptBean) {
                position++;
            }
            return mView.getPositionView(position);
        }
    };

}
