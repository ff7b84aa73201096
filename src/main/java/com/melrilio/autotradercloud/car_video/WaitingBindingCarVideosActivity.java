/*
 * Lets the user choose which videos are linked to one car listing (mInfoId) and submit the change.
 * onCreate reads the jump bean, and initData builds the sort and status menus and calls onRefresh.
 * onRefresh first fetches the videos already linked to this car (requestHasBind) to fill the
 * original and current id maps, then requestListData loads the list one page at a time, and
 * setDefSelected merges each page's server state with the user's manual toggles. Confirm submits
 * the difference between the original and current maps. The search page receives and returns the
 * three maps, and a local broadcast triggers a refresh, either at once or on the next resume.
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
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingSubmitResultBean;
import com.melrilio.autotradercloud.car_video.bean.params.WaitingBindingVideosParams;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [待关联车源视频页]
 */
public class WaitingBindingCarVideosActivity extends BaseActivity implements WaitingBindingCarVideosView.WaitingBindingVideosListener {
    /**
     * Marks the search page's result so that onActivityResult can recognise it.
     */
    private static final int SEARCH_REQUEST_CODE = 5000;

    /**
     * Set by the broadcast receiver while the page is hidden, and consumed once in onResume.
     */
    private boolean needRefresh; // 是否需要刷新数据

    private WaitingBindingCarVideosView mView;
    /**
     * Query state shared by every list request; the menus, the filter form and paging change its
     * sort, filter values and page index in place.
     */
    private WaitingBindingVideosParams mParams = new WaitingBindingVideosParams();

    private long mInfoId;
    private String mVideoRelationStatus;

    /**
     * Used as a set: only true values are stored, and its size is shown on the confirm button.
     */
    private Map<Long, Boolean> mCurBindVideoIds; // 当前被选中的视频id集合
    /**
     * Its difference from mCurBindVideoIds decides what is submitted.
     */
    private Map<Long, Boolean> mOriginalBindVideoIs; // 原始绑定id集合
    /**
     * Stores the last manual state, true or false, and this overrides the server state on later
     * pages. onRefresh does not clear it, so manual choices survive a refresh.
     */
    private Map<Long, Boolean> mManualVideoIds; // 手动勾选或取消的id集合

    /**
     * Keyed by menu position: 0 holds the sort order and 1 holds the video status. onPopMenuClick
     * uses the same positions.
     */
    private SparseArray<MultiSection> mTopFilterData;

