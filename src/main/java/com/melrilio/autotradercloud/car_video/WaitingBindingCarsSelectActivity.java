/*
 * Shows a pageable list of car listings from which the user picks one to link to a video. Every
 * list request goes through getCarList with the shared mParam filters. Refresh, load-more, search,
 * clearing the search and the sort or status pop menus each adjust mParam before calling it. One
 * checked row is tracked in mCurCarSelectBean, and the listing passed in by the caller is
 * pre-checked once when it appears in a loaded page. On confirm, the publish source returns the
 * car at once, while the details source first posts the binding and returns only after the server
 * accepts it.
 */
package com.melrilio.autotradercloud.car_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.bean.JumpWaitingBindingCarsSelectBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarResultBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarsBean;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingSubmitResultBean;
import com.melrilio.autotradercloud.car_video.bean.params.WaitingBindingCarsParams;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarsSelectView;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * The view calls back into the on... handlers and reads the sort section, status section and
 * source through the getters below.
 */
public class WaitingBindingCarsSelectActivity extends BaseActivity implements WaitingBindingCarsSelectView.WaitingBindingCarsViewSelectListener {

    /**
     * Extra key under which the chosen car is returned in the result Intent on both confirm paths.
     */
    public static final String CAR_INFO_KEY = "carinfo";

