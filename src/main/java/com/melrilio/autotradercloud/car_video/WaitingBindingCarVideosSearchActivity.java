/*
 * Lets the user search videos by title or numeric video id, tick or untick them for binding to one
 * listing, and then either submit the change or return the selection to the caller. Three maps
 * from the jump bean hold the shared state: the current selection, the originally bound ids, and
 * manual toggles. Each loaded page is reconciled against them in setDefSelected, where manual
 * toggles win over the server's binding. Paging runs on mParams.pageindex: page 1 replaces the
 * list and mResultList, and later pages append. The history list is shown until a search succeeds,
 * and again after history is cleared.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarVideosSearchBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingSubmitResultBean;
import com.melrilio.autotradercloud.car_video.bean.params.WaitingBindingVideosParams;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * @description 视频挂靠-搜索页面
 */
public class WaitingBindingCarVideosSearchActivity extends BaseActivity implements WaitingBindingCarVideosSearchView.WaitingBindingVideosSearchListener {

    /**
     * Extra keys under which onBack returns the three maps, so the caller keeps the toggles made
     * here even without a submit.
     */
    public static final String CUR_BIND_VIDEO_IDS_KEY = "video_ids_key";
    public static final String ORIGINAL_BIND_VIDEO_IDS_KEY = "original_bind_video_ids_key";
    public static final String MANUAL_VIDEO_IDS_KEY = "manual_video_ids_key";

    /**
     * The value 1 differs from Android's RESULT_OK (-1) and RESULT_CANCELED (0), so a back press
     * that carries the maps has its own result code.
     */
    public static final int RESULT_CANCEL = 1;

    private WaitingBindingCarVideosSearchView mView;

    /**
     * isrelationcar is set once in initData; pageindex, videoid and searchstr change with each
     * search and load-more.
     */
    private WaitingBindingVideosParams mParams = new WaitingBindingVideosParams();

