/*
 * Shows a paged list of store videos with a sort menu and a video-status filter, fetching each
 * page from VideoModel. mParams is the one shared query state: initData seeds it from the launch
 * intent, onPopMenuClick and the filter form change it, and onRefresh or onLoadMore set its page
 * index before requestListData sends it. mTopFilterData holds the two menu sections that the view
 * reads back through getTopFilterData. A local broadcast on REFRESH_LIST_ACTION reloads the list
 * at once when isVisible is set, or defers the reload to onResume. initData must run before
 * onRefresh, because onRefresh reads section 1 of mTopFilterData.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.car_video.view.StoreVideoListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;

/**
 * Desc 小视频视频号-店里视频列表页
 */

public class StoreVideoListActivity extends BaseActivity implements StoreVideoListView.StoreVideoListInterface {

    /**
     * Action of the local broadcast that asks this page to reload. The receiver is registered in
     * onCreate and removed in onDestroy with the same LocalBroadcastManager.
     */
    public static String REFRESH_LIST_ACTION = "refresh_StoreVideoList_list_action";

    private StoreVideoListView mView;
    private VideoListParams mParams = new VideoListParams();
    /**
     * Rebuilt on every initData call, so the checked items always match the params just seeded.
     */
    private SparseArray<MultiSection> mTopFilterData;//0-排序数据；1-视频状态

