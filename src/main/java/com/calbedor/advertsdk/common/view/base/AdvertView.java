/*
 * Frame layout that hosts an ad holder's root view and measures the ad's visibility. The
 * constructor links an AdvertVisibilityWrapper watching this view to an AdvertStateController. The
 * controller also gets an AdvertPVDataAdapter that holds ad data by position and a report proxy.
 * The bindData variants feed that adapter, build the content through the holder and bind the
 * holder's data. Visibility tracking can be removed and rebuilt at runtime. Each measure pass also
 * checks whether the screen's orientation has changed.
 */
package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.interfaces.ScreenOrientationListener;
import com.calbedor.advertsdk.common.visibility.AdvertPVDataAdapter;
import com.calbedor.advertsdk.common.visibility.AdvertReportProxy;
import com.calbedor.advertsdk.common.visibility.AdvertStateController;
import com.calbedor.advertsdk.common.visibility.AdvertVisibilityWrapper;
import com.calbedor.advertsdk.common.visibility.IVisibilityListener;

import java.util.ArrayList;
import java.util.List;

// 广告view，通过传递对应的自定义holder和数据，即可限制一个统一的广告view实现缓存、sdk稳定性、后端下发数据展示等功能
public class AdvertView extends FrameLayout {


    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //传递context到util类中
        AdvertSDKConfig.initContext(context);
        mAdvertStateController = new AdvertStateController();
        mAdvertStateController.setAdvertReportProxy(new AdvertReportProxy());
        // Passes false for reporting; the wrapper is only initialised once the view is attached to
        // a window.
        mVisibilityWrapper = new AdvertVisibilityWrapper(this, false);
        // forceVisibleOnAxisZ is still false here; a later setter call pushes the new value to the
        // wrapper.
        mVisibilityWrapper.setForceVisibleOnAxisZ(forceVisibleOnAxisZ);
        //存放状态的容器
        mVisibilityWrapper.addVisibilityListener(mAdvertStateController);
        //实例化评估数据的类
        mPVDataAdapter = new AdvertPVDataAdapter();
        mAdvertStateController.setAdvertPVDataAdapter(mPVDataAdapter);
    }

    //是否强制对齐，不跳过任何帧，更加精准，但是耗电
    private boolean forceVisibleOnAxisZ;

    /**
     * 是否对齐每一帧，不跳过任何帧，更加精准，但是耗电
     *
     * @param forceVisibleOnAxisZ
     */
    public void setForceVisibleOnAxisZ(boolean forceVisibleOnAxisZ) {
        this.forceVisibleOnAxisZ = forceVisibleOnAxisZ;
        // The value is stored as well, so a wrapper rebuilt by addVisibleStatistics starts with
        // it.
        if (mVisibilityWrapper != null) {
            mVisibilityWrapper.setForceVisibleOnAxisZ(forceVisibleOnAxisZ);
        }
    }

    //点击、曝光上报代理，不传入这个类，默认走的是sdk的逻辑
    public void setAdvertReportProxy(AdvertReportProxy proxy) {
        if (mAdvertStateController != null) {
            mAdvertStateController.setAdvertReportProxy(proxy);
        }
    }

    //提供给外部监听view的可见性变化
    //用于外部监听一些回调
    public void addVisibilityListener(IVisibilityListener listener) {
        // Listeners are added to the current wrapper only; removeVisibleStatistics discards them
        // along with it.
        if (mVisibilityWrapper != null) {
            mVisibilityWrapper.addVisibilityListener(listener);
        }
    }

    private AdvertStateController mAdvertStateController;

    //附加到窗口时初始化可见性统计
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVisibilityWrapper != null) {
            // Runs on every attach, whether this is the first attach or a re-attach.
            mVisibilityWrapper.init(getContext());
        }
    }

    //可选择性是否需要sdk给出的可见统计功能
    public void addVisibleStatistics(boolean isNeedReport) {
        if (mVisibilityWrapper == null) {
            // Only builds a wrapper after removeVisibleStatistics has cleared it; the new one is
            // linked to the state controller and a new PV adapter, like the constructor's.
            mVisibilityWrapper = new AdvertVisibilityWrapper(this, isNeedReport);
            mVisibilityWrapper.setForceVisibleOnAxisZ(forceVisibleOnAxisZ);
            mVisibilityWrapper.addVisibilityListener(mAdvertStateController);
            mPVDataAdapter = new AdvertPVDataAdapter();
            mAdvertStateController.setAdvertPVDataAdapter(mPVDataAdapter);
            mVisibilityWrapper.init(getContext());
        }
    }

    //设置是否自动解绑view
    public void setAutoUnbind(boolean state) {
        if (mVisibilityWrapper != null) {
            mVisibilityWrapper.setAutoUnbind(state);
        }
    }

    //外部业务调用，移除所有的可见统计行为
    public void removeVisibleStatistics() {
        // Also drops the PV adapter, so the bindData and setPVData calls skip PV data until
        // addVisibleStatistics builds a new one.
        if (mVisibilityWrapper != null) {
            mVisibilityWrapper.onDestroyView();
            mVisibilityWrapper = null;
            mPVDataAdapter = null;
        }
    }

    private AdvertVisibilityWrapper mVisibilityWrapper;


    /**
     * holder处理
     */

    // ViewHolder布局加载时使用，需要业务传递
    private AdvertLayoutBaseHolder mAdvertLayoutHolder;

    //设置view，并直接初始化view
    public void setViewHolderWithInit(AdvertLayoutBaseHolder holder) {
        setViewHolder(holder);
        setContentView();
    }

	public void setViewHolder(AdvertLayoutBaseHolder holder) {
		mAdvertLayoutHolder = holder;
	}

    //StatisticsTag，用于普查
    public void setVisibleStatisticsTag(String tag) {
        if (mVisibilityWrapper != null) {
            // An empty or null tag is replaced by a fixed non-empty tag; the tag is ignored
            // entirely while no wrapper exists.
            if (TextUtils.isEmpty(tag)) {
                tag = "???";
            }
            mVisibilityWrapper.setVisibleStatisticsTag(tag);
            mAdvertStateController.setSourceTag(tag);
        }
    }

    /**
     * 数据绑定
     */
    /**
     * 更新PV评估数据和holder绑定的数据，内部控制手动设置layout初始化的时机
     * @param data
     */
    public void bindData(AdvertItemBean data) {
        // Uses position 0 and always rebuilds the content before binding, for a view that shows a
        // single ad.
        setPVData(data, 0);
        setContentView();
        setViewData(data);
    }

    //给recyclerview使用的，动态切换body的设置数据,bean为null即可
    public void bindData(List<AdvertItemBean> beans) {
        // 设置PV评估数据
        if (mPVDataAdapter != null) {
            // The list overload binds the whole list in one call to the holder, unlike the
            // single-item overloads.
            mPVDataAdapter.setData(beans);
        }
        setContentView();
        if (mAdvertLayoutHolder != null) {
            mAdvertLayoutHolder.bindData(beans);
        }
    }

    // 清空PV评估数据
    public void clearPVData() {
        if (mPVDataAdapter != null) {
            mPVDataAdapter.clearAll();
        }
    }
    /**
     * 给recyclerview使用的，动态切换body的设置数据
     * @param data
     * @param position
     */
    public void bindData(AdvertItemBean data, int position) {
        // Does not rebuild the content when children already exist, so a reused view keeps its
        // layout and only rebinds data.
        setPVData(data, position);
        setViewData(data, position);
    }

    //提供位置和广告数据的关系整理的接口，用于PV即可
    public void setPVData(AdvertItemBean bean, int position) {
        if (bean != null && mPVDataAdapter != null) {
            mPVDataAdapter.setData(position, bean);
        }
    }

    //提供位置和广告数据的关系整理的接口，用于PV即可
    public void setPVDataWithDelay(final AdvertItemBean advertItemBean, final int position, int delayMs) {
        if (allPVDelayRunnable == null) {
            allPVDelayRunnable = new ArrayList<>();
        }
        // The runnable removes itself from the pending list after running, so the list holds only
        // calls not yet run.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setPVData(advertItemBean, position);
                allPVDelayRunnable.remove(this);
            }
        };
        postDelayed(r, delayMs);
        allPVDelayRunnable.add(r);
    }

    //移除延时的runner
    public void removePVDataWithDelay() {
        if (allPVDelayRunnable != null) {
            for (Runnable runnable : allPVDelayRunnable) {
                // Cancels every pending delayed PV update; updates that have already run are
                // unaffected.
                removeCallbacks(runnable);
            }
            allPVDelayRunnable.clear();
        }
    }

    private List<Runnable> allPVDelayRunnable;
    private AdvertPVDataAdapter mPVDataAdapter;

    @Override
    public void setVisibility(int visibility) {
        // Changes only the hosted content view and not this frame, so the frame keeps its own
        // visibility state.
        View view = getChildAt(0);
        if(view != null){
            view.setVisibility(visibility);
        }

    }

    /**
     * view处理
     */
    //只负责实现view的显示
    public void setContentView() {
        // The old content is removed first; initView keeps an existing root, so the same root view
        // is usually added back.
        removeAllViews();
        //移除相关view
        if (mAdvertLayoutHolder != null) {
            mAdvertLayoutHolder.initView();
            View view = mAdvertLayoutHolder.getRootView();
            if (view != null) {
                addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }
        }
    }

    //绑定holder的视图数据
    public void setViewData(AdvertItemBean bean) {
        if (bean != null && mAdvertLayoutHolder != null) {
            mAdvertLayoutHolder.bindData(bean, 0);
        }
    }

    //绑定holder的视图数据，无子view时先初始化布局
    public void setViewData(AdvertItemBean bean, int position) {
        // Builds the layout only on first use, so repeated binds in a list do not inflate again.
        if (getChildCount() == 0) {
            setContentView();
        }
        if (bean != null && mAdvertLayoutHolder != null) {
            mAdvertLayoutHolder.bindData(bean, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked on every measure pass; the listener is called only when the orientation actually
        // flips.
        onScreenOrientationChanged(getContext());
    }

    protected void onScreenOrientationChanged(Context _context) {
        if (_context != null && mScreenOrientationListener != null) {
            DisplayMetrics dm = _context.getResources().getDisplayMetrics();
            // Example: 1080 by 1920 pixels is portrait; a square display counts as landscape
            // because width equals height.
            boolean isPortrait = dm.widthPixels < dm.heightPixels;
            // mIsPortrait starts false, so a view first measured in portrait fires the listener
            // once with true, while one first measured in landscape does not fire.
            if (isPortrait != this.mIsPortrait) {
                this.mIsPortrait = isPortrait;
                mScreenOrientationListener.onScreenOrientationChanged(mIsPortrait);
            }
        }
    }

    private boolean mIsPortrait;
    private ScreenOrientationListener mScreenOrientationListener;

    public void setOnScreenOrientationListener(ScreenOrientationListener listener) {
        this.mScreenOrientationListener = listener;
    }
}
