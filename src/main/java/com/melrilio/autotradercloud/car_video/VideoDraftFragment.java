/*
 * Shows the locally stored video drafts in a list drawn by VideoDraftView, which calls back into
 * this fragment to refresh, re-upload, delete or play an item. requestListData reads every draft
 * from VideoDraftDB on an io thread. For each draft that has no videoBean, it copies in the
 * matching video from the draft's car info and saves the draft. It then deletes drafts whose video
 * is neither uploaded nor present as a local file, and hands the rest to the view on the main
 * thread. A local REFRESH_LIST_ACTION broadcast reloads the list, or defers the reload to onResume
 * through needRefresh. Deleting takes two steps: showDeleteDialog records the bean and view
 * holder, and deleteRecordAndRefreshList later reads them.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.bean.VideoDraftBean;
import com.melrilio.autotradercloud.car_video.db.VideoDraftDB;
import com.melrilio.autotradercloud.car_video.view.VideoDraftView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VideoDraftFragment extends BaseFragment implements VideoDraftView.VideoDraftInterface {

    /**
     * Local broadcast action that mBroadcastReceiver matches to trigger a reload of this list.
     */
    public static String REFRESH_LIST_ACTION = "refresh_VideoDraft_list_action";
    private VideoDraftView mView;
    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed; onResume consumes it
     * and clears it.
     */
    private boolean needRefresh;

    /**
     * Target of the pending delete, set by showDeleteDialog and read both by
     * deleteRecordAndRefreshList and by its completion callback.
     */
    private VideoDraftBean mCurrentBean;
    private RecyclerView.ViewHolder mCurrentViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new VideoDraftView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        // Registered here and unregistered in onDestroyView, so broadcasts only reach this
        // fragment while its view exists.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        initData();
    }

    @Override
    public void onPv() {
        super.onPv();
        VideoAnalytics.commonPVEvent(getContext(), getPageName(), "pv_app_czy_videolist_unpulished");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before reloading, so one deferred broadcast produces exactly one
            // refresh.
            needRefresh = false;
            onRefresh();
        }
    }

    private void initData() {
        requestListData();
    }

    private void requestListData() {
        Observable.create(new ObservableOnSubscribe<List<VideoDraftBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoDraftBean>> videoEmitter) throws Exception {
                //对人工发布的短视频进行数据合并处理
                VideoDraftDB videoDraftDB = new VideoDraftDB(ContextProvider.getContext());
                // Drafts are merged and filtered in this list, and the same list is later emitted
                // to the view.
                List<VideoDraftBean> videoDraftBeans = videoDraftDB.queryAllVideos();
                for (VideoDraftBean bean : videoDraftBeans) {
                    // Drafts already linked to a video are left alone; only unlinked drafts are
                    // filled from carInfoBean.videolist.
                    if (bean.videoBean != null) {
                        continue;
                    }
                    if (bean.carInfoBean != null && !EmptyUtil.isEmpty(bean.carInfoBean.videolist)) {
                        // The loop does not break, so if several entries have status -1 the last
                        // one wins; for statuses [1, -1, -1] the third entry is linked.
                        for (CarVideoBean carVideoBean : bean.carInfoBean.videolist) {
                            if (carVideoBean.status == -1) {
                                bean.videoBean = carVideoBean;
                                bean.videoid = carVideoBean.videoid;
                                bean.carname = bean.carInfoBean.carname;
                                bean.videotitle = carVideoBean.videotitle;
                            }
                        }
                        // The draft is saved whenever videolist is non-empty, even if no entry
                        // with status -1 was found.
                        videoDraftDB.updateByVdId(bean.vdid, bean);
                    }
                }

                //清理无效的不通过的数据
                Iterator<VideoDraftBean> iterator = videoDraftBeans.iterator();
                while (iterator.hasNext()) {
                    VideoDraftBean bean = iterator.next();
                    // A draft survives only if it has a videoBean whose video is uploaded or whose
                    // playurl is an existing local file; a draft without a videoBean is always
                    // deleted here.
                    if (bean.videoBean != null) {
                        File file = new File(bean.videoBean.playurl);
                        if (bean.videoBean.isUpload() || file.exists()) {
                            continue;
                        }
                    }
                    // This runs on an io thread, so ContextProvider.getContext() is used because
                    // getContext() returns null once the fragment is detached.
                    VideoDraftDB videoDraftDB2 = new VideoDraftDB(ContextProvider.getContext());
                    videoDraftDB2.deleteByVdId(bean.vdid);
                    // Removing through the iterator keeps the emitted list consistent with the
                    // database rows just deleted.
                    iterator.remove();
                }

                videoEmitter.onNext(videoDraftBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoDraftBean>>() {
            @Override
            public void accept(List<VideoDraftBean> videoDraftBeans) throws Exception {
                // The result can arrive after the fragment was detached or its view destroyed; in
                // that case it is dropped.
                if (!isAdded() || mView == null) {
                    return;
                }
                mView.clearStatus();
                BaseWrapList<VideoDraftBean> tempDate = new BaseWrapList<>();
                tempDate.data = videoDraftBeans;
                // The whole list is loaded at once, so totalcount is simply its size and there is
                // no paging.
                tempDate.totalcount = videoDraftBeans.size();
                mView.setDataSource(tempDate);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!isAdded() || mView == null) {
                    return;
                }
                // On error only the loading and refresh state is cleared; the list keeps its
                // previous content.
                mView.clearStatus();
            }
        });

    }

    @Override
    public void onRefresh() {
        // The refresh spinner shown here is cleared by clearStatus in either consumer of
        // requestListData.
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }

    @Override
    public void onLoadMore() {
        // All drafts are already loaded in one query, so there is nothing further to fetch.
        return;
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void reUpload(RecyclerView.ViewHolder viewHolder, VideoDraftBean bean) {
        // Returns early when ClickUtil.isMultiClick reports a repeated click, so one tap opens one
        // page.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (bean == null) {
            return;
        }

        // The publish page reopens the draft by its vdid.
        JumpPageController.goVideoPublishDraft(getActivity(), bean.vdid, 0);
    }

    @Override
    public void showDeleteDialog(RecyclerView.ViewHolder viewHolder, VideoDraftBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Kept in fields because the dialog callback and the background delete run later and need
        // to know which row to remove.
        mCurrentBean = bean;
        mCurrentViewHolder = viewHolder;
        DialogUtils.showConfirm(getContext(), "确定要删除此视频？", getContext().getString(R.string.confirm), getContext().getString(R.string.cancel), new IConfirmCallback() {
            @Override
            public void sure() {
                // Passing true shows the loading message and the success toast.
                deleteRecordAndRefreshList(true);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void playVideo(VideoDraftBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarVideoBean videoBean = bean.videoBean;
        // A draft without a linked video has nothing to play.
        if (videoBean == null) {
            return;
        }
        JumpPageController.goVideoPlay(getActivity(), videoBean, 6);
    }

    private void deleteRecordAndRefreshList(final boolean showLoading) {
        // Nothing is deleted unless showDeleteDialog has first set a target.
        if (mCurrentBean == null) {
            return;
        }
        if (showLoading) {
            mView.showLoading("正在删除...");
        }
        // The database delete runs in run(); the view is only updated in the callback after it has
        // finished.
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
            @Override
            public Object run() {
                VideoDraftDB videoDraftDB = new VideoDraftDB(ContextProvider.getContext());
                videoDraftDB.deleteByVdId(mCurrentBean.vdid);
                return null;
            }
        }, new ThreadPoolFactory.ThreadCallback() {
            @Override
            public void onThreadFinished(Object response) {
                mView.clearStatus();
                if (showLoading) {
                    ToastUtil.show("删除成功");
                }
                // The item is removed from the list directly instead of reloading everything from
                // the database.
                mView.removeItem(mCurrentViewHolder, mCurrentBean);
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                // When the fragment is not resumed, the reload waits for onResume instead of
                // touching a view that is not visible.
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

}