    /**
     * Any local broadcast with this action refreshes the list; see mBroadcastReceiver.
     */
    public static String REFRESH_WAITING_BINDING_CAR_VIDEOS_LIST_ACTION = "refresh_waiting_binding_car_videos_list_action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WaitingBindingCarVideosView(this, this);
        setContentView(mView.getRootView());
        IntentFilter intentFilter = new IntentFilter(REFRESH_WAITING_BINDING_CAR_VIDEOS_LIST_ACTION);
        // Registered on the application context's LocalBroadcastManager and unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        if (getIntentData() != null && getIntentData() instanceof JumpWaitingBindingCarVideosBean) {
            JumpWaitingBindingCarVideosBean bean = (JumpWaitingBindingCarVideosBean) getIntentData();
            mInfoId = bean.getInfoId();
            mVideoRelationStatus = bean.getBindStatus();
        } else {
            finish();
        }

        // The relation status from the jump bean becomes the "isrelationcar" filter for every list
        // request.
        mParams.setParamValue("isrelationcar", mVideoRelationStatus);
        mParams.temInfoId = mInfoId;

        initData();
    }

    private void initData() {
        mCurBindVideoIds = new HashMap<Long, Boolean>();
        mOriginalBindVideoIs = new HashMap<Long, Boolean>();
        mManualVideoIds = new HashMap<Long, Boolean>();
        mTopFilterData = new SparseArray<MultiSection>();

        // The default sort value "2" matches the first item below, and checkItem marks it so the
        // menu shows the current order.
        mParams.ordertype = "2";
        MultiSection orderType = new MultiSection();
        orderType.addItem(new MultiItem("发布时间由近到远", "时间近到远", "2", false));
        orderType.addItem(new MultiItem("发布时间由远到近", "时间远到近", "1", false));
        orderType.addItem(new MultiItem("评论数由高到低", "评论高到低", "3", false));
        orderType.addItem(new MultiItem("评论数由低到高", "评论低到高", "4", false));
        orderType.checkItem(mParams.ordertype);

        MultiSection videoStatus = new MultiSection();
        // The status values "-1", "1", "0" and "2" reach onPopMenuClick as value and are stored as
        // "videostatus".
        videoStatus.addItem(new MultiItem("全部", "视频状态", "-1", true));
        videoStatus.addItem(new MultiItem("审核通过", "1"));
        videoStatus.addItem(new MultiItem("待审核", "0"));
        videoStatus.addItem(new MultiItem("审核不通过", "2"));

        mTopFilterData.put(0, orderType);
        mTopFilterData.put(1, videoStatus);

        mView.setHasFilterParams(mParams.hasFilterParams());
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is reset before refreshData, so each broadcast received while hidden causes one
        // refresh.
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

    @Override
    public void goSearch() {
        // Ignores rapid repeat taps so that the search page is not opened twice.
        if (ClickUtil.isMultiClick()) return;
        // All three maps are passed so the search page continues the same selection. Its result
        // comes back in onActivityResult under SEARCH_REQUEST_CODE.
        JumpPageController.goWaitingBindingCarVideosSearchActivity(this,
                mInfoId, mCurBindVideoIds, mOriginalBindVideoIs, mManualVideoIds, mVideoRelationStatus, SEARCH_REQUEST_CODE);
    }

    @Override
    public void onSelectClick(final CarVideoBean videoBean) {
        // The toggle and both map updates happen before any dialog is shown, so the dialog's
        // cancel branch must undo them in all three places. mManualVideoIds records the new state
        // whether it is checked or unchecked.
        videoBean.isChecked = !videoBean.isChecked;
        if (videoBean.isChecked) {
            mCurBindVideoIds.put(videoBean.videoid, true);
        } else {
            mCurBindVideoIds.remove(videoBean.videoid);
        }
        mManualVideoIds.put(videoBean.videoid, videoBean.isChecked);

        // Confirmation is asked only when unchecking a video whose infoid is above 0 and whose
        // markingstatus is 10 or 20. sure keeps the unchecked state, and cancel restores it to
        // checked.
        if (videoBean != null && videoBean.infoid > 0 && !videoBean.isChecked &&
                (videoBean.markingstatus == 10 || videoBean.markingstatus == 20)) {
            DialogUtils.showConfirm(this, "此车源关联的视频在进行V赢推广，取消关联推广将停止，本次推广已扣除的V赢次数无法返还",
                    "取消关联", "再想想", new IConfirmCallback() {
                        @Override
                        public void sure() {
                            mView.notifyDataSetChanged();
                            changeConfirmBtnStatus();
                        }

                        @Override
                        public void cancel() {
                            videoBean.isChecked = true;
                            mManualVideoIds.put(videoBean.videoid, true);
                            mCurBindVideoIds.put(videoBean.videoid, true);
                            mView.notifyDataSetChanged();
                            changeConfirmBtnStatus();
                        }
                    });
        } else {
            mView.notifyDataSetChanged();
            changeConfirmBtnStatus();
        }
    }

    @Override
    public void onConfirmClick() {
        // Submits the ids that differ between the original and current maps; see postVideoIds.
        postVideoIds();
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) return;
        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP_MORE(this, getPageName(), 2);
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_shop_more");
        // The filter form receives mParams itself; a changed status is picked up later by
        // refreshData.
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (ClickUtil.isMultiClick()) return;
        CarVideoBean carVideoBean = (CarVideoBean) bean;
        // Opens the video detail page. A tap routed to onItemClick toggles the selection instead.
        JumpPageController.goVideoDetail(this, carVideoBean.videoid, 1);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), carVideoBean.infoid, carVideoBean.videoid, 2);
    }

    @Override
    public void goVideoPlay(CarVideoBean videoBean) {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goVideoPlay(this, videoBean, 8);
    }

    @Override
    public MultiSection getTopFilterData(int position) {
        // Returns null for any position other than 0 or 1, because SparseArray.get gives null for
        // a missing key.
        if (mTopFilterData != null) {
            return mTopFilterData.get(position);
        }
        return null;
    }

    @Override
    public void onPopMenuClick(int position, String value) {
        // Position 0 sets the sort field directly, and position 1 stores the status filter. Any
        // other position changes nothing but still reloads page 1.
        switch (position) {
            case 0:
                mParams.ordertype = value;
                break;
            case 1:
                mParams.setParamValue("videostatus", value);
                break;
        }
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // The page index is incremented before the request; the failure callback decrements it, so
        // a retry asks for the same page.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Clears the original and current maps but keeps the manual choices, then reloads the
        // linked set before the list. refreshData, by contrast, keeps all the maps and reloads
        // only the list.
        mOriginalBindVideoIs.clear();
        mCurBindVideoIds.clear();
        mParams.infoid = String.valueOf(mInfoId);
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestHasBind();
    }

    public void refreshData() {
        // Syncs the status menu with the "videostatus" value, for example after the filter form
        // has changed it, then redraws that tab.
        mTopFilterData.get(1).checkItem(mParams.getParamValue("videostatus"));
        mView.updateTabFilterByType(1);
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestListData();
    }

    /**
     * 请求已关联的视频数据
     */
    private void requestHasBind() {
        Map<String, String> params = mParams.toMap();
        // A page size of 20000 is meant to return all linked videos in one response.
        // "isrelationcar" and "infoid" are overridden so that this query covers only videos linked
        // to this car, whatever filter the user chose.
        params.put("pagesize", "20000");
        params.put("isrelationcar", "1");
        params.put("infoidex", null);
        params.put("infoid", String.valueOf(mInfoId));

        VideoModel.getVideoList(getRequestTag(), params, new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> carVideoBeanBaseWrapList) {
                // In linked-only mode ("1") with no linked videos, the list is cleared and no list
                // request follows. Otherwise the same ids go into both maps, so nothing counts as
                // changed yet.
                if ("1".equals(mVideoRelationStatus) &&
                        (carVideoBeanBaseWrapList == null || ATCEmptyUtil.isEmpty(carVideoBeanBaseWrapList.data))) {
                    mView.clearStatus();
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                } else {
                    if (carVideoBeanBaseWrapList != null && !ATCEmptyUtil.isEmpty(carVideoBeanBaseWrapList.data)) {
                        for (CarVideoBean carVideoBean : carVideoBeanBaseWrapList.data) {
                            mOriginalBindVideoIs.put(carVideoBean.videoid, true);
                            mCurBindVideoIds.put(carVideoBean.videoid, true);
                        }
                    }
                    requestListData();
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // On failure the list request is skipped, so the page stays without data until the
                // next refresh.
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 请求视频列表数据
     */
    private void requestListData() {
        // Every list page asks for 21 items.
        mParams.pagesize = 21;
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> carVideoBeanBaseWrapList) {
                mView.clearStatus();
                if (carVideoBeanBaseWrapList != null && !ATCEmptyUtil.isEmpty(carVideoBeanBaseWrapList.data)) {
                    // Page 1 replaces the list and later pages append to it. setDefSelected then
                    // sets the checked state of the beans just added.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(carVideoBeanBaseWrapList);
                    } else {
                        mView.addDataSource(carVideoBeanBaseWrapList);
                    }
                    setDefSelected(carVideoBeanBaseWrapList.data);
                    changeConfirmBtnStatus();
                } else {
                    // An empty response stops further paging. Only page 1 shows an empty list; the
                    // page index is not decremented here.
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // The load-more failure state is shown only for pages after the first. For
                // example, a failed first load leaves pageindex at 0, so the next onLoadMore
                // requests page 1 again.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    private void changeConfirmBtnStatus() {
        // The button is enabled when VideoModel.selectedIsChange reports a difference between the
        // two maps, and its label shows how many videos are currently selected.
        mView.setConfirmStatus(VideoModel.selectedIsChange(mOriginalBindVideoIs, mCurBindVideoIds));
        mView.setConfirmBtnText(getString(R.string.waiting_binding_video_confirm, mCurBindVideoIds.size()));
    }

    /**
     * 用于拉取列表或者筛选分页后的默认选中，
     * 过程中同时将初始状态放入对应集合
     */
    private void setDefSelected(List<CarVideoBean> carVideoBeanList) {
        // For a video not yet in the current map: if its infoid is above 0, it is added to both
        // maps and checked; otherwise it is unchecked. For a video already in the map: if its
        // infoid is above 0, it stays checked; otherwise it is removed from both maps. A manual
        // entry then overrides the result. For example, if video 7 has infoid above 0 and
        // mManualVideoIds holds 7 as false, video 7 ends up only in the original map and is
        // submitted as an unbind.
        for (CarVideoBean carVideoBean : carVideoBeanList) {
            if (mCurBindVideoIds.get(carVideoBean.videoid) == null) {
                if (carVideoBean.infoid > 0) {
                    mOriginalBindVideoIs.put(carVideoBean.videoid, true);
                    mCurBindVideoIds.put(carVideoBean.videoid, true);
                    carVideoBean.isChecked = true;
                } else {
                    carVideoBean.isChecked = false;
                }
            } else {
                if (carVideoBean.infoid > 0) {
                    carVideoBean.isChecked = true;
                } else {
                    carVideoBean.isChecked = false;
                    mOriginalBindVideoIs.remove(carVideoBean.videoid);
                    mCurBindVideoIds.remove(carVideoBean.videoid);
                }
            }

            Boolean manuallyIsChecked = mManualVideoIds.get(carVideoBean.videoid);
            if (manuallyIsChecked != null) {
                if (manuallyIsChecked) {
                    mCurBindVideoIds.put(carVideoBean.videoid, true);
                } else {
                    mCurBindVideoIds.remove(carVideoBean.videoid);
                }
                carVideoBean.isChecked = manuallyIsChecked;
            }
        }
        mView.notifyDataSetChanged();
    }

    private void postVideoIds() {
        mView.showLoading("提交中...");
        // Both id lists are derived by VideoModel from the original and current maps, along with
        // the car's infoid.
        VideoModel.postVideoIds(getRequestTag(),
                VideoModel.getNewBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds),
                VideoModel.getNewUnBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds),
                mInfoId, new ResponseCallback<WaitingBindingSubmitResultBean>() {
                    @Override
                    public void success(WaitingBindingSubmitResultBean waitingBindingSubmitResultBean) {
                        mView.clearStatus();
                        ToastUtil.show("提交成功");
                        // RESULT_OK tells the caller that a submission succeeded.
                        setResult(RESULT_OK);
                        onBack();
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        mView.clearStatus();
                        ToastUtil.show(e.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search page returns RESULT_CANCEL with its updated maps, which replace the local
        // ones; RESULT_OK means it already submitted, so this page closes too.
        if (requestCode == SEARCH_REQUEST_CODE) {
            if (resultCode == WaitingBindingCarVideosSearchActivity.RESULT_CANCEL) {
                if (data != null) {
                    // The maps are read from serializable extras under these keys. They replace
                    // the local maps only if all three are present.
                    Map<Long, Boolean> bindIds = (Map<Long, Boolean>) data.getSerializableExtra("video_ids_key");
                    Map<Long, Boolean> originalBindIds = (Map<Long, Boolean>) data.getSerializableExtra("original_bind_video_ids_key");
                    Map<Long, Boolean> manualVideoIds = (Map<Long, Boolean>) data.getSerializableExtra("manual_video_ids_key");
                    if (bindIds != null && originalBindIds != null && manualVideoIds != null) {
                        mCurBindVideoIds = bindIds;
                        mOriginalBindVideoIs = originalBindIds;
                        mManualVideoIds = manualVideoIds;
                        changeConfirmBtnStatus();

                        // Replacing the maps does not change the beans already shown, so the
                        // manual states are reapplied to the adapter's items. Items without a
                        // manual entry keep their current checked state.
                        List<CarVideoBean> carVideoList = (List<CarVideoBean>) mView.getAdapter().getItems();
                        if (!ATCEmptyUtil.isEmpty(carVideoList)) {
                            for (CarVideoBean carVideoBean : carVideoList) {
                                Boolean manuallyIsChecked = mManualVideoIds.get(carVideoBean.videoid);
                                if (manuallyIsChecked != null) {
                                    if (manuallyIsChecked) {
                                        mCurBindVideoIds.put(carVideoBean.videoid, true);
                                    } else {
                                        mCurBindVideoIds.remove(carVideoBean.videoid);
                                    }
                                    carVideoBean.isChecked = manuallyIsChecked;
                                }
                            }
                            mView.notifyDataSetChanged();
                        }
                    }
                }
            } else if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                onBack();
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_WAITING_BINDING_CAR_VIDEOS_LIST_ACTION.equals(intent.getAction())) {
                // isVisible comes from BaseActivity. While the page is hidden, the refresh is
                // deferred to onResume.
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
        // Pairs with the registration in onCreate, using the same application context.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Tapping a video card toggles it, as its select button does.
     */
    @Override
    public void onItemClick(CarVideoBean item, int position) {
        // Null items are ignored; any other item goes through onSelectClick, including its
        // confirmation dialog.
        if (item != null) {
            onSelectClick(item);
        }
    }
}
