/*
 * Shows a list of car videos handed in by the caller and hands back the edited list when the
 * screen closes. initData reads an info id and the video list from the jump bean and wraps the
 * list for the view. Deletes remove entries from that same mData list. On back, the list is
 * serialized to JSON under key_cache_video_list_result and the screen finishes with RESULT_OK.
 * canOperate reports whether editing is allowed, and it returns true only while the info id is 0.
 */
package com.melrilio.autotradercloud.little_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.view.CacheCreateVideoListView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.List;

public class CacheCreateVideoListActivity extends BaseActivity
        implements CacheCreateVideoListView.CacheVideoInterface {
    /**
     * Request code for the publish screen that reUpload opens; onActivityResult matches on it to
     * redraw the list.
     */
    private final int REQUEST_CODE = 101;

    private CacheCreateVideoListView mView;
    private int mInfoId;
    private List<CarVideoBean> mData = new ArrayList<>();

    @Override
    public void onPv() {
        BaseAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_videolist_linked_createcar");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CacheCreateVideoListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        mView.getRefreshView().setEnabled(false);//默认下拉刷新隐藏
        initData();
    }

    private void initData() {
        BaseJumpBean bean = getIntentData();
        if (bean != null) {
            try {
                // Param 0 is cast to int and param 1 to the video list. If either step throws,
                // mData falls back to an empty list and mInfoId keeps whatever was read before the
                // failure. With no bean at all, mInfoId stays 0.
                mInfoId = (int) bean.getParam(0);
                mData = (List<CarVideoBean>) bean.getParam(1);
            } catch (Exception e) {
                e.printStackTrace();
                mData = new ArrayList<>();
            }
        }
        BaseWrapList<CarVideoBean> data = new BaseWrapList<>();
        data.data = mData;
        // totalcount mirrors the list size, so three cached videos give totalcount 3 and an empty
        // list gives 0.
        data.totalcount = mData.size();
        mView.setDataSource(data);
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent = getIntent();
        // The intent that started this screen is reused as the result, so its original extras go
        // back along with the JSON list.
        intent.putExtra("key_cache_video_list_result", GsonUtil.toJson(mData));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void reUpload(RecyclerView.ViewHolder holder, CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick())
            return;
        JumpPageController.goVideoPublishAdd(this, carVideoBean, REQUEST_CODE, true);
    }

    @Override
    public void showDeleteDialog(RecyclerView.ViewHolder holder, final CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick())
            return;
        DialogUtils.showConfirm(this, "是否删除此视频？", getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {

            @Override
            public void sure() {
                // The bean is removed from mData, so it is also gone from the list returned on
                // back; the adapter is then redrawn in full.
                mData.remove(carVideoBean);
                mView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void playVideo(CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick())
            return;
        if (carVideoBean == null)
            return;
        // The source code passed to the player is 9 when the video has a positive infoid and 7
        // otherwise, so an infoid of 0 gives 7.
        JumpPageController.goVideoPlay(this, carVideoBean, carVideoBean.infoid > 0 ? 9 : 7);
    }

    @Override
    public boolean canOperate() {
        // Any nonzero info id read from param 0 makes this return false.
        return mInfoId == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {//不用刷新，只要notifyItem
                mView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(CarVideoBean carVideoBean) {
        if (ClickUtil.isMultiClick())
            return;
        JumpPageController.goVideoDetail(this, carVideoBean.videoid, 1);
        VideoAnalytics.C_APP_CZY_VIDEOLIST_DETAILS(this, getPageName(), carVideoBean.infoid, carVideoBean.videoid, 3);
    }
}
