/*
 * Runs a video search on one page, and mParams is the single request that every search and page
 * load shares. On open it reads the source type, presets the status and order parameters and shows
 * the stored history. onRefresh validates and trims the input, records it as history and asks for
 * page 1; onLoadMore asks for the next page. The pageindex value at response time decides whether
 * results replace the list or extend it. Tapping a history tag fills the box and calls onRefresh.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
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
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.car_video.view.VideoListSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.DelegateType;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 视频列表搜索: with an empty box it lists the search history; a search by title, or by video id
 * when the input is all digits, lists the matching videos.
 */
public class VideoListSearchActivity extends BaseActivity implements VideoListSearchView.VideoListSearchInterface, SearchInterface {

    private VideoListSearchView mView;
    /**
     * Reused across searches. Each search overwrites videoid, searchstr and pageindex, while the
     * presets from onCreate stay.
     */
    private VideoListParams mParams = new VideoListParams();
    /**
     * Filled by loadHistoryRecord and handed to the tag row through getHistoryList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Null unless the intent carried a JumpVideoListBean; it only chooses the mode passed to
     * goVideoPlay.
     */
    private String mSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VideoListSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean instanceof JumpVideoListBean) {
            mSourceType = ((JumpVideoListBean) jumpBean).getSourceType();
        }
        mParams.setParamValue("videostatus", "-1");
        mParams.ordertype = "2";
        // With an empty box, the page opens on the history rather than on results.
        loadHistoryRecord();
    }

    @Override
    public void onBack() {
        mView.hideKeyboard();
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Reached from a pull to refresh and from a tapped history tag. A blank input stops the
     * spinner and shows a toast without sending anything.
     */
    @Override
    public void onRefresh() {
        String searchStr = mView.getInputText();
        // The second check catches whitespace-only input such as "   ", which is not empty but
        // trims to nothing.
        if (ATCEmptyUtil.isEmpty(searchStr) || ATCEmptyUtil.isEmpty(searchStr.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        searchStr = searchStr.trim();
        // The trimmed text is written back, so the box shows exactly what was searched and stored.
        mView.setInputText(searchStr);
        mView.hideKeyboard();
        VideoModel.addVideoListSearchHistory(searchStr);
        // Each branch nulls the other field, so a title search that follows an id search never
        // sends both.
        if (RegExpUtil.validateIsNumber(searchStr)) {
            mParams.videoid = searchStr;
            mParams.searchstr = null;
        } else {
            mParams.videoid = null;
            mParams.searchstr = searchStr;
        }
        mView.getRefreshView().setRefreshing(true);
        // Going back to page 1 makes the success handler replace the list instead of appending to
        // it.
        mParams.pageindex = 1;
        requestListData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed load-more undoes it.
        mParams.pageindex++;
        requestListData();
    }

    /**
     * The callback reads mParams.pageindex when the response arrives, so a later onRefresh that
     * resets it also changes how a late page is treated.
     */
    private void requestListData() {
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> response) {
                mView.clearStatus();
                if (response == null) {
                    // A null response ends paging and leaves the shown list untouched.
                    mView.setHashMore(false);
                    return;
                }
                if (response.data == null) {
                    // A null list becomes empty so that the empty check and the view calls below
                    // work. On page 1 this shows the empty text.
                    response.data = new ArrayList<>();
                }
                if (mParams.pageindex == 1) {
                    // Passes false where loadHistoryRecord passes true, so the list leaves its
                    // history state before the results are set.
                    mView.updateListState(false);
                    mView.setDataSource(response);
                    mView.setIsShowEmptyText(response.data.isEmpty());
                } else {
                    mView.addDataSource(response);
                }
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only load-more failures are rolled back. A failed page 1 keeps index 1 and
                // leaves the current list as it was.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    /**
     * The history shows as a header row and a row of tags, the newest search first.
     */
    @Override
    public void loadHistoryRecord() {
        // The list holds rows, not searches: one header and one flow row that draws every string
        // in mSearchHistoryList.
        BaseWrapList<CarVideoBean> list = new BaseWrapList<>();
        list.data = new ArrayList<>();
        // Cleared first, so reloading after a search or a clear never duplicates tags.
        mSearchHistoryList.clear();
        LinkedBlockingDeque<String> history = VideoModel.getVideoListSearchHistory();
        if (!ATCEmptyUtil.isEmpty(history)) {
            list.data.add(new CarVideoBean(DelegateType.TYPE_HISTORY_HEAD));
            // Walks the deque from last to first, so a deque of a, b, c yields c, b, a.
            Iterator<String> iterator = history.descendingIterator();
            while (iterator.hasNext()) {
                mSearchHistoryList.add(iterator.next());
            }
            list.data.add(new CarVideoBean(DelegateType.TYPE_HISTORY_ITEM_FLOW));
            // totalcount counts the two rows, not the stored searches. With no history the list
            // stays empty and totalcount keeps its default.
            list.totalcount = list.data.size();
        }
        mView.updateListState(true);
        mView.setDataSource(list);
        // The empty text stays hidden even when there is no history.
        mView.setIsShowEmptyText(false);
    }

    @Override
    public void clearHistoryRecord() {
        // Reloading right after the clear makes the header and the tag row disappear.
        VideoModel.clearVideoListSearchHistory();
        loadHistoryRecord();
    }

    /**
     * A tapped history tag is searched again.
     */
    @Override
    public void setInputText(String key) {
        mView.setInputText(key);
        onRefresh();
    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        // Repeated taps and non-video beans are ignored.
        if (ClickUtil.isMultiClick() || !(bean instanceof CarVideoBean)) {
            return;
        }
        JumpPageController.goVideoDetail(this, ((CarVideoBean) bean).videoid);
    }

    @Override
    public void goVideoPlay(CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The source type "2" passes mode 2; anything else, null included, passes 0. Calling
        // equals on the literal keeps a null source type from throwing.
        JumpPageController.goVideoPlay(this, carVideoBean, "2".equals(mSourceType) ? 2 : 0);
    }

    @Override
    public void onPopMenuClick(int filterType, String value) {
        // no filter bar on the search page
    }

    @Override
    public MultiSection getTopFilterData(int type) {
        return null;
    }
}
