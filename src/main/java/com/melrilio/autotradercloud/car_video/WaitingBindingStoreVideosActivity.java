/*
 * Lets the user tick store videos in a paged, filterable list and submit which ones become bound
 * to or unbound from the store. A full refresh first fetches the ids already bound and seeds the
 * original and current selection maps with them, then loads page one. Filter changes and
 * broadcasts reload pages without fetching those ids again. Three maps shared by all handlers hold
 * the state: ids bound at load time, ids checked now, and ids the user toggled by hand, which
 * override server flags as each page arrives. Confirm sends the difference, broadcasts a refresh
 * to the store list screen and closes.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.HasBindStoreVideoIdsBean;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosView;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingStoreVideosView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the view's listener callbacks, so list, filter, search and selection actions all run
 * through this activity and its shared maps.
 */
public class WaitingBindingStoreVideosActivity extends BaseActivity implements WaitingBindingCarVideosView.WaitingBindingVideosListener {

    /**
     * Local broadcast action that makes this screen reload its list; the receiver is registered in
     * onCreate and removed in onDestroy.
     */
    public static String REFRESH_WAITING_BINDING_STORE_VIDEOS_LIST_ACTION = "refresh_waiting_binding_store_videos_list_action";
    private WaitingBindingStoreVideosView mView;
    /**
     * Lets onActivityResult tell the search screen's result apart from other results.
     */
    private static final int SEARCH_REQUEST_CODE = 5000;
    //当前选中绑定的视频id：key为视频id，value为是否选中
    private Map<Long , Boolean> mCurBindVideoIds;
    /**
     * Query sent with every list request; handlers change pageindex, ordertype and the videostatus
     * value before each request.
     */
    private VideoListParams           mParams         = new VideoListParams();
    //原始已绑定的视频id列表
    private Map<Long, Boolean>        mOriginalBindVideoIs;
    //手动选择或取消选择的视频id
    private Map<Long, Boolean>        mManualVideoIds;
    /**
     * Key 0 holds the sort section and key 1 the status section, matching the type passed to
     * getTopFilterData and onPopMenuClick.
     */
    private SparseArray<MultiSection> mTopFilterData;
    private String                    mVideoRelationStatus;
    /**
     * Set when a refresh broadcast arrives while the screen is hidden; onResume consumes it once.
     */
    private boolean                   needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before setContentView and before initData, which updates its tabs
        // and refresh state.
        mView = new WaitingBindingStoreVideosView(this, this);
        setContentView(mView.getRootView());
        IntentFilter filter = new IntentFilter(REFRESH_WAITING_BINDING_STORE_VIDEOS_LIST_ACTION);
        // Registered on the application context's manager; onDestroy must unregister from the same
        // manager or the receiver outlives the activity.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);
        initData();
    }

    /**
     * Creates the maps before onRefresh clears them, and checks sort "2" and status "1" so the
     * tabs start in step with the defaults written into mParams.
     */
    private void initData() {
        mCurBindVideoIds = new HashMap<>();
        mOriginalBindVideoIs = new HashMap<>();
        mManualVideoIds = new HashMap<>();
        //设置默认显示视频状态为审核通过
        mParams.setParamValue("videostatus", "1");
        //设置列表筛选项的数据
        mTopFilterData = new SparseArray<>();
        //设置默认排序方式
        mParams.ordertype = "2";
        //排序项数据
        MultiSection sortFilterData = new MultiSection();
        // The third argument of each sort item is the value copied into ordertype when it is
        // picked.
        sortFilterData.addItem(new MultiItem("\u53d1\u5e03\u65f6\u95f4\u7531\u8fd1\u5230\u8fdc", "\u65f6\u95f4\u8fd1\u5230\u8fdc", "2", false));
        sortFilterData.addItem(new MultiItem("\u53d1\u5e03\u65f6\u95f4\u7531\u8fdc\u5230\u8fd1", "\u65f6\u95f4\u8fdc\u5230\u8fd1", "1", false));
        sortFilterData.addItem(new MultiItem("\u8bc4\u8bba\u6570\u7531\u9ad8\u5230\u4f4e", "\u8bc4\u8bba\u9ad8\u5230\u4f4e", "3", false));
        sortFilterData.addItem(new MultiItem("\u8bc4\u8bba\u6570\u7531\u4f4e\u5230\u9ad8", "\u8bc4\u8bba\u4f4e\u5230\u9ad8", "4", false));
        sortFilterData.checkItem(mParams.ordertype);
        //视频状态数据
        MultiSection videoStatusFilterData = new MultiSection();
        // The last argument of each status item is the value written into the videostatus
        // parameter; "1" is checked below to match the default.
        videoStatusFilterData.addItem(new MultiItem("\u5168\u90e8", "\u89c6\u9891\u72b6\u6001", "-1", false));
        videoStatusFilterData.addItem(new MultiItem("\u5ba1\u6838\u901a\u8fc7", "1"));
        videoStatusFilterData.addItem(new MultiItem("\u5f85\u5ba1\u6838", "0"));
        videoStatusFilterData.addItem(new MultiItem("\u5ba1\u6838\u4e0d\u901a\u8fc7", "2"));
        videoStatusFilterData.checkItem("1");
        // Keys here must match the type numbers the view passes back, 0 for sort and 1 for status.
        mTopFilterData.put(0, sortFilterData);
        mTopFilterData.put(1, videoStatusFilterData);
        mView.updateTabFilterByType(1);
        mView.updateTabFilterByType(2);
        mView.updateTabFilterByType(3);
        mView.setHasFilterParams(mParams.hasFilterParams());
        // The first load goes through onRefresh so the bound ids are known before the first page
        // is marked.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_linked_shop");
        // The flag is cleared before refreshing, so one missed broadcast yields one reload.
        if (needRefresh) {
            mView.setHasFilterParams(mParams.hasFilterParams());
            needRefresh = false;
            refreshData();
        }
        VideoAnalytics.PV_APP_CZY_VIDEO_LIST_LINKED(this, getPageName());
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Hands all three maps to the search screen, which returns them edited; onActivityResult takes
     * them back.
     */
    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goWaitingBindingStoreVideosSearchActivity(this, mCurBindVideoIds,
                mOriginalBindVideoIs, mManualVideoIds, mVideoRelationStatus, SEARCH_REQUEST_CODE);

    }

    /**
     * The current map holds only checked ids, so its size is the count shown on the button. The
     * manual map keeps the last choice, true or false, so later pages and the search result can
     * reapply it. Example: bound video 7 is unchecked; current drops 7, manual becomes {7:false},
     * original still has 7, so the maps differ and confirm turns on.
     */
    @Override
    public void onSelectClick(CarVideoBean bean) {
        bean.isChecked = !bean.isChecked;
        mView.notifyDataSetChanged();
        if (bean.isChecked) {
            mCurBindVideoIds.put(bean.videoid, true);
        } else {
            mCurBindVideoIds.remove(bean.videoid);
        }
        mManualVideoIds.put(bean.videoid, bean.isChecked);
        changeConfirmBtnStatus();
    }

    @Override
    public void onConfirmClick() {
        postVideoIds();
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The multi-click guard returns early, so a repeated tap logs no event and opens no second
        // filter page.
        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP_MORE(this, getPageName(), 3);
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_shop_more");
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarVideoBean videoBean = (CarVideoBean) bean;
        JumpPageController.goVideoDetail(this, videoBean.videoid, 1);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), videoBean.infoid, videoBean.videoid, 4);
    }

    @Override
    public void goVideoPlay(CarVideoBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goVideoPlay(this, bean, 8);
    }

    @Override
    public MultiSection getTopFilterData(int type) {
        // Null before initData runs, and SparseArray returns null for a type with no section.
        if (mTopFilterData != null) {
            return mTopFilterData.get(type);
        }
        return null;
    }

    /**
     * Type 0 changes the sort and type 1 the status; any other type still reloads page one with
     * unchanged params.
     */
    @Override
    public void onPopMenuClick(int type, String typeId) {
        switch (type) {
            case 0:
                //更新显示当前的排序方式
                mParams.ordertype = typeId;
                break;
            case 1:
                //更新显示当前的视频状态方式
                mParams.setParamValue("videostatus", typeId);
                break;
            default:
                break;
        }
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the failure callback lowers it again, so a
        // retry asks for the same page. Example: loading page 3 fails and pageindex goes back to
        // 2.
        mParams.pageindex++;
        requestListData();
    }

    /**
     * Clears the original and current maps but keeps the manual map, so hand toggles survive
     * pull-to-refresh and are reapplied by setDefSelected.
     */
    @Override
    public void onRefresh() {
        //清空已绑定的视频数据
        mOriginalBindVideoIs.clear();
        mCurBindVideoIds.clear();
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestHasBind();
    }

    /**
     * Keeps all three maps and only reloads from page one, re-checking the status tab from mParams
     * first so it shows the value actually queried.
     */
    public void refreshData() {
        mTopFilterData.get(1).checkItem(mParams.getParamValue("videostatus"));
        mView.updateTabFilterByType(1);
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestListData();
    }

    /**
     * 获取店铺当前已绑定的视频id列表
     */
    private void requestHasBind() {
        // On success the bound ids seed both maps, then the list request is chained, so pages are
        // always marked against a loaded set; on failure no list request is made.
        VideoModel.getStoreHasBindIds(getRequestTag(), new ResponseCallback<HasBindStoreVideoIdsBean>() {
            @Override
            public void success(HasBindStoreVideoIdsBean hasBindStoreVideoIds) {
                if (mVideoRelationStatus == "1" &&
                        (hasBindStoreVideoIds == null || ATCEmptyUtil.isEmpty(hasBindStoreVideoIds.list))) {
                    mView.clearStatus();
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                    return;
                }

                if (hasBindStoreVideoIds != null && !ATCEmptyUtil.isEmpty(hasBindStoreVideoIds.list)) {
                    for (String videoId : hasBindStoreVideoIds.list) {
                        // Empty ids are skipped; the rest are parsed to Long so they match the
                        // videoid keys used elsewhere.
                        if (!ATCEmptyUtil.isEmpty(videoId)) {
                            mOriginalBindVideoIs.put(Long.valueOf(videoId), true);
                            mCurBindVideoIds.put(Long.valueOf(videoId), true);
                        }
                    }
                }
                requestListData();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 获取待绑定店铺视频的列表数据
     */
    private void requestListData() {
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> bindStoreVideosBean) {
                mView.clearStatus();
                if (bindStoreVideosBean != null && !ATCEmptyUtil.isEmpty(bindStoreVideosBean.data)) {
                    // Page one replaces the list and later pages are appended; both then go
                    // through setDefSelected so new items get their check state.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(bindStoreVideosBean);
                    } else {
                        mView.addDataSource(bindStoreVideosBean);
                    }
                    //设置默认选中（已绑定及手动选择的）
                    setDefSelected(bindStoreVideosBean.data);
                    changeConfirmBtnStatus();
                } else {
                    // An empty or null page ends paging. The list is cleared only on page 1, so
                    // load-more keeps the videos already shown.
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only later pages report a load-more failure; a failed page one just shows the
                // toast.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    /**
     * 改变提交按钮的状态
     */
    private void changeConfirmBtnStatus() {
        // Confirm is enabled only when the current selection differs from the ids bound at load
        // time.
        mView.setConfirmStatus(VideoModel.selectedIsChange(mOriginalBindVideoIs, mCurBindVideoIds));
        // The button text takes the number of currently checked ids, so removing unchecked ids
        // from the map keeps this count right.
        mView.setConfirmBtnText(getString(R.string.waiting_binding_video_confirm, mCurBindVideoIds.size()));
    }

    /**
     * 设置默认选中(已绑定的)
     */
    private void setDefSelected(List<CarVideoBean> datas) {
        for (CarVideoBean videoBean : datas) {
            if (mCurBindVideoIds.get(videoBean.videoid) == null) {
                if (videoBean.videotype == 1) {//已绑定的视频则默认选中
                    mOriginalBindVideoIs.put(videoBean.videoid, true);
                    mCurBindVideoIds.put(videoBean.videoid, true);
                    videoBean.isChecked = true;
                } else {
                    videoBean.isChecked = false;
                }
            } else {
                if (videoBean.videotype == 1) {
                    videoBean.isChecked = true;
                } else {
                    videoBean.isChecked = false;
                    mOriginalBindVideoIs.remove(videoBean.videoid);
                    mCurBindVideoIds.remove(videoBean.videoid);
                }
            }
            //设置手动选择的默认选中状态
            Boolean isSelected = mManualVideoIds.get(videoBean.videoid);
            if (isSelected != null) {
                if (isSelected) {
                    mCurBindVideoIds.put(videoBean.videoid, true);
                } else {
                    mCurBindVideoIds.remove(videoBean.videoid);
                }
                videoBean.isChecked = isSelected;
            }
        }
        mView.notifyDataSetChanged();
    }

    /**
     * 提交视频id
     */
    private void postVideoIds() {
        mView.showLoading("提交中...");
        // Both strings are derived from the same two maps, so the bind and unbind sets come from
        // one snapshot of the selection.
        String newBindVideoIds = VideoModel.getNewBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds);
        String newUnbindVideoIds = VideoModel.getNewUnBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP(this, getPageName(), newBindVideoIds, newUnbindVideoIds);
        // Failure keeps the screen open with the selection intact so the user can submit again.
        VideoModel.postStoreVideoIds(getRequestTag(), newBindVideoIds, newUnbindVideoIds, new ResponseCallback<Object>() {
            @Override
            public void success(Object object) {
                mView.clearStatus();
                ToastUtil.show("提交成功");
                // Tells the store video list to reload before this screen closes.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(StoreVideoListActivity.REFRESH_LIST_ACTION));
                onBack();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns all three maps. RESULT_CANCEL means the selection was edited
        // there. RESULT_OK means it submitted, so this screen closes and passes RESULT_OK up.
        if (requestCode == SEARCH_REQUEST_CODE) {
            if (resultCode == WaitingBindingStoreVideosSearchActivity.RESULT_CANCEL) {
                if (data != null) {
                    //获取已选中的
                    Map<Long, Boolean> currentBindVideoIds = (Map<Long, Boolean>) data.getSerializableExtra("video_ids_key");
                    //获取原始已选中的
                    Map<Long, Boolean> originalBindVideoIds = (Map<Long, Boolean>) data.getSerializableExtra("original_bind_video_ids_key");
                    Map<Long, Boolean> manualVideoIds = (Map<Long, Boolean>) data.getSerializableExtra("manual_video_ids_key");
                    // All three maps must come back; if any is missing, the local selection stays
                    // as it was.
                    if (currentBindVideoIds != null && originalBindVideoIds != null && manualVideoIds != null) {
                        // The returned maps replace the local ones outright, so later toggles edit
                        // the search screen's copies.
                        mCurBindVideoIds = currentBindVideoIds;
                        mOriginalBindVideoIs = originalBindVideoIds;
                        mManualVideoIds = manualVideoIds;
                        changeConfirmBtnStatus();
                        //重置当前列表中的数据选中状态
                        List<CarVideoBean> carVideoBeans = (List<CarVideoBean>) mView.getAdapter().getItems();
                        if (!ATCEmptyUtil.isEmpty(carVideoBeans)) {
                            boolean isSelected;
                            for (CarVideoBean videoBean : carVideoBeans) {
                                Boolean isManualSelected = mManualVideoIds.get(videoBean.videoid);
                                if (isManualSelected != null) {
                                    //设置为手动选择的选中状态
                                    isSelected = isManualSelected;
                                    if (isSelected) {
                                        mCurBindVideoIds.put(videoBean.videoid, true);
                                    } else {
                                        mCurBindVideoIds.remove(videoBean.videoid);
                                    }
                                    videoBean.isChecked = isSelected;
                                }
                            }
                            mView.notifyDataSetChanged();
                        }
                    }
                }
            } else if (resultCode == RESULT_OK) {
                // Passes the search screen's OK on to whichever screen opened this one.
                setResult(RESULT_OK);
                onBack();
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (REFRESH_WAITING_BINDING_STORE_VIDEOS_LIST_ACTION.equals(action)) {
                // A visible screen reloads at once; a hidden one defers to onResume through
                // needRefresh.
                if (isVisible) {
                    refreshData();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Tapping a video card toggles it, as its select button does.
     */
    @Override
    public void onItemClick(CarVideoBean item, int position) {
        // A null item is ignored; otherwise the tap follows the same path as the select button,
        // updating maps and the confirm button.
        if (item != null) {
            onSelectClick(item);
        }
    }
}
