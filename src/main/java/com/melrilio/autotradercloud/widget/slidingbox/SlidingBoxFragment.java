/*
 * Hosts a SlidingBoxAdapter-driven list with a confirm button, and turns item taps into selections
 * reported to a Listener. The setters only store options and data. initAdapter copies them into
 * the adapter when the view is created and again on each notifyDataSetChanged, so changes made
 * later take effect only on the next notifyDataSetChanged. The one exception is setIsMultiselect,
 * which also updates the button at once. In single-select mode a tap reports at once; in
 * multi-select mode the confirm button reports everything checked.
 */
package com.melrilio.autotradercloud.widget.slidingbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.melrilio.ahuikit.mutablelist.ATCMutableListChildView;
import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.List;

/**
 * Sliding Box Fragment
 */
public class SlidingBoxFragment<T> extends BaseFragment implements ATCMutableListView.OnMutableItemClickListener {

    private SlidingBoxAdapter.Listener mListener;
    private boolean isMultiselect;
    private SlidingBoxAdapter mAdapter;
    private ATCMutableListView mListView;
    private Button mConfirmBt;
    private List<MultiSection> mData;
    private Context mContext;
    private boolean isShowIcon;
    private boolean isShowSectionView;
    private boolean isShowAllButton;
    private boolean isShowIndexBar;
    private boolean isRefreshEable;
    private String mTopTitle;

    /**
     * Empty public constructor, which Android needs to recreate the fragment; configuration comes
     * through the setters instead.
     */
    public SlidingBoxFragment() {
    }

    public void setTopTitle(String title){
        this.mTopTitle = title;
    }

    public void setDataSource(List<MultiSection> list) {
        this.mData = list;
    }

