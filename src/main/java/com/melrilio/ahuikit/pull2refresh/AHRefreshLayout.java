/*
 * Wraps a RecyclerView in a pull-to-refresh container and stacks it in one RelativeLayout with a
 * status view for empty states and a floating back-to-top button. The constructor reads the status
 * background color first, then builds the children: status layout, refresh layout holding the
 * list, and the button on top. Reaching the bottom of the list calls the load-more listener while
 * hasMore is true. Pulling drives the header text and arrow through the refresh listener, and
 * setRefreshing applies its header changes in a posted runnable. Item taps from many listener
 * shapes go through one touch listener, which turns adapter positions into data positions before
 * calling whichever handler is current.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.BaseRecyclerViewWrapAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.CSRecyclerViewAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.IAHListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.UCViewHolder;
import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.atclibrary.utils.UIUtil;

import java.util.List;

/**
 * 下拉刷新、空状态控件
 */
public class AHRefreshLayout extends RelativeLayout {

    /**
     * Holds the field default until setsEmptyDefaultImgResId is called; initView passes the
     * current value to the status layout, and the setter updates both the field and the view.
     */
    public int sEmptyDefaultImgResId;//默认数据空状态显示图片(调用者可以复写)
    public String sEmptyDefaultText;//默认数据空状态显示文案(调用者可以复写)
    private final Context mContext;
    private OnLoadMoreListener mLoadMoreListener;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayout mStatusLayout;
    private View mHeadView;
    private TextView mHeadText;
    private ProgressBar mHeadProgress;
    private ImageView mIvBackTop;

    private ImageView mHeadArrow;
    private boolean isHeadArrowUp;

    /**
     * Mirrors the last setRefreshing argument at once, while the header and the refresh layout
     * change only when the posted runnable runs.
     */
    private boolean mRefreshing;
    /**
     * Gates loadMore in the bottom listener; it starts true, so the first time the list reaches
     * the bottom loadMore is called if a listener is set.
     */
    private boolean hasMore = true;
    private int mStatusBg;
    private RecyclerView.ItemDecoration mItemDecoration;//需要保存一份，要不然会出现重复addItemDecoration

    @Deprecated
    private RecyclerViewAdapter mAdapter;
    @Deprecated
    private RecyclerViewAdapter.OnItemClickListener mItemClickListener;

    /**
     * The adapter and the listener are both kept so that whichever of setAdapter or
     * setOnItemClickListener is called second still wires the listener into the adapter.
     */
    private AbsDelegationAdapter mNewAdapter;
    private OnItemClickListener mNewItemClickListener;

    /**
     * Calls loadMore only when a listener is set and hasMore is true; setLoadingMore forwards its
     * loading flag to this listener.
     */
    private OnScrollBottomListener mScrollBottomListener = new OnScrollBottomListener() {
        @Override
        public void onBottom() {
            if (mLoadMoreListener != null && hasMore) {
                mLoadMoreListener.loadMore();
            }
        }
    };

    private OnPullDistanceListener mOnPullDistanceListener;

