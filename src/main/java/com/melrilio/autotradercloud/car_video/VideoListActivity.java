/*
 * Shows a paged list of published videos fetched through VideoModel.getVideoList, with every query
 * parameter held in mParams. initData sets the default status, takes overrides from a
 * JumpVideoListBean passed in the intent, and builds two filter menus: sort order as tab 0 and
 * review status as tab 1. onRefresh resets the page to 1 and syncs the status tab with mParams,
 * while onLoadMore requests the next page. Choices from the menus go through onPopMenuClick into
 * mParams and trigger a reload. onCreate and onNewIntent both run initData before onRefresh.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.JumpVideoListBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoListParams;
import com.melrilio.autotradercloud.car_video.view.VideoListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity implements VideoListView.VideoListInterface {

    public static String REFRESH_LIST_ACTION = "refresh_VideoList_action";
    protected VideoListView mView;
    /**
     * Request state: pageindex, ordertype and the key/value filters that toMap turns into the
     * request.
     */
    protected VideoListParams mParams = new VideoListParams();
    /**
     * Menus keyed by tab index: 0 is sort order and 1 is review status.
     */
    private SparseArray<MultiSection> mTopFilterData;
    /**
     * When true, onResume re-syncs the filter indicator and reloads.
     */
    private boolean needRefresh;
    /**
     * Taken from the intent; used for analytics and search, and it selects comfrom in goVideoPlay.
     * It stays null unless the intent carries a JumpVideoListBean.
     */
    private String mSourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VideoListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // initData must run first because onRefresh reads mTopFilterData.get(1), which initData
        // creates.
        initData();
        onRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mParams is not recreated, so keys the new intent does not set keep their earlier values;
        // createtime, for example, is only written when dates are present.
        initData();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            mView.setHasFilterParams(mParams.hasFilterParams());
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    protected void initData() {
        // The default of -1 matches the "all" status item and holds when the intent carries no
        // JumpVideoListBean.
        mParams.setParamValue("videostatus", "-1");
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean instanceof JumpVideoListBean) {
            JumpVideoListBean bean = (JumpVideoListBean) jumpBean;
            mSourceType = bean.getSourceType();
            mParams.setParamValue("videostatus", bean.getVideoStatus());
            mParams.setParamValue("isrelationcar", bean.getVideoRelation());
            mParams.setParamValue("isrec", String.valueOf(bean.getIsrec()));
            mParams.setParamValue("iscom", String.valueOf(bean.getIscom()));
            String beginTime = bean.getBeginTime();
            String endTime = bean.getEndTime();

            // A range is sent if either date is given. A missing end defaults to today via
            // DateFormatUtils.getYYYYMMDD, giving "begin|today". A missing begin is not replaced.
            if (!ATCEmptyUtil.isEmpty(beginTime) || !ATCEmptyUtil.isEmpty(endTime)) {
                if (ATCEmptyUtil.isEmpty(endTime)) {
                    endTime = DateFormatUtils.getYYYYMMDD(System.currentTimeMillis());
                }
                mParams.setParamValue("createtime", String.format("%s|%s", beginTime, endTime));
            }
        }

        mTopFilterData = new SparseArray<>();
        // Sort keys follow the item labels: 2 is newest first (the default), 1 is oldest first, 3
        // is comment count high to low and 4 is low to high. checkItem marks the default as
        // selected.
        mParams.ordertype = "2";
        MultiSection sortSection = new MultiSection();
        sortSection.addItem(new MultiItem("发布时间由近到远", "时间近到远", "2", false));
        sortSection.addItem(new MultiItem("发布时间由远到近", "时间远到近", "1", false));
        sortSection.addItem(new MultiItem("评论数由高到低", "评论高到低", "3", false));
        sortSection.addItem(new MultiItem("评论数由低到高", "评论低到高", "4", false));
        sortSection.checkItem(mParams.ordertype);

        MultiSection statusSection = new MultiSection();
        statusSection.addItem(new MultiItem("全部", "视频状态", "-1", false));
        statusSection.addItem(new MultiItem("审核通过", "1"));
        statusSection.addItem(new MultiItem("待审核", "0"));
        statusSection.addItem(new MultiItem("审核不通过", "2"));

        // The status menu starts on whatever videostatus the default or the intent set.
        statusSection.checkItem(mParams.getParamValue("videostatus"));

        mTopFilterData.put(0, sortSection);
        mTopFilterData.put(1, statusSection);

        // Tells the view whether non-default filters are in effect, for its indicator.
        mView.setHasFilterParams(mParams.hasFilterParams());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onPv() {
        super.onPv();
        if (mSourceType != null) {
            VideoAnalytics.PV_APP_CZY_VIDEOLIST_PUBLISHED(this, getPageName(), mSourceType);
        }
    }

    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // List items are assumed to be CarVideoBean; any other BaseDelegateBean would fail this
        // cast.
        CarVideoBean videoBean = (CarVideoBean) bean;
        JumpPageController.goVideoDetail(this, videoBean.videoid);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), videoBean.infoid, videoBean.videoid, 5);
    }


    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goVideoListSearch(this, mSourceType);
    }

    @Override
    public void goCreateVideo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarVideoModel.setFrom(5);
        JumpPageController.goCreateLittleVideo(this, 0L, false);
    }

    @Override
    public void goFilterPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        VideoAnalytics.C_APP_CZY_VIDEOLIST_SHOP_MORE(this, getPageName(), 0);
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_shop_more");

        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void goVideoPlay(CarVideoBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Source types "1" to "5" map to the same number, and any other value, including null,
        // gives 0.
        int comfrom = 0;
        if ("2".equals(mSourceType)) {
            comfrom = 2;
        } else if ("1".equals(mSourceType)) {
            comfrom = 1;
        } else if ("3".equals(mSourceType)) {
            comfrom = 3;
        } else if ("4".equals(mSourceType)) {
            comfrom = 4;
        } else if ("5".equals(mSourceType)) {
            comfrom = 5;
        }
        JumpPageController.goVideoPlay(this, bean, comfrom);
    }

    @Override
    public MultiSection getTopFilterData(int tabIndex) {
        if (mTopFilterData != null) {
            // SparseArray.get returns null for tab indexes other than 0 and 1.
            return mTopFilterData.get(tabIndex);
        }
        return null;
    }

    @Override
    public void onPopMenuClick(int tabIndex, String key) {
        switch (tabIndex) {
            case 0:
                // key is the value of the chosen MultiItem, so it is one of the sort or status
                // keys set up in initData.
                mParams.ordertype = key;
                break;
            case 1:
                mParams.setParamValue("videostatus", key);
                break;
            default:
                break;
        }
        // Any menu choice, even on an unknown tab, reloads from page 1.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; failed() steps it back, so a retry asks for the
        // same page again.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Keeps the status tab showing mParams' current videostatus, whichever code path set it.
        mTopFilterData.get(1).checkItem(mParams.getParamValue("videostatus"));
        mView.updateTabFilterByType(1);

        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        requestListData();
    }

    protected void requestListData() {
        VideoModel.getVideoList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarVideoBean>>() {
            @Override
            public void success(BaseWrapList<CarVideoBean> responseBean) {
                mView.clearStatus();
                // A null response only stops further loading and leaves the list unchanged.
                if (responseBean == null) {
                    mView.setHashMore(false);
                    return;
                }
                if (responseBean.data == null) {
                    responseBean.data = new ArrayList<>();
                }
                mView.setHashMore(false);
                // Page 1 replaces the list and later pages are appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(responseBean);
                } else {
                    mView.addDataSource(responseBean);
                }
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load-more is rolled back; a failed first page leaves the current
                // list and pageindex as they were.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 101 is handled: the returned intent is turned into a video bean by
            // VideoJSEvent and forwarded to the new-publish page.
            if (requestCode == 101) {
                JumpPageController.goVideoPublishNew(this, VideoJSEvent.getVideoBeanByIntent(data), 109);
            }
        }
    }
}