    /**
     * 设置是否多选
     *
     * @param isMultiselect
     */
    public void setIsMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
        // This may run before the view exists; initConfirmBt returns without action while
        // mConfirmBt is null, and onViewCreated applies the setting later.
        initConfirmBt();
    }

    /**
     * 设置是否显示MultiSection item 子Views
     *
     * @param isShowSectionView
     */
    public void setShowSectionView(boolean isShowSectionView) {
        this.isShowSectionView = isShowSectionView;
    }

    /**
     * 设置是否显示MultiItem 子Views 之一 icon
     *
     * @param isShowIcon
     */
    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    /**
     * 设置是否显示indexBar侧滑
     *
     * @param isShowIndexBar
     */
    public void setShowIndexBar(boolean isShowIndexBar) {
        this.isShowIndexBar = isShowIndexBar;
    }

    /**
     * 设置是否显示all button
     */
    public void setShowAllButton(boolean isShowAllButton) {
        this.isShowAllButton = isShowAllButton;
    }

    /**
     * 是否显示下拉刷新按钮
     *
     * @param isRefreshEable
     */
    public void setRefreshEnable(boolean isRefreshEable) {
        this.isRefreshEable = isRefreshEable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container, so the fragment must be added with a non-null
        // container; the adapter is later built with this context.
        mContext = container.getContext();
        // Inflated with no parent, so the root's layout_ attributes are not applied against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_sliding_box, null);
        mListView = (ATCMutableListView) rootView.findViewById(R.id.fragment_sliding_box_MutableListView);
        mConfirmBt = (Button) rootView.findViewById(R.id.fragment_sliding_box_confirmBt);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The click listener is attached first; initAdapter then installs the adapter and refresh
        // listener, and initConfirmBt sets the button from the stored mode.
        mListView.setOnMutableItemClickListener(this);

        initAdapter();
        initConfirmBt();
    }

    /**
     * In multi-select mode the button is shown and sends the adapter's checked items to the
     * listener. In single-select mode it is hidden, because taps report directly.
     */
    private void initConfirmBt() {
        if (null != mConfirmBt) {
            if (isMultiselect) {
                mConfirmBt.setVisibility(View.VISIBLE);
                mConfirmBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener && null != mAdapter) {
                            mListener.onCheckFinished(mAdapter.getSelectItems());
                        }
                    }
                });
            } else {
                mConfirmBt.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        // An adapter supplied through setSlidingMenuAdapter, or made by an earlier call, is
        // reused, and all stored options are reapplied to it.
        if (mAdapter == null) {
            mAdapter = new SlidingBoxAdapter(mContext);
        }
        // A null listener does not clear one the adapter already has.
        if (mListener != null) mAdapter.setmListener(mListener);
        mAdapter.setTopTitle(mTopTitle);
        mAdapter.setShowSectionView(isShowSectionView);
        mAdapter.setShowIcon(isShowIcon);
        mAdapter.setDatas(mData);
        mAdapter.setIsMultiselect(isMultiselect);
        // The adapter needs the list view for its level-0 notify, empty and loading helpers.
        mAdapter.setMutableListView(mListView);
        mAdapter.setShowIndexBar(isShowIndexBar);
        mAdapter.setShowAllButton(isShowAllButton);
        mAdapter.setRefreshEnable(isRefreshEable);

        //设置刷新监听
        if (null != mListView) {
            mListView.setMutableListAdapter(mAdapter);
            // Refresh events are forwarded only when the listener is a SlidingListerAdapter, and
            // it gets this adapter so it can reload data.
            mListView.setOnRefreshListener(new ATCMutableListView.OnMutableRefreshListener() {
                @Override
                public void onRefresh(int level, ATCMutableListView mutableListView, ATCMutableListChildView mutableListChildView) {
                    if (null != mListener && mListener instanceof SlidingBoxAdapter.SlidingListerAdapter) {
                        ((SlidingBoxAdapter.SlidingListerAdapter) mListener).onSlidingBoxRefresh(mAdapter);
                    }
                }
            });
        }

    }

    public void setSlidingMenuAdapter(SlidingBoxAdapter multiSlidingMenuAdapter) {
        this.mAdapter = multiSlidingMenuAdapter;
    }

    public void setListener(SlidingBoxAdapter.Listener listener) {
        this.mListener = listener;
        // Giving a refresh-capable listener also turns refresh on; it reaches the adapter on the
        // next initAdapter.
        if (listener instanceof SlidingBoxAdapter.SlidingListerAdapter) {
            setRefreshEnable(true);
        }
    }

    @Override
    public void onItemClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, int item, long id) {
        MultiItem clickItem = (MultiItem) mAdapter.getItem(level, section, item);
        MultiSection multiSection = (MultiSection) mAdapter.getSection(level, section);
        // The clicked item is passed to its own section, which updates its check state, and that
        // level's rows are then redrawn.
        multiSection.checkItem(clickItem);
        ATCMutableListChildView childView = parent.getChildViewAt(level);
        childView.getListAdapter().notifyDataSetChanged();
        //单选时回调
        if (!isMultiselect && null != mListener) {

            // In single-select mode, every section at this level is given the clicked item so each
            // can update its check state against it. Only the clicked section's checked items are
            // then reported.
            for (int i = 0, size = mAdapter.getSectionCount(level); i < size; i++) {
                MultiSection otherSection = (MultiSection) mAdapter.getSection(level, i);
                otherSection.checkItem(clickItem);
            }

            mListener.onCheckFinished(multiSection.getCheckedItems());
        }
    }

    @Override
    public boolean onItemLongClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, int item, long id) {
        return false;
    }

    @Override
    public void onSectionClick(ATCMutableListView parent, AdapterView<?> adapterView, View view, int level, int section, long id) {

    }

    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (getView() != null) {
            getView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public SlidingBoxAdapter getSlidingMenuAdapter() {
        return mAdapter;
    }

    public ATCMutableListView getMutableListView() {
        return mListView;
    }

    /**
     * This re-runs initAdapter rather than only refreshing rows, so the stored options and data
     * are reapplied and the adapter and refresh listener are set on the list view again.
     */
    public void notifyDataSetChanged() {
        initAdapter();
    }

}
