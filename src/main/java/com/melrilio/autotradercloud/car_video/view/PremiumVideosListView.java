/*
 * Presents premium videos as a two-column staggered grid with a back button and a create-video
 * entry, and forwards actions to a PremiumVideosListViewListener. After the base class builds the
 * refresh view, iniRefreshView styles it, adds spacing, refreshes span assignments when scrolling
 * stops and maps item clicks to beans. The staggered layout manager is created only in
 * setDataSource. Until data has been set once, mLayoutManager is null, so getPositionView must not
 * be called before then.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.adapter.PremiumVideosListAdapter;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;

/**
 * description:精品视频列表页
 */
public class PremiumVideosListView extends BaseWrapListView {
    /**
     * The same listener is also handed to the adapter in initAdapter.
     */
    PremiumVideosListViewListener mController;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.tv_create_video)
    private TextView mTvCreateVideo;
    private StaggeredGridLayoutManager mLayoutManager;

    /**
     * Of these methods this view calls only goCreateVideo, onBack and itemClick; the adapter
     * receives the whole listener.
     */
    public interface PremiumVideosListViewListener extends WrapListInterface {
        void goCreateVideo();

        void onBack();

        void itemClick(PremiumVideoListResultBean.PremiumVideoBean mPremiumVideoBean);

        void onPlayClick(View playView, PremiumVideoListResultBean.PremiumVideoBean premiumVideoBean,int position);

        PremiumVideoListResultBean.PromptBean getPromptBean();
    }

    public PremiumVideosListView(Context context, PremiumVideosListViewListener controller) {
        super(context, R.layout.activity_premium_videos_list, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mTvCreateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goCreateVideo();
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);

        // White background and 15dp side padding; the decoration adds 15dp below each cell and
        // 10dp between the columns, 5dp on each side.
        getRefreshView().setBackgroundColor(0xFFFFFFFF);
        getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        getRefreshView().addItemDecoration(new PremiumVideoItemDecoration(UIUtil.dip2px(15), UIUtil.dip2px(10)));
        setListEmptyImage(R.drawable.icon_no_data);

        // When scrolling stops, span assignments are recomputed so that cells of different heights
        // are laid out again; GAP_HANDLING_NONE, set in setDataSource, stops the manager from
        // doing this on its own.
        getRefreshView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mLayoutManager.invalidateSpanAssignments();
                }
            }
        });

        getRefreshView().setOnItemClickListener(new AbsWrapListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, AbsWrapListAdapter baseWrapListAdapter) {
                PremiumVideosListAdapter videosListAdapter = (PremiumVideosListAdapter) baseWrapListAdapter;
                // Header rows are subtracted to get a data index, and a click past the end of the
                // data, such as on a footer, is ignored.
                int postion = holder.getAdapterPosition() - baseWrapListAdapter.getHeaderViewsCount();
                if (videosListAdapter.getDataSource() != null && videosListAdapter.getDataSource().data != null &&
                        videosListAdapter.getDataSource().data.size() > postion) {
                    PremiumVideoListResultBean.PremiumVideoBean bean = (PremiumVideoListResultBean.PremiumVideoBean) videosListAdapter.getDataSource().data.get(postion);
                    mController.itemClick(bean);
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new PremiumVideosListAdapter(mContext, mController);
    }

    @Override
    public void setDataSource(BaseWrapList data) {
        super.setDataSource(data);
        // A new two-span vertical manager is created and installed on every data update and
        // replaces the previous one.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        setLayoutManager(mLayoutManager);
    }



    public void setScrollToPosition(int position) {
        getRefreshView().scrollToPosition(position);
    }

    public View getPositionView(int position) {
        // Returns the rl_video child of the item at that adapter position, or null when that item
        // is not laid out, for example when it has scrolled off screen.
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) {
            return view.findViewById(R.id.rl_video);
        }
        return null;
    }
}
