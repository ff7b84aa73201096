/*
 * Lets the user search store videos by numeric id or by title and tick which ones to bind,
 * starting from three id-to-flag maps in the launching intent bean. Every search and page shares
 * one VideoListParams. Each returned page is reconciled with the maps in setDefSelected, then the
 * confirm button is refreshed from them. Back puts the maps into the result under the public keys
 * with RESULT_CANCEL. Confirm posts bind and unbind id strings that VideoModel derives from the
 * original and current maps, broadcasts a list refresh and finishes with RESULT_OK. The maps stay
 * null until initData fills them, so any callback that touches them relies on initData having run.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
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
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingStoreVideosSearchBean;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarVideosSearchView;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingStoreVideosSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Acts as the listener for its own view, so every tap, search and paging event from the view comes
 * back into the methods below.
 */
public class WaitingBindingStoreVideosSearchActivity extends BaseActivity implements WaitingBindingCarVideosSearchView.WaitingBindingVideosSearchListener {
    private WaitingBindingStoreVideosSearchView mView;
    /**
     * Holds the paging and search state (pageindex, videoid, searchstr, isrelationcar) that
     * requestListData sends on every request.
     */
    private VideoListParams mParams = new VideoListParams();

    /**
     * Value 1 equals Activity.RESULT_FIRST_USER, so it differs from both RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    public static final int RESULT_CANCEL = 1;
    public static final String CUR_BIND_VIDEO_IDS_KEY = "video_ids_key";//视频ids
    public static final String ORIGINAL_BIND_VIDEO_IDS_KEY = "original_bind_video_ids_key";//原始视频ids
    public static final String MANUAL_VIDEO_IDS_KEY = "manual_video_ids_key";//手动选择的ids


    /**
     * Bind status from the intent bean, sent to the server as the isrelationcar parameter.
     */
    private String mVideoRelationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WaitingBindingStoreVideosSearchView(this, this);
        setContentView(mView.getRootView());
        initData();

    }

    /**
     * Video ids currently ticked; entries are only ever put as true or removed, so size() is the
     * selected count shown on the confirm button.
     */
    private Map<Long, Boolean> mCurBindVideoIds;
    /**
     * Baseline of ids counted as already bound; it is compared against mCurBindVideoIds to enable
     * confirm and to build the bind and unbind lists.
     */
    private Map<Long, Boolean> mOriginalBindVideoIs;
    /**
     * Last manual tick state per video id, kept even when false, so a later page cannot override
     * what the user chose.
     */
    private Map<Long, Boolean> mManualVideoIds;

    /**
     * History strings in reverse of the deque's stored order, read by the view through
     * getHistoryList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    /**
     * Finishes at once if the intent bean is missing or any of its three maps is null, so the rest
     * of the class can assume non-null maps.
     */
    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpWaitingBindingStoreVideosSearchBean) {
            JumpWaitingBindingStoreVideosSearchBean bean = (JumpWaitingBindingStoreVideosSearchBean) getIntentData();
            mCurBindVideoIds = bean.getCurBindVideoIds();
            mOriginalBindVideoIs = bean.getOriginalBindVideoIs();
            mManualVideoIds = bean.getManualVideoIds();
            if (mCurBindVideoIds == null || mOriginalBindVideoIs == null || mManualVideoIds == null) {
                finish();
                return;
            }
            mVideoRelationStatus = bean.getBindStatus();
            mParams.setParamValue("isrelationcar", mVideoRelationStatus);
            // Safe only after the null check above, because it reads both maps.
            changeConfirmBtnStatus();
        } else {
            finish();
        }
        loadHistoryRecord();
    }

    /**
     * The filter, pop-menu and goSearch callbacks below have no behaviour on this screen, and
     * getTopFilterData supplies no section.
     */
    @Override
    public MultiSection getTopFilterData(int position) {
        return null;
    }

    @Override
    public void goFilterPage() {

    }

    @Override
    public void onPopMenuClick(int closeIndex, String openIndex) {

    }

    @Override
    public void goSearch() {
    }


    @Override
    public void onBack() {
        // Returns the possibly edited maps even though nothing was posted, so the caller receives
        // the selection under the three public keys.
        Intent intent = new Intent();
        intent.putExtra(CUR_BIND_VIDEO_IDS_KEY, (Serializable) mCurBindVideoIds);
        intent.putExtra(ORIGINAL_BIND_VIDEO_IDS_KEY, (Serializable) mOriginalBindVideoIs);
        intent.putExtra(MANUAL_VIDEO_IDS_KEY, (Serializable) mManualVideoIds);
        setResult(RESULT_CANCEL, intent);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }


    @Override
    public String getRefreshAction() {
        // Action name handed to the base class; onBaseRefresh answers it by rerunning the search
        // from the input box.
        return WaitingBindingStoreVideosActivity.REFRESH_WAITING_BINDING_STORE_VIDEOS_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    /**
     * Flips the tick and mirrors it into both maps. For example, ticking then unticking video 42
     * leaves 42 out of the current map and records {42:false} in the manual map.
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
    public void onConfirmClick() {//绑定确认
        postVideoIds();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the failure path steps it back, so a failed
        // page 2 returns to 1 and the next load-more asks for page 2 again.
        mParams.pageindex++;
        requestListData();
    }


    @Override
    public void onSearchClick() {
        requestData();
    }


    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Input that is empty or only whitespace shows a toast instead of searching. Otherwise the
     * trimmed text is written back to the box and saved to history. Text accepted by
     * RegExpUtil.validateIsNumber is searched as a video id, and anything else as a title, e.g. "
     * red car " becomes a title search for "red car".
     */
    private void requestData() {
        String searchContent = mView.getInputText();
        if (!ATCEmptyUtil.isEmpty(searchContent) && !ATCEmptyUtil.isEmpty(searchContent.trim())) {
            searchContent = searchContent.trim();
            mView.setInputText(searchContent);
            VideoModel.addWaitingBindingVideoSearchHistory("key_waiting_binding_store_videos_record", searchContent);
            if (RegExpUtil.validateIsNumber(searchContent)) {
                searchVideoId(searchContent);
            } else {
                searchTitle(searchContent);
            }
        } else {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        }
    }

    /**
     * 输入视频标题搜索
     */
    public void searchTitle(String searchstr) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        mParams.videoid = null;
        mParams.searchstr = searchstr;
        requestListData();
    }

    /**
     * 输入视频id搜索
     */
    public void searchVideoId(String videoid) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        mParams.videoid = videoid;
        mParams.searchstr = null;
        requestListData();
    }


    /**
     * On success, a null wrapper only stops paging. A null data list is replaced by an empty one,
     * and paging is switched off on every success. Page 1 replaces the list and shows confirm only
     * when it has items, while later pages append.
     */
    private void requestListData() {
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> wrapBean) {
                mView.clearStatus();
                if (wrapBean == null) {
                    mView.setHashMore(false);
                    return;
                }

                if (wrapBean.data == null) {
                    wrapBean.data = new ArrayList<>();
                }
                mView.setHashMore(false);
                if (mParams.pageindex == 1) {
                    mView.updateListState(false);
                    mView.setDataSource(wrapBean);
                    mView.setConfirmIsShow(wrapBean.data.size() <= 0 ? false : true);
                } else {
                    mView.addDataSource(wrapBean);
                }
                // Runs after the data reaches the view, because it sets isChecked on the same
                // beans and may change the maps; the button is refreshed afterwards for that
                // reason.
                setDefSelected(wrapBean.data);
                changeConfirmBtnStatus();

            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.clearStatus();
                ToastUtil.show(ex.toString());
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    @Override
    public void clearHistoryRecord() {
        VideoModel.clearWaitingBindingVideoSearchHistory("key_waiting_binding_store_videos_record");
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String content) {
        mView.setInputText(content);
    }

    @Override
    public void itemClick(BaseDelegateBean baseBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarVideoBean carVideoBean = (CarVideoBean) baseBean;
        JumpPageController.goVideoDetail(this, carVideoBean.videoid, 1);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), carVideoBean.infoid, carVideoBean.videoid, 6);
    }

    @Override
    public void goVideoPlay(CarVideoBean carBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goVideoPlay(this, carBean, 8);
    }

    /**
     * 加载搜索历史记录
     */
    @Override
    public void loadHistoryRecord() {
        mView.setConfirmIsShow(false);
        BaseWrapList<CarVideoBean> data = new BaseWrapList<>();//历史记录
        data.data = new ArrayList<>();

        LinkedBlockingDeque<String> historyRcord = VideoModel.getWaitingBindingVideoSearchHistory("key_waiting_binding_store_videos_record");
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(historyRcord)) {
            CarVideoBean subTitleBean = new CarVideoBean(1);
            data.data.add(subTitleBean);
            Iterator<String> descendingIterator = historyRcord.descendingIterator();
            String history;
            while (descendingIterator.hasNext()) {
                history = descendingIterator.next();
                mSearchHistoryList.add(history);
            }
            CarVideoBean subHistoryBean = new CarVideoBean(6);
            data.data.add(subHistoryBean);
            // Always 2 here, the two beans added above.
            data.totalcount = data.data.size();
            mView.updateListState(true);
        }
        mView.setDataSource(data);
        mView.notifyDataSetChanged();
        mView.setIsShowEmptyText(false);
    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    /**
     * Confirm is enabled by VideoModel.selectedIsChange on the two maps, and its label is
     * formatted with the current selected count.
     */
    private void changeConfirmBtnStatus() {
        mView.setConfirmStatus(VideoModel.selectedIsChange(mOriginalBindVideoIs, mCurBindVideoIds));
        mView.setConfirmBtnText(getString(R.string.waiting_binding_video_confirm, mCurBindVideoIds.size()));
    }

    /**
     * 刷新显示数据勾选状态
     */
    private void setDefSelected(List<CarVideoBean> list) {
        Boolean tempBool;
        for (CarVideoBean carVideoBean : list) {
            if (mCurBindVideoIds.get(carVideoBean.videoid) == null) {//当前选中ids中没有该视频时按视频类型设置默认勾选
                if (carVideoBean.videotype == 1) {
                    mOriginalBindVideoIs.put(carVideoBean.videoid, true);
                    mCurBindVideoIds.put(carVideoBean.videoid, true);
                    carVideoBean.isChecked = true;
                } else {
                    carVideoBean.isChecked = false;
                }
            } else {
                if (carVideoBean.videotype == 1) {
                    carVideoBean.isChecked = true;
                } else {
                    carVideoBean.isChecked = false;
                    mOriginalBindVideoIs.remove(carVideoBean.videoid);
                    mCurBindVideoIds.remove(carVideoBean.videoid);
                }
            }
            tempBool = mManualVideoIds.get(carVideoBean.videoid);
            if (tempBool != null) {//如果手动勾选过根据手动勾选情况设置Checked
                if (tempBool) {
                    mCurBindVideoIds.put(carVideoBean.videoid, true);
                } else {
                    mCurBindVideoIds.remove(carVideoBean.videoid);
                }
                carVideoBean.isChecked = tempBool;
            }

        }
        mView.notifyDataSetChanged();
    }

    /**
     * Both id strings are computed from the maps before the analytics event and the request, so
     * both report the same diff.
     */
    private void postVideoIds() {
        mView.showLoading("提交中...");
        final String newBindVideoIds = VideoModel.getNewBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds);
        final String newUnBindVideoIds = VideoModel.getNewUnBindVideoIs(mOriginalBindVideoIs, mCurBindVideoIds);

        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP(this, getPageName(), newBindVideoIds, newUnBindVideoIds);

        VideoModel.postStoreVideoIds(getRequestTag(), newBindVideoIds, newUnBindVideoIds, new ResponseCallback<Object>() {
            @Override
            public void success(Object result) {
                mView.clearStatus();
                ToastUtil.show("提交成功");
                // Tells the store list, through LocalBroadcastManager, to reload after a
                // successful post.
                Intent intent = new Intent(StoreVideoListActivity.REFRESH_LIST_ACTION);
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }

            @Override
            public void failed(int code, ApiException ex) {
                // On failure the screen and maps are left as they were, so the user can confirm
                // again.
                mView.clearStatus();
                ToastUtil.show(ex.toString());
            }

        });
    }


    /**
     * Tapping a video card toggles it, as its select button does.
     */
    @Override
    public void onItemClick(CarVideoBean item, int position) {
        // A null item is ignored so onSelectClick never dereferences it.
        if (item != null) {
            onSelectClick(item);
        }
    }
}