    /**
     * Set by the receiver when a refresh broadcast arrives while the page is hidden. onResume
     * clears it and reloads once, so several broadcasts while hidden still give a single request.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new StoreVideoListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        IntentFilter intentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        initData();
        // onRefresh dereferences section 1 of mTopFilterData, so initData has to have run before
        // it.
        onRefresh();
        initData();
    }

    @Override
    public void onPv() {
        VideoAnalytics.commonPVEvent(this,getPageName(), "pv_app_czy_video_shop");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent can carry a different status and relation filter, so the params are
        // seeded again and page 1 is reloaded.
        initData();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Syncs the filter button with the current params before reloading. The flag is
            // cleared first, so one deferred broadcast yields one reload.
            mView.setHasFilterParams(mParams.hasFilterParams());
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 101 returns a picked video. It is tagged as videotype 1 and passed to the
            // publish page under request code 109.
            if (requestCode == 101) {
                CarVideoBean carVideoBean = VideoJSEvent.getVideoBeanByIntent(data);
                carVideoBean.videotype = 1;
                JumpPageController.goVideoPublishNew(this, carVideoBean, 109);
            }
        }
    }

    /**
     * Refreshes immediately only while the page is visible. Otherwise it sets needRefresh, so no
     * request is made for a hidden page.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    private void initData() {
        // Status defaults to "-1", which is the id of the first status item. It is overwritten
        // only when the intent data is a JumpVideoListBean.
        mParams.setParamValue("videostatus", "-1");
        BaseJumpBean t = getIntentData();
        if (t instanceof JumpVideoListBean) {
            JumpVideoListBean jumpVideoListBean = (JumpVideoListBean) t;
            mParams.setParamValue("videostatus", jumpVideoListBean.getVideoStatus());
            mParams.setParamValue("isrelationcar", jumpVideoListBean.getVideoRelation());
        }
        mParams.setParamValue("videotype", "1");

        mTopFilterData = new SparseArray<>();
        // Sort defaults to id "2", the first sort item, and checkItem below marks that item as
        // chosen.
        mParams.ordertype = "2";
        MultiSection sortSection = new MultiSection();
        sortSection.addItem(new MultiItem("发布时间由近到远", "时间近到远", "2", false));
        sortSection.addItem(new MultiItem("发布时间由远到近", "时间远到近", "1", false));
        sortSection.addItem(new MultiItem("评论数由高到低", "评论高到低", "3", false));
        sortSection.addItem(new MultiItem("评论数由低到高", "评论低到高", "4", false));
        sortSection.checkItem(mParams.ordertype);

        MultiSection statesSection = new MultiSection();
        statesSection.addItem(new MultiItem("全部", "视频状态", "-1", false));
        statesSection.addItem(new MultiItem("审核通过", "1"));
        statesSection.addItem(new MultiItem("待审核", "0"));
        statesSection.addItem(new MultiItem("审核不通过", "2"));
        // The status section is checked from the seeded value. For example, an intent carrying
        // status "0" leaves the "0" item checked instead of "-1".
        statesSection.checkItem(mParams.getParamValue("videostatus"));
        mTopFilterData.put(0, sortSection);
        mTopFilterData.put(1, statesSection);
        mView.setHasFilterParams(mParams.hasFilterParams());
    }

    /*********************************************
     *******************interface************************
     *********************************************/

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goVideoListSearch(this,"0");
    }

    @Override
    public void goCreateVideo() {
        CarVideoModel.setFrom(8);
        JumpPageController.goCreateLittleVideo(this, 0L, false);

    }

    @Override
    public void goRelateVideo() {
        JumpPageController.goWaitingBindingStoreVideosActivity(this, 0);
    }

    @Override
    public void goWhatIsShoreVideoWeb() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        VideoAnalytics.commonClickEvent(this,getPageName(),"c_app_czy_video_shop_indru");
        JumpPageController.goOrdinaryWebActivity(this, CarVideoConstants.H5_STORE_VIDEO_DESCRIBE_URL, null);
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP_MORE(this,getPageName(),1);
        VideoAnalytics.commonPVEvent(this,getPageName(), "pv_app_czy_videolist_shop_more");
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request. failed() steps it back, so a retry asks for the
        // same page.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Re-checks the status item from the params, so a status set through the intent or the
        // filter form shows in tab 1.
        mTopFilterData.get(1).checkItem(mParams.getParamValue("videostatus"));
        mView.updateTabFilterByType(1);
        mView.getRefreshView().setRefreshing(true);
        // Page 1 makes success replace the list instead of appending to it.
        mParams.pageindex = 1;
        requestListData();
    }

    @Override
    public void itemClick(BaseDelegateBean data) {
        // The cast assumes the list delivers only CarVideoBean items; any other BaseDelegateBean
        // would throw ClassCastException.
        CarVideoBean bean = (CarVideoBean) data;
        JumpPageController.goVideoDetail(this, bean.videoid);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this,getPageName(),bean.infoid,bean.videoid,9);
    }

    @Override
    public void goVideoDetail(CarVideoBean carVideoBean) {
        itemClick(carVideoBean);
    }

    /**
     * A family has no detail page of its own: it opens in the player.
     */
    @Override
    public void goVideoFamilyDetail(CarVideoBean carVideoBean) {
        goVideoPlay(carVideoBean);
    }

    @Override
    public void goVideoPlay(CarVideoBean bean) {
        JumpPageController.goVideoPlay(this, bean, 0);
    }


    @Override
    public MultiSection getTopFilterData(int type) {
        // Returns null until initData has built the sections. Keys other than 0 and 1 also give
        // null from the SparseArray.
        return mTopFilterData != null ? mTopFilterData.get(type) : null;
    }

    /**
     * 筛选菜单点击：0-排序；1-视频状态
     */
    @Override
    public void onPopMenuClick(int type, String id) {
        // Other menu types leave the params unchanged but still trigger a refresh.
        switch (type) {
            case 0:
                mParams.ordertype = id;
                break;
            case 1:
                mParams.setParamValue("videostatus", id);
                break;
        }
        onRefresh();
    }

    private void requestListData() {
        // The params are sent as a map. The response is routed by pageindex: page 1 replaces the
        // list and later pages append to it.
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {

            @Override
            public void success(BaseWrapList<CarVideoBean> data) {
                mView.clearStatus();
                // A null body ends paging and leaves the current list untouched.
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                // A null item list is replaced with an empty one, so the view always receives a
                // non-null list.
                if (data.data == null) {
                    data.data = new ArrayList<>();
                }
                mView.setHashMore(false);
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
                // A total count of 0 chooses between two empty states: the store empty view when
                // only the store filter params are set, otherwise the plain empty-list text.
                if (data.totalcount == 0) {
                    if (mParams.isJustStoreFilterParams()) {
                        VideoAnalytics.commonShowEvent(StoreVideoListActivity.this,getPageName(),"s_app_czy_video_shop");
                        mView.initStoreEmptyView();
                    } else {
                        mView.setListEmptyText(getString(R.string.empty_video_list));
                    }
                }
            }

            @Override
            public void failed(int httpcode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Rolls back the index set before the request. For example, a failed page 3
                // returns to 2, so the next onLoadMore asks for page 3 again.
                mParams.pageindex--;
            }
        });
    }

}