    /**
     * Ids ticked right now. Only true is ever put here, so presence means selected, and the map's
     * size is the count shown on the confirm button.
     */
    private Map<Long, Boolean> mCurBindVideoIds;
    /**
     * Ids treated as already bound. setDefSelected adds an id when the server reports a binding
     * (infoid > 0) and removes it when it does not; the submit diff compares this map with
     * mCurBindVideoIds.
     */
    private Map<Long, Boolean> mOriginalBindVideoIs;
    /**
     * Last manual state per id, true or false. It outlives page reloads and overrides what the
     * server reports.
     */
    private Map<Long, Boolean> mManualVideoIds;
    private long mInfoId;
    private String mVideoRelationStatus;
    private List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * The videos found so far, in list order; empty while the history shows.
     */
    private List<CarVideoBean> mResultList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before initData because initData, changeConfirmBtnStatus and
        // loadHistoryRecord all call mView.
        mView = new WaitingBindingCarVideosSearchView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpWaitingBindingCarVideosSearchBean) {
            JumpWaitingBindingCarVideosSearchBean jumpData = (JumpWaitingBindingCarVideosSearchBean) getIntentData();
            this.mInfoId = jumpData.getInfoId();
            this.mCurBindVideoIds = jumpData.getCurBindVideoIds();
            this.mOriginalBindVideoIs = jumpData.getOriginalBindVideoIs();
            this.mManualVideoIds = jumpData.getManualVideoIds();
            // finish() does not return, so the method returns here itself. Otherwise
            // changeConfirmBtnStatus would dereference the maps and throw if mCurBindVideoIds or
            // mOriginalBindVideoIs were null.
            if (mCurBindVideoIds == null || mOriginalBindVideoIs == null || mManualVideoIds == null) {
                finish();
                return;
            }
            this.mVideoRelationStatus = jumpData.getBindStatus();
            // Set once, so this filter applies to every later search and page.
            mParams.setParamValue("isrelationcar", mVideoRelationStatus);

            // Makes the button count and enabled state match the incoming maps before any search
            // has run.
            changeConfirmBtnStatus();
        } else {
            finish();
        }
        // This runs on the valid branch and after the else finish(), so mView must already exist.
        // onCreate builds it before initData.
        loadHistoryRecord();
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        // The cast throws ClassCastException if a map's runtime type is not Serializable.
        intent.putExtra(CUR_BIND_VIDEO_IDS_KEY, (Serializable) mCurBindVideoIds);
        intent.putExtra(ORIGINAL_BIND_VIDEO_IDS_KEY, (Serializable) mOriginalBindVideoIs);
        intent.putExtra(MANUAL_VIDEO_IDS_KEY, (Serializable) mManualVideoIds);
        setResult(RESULT_CANCEL, intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    @Override
    public String getRefreshAction() {
        return WaitingBindingCarVideosActivity.REFRESH_WAITING_BINDING_CAR_VIDEOS_LIST_ACTION;
    }

    @Override
    public void onSelectClick(CarVideoBean carVideoBean) {
        // Flipping the flag drives both maps. Example: id 42 ticked and then unticked is removed
        // from mCurBindVideoIds and recorded as {42:false}, so a later page that reports 42 as
        // bound still shows it unticked.
        carVideoBean.isChecked = !carVideoBean.isChecked;
        mView.notifyDataSetChanged();
        if (carVideoBean.isChecked) {
            mCurBindVideoIds.put(carVideoBean.videoid, true);
        } else {
            mCurBindVideoIds.remove(carVideoBean.videoid);
        }
        mManualVideoIds.put(carVideoBean.videoid, carVideoBean.isChecked);
        changeConfirmBtnStatus();
    }

    @Override
    public void onConfirmClick() {
        postVideoIds();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, and failed() decrements it again.
        mParams.pageindex++;
        requestListData();
    }

    /**
     * 搜索
     */
    @Override
    public void onSearchClick() {
        requestData();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * 通用请求数据（用于刷新和搜索）
     */
    private void requestData() {
        String searchStr = mView.getInputText();
        // A null, empty or whitespace-only input clears the loading state and sends no request.
        if (ATCEmptyUtil.isEmpty(searchStr) || ATCEmptyUtil.isEmpty(searchStr.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            searchStr = searchStr.trim();
            mView.setInputText(searchStr);
            // The trimmed text is saved to history before the request, whatever the outcome.
            VideoModel.addWaitingBindingVideoSearchHistory("key_waiting_binding_car_videos_record", searchStr);
            // Text that RegExpUtil accepts as a number, such as "12345", searches by video id; any
            // other text searches by title.
            if (RegExpUtil.validateIsNumber(searchStr)) {
                searchVideoId(searchStr);
            } else {
                searchTitle(searchStr);
            }
        }
    }

    /**
     * 按视频标题搜索
     *
     * @param searchstr 搜索关键字
     */
    public void searchTitle(String searchstr) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        // The other criterion is cleared so that a value from the previous search does not stay in
        // mParams.
        mParams.videoid = null;
        mParams.searchstr = searchstr;
        requestListData();
    }

    /**
     * 按视频ID搜索
     */
    public void searchVideoId(String videoid) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        mParams.videoid = videoid;
        mParams.searchstr = null;
        requestListData();
    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        // The request tag ties the call to this activity; mParams.toMap() is read at call time, so
        // it carries the current pageindex.
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> response) {
                mView.clearStatus();
                // A null response leaves the list and the selection maps untouched.
                if (null == response) {
                    mView.setHashMore(false);
                    return;
                }
                if (response.data == null) {
                    // A null page becomes an empty list, so the size check and setDefSelected
                    // below can iterate safely.
                    response.data = new ArrayList<>();
                }
                mView.setHashMore(false);
                // The first page replaces what is shown, including the history, and resets
                // mResultList to match.
                if (mParams.pageindex == 1) {
                    mView.updateListState(false);
                    mView.setDataSource(response);
                    mResultList.clear();
                    mResultList.addAll(response.data);
                    // The confirm button appears only when the first page has at least one result.
                    mView.setConfirmIsShow(response.data.size() > 0);
                } else {
                    mView.addDataSource(response);
                    mResultList.addAll(response.data);
                }
                // Reconciliation runs after the list is updated and may change both maps, so the
                // button is refreshed after it.
                setDefSelected(response.data);
                changeConfirmBtnStatus();
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Undoes onLoadMore's increment when a load-more fails.
                mParams.pageindex--;
            }
        });
    }

    /**
     * 清空历史记录
     */
    @Override
    public void clearHistoryRecord() {
        VideoModel.clearWaitingBindingVideoSearchHistory("key_waiting_binding_car_videos_record");
        // Reloading after the clear shows the emptied history.
        loadHistoryRecord();
    }

    /**
     * 设置输入框文本
     */
    @Override
    public void setInputText(String record) {
        mView.setInputText(record);
    }

    @Override
    public void goVideoPlay(CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick()) return;
        // The final argument is passed through unchanged to JumpPageController.
        JumpPageController.goVideoPlay(this, carVideoBean, 8);
    }

    /**
     * 筛选结果
     */
    @Override
    public void goFilterPage() {
        // ignore
    }

    @Override
    public void goSearch() {
        // ignore
    }

    @Override
    public void onPopMenuClick(int position, String text) {
        // ignore
    }

    /**
     * 加载搜索历史记录
     */
    @Override
    public void loadHistoryRecord() {

        // There is nothing to confirm while the history is shown.
        mView.setConfirmIsShow(false);

        BaseWrapList<CarVideoBean> carVideoBeanBaseWrapList = new BaseWrapList<>();
        carVideoBeanBaseWrapList.data = new ArrayList<>();
        LinkedBlockingDeque<String> history = VideoModel.getWaitingBindingVideoSearchHistory("key_waiting_binding_car_videos_record");
        this.mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(history)) {
            // The adapter data holds only two beans built by the int constructor; the record
            // strings go to mSearchHistoryList, which the view reads through getHistoryList.
            carVideoBeanBaseWrapList.data.add(new CarVideoBean(1));

            // Reads the deque from its tail, so mSearchHistoryList holds the records in reverse
            // deque order.
            Iterator<String> iterator = history.descendingIterator();
            while (iterator.hasNext()) {
                String record = iterator.next();
                this.mSearchHistoryList.add(record);
            }

            carVideoBeanBaseWrapList.data.add(new CarVideoBean(6));
            // Without history, totalcount stays at its default and the list stays empty.
            carVideoBeanBaseWrapList.totalcount = carVideoBeanBaseWrapList.data.size();
            mView.updateListState(true);
        }
        // Empties the results so that getDataCollection matches the history screen and not an
        // earlier search.
        mResultList.clear();
        mView.setDataSource(carVideoBeanBaseWrapList);
        mView.notifyDataSetChanged();
        mView.setIsShowEmptyText(false);
    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    @Override
    public MultiSection getTopFilterData(int mMultiSelectType) {
        return null;
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (ClickUtil.isMultiClick()) return;
        // The cast assumes the view passes only CarVideoBean items here.
        CarVideoBean data = (CarVideoBean) bean;
        JumpPageController.goVideoDetail(this, data.videoid, 1);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), data.infoid, data.videoid, 6);
    }

    private void changeConfirmBtnStatus() {
        // Enabled when VideoModel.selectedIsChange finds the current selection differs from the
        // original.
        mView.setConfirmStatus(VideoModel.selectedIsChange(mOriginalBindVideoIs, mCurBindVideoIds));
        // The count covers every ticked id, including ids ticked on pages or searches no longer
        // shown.
        mView.setConfirmBtnText(getString(R.string.waiting_binding_video_confirm, mCurBindVideoIds.size()));
    }

    private void setDefSelected(List<CarVideoBean> curList) {
        for (CarVideoBean video : curList) {
            // Example: id 9 with infoid > 0 and not yet selected goes into both maps and is
            // ticked. If the manual map holds {9:false}, it is then removed from mCurBindVideoIds
            // only, so it stays in mOriginalBindVideoIs and the submit diff can count it as an
            // unbind.
            if (mCurBindVideoIds.get(video.videoid) == null) {
                // 不在当前选中集合中时，根据绑定状态决定是否选中
                if (video.infoid > 0) {
                    mOriginalBindVideoIs.put(video.videoid, true);
                    mCurBindVideoIds.put(video.videoid, true);
                    video.isChecked = true;
                } else {
                    video.isChecked = false;
                }
            } else {
                // 已在当前选中集合中时，按绑定状态校正
                if (video.infoid > 0) {
                    video.isChecked = true;
                } else {
                    video.isChecked = false;
                    mOriginalBindVideoIs.remove(video.videoid);
                    mCurBindVideoIds.remove(video.videoid);
                }
            }
            // 手动操作此条视频时，优先使用手动操作
            Boolean manual = mManualVideoIds.get(video.videoid);
            // A manual choice decides the final state whatever the server reports.
            if (manual != null) {
                if (manual) {
                    mCurBindVideoIds.put(video.videoid, true);
                } else {
                    mCurBindVideoIds.remove(video.videoid);
                }
                video.isChecked = manual;
            }
        }
        mView.notifyDataSetChanged();
    }

    private void postVideoIds() {
        mView.showLoading("提交中...");
        // Sends the newly bound and newly unbound id sets that VideoModel derives from the
        // original and current maps, for the listing mInfoId.
        VideoModel.postVideoIds(getRequestTag(), VideoModel.getNewBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds),
                VideoModel.getNewUnBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds), mInfoId, new ResponseCallback<WaitingBindingSubmitResultBean>() {
            @Override
            public void success(WaitingBindingSubmitResultBean response) {
                mView.clearStatus();
                ToastUtil.show("提交成功");
                // Unlike onBack, this returns no maps, only RESULT_OK.
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                // On failure the page stays open with both maps unchanged, so confirming again
                // resends the same diff.
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * Tapping a video card toggles it, as its select button does.
     */
    @Override
    public void onItemClick(CarVideoBean item, int position) {
        // A null item is ignored.
        if (item != null) {
            onSelectClick(item);
        }
    }

    /**
     * What the list shows, for the view to find the tapped video by its position.
     */
    public List<CarVideoBean> getDataCollection() {
        // Returns the live list, not a copy, so it reflects later searches and history reloads.
        return mResultList;
    }
}