    private WaitingBindingCarsSelectView mView;
    /**
     * Query state shared by every list request: pageindex, keyword (set only while searching),
     * order and isvideo (set from the pop menus).
     */
    private WaitingBindingCarsParams mParam = new WaitingBindingCarsParams();
    private MultiSection mSortSection;
    private MultiSection mStatusSection;
    /**
     * 是否处于搜索状态
     */
    private boolean mIsSearch = false;
    /**
     * 非搜索状态下的车源列表缓存
     */
    private WaitingBindingCarResultBean mCarResultBean;
    /**
     * The single checked row; null means nothing is selected and the confirm button is disabled.
     */
    private WaitingBindingCarsBean mCurCarSelectBean;
    /**
     * 是否已经显示过默认选车数据
     */
    private boolean mIsHasShowDefSelected = false;
    /**
     * 跳转来源标志
     */
    private int mSource;
    /**
     * 车源id
     */
    private long mInfoId;
    /**
     * 视频id
     */
    private long mVideoId;
    /**
     * 车辆信息实例
     */
    private CarInfoBean mCarInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new WaitingBindingCarsSelectView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        mView.setSearchBarDefText("车源名称");
        mView.setEmptyText("暂无可关联车源");
        // Without a JumpWaitingBindingCarsSelectBean, mSource stays 0, which matches neither
        // Source value, so no confirm label is set and onConfirmClick does nothing.
        if (getIntentData() != null && (getIntentData() instanceof JumpWaitingBindingCarsSelectBean)) {
            JumpWaitingBindingCarsSelectBean bean = (JumpWaitingBindingCarsSelectBean) getIntentData();
            if (bean != null) {
                this.mSource = bean.getSource();
                this.mCarInfoBean = bean.getCarInfoBean();
                if (this.mCarInfoBean != null) {
                    // A positive mInfoId makes getCarList pre-check the row with this id the first
                    // time it arrives.
                    this.mInfoId = mCarInfoBean.infoid;
                }
                this.mVideoId = bean.getVideoId();
                if (this.mSource == Source.VIDEO_PUBLISH) {
                    mView.setConfirmText("确定");
                } else if (this.mSource == Source.VIDEO_DETAILS) {
                    mView.setConfirmText("提交");
                }
            }
        }
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    //region 事件监听

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchBtnClick(String text) {
        // Whitespace-only input is rejected the same way as empty input.
        if (ATCEmptyUtil.isEmpty(text) || ATCEmptyUtil.isEmpty(text.trim())) {
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        // The checked row belongs to the list about to be replaced, so it is unchecked and dropped
        // first.
        if (mCurCarSelectBean != null) {
            mCurCarSelectBean.isChecked = false;
            mCurCarSelectBean = null;
        }
        mView.setConfirmStatus(false);
        this.mIsSearch = true;
        this.mParam.keyword = text.trim();
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchChanged(String text) {
        // Acts only when the box has just become empty while a search is active; typing, or
        // clearing outside a search, returns early.
        if (!ATCEmptyUtil.isEmpty(text) || !mIsSearch) {
            return;
        }
        this.mParam.keyword = null;
        mCurCarSelectBean = null;
        mView.setConfirmStatus(false);
        mIsSearch = false;
        //恢复缓存的车源列表，无缓存时重新刷新
        setCarsData(mCarResultBean);
        if (!isCacheData()) {
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onCheckClick(WaitingBindingCarsBean bean) {
        // Only one row stays checked. Example: with A checked, tapping B unchecks A and makes B
        // current. Tapping B again unchecks it and sets current to null.
        if (mCurCarSelectBean != null && mCurCarSelectBean != bean) {
            mCurCarSelectBean.isChecked = false;
        }
        bean.isChecked = !bean.isChecked;
        mView.notifyDataSetChanged();
        mView.setConfirmStatus(bean.isChecked);
        mCurCarSelectBean = bean.isChecked ? bean : null;
        // WaitingBindingCarsBean is assignable to CarInfoBean, so the tapped row becomes the car
        // that is returned. Setting the flag stops later pages from re-checking the caller's
        // default car.
        mCarInfoBean = mCurCarSelectBean;
        mIsHasShowDefSelected = true;
    }

    /**
     * 判断是否已经有默认数据被缓存
     */
    private boolean isCacheData() {
        return false;
    }

    @Override
    public void onConfirmClick() {
        // The publish path returns the selection without a request. The details path binds on the
        // server first, and only when a row is checked.
        if (mSource == Source.VIDEO_PUBLISH) {
            Intent intent = new Intent();
            intent.putExtra(CAR_INFO_KEY, mCarInfoBean);
            setResult(Activity.RESULT_OK, intent);
            onBack();
        } else if (mSource == Source.VIDEO_DETAILS) {
            if (mCurCarSelectBean != null) {
                mInfoId = mCurCarSelectBean.infoid;
                postBindingVideos();
            }
        }
    }

    @Override
    public void onPopMenuClick(Object obj, int tabPosition) {
        if (obj == null) {
            return;
        }
        // Tab 0 is sort order and tab 1 is video status; the chosen item's title becomes the tab
        // label, widened to "全部车源" for the status "全部" item.
        MultiItem item = (MultiItem) obj;
        String text = item.title;
        switch (tabPosition) {
            case 0:
                getSortData().checkItem(item);    //设置选中项，更新ui
                mParam.order = item.value;
                break;
            case 1:
                getStatusData().checkItem(item);
                mParam.isvideo = item.value;
                if ("全部".equals(text)) {
                    text = "全部车源";
                }
                break;
        }
        mView.setCurTabText(text);
        mView.hidePopMenu();
        // A filter change always reloads from page 1.
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public MultiSection getSortData() {
        // Built lazily on first use, with the first sort item checked by default.
        if (mSortSection == null) {
            mSortSection = CarVideoModel.getMultiSection(CarVideoConstants.WAITING_BINDING_CARS_SORT);
            MultiItem item = mSortSection.getItem(0);
            item.setChecked();
        }
        return mSortSection;
    }

    @Override
    public MultiSection getStatusData() {
        if (mStatusSection == null) {
            mStatusSection = CarVideoModel.getMultiSection(CarVideoConstants.WAITING_BINDING_VIDEOS_STATUS);
            // The status filter starts with the second item (index 1) checked rather than the
            // first.
            MultiItem item = mStatusSection.getItem(1);
            item.setChecked();
        }
        return mStatusSection;
    }

    @Override
    public int getSource() {
        return mSource;
    }

    @Override
    public void onLoadMore() {
        // pageindex is advanced before the request.
        mParam.pageindex++;
        getCarList();
    }

    @Override
    public void onRefresh() {
        // Page 1 replaces the list and the cache instead of appending to them.
        mParam.pageindex = 1;
        getCarList();
    }

    //endregion 事件监听

    /**
     * 获取待关联车源列表数据
     */
    private void getCarList() {
        CarVideoModel.getWaittingBindingCarList(getRequestTag(), mParam.toMap(), new ResponseCallback<BaseWrapList<WaitingBindingCarsBean>>() {
            @Override
            public void success(BaseWrapList<WaitingBindingCarsBean> bean) {
                mView.clearStatus();
                // An empty page ends paging; only an empty first page clears the list, so rows
                // already shown stay after an empty load-more page.
                if (bean == null || bean.data == null || bean.data.size() == 0) {
                    mView.setHashMore(false);
                    if (mParam.pageindex == 1) {
                        mView.setDataSource(null);
                    }
                    return;
                }
                if (mParam.pageindex == 1) {
                    mView.setDataSource(bean);
                } else {
                    mView.addDataSource(bean);
                }
                //默认选中传入的车源
                if (mInfoId > 0 && !mIsHasShowDefSelected) {
                    for (WaitingBindingCarsBean resultBean : bean.data) {
                        if (resultBean.infoid == mInfoId) {
                            mCurCarSelectBean = resultBean;
                            mCurCarSelectBean.isChecked = true;
                            mView.notifyDataSetChanged();
                            mIsHasShowDefSelected = true;
                            mView.setConfirmStatus(true);
                            break;
                        }
                    }
                }
                // Only unsearched results are cached. Page 1 clears the cache, and later pages
                // append to it, so it mirrors the list shown outside search mode.
                if (!mIsSearch) {
                    if (mCarResultBean == null) {
                        mCarResultBean = new WaitingBindingCarResultBean();
                        if (mCarResultBean.list == null) {
                            mCarResultBean.list = new ArrayList<>();
                        }
                    }
                    if (mParam.pageindex == 1) {
                        mCarResultBean.list.clear();
                    }
                    if (bean != null) {
                        mCarResultBean.list.addAll(bean.data);
                    }
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a load-more failure is reported to the view as such.
                if (mParam.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Undoes the increment from onLoadMore, so a retry asks for the same page again.
                mParam.pageindex--;
            }
        });
    }

    /**
     * 用缓存的车源数据刷新列表
     */
    private void setCarsData(WaitingBindingCarResultBean bean) {
        // An empty or missing cache clears the list and the selection, and turns off paging.
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            mView.setHashMore(false);
            mView.setDataSource(null);
            mView.setConfirmStatus(false);
            mCurCarSelectBean = null;
            return;
        }
        // The cached list is wrapped in a BaseWrapList so the view receives the same type as a
        // network page.
        BaseWrapList baseWrapList = new BaseWrapList();
        baseWrapList.data = bean.list;
        mView.setDataSource(baseWrapList);
    }

    private void postBindingVideos() {
        mView.showLoading("关联中...");
        // The video id is sent as a string together with the chosen listing's infoid, which
        // onConfirmClick copied into mInfoId.
        VideoModel.postBindingVideoIds(getRequestTag(), String.valueOf(mVideoId), mInfoId, new ResponseCallback<WaitingBindingSubmitResultBean>() {
            @Override
            public void success(WaitingBindingSubmitResultBean bean) {
                mView.clearStatus();
                ToastUtil.show("关联成功");
                Intent intent = new Intent();
                // Returns the car under CAR_INFO_KEY, the same as the publish path, but only after
                // the binding succeeds.
                intent.putExtra(CAR_INFO_KEY, mCarInfoBean);
                setResult(Activity.RESULT_OK, intent);
                onBack();
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                // On failure the screen stays open with the selection intact, so the user can
                // confirm again.
                ToastUtil.show(e.toString());
            }
        });
    }

    //region define

    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        /**
         * 发布视频界面
         */
        int VIDEO_PUBLISH = 1;
        /**
         * 视频详情界面
         */
        int VIDEO_DETAILS = 2;
    }

    //endregion define

}