    public AHRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes must be read before initView, because initView uses mStatusBg as the status
     * layout background.
     */
    public AHRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getAttributeSet(attrs);
        initView();
    }

    /**
     * Reads refreshStatusBgColor and falls back to the ColorBackground resource; the TypedArray is
     * recycled once the value is read.
     */
    private void getAttributeSet(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.AHRefreshLayout);
        mStatusBg = array.getColor(R.styleable.AHRefreshLayout_refreshStatusBgColor,
                mContext.getResources().getColor(R.color.ColorBackground));
        array.recycle();
    }

    /**
     * The order of addView sets the drawing order: the status layout goes first, so the refresh
     * layout covers it until setEmptyText brings one of them to the front, and the back-to-top
     * button is added last so it floats over the list at the bottom right with 15dp margins.
     */
    private void initView() {
        LayoutParams matchLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mStatusLayout = new StatusLayout(mContext);
        mStatusLayout.setBackgroundColor(mStatusBg);
        addView(mStatusLayout, matchLp);
        mRefreshLayout = new SuperSwipeRefreshLayout(mContext);
        addView(mRefreshLayout, matchLp);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutParams(matchLp);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mScrollBottomListener);
        mRefreshLayout.addView(mRecyclerView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mHeadView = inflater.inflate(R.layout.refresh_head, null).getRootView();
        mHeadText = (TextView) mHeadView.findViewById(R.id.refresh_head_text);
        mHeadProgress = (ProgressBar) mHeadView.findViewById(R.id.refresh_head_progress);
        mHeadArrow = (ImageView) mHeadView.findViewById(R.id.refresh_head_arrow);
        mRefreshLayout.setHeaderView(mHeadView);
        RelativeLayout.LayoutParams rlLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        int margin = UIUtil.dip2px(15.0F);
        rlLp.setMargins(margin, margin, margin, margin);
        mIvBackTop = new ImageView(mContext);
        mIvBackTop.setVisibility(GONE);
        mIvBackTop.setImageResource(R.drawable.btn_back_to_selector);
        addView(mIvBackTop, rlLp);
        // A tap scrolls smoothly to the first row and hides the button at once, without waiting
        // for the scroll to settle.
        mIvBackTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecyclerView().smoothScrollToPosition(0);
                mIvBackTop.setVisibility(GONE);
            }
        });
        // Hands the current default image and text to the status layout; the two setters below
        // change them later.
        mStatusLayout.setEmptyImage(sEmptyDefaultImgResId);
        mStatusLayout.setEmptyText(sEmptyDefaultText);
    }

    public void setsEmptyDefaultImgResId(int sEmptyDefaultImgResId) {
        this.sEmptyDefaultImgResId = sEmptyDefaultImgResId;
        mStatusLayout.setEmptyImage(sEmptyDefaultImgResId);
    }

    public void setsEmptyDefaultText(String sEmptyDefaultText) {
        this.sEmptyDefaultText = sEmptyDefaultText;
        mStatusLayout.setEmptyText(sEmptyDefaultText);
    }

    /**
     * 设置返回顶部按钮可用性
     *
     * @param enable 是否可用
     */
    public void setBackTopButtonEnable(boolean enable) {
        // Enabling adds the back-to-top scroll listener. Disabling hides the button and removes
        // the listener, so the button stays hidden until it is enabled again.
        if (enable) {
            getRecyclerView().addOnScrollListener(mBackTopListener);
        } else {
            mIvBackTop.setVisibility(GONE);
            getRecyclerView().removeOnScrollListener(mBackTopListener);
        }
    }

    /**
     * When scrolling stops, the button is shown if the first visible row is past index 0 and
     * hidden otherwise. For example, stopping with row 3 at the top shows it, and stopping at row
     * 0 hides it. Layout managers that are not LinearLayoutManager leave the button unchanged.
     */
    private RecyclerView.OnScrollListener mBackTopListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mIvBackTop != null
                    && getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    mIvBackTop.setVisibility(VISIBLE);
                } else {
                    mIvBackTop.setVisibility(GONE);
                }
            }
        }
    };

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mRecyclerView != null && listener != null) {
            mRecyclerView.addOnScrollListener(listener);
        }
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Only turns pull-to-refresh on or off; super is not called, so the wrapper's own enabled
     * state stays unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mRefreshLayout.setEnabled(enabled);
    }

    /**
     * 默认的分割线
     *
     * @param context
     */
    public void addItemDecoration(Context context) {
        addItemDecoration(context, true, true);
    }

    /**
     * Builds a vertical divider from the theme's list divider with the given first and last flags;
     * it replaces any decoration added before.
     */
    public void addItemDecoration(Context context, boolean showTopDivider, boolean showBottomDivider) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST);
        decoration.setShowFirstDivider(showTopDivider);
        decoration.setShowLastDivider(showBottomDivider);
        addItemDecoration(decoration);
    }

    public void addItemDecoration(Context context, boolean showTopDivider, boolean showBottomDivider, Drawable drawable) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST, drawable);
        decoration.setShowFirstDivider(showTopDivider);
        decoration.setShowLastDivider(showBottomDivider);
        addItemDecoration(decoration);
    }

    /**
     * The space decoration keeps its default flags, both true, so every row gets the gap.
     */
    public void addItemSpace(Context context, int spaceHeight) {
        addItemDecoration(new DividerSpaceDecoration(context, DividerItemDecoration.VERTICAL_LIST, spaceHeight));
    }

    public void addItemSpace(Context context, int spaceHeight, boolean showTopDivider, boolean showBottomDivider) {
        DividerSpaceDecoration decoration = new DividerSpaceDecoration(context, DividerItemDecoration.VERTICAL_LIST, spaceHeight);
        decoration.setShowFirstDivider(showTopDivider);
        decoration.setShowLastDivider(showBottomDivider);
        addItemDecoration(decoration);
    }

    /**
     * Holds one decoration at a time: the previous one is removed before the new one is added, so
     * repeated calls do not stack gaps or lines.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = decoration;
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * The field keeps its reference after removal, so a later addItemDecoration removes it again
     * before adding the new one.
     */
    public void removeItemDecoration() {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
    }

    /**
     * With a click listener, the status layout is brought above the list so its reload action can
     * be tapped. Without one, the refresh layout and then the back-to-top button are brought
     * forward, in that order, so the button stays on top.
     */
    public void setEmptyText(CharSequence text, String reloadTxt, OnClickListener listener) {
        mStatusLayout.setEmptyText(text, reloadTxt, listener);
        if (listener != null) mStatusLayout.bringToFront();
        else {
            mRefreshLayout.bringToFront();
            mIvBackTop.bringToFront();
        }
    }

    public void setEmptyTextColor(int color) {
        mStatusLayout.getEmptyTv().setTextColor(color);
    }

    /**
     * Forwards to the float overload, so the size is taken in pixels, not in scaled units.
     */
    public void setEmptyTextSize(int size) {
        setEmptyTextSize((float) size);
    }

    public void setEmptyTextSize(float size) {
        if (mStatusLayout != null) {
            mStatusLayout.getEmptyTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The size is in pixels, the same as the main empty text.
     */
    public void setEmptySubTextSize(int size) {
        mStatusLayout.getEmptySubTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Passing no listener means the list is brought back in front of the status layout.
     */
    public void setEmptyText(CharSequence s) {
        setEmptyText(s, null, null);
    }

    public void setEmptySubText(String s) {
        mStatusLayout.getEmptySubTv().setText(s);
    }

    public void setEmptySubTextColor(int color) {
        mStatusLayout.getEmptySubTv().setTextColor(color);
    }

    public void setEmptyImage(int resource) {
        mStatusLayout.setEmptyImage(resource);
    }

    public void setStatus(StatusLayout.Status status) {
        mStatusLayout.setStatus(status);
    }

    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // A null manager is ignored and the current one, by default a LinearLayoutManager, stays.
        if (manager != null) {
            mRecyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Java picks this overload only when the argument's static type is not one of the more
     * specific adapter types, so a delegation adapter passed here gets no click listener wired.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Stores the adapter and pushes any listener set earlier through
     * setOnItemClickListener(OnItemClickListener) before attaching it to the list.
     */
    public void setAdapter(AbsDelegationAdapter adapter) {
        if (adapter != null) {
            this.mNewAdapter = adapter;
            if (mNewItemClickListener != null) {
                this.mNewAdapter.setOnItemClickListener(mNewItemClickListener);
            }
            mRecyclerView.setAdapter(this.mNewAdapter);
        }
    }

    /**
     * A tap on a data row of the list (header and bottom rows aside), whatever its adapter.
     */
    private interface ItemTap {
        void onTap(RecyclerView.ViewHolder holder, View view, int position);
    }

    /**
     * The current tap handler, a long-press handler that only the ATCRecyclerItemClickListener
     * overload sets, and a flag that keeps the shared touch listener from being added twice.
     */
    private ItemTap mItemTap;
    private ATCRecyclerItemClickListener.OnItemClickListener mItemLongClickListener;
    private boolean mItemTapWired;

    /**
     * Replaces the tap handler and clears the long-press handler. The touch listener is added only
     * on the first call and reads both fields each time an event arrives, so later calls only swap
     * the fields.
     */
    private void setItemTap(ItemTap tap) {
        mItemTap = tap;
        mItemLongClickListener = null;
        if (mItemTapWired) {
            return;
        }
        mItemTapWired = true;
        mRecyclerView.addOnItemTouchListener(new ATCRecyclerItemClickListener(new ATCRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // Header and bottom rows map to -1 and are ignored, so handlers only ever see data
                // positions.
                int position = dataPosition(adapterPosition);
                if (mItemTap != null && position >= 0) {
                    mItemTap.onTap(mRecyclerView.getChildViewHolder(view), view, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int adapterPosition) {
                int position = dataPosition(adapterPosition);
                if (mItemLongClickListener != null && position >= 0) {
                    mItemLongClickListener.onItemLongClick(view, position);
                }
            }
        }));
    }

    /**
     * The position in the data set of a row of the list, or -1 for a header or bottom row.
     */
    private int dataPosition(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        int position = adapterPosition - getHeaderViewsCount();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        int dataCount = adapter instanceof AbsDelegationAdapter ? ((AbsDelegationAdapter) adapter).getDataCount()
                : adapter == null ? 0 : adapter.getItemCount();
        return position < 0 || position >= dataCount ? -1 : position;
    }

    /**
     * Only delegation and wrap adapters can supply the row's item; any other adapter gives null.
     */
    private Object itemAt(int position) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof AbsDelegationAdapter) {
            return ((AbsDelegationAdapter) adapter).getItem(position);
        }
        if (adapter instanceof AbsWrapAdapter) {
            return ((AbsWrapAdapter) adapter).getItem(position);
        }
        return null;
    }

    /**
     * The delegation adapter set with setAdapter(AbsDelegationAdapter), or null.
     */
    public AbsDelegationAdapter getAdapter() {
        return mNewAdapter;
    }

    /**
     * Rows shown before the data rows (the wrap adapter's header).
     */
    public int getHeaderViewsCount() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        return adapter instanceof AbsWrapListAdapter ? ((AbsWrapListAdapter) adapter).getHeaderViewsCount() : 0;
    }

    /**
     * The holder is passed with the adapter when it is an AbsWrapListAdapter and with null
     * otherwise; the position itself is not passed.
     */
    public void setOnItemClickListener(final AbsWrapListAdapter.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                listener.onItemClicked(holder, adapter instanceof AbsWrapListAdapter ? (AbsWrapListAdapter) adapter : null);
            }
        });
    }

    /**
     * Each overload below adapts the shared tap to one listener shape; the handler receives data
     * positions, not adapter positions.
     */
    public void setOnItemClickListener(final RecyclerBase.OnRecyclerBaseItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(final IAHListAdapter.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemclick(position);
            }
        });
    }

    /**
     * Mimics the AdapterView signature: a null parent, and the position passed as both position
     * and id.
     */
    public void setOnItemClickListener(final PullToRefreshBase.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(null, view, position, position);
            }
        });
    }

    public void setOnItemClickListener(final ATCPullRefreshBase.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(null, view, position);
            }
        });
    }

    public void setOnItemClickListener(final android.widget.AdapterView.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(null, view, position, position);
            }
        });
    }

    /**
     * Passes the holder and the data position together with the row's item looked up through
     * itemAt.
     */
    public void setOnItemClickListener(final RecyclerViewItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(holder, position, itemAt(position));
            }
        });
    }

    public void setOnItemClickListener(final WrapRecyclerView.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(view, position, itemAt(position));
            }
        });
    }

    public void setOnItemClickListener(final BaseRecyclerViewWrapAdapter.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(view, itemAt(position), position);
            }
        });
    }

    public void setOnItemClickListener(final CSRecyclerViewAdapter.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(holder, view, position, itemAt(position));
            }
        });
    }

    /**
     * The long-press handler is assigned after setItemTap because setItemTap clears it; this
     * overload is the only one that handles long presses.
     */
    public void setOnItemClickListener(final ATCRecyclerItemClickListener.OnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                listener.onItemClick(view, position);
            }
        });
        mItemLongClickListener = listener;
    }

    /**
     * The adapter is passed only when it is an AbsWrapAdapter and the holder only when it is a
     * UCViewHolder; otherwise null is passed in their place.
     */
    public void setOnItemClickListener(final UCOnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                listener.onItemClick(adapter instanceof AbsWrapAdapter ? (AbsWrapAdapter<?>) adapter : null,
                        holder instanceof UCViewHolder ? (UCViewHolder) holder : null, position);
            }
        });
    }

    /**
     * Passes the whole item list, taken from getItems for delegation adapters or getData for wrap
     * adapters, or null when that value is not a List.
     */
    public void setOnItemClickListener(final UCPullRefreshView.UCOnItemClickListener listener) {
        setItemTap(listener == null ? null : new ItemTap() {
            @Override
            public void onTap(RecyclerView.ViewHolder holder, View view, int position) {
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                Object items = adapter instanceof AbsDelegationAdapter ? ((AbsDelegationAdapter) adapter).getItems()
                        : adapter instanceof AbsWrapAdapter ? ((AbsWrapAdapter) adapter).getData() : null;
                listener.onItemClick(view, position, items instanceof List ? (List) items : null);
            }
        });
    }

    /**
     * Forwards by casting to the AdapterView listener, so the tap is reported with a null parent
     * and the position as the id.
     */
    public void setOnItemClickListener(final PinnedHeaderListView.OnItemClickListener listener) {
        setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) listener);
    }

    /**
     * Bypasses the shared touch listener: the listener is stored and pushed to the delegation
     * adapter now or when setAdapter is called, so it can be active alongside a tap handler set
     * through another overload.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mNewItemClickListener = listener;
        if (mNewAdapter != null) {
            mNewAdapter.setOnItemClickListener(mNewItemClickListener);
        }
    }

    @Deprecated
    public void setAdapter(RecyclerViewAdapter adapter) {
        if (adapter != null) {
            this.mAdapter = adapter;
            if (mItemClickListener != null) {
                this.mAdapter.setOnItemClickListener(mItemClickListener);
            }
            mRecyclerView.setAdapter(this.mAdapter);
        }
    }

    @Deprecated
    public void setOnitemclickListener(RecyclerViewAdapter.OnItemClickListener listener) {
        // Unlike setAdapter, the listener is pushed now only if the adapter has none yet.
        this.mItemClickListener = listener;
        if (mAdapter != null && !mAdapter.hasItemClickListener()) {
            mAdapter.setOnItemClickListener(mItemClickListener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * onRefresh first puts the header into its loading state and then calls the listener; with a
     * null listener the header still shows loading. onPullEnable switches the header between
     * release and pull text and turns the arrow to match.
     */
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onPullDistance(int distance) {
                if (mOnPullDistanceListener != null) {
                    mOnPullDistanceListener.onPullDistance(distance);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {
                if (enable) {
                    mHeadText.setText(R.string.release_refresh);
                    updateArrowState(true);
                } else {
                    mHeadText.setText(R.string.pull_down_refresh);
                    updateArrowState(false);
                }
            }
        });
    }

    public void setOnPullDistanceListener(OnPullDistanceListener l) {
        mOnPullDistanceListener = l;
    }

    /**
     * Set it to false once the last page is loaded so that reaching the bottom stops calling
     * loadMore.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setLoadingMore(boolean loading) {
        mScrollBottomListener.setLoadingMore(loading);
    }

    /**
     * The field changes immediately, but the header changes and mRefreshLayout.setRefreshing run
     * together in a posted runnable, after the current work on the UI thread. While refreshing,
     * the arrow is hidden and its rotation reset to 0 so the next pull starts unrotated.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshing = refreshing;
        AHRefreshLayout.this.post(new Runnable() {

            @Override
            public void run() {
                if (refreshing) {
                    mHeadText.setText(R.string.list_loading);
                    mHeadProgress.setVisibility(VISIBLE);
                    mHeadArrow.setVisibility(GONE);
                    mHeadArrow.setRotation(0); //校正箭头位置
                } else {
                    mHeadText.setText(R.string.pull_down_refresh);
                    mHeadProgress.setVisibility(GONE);
                    mHeadArrow.setVisibility(VISIBLE);
                }
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Returns early when the state is unchanged, so repeated onPullEnable calls with the same
     * value do not restart the animation. The flag is updated before the refreshing check, so
     * during a refresh it changes without the arrow turning. Otherwise the arrow turns to 180 or 0
     * degrees over 250 ms, and the end listener sets the final angle.
     */
    public synchronized void updateArrowState(boolean up) {
        if (up == isHeadArrowUp) return;
        isHeadArrowUp = up;
        if (mRefreshLayout.isRefreshing()) return;
        if (mHeadArrow != null) {
            if (up) {
                mHeadArrow.animate()
                        .rotation(180)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .setDuration(250L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mHeadArrow.setRotation(180);
                            }
                        })
                        .start();

            } else {
                mHeadArrow.animate()
                        .rotation(0)
                        .setInterpolator(new DecelerateInterpolator(2))
                        .setDuration(250L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mHeadArrow.setRotation(0);
                            }
                        })
                        .start();
            }

        }
    }

    /**
     * Removes any scroll listener, including ones added through addOnScrollListener.
     */
    public void removeScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.removeOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public interface OnLoadMoreListener {

        void loadMore();

    }

    public interface OnPullDistanceListener {
        void onPullDistance(int distance);
    }

    /**
     * A tap on a data row. A wrap list adapter reports it with itself (onItemClick(adapter, view,
     * position)), which by default hands on the row's item; a listener overrides the form it needs.
     */
    public interface OnItemClickListener {
        /**
         * Both methods have empty or forwarding defaults, so an implementer overrides only the
         * form it needs.
         */
        default void onItemClick(View view, Object data, int position) {
        }

        /**
         * A null adapter hands on null as the item.
         */
        default void onItemClick(AbsWrapListAdapter<?> adapter, View view, int position) {
            onItemClick(view, adapter == null ? null : adapter.getItem(position), position);
        }
    }

}
