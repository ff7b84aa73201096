/*
 * Hosts the sync-status list and animates its progress. A Handler re-runs one Runnable every 300
 * ms while mIsCutDownTime is true. Each run advances every non-null item that is not waiting for a
 * code, then refreshes the whole adapter. isStartCutDownTime sets that flag and schedules or
 * removes the Runnable, so callers switch the loop on and off through it. The view also records
 * whether scrolling is idle, spaces items 10dp apart and installs MyLinearLayoutManager.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_sync.MyLinearLayoutManager;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;

import java.util.List;

public class SynchronizingView extends BaseWrapListView<SyncCarBean, SynchronizingCellView> {
    private static final int CUT_DOWN_DELAY = 300;//毫秒

    private boolean mIsCutDownTime = false;
    /**
     * True while the list's scroll state is 0 (idle), false while it is dragging or settling; it
     * starts as true.
     */
    private boolean mIsRefresh = true;
    private SynchronizingViewListener mController;
    /**
     * A Handler built with no arguments uses the Looper of the thread that creates this view, so
     * each tick runs there.
     */
    private Handler mHandler = new Handler();
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // When the flag is false the Runnable returns without re-posting itself, which ends
            // the loop.
            if (mIsCutDownTime) {
                if (getAdapter() != null) {
                    List<SyncCarBean> carList = (List<SyncCarBean>) getAdapter().getItems();
                    if (!ATCEmptyUtil.isEmpty(carList)) {
                        for (SyncCarBean item : carList) {
                            if (item == null) {
                                continue;
                            }
                            // Items with isShowCodeBtn set keep their progress, so paused rows
                            // stay still while the others advance.
                            if (!item.isShowCodeBtn) {
                                item.updateProcess();
                            }
                        }
                    }
                    // Notifies the adapter even when the list is empty or null-filled, as long as
                    // an adapter exists.
                    getAdapter().notifyDataSetChanged();
                }
                mHandler.postDelayed(mTimeRunnable, CUT_DOWN_DELAY);
            }
        }
    };

    public SynchronizingView(LayoutInflater inflater, ViewGroup rootView, SynchronizingView.SynchronizingViewListener controller) {
        super(inflater, rootView, R.layout.fragment_car_synch_status, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll state is only recorded when a controller was supplied.
                if (ATCEmptyUtil.isEmpty(mController)) {
                    return;
                }
                mIsRefresh = newState == 0;
            }
        });
        refreshView.setLayoutManager(new MyLinearLayoutManager(mContext));
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds a 10dp gap between list items.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
    }

    /**
     * 开始/停止定时更新同步进度
     *
     * @param isCutDownTime true:开始
     */
    public void isStartCutDownTime(boolean isCutDownTime) {
        mIsCutDownTime = isCutDownTime;
        if (isCutDownTime) {
            // The first tick comes 300 ms after start; the Runnable keeps re-posting itself while
            // the flag stays true.
            mHandler.postDelayed(mTimeRunnable, CUT_DOWN_DELAY);
        } else {
            // removeCallbacks drops any pending tick; with the flag already false, a tick that is
            // running will not post another.
            mHandler.removeCallbacks(mTimeRunnable);
        }
    }

    /**
     * Callback contract for the list; onInputCodeClick receives the bean of the row whose
     * input-code text was tapped.
     */
    public interface SynchronizingViewListener extends WrapListInterface {
        void onInputCodeClick(SyncCarBean carBean);
    }
}
