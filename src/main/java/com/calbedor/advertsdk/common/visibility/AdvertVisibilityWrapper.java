/*
 * Tracks whether one advert view is really visible on screen and tells registered listeners each
 * time that answer flips. The posted setup first walks up the view tree to find the enclosing
 * vertical and horizontal scroll containers. It then hooks the ViewTreeObserver's scroll and draw
 * events and the Application's activity lifecycle callbacks. Each scroll or draw reruns
 * onVisibleOutput, which combines an in-container check, a test for sibling views drawn over the
 * advert and the horizontal container check into one axis flag. That flag is ANDed with the
 * activity's resumed state, and listeners fire only when the combined value changes.
 */
package com.calbedor.advertsdk.common.visibility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The JELLY_BEAN target covers ViewTreeObserver.OnDrawListener, which exists only from API 16;
 * adding and removing the draw hook are also guarded by an SDK_INT check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AdvertVisibilityWrapper implements
		ViewTreeObserver.OnScrollChangedListener,
		ViewTreeObserver.OnDrawListener {
	/**
	 * TAG labels the lifecycle and destroy logs. The static debug tag below gates the detailed
	 * rectangle logs: they print only when sDebug is on and this instance's statisticsTag equals
	 * it, so one wrapper can be traced among many.
	 */
	private final String TAG = AdvertVisibilityWrapper.class.getSimpleName();
	// 调试标签
	public static String sStatisticsDebugTag = "debug";

	/**
	 * Must be an Activity by the time the posted setup runs, because initListener casts it to
	 * register lifecycle callbacks.
	 */
	private Context mContext;

	// controller
	private AdvertVisibilityMonitor mAdvertViewMonitor;

	// 广告内容
	private View vAdvertView;

	// 主滚动容器
	private View vTargetVerticalView;
	// 次滚动容器
	private View vTargetHorizontalView;

	/**
	 * Kept so onDestroyView removes the listeners from the same observer they were added to; it is
	 * nulled once they are removed, so a second destroy skips this step.
	 */
	private ViewTreeObserver viewTreeObserver;

	/**
	 * Scratch buffer reused by setNeedData for getLocationOnScreen output, so a measurement does
	 * not allocate.
	 */
	private int[] temp = new int[2];

	// 广告容器相关
	private AdvertVisibilityAlgorithmData mAdvertViewAlgorithmData;
	/**
	 * Reused screen-coordinate rectangles for the advert, the clipping container, a candidate
	 * covering sibling and their intersection; each check overwrites them, so a value is
	 * meaningful only right after setNeedData fills it.
	 */
	private AdvertVisibilityAlgorithmData.RectWrapper mRectAdvert = new AdvertVisibilityAlgorithmData.RectWrapper();
	private AdvertVisibilityAlgorithmData.RectWrapper mRectScrollRegion = new AdvertVisibilityAlgorithmData.RectWrapper();
	private AdvertVisibilityAlgorithmData.RectWrapper mRectCover = new AdvertVisibilityAlgorithmData.RectWrapper();
	private AdvertVisibilityAlgorithmData.RectWrapper mRectIntersect = new AdvertVisibilityAlgorithmData.RectWrapper();

	/**
	 * 广告容器的位置和类型
	 */
	private int viewCategory = ViewCategory.NONE;

	// 是否初始化完成
	private boolean isInit = false;

	// 是否自动解除绑定
	private boolean isAutoUnbind;
	// 外接的监听集合
	private List<IVisibilityListener> mVisibilityListeners;
	// 强制广告容器是z轴可见的
	private boolean forceVisibleOnAxisZ;

	// Activity是否可见
	private boolean isActivityVisible = true;
	// z轴是否可见
	private boolean isAxisVisible;
	// 最终是否可见
	private boolean isFinalVisible;

	// Monitor检测到的矩形范围内的位矢是否可见
	private boolean isMonitorRectVisible;

	// 统计标签
	private String statisticsTag = "??";

	// 在ListView中，每个Item在ListView中的位置
	private int positionForListView = 0;
	// 在RecyclerView中，Item的位置
	private int positionForRecyclerView = 0;

	/**
	 * Same as the three-argument form, with no destroy callback.
	 */
	public AdvertVisibilityWrapper(View pAdvertLayoutView, boolean autoUnbind) {
		this(pAdvertLayoutView, autoUnbind, null);
	}

	/**
	 * Only stores state; nothing is measured or registered until init runs. A null layout fails at
	 * once, since every later step reads this view's position and tree.
	 */
	public AdvertVisibilityWrapper(View pAdvertLayoutView, boolean autoUnbind,
			IVisibilityDestroy advertVisibilityDestroy) {
		if (pAdvertLayoutView == null) {
			throw new NullPointerException("广告布局不能空!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
		vAdvertView = pAdvertLayoutView;
		this.isAutoUnbind = autoUnbind;
		visibilityDestroy = advertVisibilityDestroy;
		mVisibilityListeners = new ArrayList<IVisibilityListener>();
	}

	/**
	 * Presetting a category other than NONE makes initView skip the parent walk, so both
	 * containers stay unset and initView falls back to the window root as the vertical region.
	 */
	public void init(Context context, int viewCategory) {
		this.viewCategory = viewCategory;
		init(context);
	}

	/**
	 * Setup is posted to the advert view's queue so it runs once the view is attached and laid
	 * out; the isInit check makes repeated init calls do the setup only once.
	 */
	public void init(Context context) {
		mContext = context;
		vAdvertView.post(new Runnable() {
			@Override
			public void run() {
				if (!isInit) {
					// 初始化相关容器
					initView();
					// Set before initData, because initData's first onVisibleOutput call returns
					// early while isInit is false.
					isInit = true;
					// 初始化外围数据
					initData();
					// 为外围容器添加监听
					initListener();
				}
			}
		});
	}

	/**
	 * Null or empty tags are ignored and the previous tag, "??" by default, is kept.
	 */
	public void setVisibleStatisticsTag(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			statisticsTag = tag;
		}
	}

	public void setAutoUnbind(boolean isAutoUnbind) {
		this.isAutoUnbind = isAutoUnbind;
	}

	public boolean getAutoUnbind() {
		return isAutoUnbind;
	}

	/**
	 * Listeners are called in insertion order from onFinalVisible; a listener added twice is
	 * called twice, and null entries are skipped at dispatch. onDestroyView empties the list.
	 */
	public void addVisibilityListener(IVisibilityListener visibilityListener) {
		if (mVisibilityListeners != null) {
			mVisibilityListeners.add(visibilityListener);
		}
	}

	public void removeVisibilityListener(IVisibilityListener visibilityListener) {
		if (mVisibilityListeners != null) {
			mVisibilityListeners.remove(visibilityListener);
		}
	}

	/**
	 * Only affects the cover test: for non-list categories the test is skipped outright, and for
	 * ListView or RecyclerView it still runs to find the item position, but its result is
	 * discarded.
	 */
	public void setForceVisibleOnAxisZ(boolean mForceVisibleOnAxisZ) {
		forceVisibleOnAxisZ = mForceVisibleOnAxisZ;
	}

	/**
	 * 初始化相关容器 1. 寻找广告容器的位置和类型 2. 为容器设置分类标签 3. 初始化AdvertVisibilityMonitor
	 * 主滚动View主要决定广告的可见度，水平View主要决定是否广告已展示或不可见时解除绑定
	 */
	private void initView() {
		if (viewCategory == ViewCategory.NONE) {
			findTargetViewAndCategory();
		}

		// Reached, for example, when the advert sits in a ListView inside a ViewPager: the walk
		// ends on the outer pager's VIEW_PAGER, and this switches back to LIST_VIEW so item
		// positions are tracked.
		if (vTargetVerticalView != null && vTargetHorizontalView != null && vTargetVerticalView instanceof AbsListView) {
			// ListView级别比ScrollView高
			viewCategory = ViewCategory.LIST_VIEW;
		}

		// With only a horizontal container, it also serves as the vertical clipping region.
		if (vTargetVerticalView == null) {
			vTargetVerticalView = vTargetHorizontalView;
		}

		// With no scroll container at all, the whole window root becomes the clipping region.
		if (vTargetVerticalView == null && vTargetHorizontalView == null) {
			vTargetVerticalView = vAdvertView.getRootView();
		}

		mAdvertViewMonitor = new AdvertVisibilityMonitor(new AdvertCommonAlgorithm());
	}

	/**
	 * 寻找广告容器类型和滚动容器
	 */
	private void findTargetViewAndCategory() {
		// Walks outward from the direct parent up to, but not including, the android.R.id.content
		// view, and stops early at a parent that is not a View. Each match overwrites the category
		// and one target, so the outermost container wins on each axis and the outermost of any
		// kind decides the category.
		View viewScrollParent = (View) vAdvertView.getParent();
		while (viewScrollParent != null && viewScrollParent.getId() != android.R.id.content) {
			if (viewScrollParent instanceof ScrollView) {
				// 广告在容器Scroll中
				viewCategory = ViewCategory.SCROLL_VIEW;
				vTargetVerticalView = viewScrollParent;
			} else if (viewScrollParent instanceof HorizontalScrollView) {
				// 广告在容器HorizontalScroll中
				viewCategory = ViewCategory.HORIZONTAL_SCROLL_VIEW;
				vTargetHorizontalView = viewScrollParent;
			} else if (viewScrollParent instanceof ListView) {
				// 广告在容器ListView中
				viewCategory = ViewCategory.LIST_VIEW;
				vTargetVerticalView = viewScrollParent;
			} else if (viewScrollParent instanceof ViewPager) {
				// 广告在容器ViewPager中
				viewCategory = ViewCategory.VIEW_PAGER;
				vTargetHorizontalView = viewScrollParent;
			} else if (viewScrollParent instanceof RecyclerView) {
				// 广告在容器RecyclerView中
				viewCategory = ViewCategory.RECYCLER_VIEW;
				vTargetVerticalView = viewScrollParent;
			}
			ViewParent parent = viewScrollParent.getParent();
			if (parent instanceof View) {
				viewScrollParent = (View) parent;
			} else {
				break;
			}
		}
	}

	/**
	 * 初始化外围数据
	 * 寻找广告容器的位置和类型
	 * 寻找广告容器
	 */
	private void initData() {
		// 设置广告Rect
		mAdvertViewAlgorithmData = new AdvertVisibilityAlgorithmData();

		// 是否被遮挡
		if (viewCategory == ViewCategory.LIST_VIEW || viewCategory == ViewCategory.RECYCLER_VIEW) {
			// Called for its side effect: the walk fixes itemType and positionForListView, or
			// positionForRecyclerView, before the forced first output that follows; the cover flag
			// it returns is dropped.
			isAdvertViewCovered();
		}

		// 初始化一次可见性强制输出
		onVisibleOutput(false);
	}

	/**
	 * 广告的可见性是否可见
	 * 
	 * @param scrollView 需要算法剪裁的View
	 */
	private boolean getAdvertVisibility(View scrollView) {
		// 广告边界
		setNeedData(vAdvertView, mRectAdvert);
		// Insetting 2 px per side narrows the page before comparison; for example, a page spanning
		// 1080..2160 next to a pager at 0..1080 becomes 1082..2158, so sharing only an edge with
		// the pager is not enough.
		if (scrollView instanceof ViewPager) {
			// 如果是ViewPager的View，为了防止相邻View的影响，将边界收缩
			mRectAdvert.left += 2;
			mRectAdvert.right -= 2;
		}
		// Measured fresh on each call; setNeedData leaves a rectangle unchanged when its view is
		// null.
		mAdvertViewAlgorithmData.setInRect(mRectAdvert);
		// 滚动容器边界
		setNeedData(scrollView, mRectScrollRegion);
		mAdvertViewAlgorithmData.setOutRect(mRectScrollRegion);

		// The decision itself is delegated to the monitor and its AdvertCommonAlgorithm; this
		// method only supplies the two screen rectangles.
		boolean isMonitorRectVisible = mAdvertViewMonitor.isAdvertVisibility(mAdvertViewAlgorithmData);

		if (isMonitorRectVisible) {
			if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
				L.i("visRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , " + mRectAdvert.bottom + ")");
				L.i("visRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right
						+ " , " + mRectScrollRegion.bottom + ")");
			}
		} else {
			if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
				L.i("noVisRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , " + mRectAdvert.bottom
						+ ")");
				L.i("noVisRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right
						+ " , " + mRectScrollRegion.bottom + ")");
			}
		}

		// The field remembers the last result only to log transitions; it does not change the
		// returned value.
		if (isMonitorRectVisible != this.isMonitorRectVisible) {
			this.isMonitorRectVisible = isMonitorRectVisible;
			if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
				L.i("changeVisRect", "mRectAdvert , ( " + mRectAdvert.left + " , " + mRectAdvert.top + " , " + mRectAdvert.right + " , "
						+ mRectAdvert.bottom + ")");
				L.i("changeVisRect", "mRectScrollRegion , ( " + mRectScrollRegion.left + " , " + mRectScrollRegion.top + ", " + mRectScrollRegion.right
						+ " , " + mRectScrollRegion.bottom + ")");
			}
		}

		// 广告边界是否在滚动容器边界之内
		return isMonitorRectVisible;
	}

	/**
	 * 当广告容器是ListView时在ListView中的ItemType
	 */
	public static class ListViewItemType {
		/**
		 * NONE 广告容器不是ListView
		 * HEADER 广告容器在ListView的头
		 * ITEM 广告容器在ListView的中间
		 * FOOTER 广告容器在ListView的脚
		 */
		public static final int NONE = 0, HEADER = 1, ITEM = 2, FOOTER = 3;
	}

	// 在ListView范围内的Item类型，的广告容器位置
	private int itemType = ListViewItemType.NONE;

	/**
	 * 寻找广告容器在ListView中的Item类型和Item的Position
	 */
	private void findItemTypeInListView(int posistion) {
		// Receives a child index of the ListView; adding the first visible position turns it into
		// an adapter position. Example: index 2 with first visible 10 gives 12; with 1 header, 2
		// footers and an adapter count of 30, position 0 is HEADER, 12 is ITEM and 28 or 29 is
		// FOOTER.
		ListView vt = (ListView) vTargetVerticalView;
		positionForListView = posistion + vt.getFirstVisiblePosition();
		int headerCount = vt.getHeaderViewsCount();
		int footCount = vt.getFooterViewsCount();
		int itemCount = vt.getAdapter().getCount();
		if (positionForListView < headerCount) {
			itemType = ListViewItemType.HEADER;
		} else if (positionForListView >= itemCount - footCount) {
			itemType = ListViewItemType.FOOTER;
		} else {
			itemType = ListViewItemType.ITEM;
		}

		if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
			L.i("itemType", "ListView = " + itemType);
		}
	}

	/**
	 * 寻找广告容器在RecyclerView中Item的Position
	 */
	private void findAdvertViewPositionInRecyclerView(int posistion) {
		// Only a LinearLayoutManager can report the first visible item here; with any other
		// manager the position keeps its previous value, 0 at first.
		RecyclerView rcv = (RecyclerView) vTargetVerticalView;
		RecyclerView.LayoutManager lml = rcv.getLayoutManager();
		if (lml != null && lml instanceof LinearLayoutManager) {
			LinearLayoutManager llm = (LinearLayoutManager) lml;
			positionForRecyclerView = posistion + llm.findFirstVisibleItemPosition();
		}

		if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
			L.i("itemType", "positionForRecyclerView = " + positionForRecyclerView);
		}
	}

	/**
	 * Climbs from the advert towards android.R.id.content, and at each level scans the children
	 * from the branch holding the advert to the end, which are drawn after it, on top. A sibling
	 * covers the advert when its bounds contain the part of the advert inside the clipping region
	 * and it is not judged translucent. At the level whose parent is the list container, the same
	 * scan records the advert's item position.
	 */
	private boolean isAdvertViewCovered() {
		// 如果强制z轴可见
		if (forceVisibleOnAxisZ && viewCategory != ViewCategory.LIST_VIEW && viewCategory != ViewCategory.RECYCLER_VIEW) {
			return false;
		}

		View viewForRootCheck = vAdvertView;
		ViewGroup parentVG = (ViewGroup) vAdvertView.getParent();

		boolean isCovered = false;
		boolean flag = false;
		while (parentVG != null && parentVG.getId() != android.R.id.content) {
			// Children before the branch are drawn underneath it and are never examined.
			for (int i = parentVG.indexOfChild(viewForRootCheck); i < parentVG.getChildCount(); i++) {
				View viewChild = parentVG.getChildAt(i);

				// 可视的View
				if (viewChild == null || viewChild.getVisibility() == View.GONE || viewChild.getVisibility() == View.INVISIBLE) {
					continue;
				}

				// 排除可视的容器
				if (viewChild == vTargetVerticalView || viewChild == vTargetHorizontalView) {
					continue;
				}
				// 排除可视的容器容器内部主容器
				if (viewCategory == ViewCategory.SCROLL_VIEW) {
					ViewGroup viewChildGroup = (ViewGroup) vTargetVerticalView;
					if (viewChild == viewChildGroup.getChildAt(0)) {
						continue;
					}
				} else if (viewCategory == ViewCategory.HORIZONTAL_SCROLL_VIEW) {
					ViewGroup viewChildGroup = (ViewGroup) vTargetHorizontalView;
					if (viewChild == viewChildGroup.getChildAt(0)) {
						continue;
					}
				}

				// Only the first level can meet the advert itself. If that parent is the list
				// container, the advert's index gives its position at once and flag is cleared.
				// Otherwise flag stays set, and at a higher level the branch's own index in the
				// list container gives the position.
				if (viewChild == vAdvertView) {
					// 找到广告View
					flag = true;

					// 在最外面一层找Position
					if (viewCategory == ViewCategory.LIST_VIEW && parentVG == vTargetVerticalView) {
						findItemTypeInListView(i);
						flag = false;
					} else if (viewCategory == ViewCategory.RECYCLER_VIEW && parentVG == vTargetVerticalView) {
						findAdvertViewPositionInRecyclerView(i);
						flag = false;
					}

				} else {
					// 在满足条件的ListView或RecyclerView中找相同Position的Item是否遮盖
					if (flag && viewCategory == ViewCategory.LIST_VIEW && parentVG == vTargetVerticalView && viewChild == viewForRootCheck) {
						// 找到样式相同的Item 则 positionForListView 为此Position
						findItemTypeInListView(i);
						flag = false;
					} else if (flag && viewCategory == ViewCategory.RECYCLER_VIEW && parentVG == vTargetVerticalView && viewChild == viewForRootCheck) {
						// 找到样式相同的Item 则 positionForRecyclerView 为此Position
						findAdvertViewPositionInRecyclerView(i);
						flag = false;
					}

					// 检测父容器内每个child与广告的相交区域是否有View覆盖在广告上面
					if (viewChild != viewForRootCheck && !isCovered) {
						// *********************
						// 取出可视区域的边界 用作排除可见范围
						if (viewCategory == ViewCategory.HORIZONTAL_SCROLL_VIEW) {
							// The clipping region follows the category: the horizontal container
							// for HORIZONTAL_SCROLL_VIEW, otherwise the vertical region that
							// initView settled on.
							setNeedData(vTargetHorizontalView, mRectScrollRegion);
						} else {
							setNeedData(vTargetVerticalView, mRectScrollRegion);
						}
						mAdvertViewAlgorithmData.setOutRect(mRectScrollRegion);
						// 获得广告可视范围，用作判断是否有View在可视范围之内
						setNeedData(vAdvertView, mRectAdvert);
						mAdvertViewAlgorithmData.setInRect(mRectAdvert);
						setNeedData(viewChild, mRectCover);

						// The sibling is tested against the advert's intersection with the
						// clipping region, so only the part of the advert inside that region
						// matters.
						AdvertVisibilityAlgorithmData.RectWrapper.getIntersectRect(mRectScrollRegion, mRectAdvert, mRectIntersect);
						isCovered = mRectCover.contains(mRectIntersect);
						if (isCovered) {
							// A sibling over the visible part still does not count if
							// isTranslucentView finds it see-through.
							isCovered = !isTranslucentView(viewChild);
						}
						if (isCovered) {
							// One opaque cover settles the result and ends this level's scan; the
							// outer loop keeps climbing only to finish the position search,
							// because later siblings are no longer tested once isCovered is true.
							break;
						}
						// *********************
					}
				}
			}

			// The parent becomes the branch for the next level, so siblings up there are compared
			// against the subtree that holds the advert.
			viewForRootCheck = parentVG;
			// 向上递归，是否被父布局代覆盖
			ViewParent parent = parentVG.getParent();

			if (parent instanceof ViewGroup) {
				parentVG = (ViewGroup) parent;
			} else {
				break;
			}
		}
		// Forcing z-axis visibility discards the result only here, after the position search has
		// run.
		return isCovered && !forceVisibleOnAxisZ;
	}

	/**
	 * 判断是该半透明View，是则不处理， 否时，认为被覆盖
	 */
	private boolean isTranslucentView(View vImpl) {
		// Descends a chain of single-child groups. It returns opaque as soon as a level is visible
		// with alpha above 0 and a background, a group has two or more children, or a lone child's
		// bounds differ from its parent's. It returns translucent on an invisible view, an empty
		// group or a leaf without a background. Example: a background-less FrameLayout with one
		// full-size, background-less TextView is translucent; giving that TextView a background
		// makes it opaque.
		boolean isTranslucent = true;
		// 向下检测View的透明度，只有不为matchParent的0透明度或者无背景的View视为半透明思
		while (true) {
			isTranslucent = true;
			int vAt = vImpl.getVisibility();
			if (vAt != View.VISIBLE) {
				// 不可见的时候，为半透明View，不检测背景了
				break;
			}

			float alpha = vImpl.getAlpha();
			if (alpha <= 0.0f || vImpl.getBackground() == null) {
				// 透明，无背景图片
				isTranslucent = true;
			} else {
				// 当前的View可见度超过0，并存在背景图片则视为不透明
				isTranslucent = false;
				break;
			}

			if (vImpl instanceof ViewGroup) {
				// 为ViewGroup时进行递归
				ViewGroup vGroup = (ViewGroup) vImpl;
				int countChildView = vGroup.getChildCount();
				if (countChildView == 0) {
					// 无子View视为透明
					isTranslucent = true;
					break;
				}

				// 父View为一个时递归否则结束，
				if (countChildView > 1) {
					// 在广告容器中的View则视为不透明
					isTranslucent = false;
					break;
				} else {
					// 只有一个时
					AdvertVisibilityAlgorithmData.RectWrapper mRectCover = new AdvertVisibilityAlgorithmData.RectWrapper();
					setNeedData(vImpl, mRectCover);

					vImpl = vGroup.getChildAt(0);

					AdvertVisibilityAlgorithmData.RectWrapper mRectCoverChild = new AdvertVisibilityAlgorithmData.RectWrapper();
					setNeedData(vImpl, mRectCoverChild);
					// 单View时，对应的Rect要相交
					if (!mRectCoverChild.equals(mRectCover)) {
						// 视为可视
						isTranslucent = false;
						break;
					}
				}

			} else {
				// 透明且无背景的非ViewGroup视为半透明
				isTranslucent = true;
				break;
			}
		}
		return isTranslucent;
	}

	/**
	 * 为窗口监听新增可见监测
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initListener() {
		// The listeners go on the advert's observer, so scrolls anywhere in the window and every
		// frame drawn trigger a check.
		viewTreeObserver = vAdvertView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnScrollChangedListener(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				viewTreeObserver.addOnDrawListener(this);
			}
		}

		// Lifecycle callbacks are registered on the Application, so they fire for every activity
		// and are filtered by hash code below.
		Activity activity = (Activity) mContext;
		if (activity != null) {
			activityHashCode = activity.hashCode();
			application = activity.getApplication();
			application.registerActivityLifecycleCallbacks(callback);
		}
	}

	/**
	 * Hash code of the host activity; the callbacks compare against it to ignore other activities.
	 */
	private int activityHashCode;
	private Application application;
	/**
	 * Resume and pause feed the activity half of the final visibility; destruction of the host
	 * tears everything down through onDestroyView.
	 */
	private AdvertActivityCallback callback = new AdvertActivityCallback() {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			if (activityHashCode == activity.hashCode()) {
				L.i(TAG, "onActivityCreated");
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if (activityHashCode == activity.hashCode()) {
				L.i(TAG, "onActivityResumed");
				onActivityVisible(true);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (activityHashCode == activity.hashCode()) {
				L.i(TAG, "onActivityPaused");
				onActivityVisible(false);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (activityHashCode == activity.hashCode()) {
				L.i(TAG, "onActivityDestroyed");
				onDestroyView();
			}
		}
	};

	/**
	 * 设置容器的信息 用于计算
	 * 
	 * @param v 容器view
	 * @param dataOutput 输出Rect
	 */
	private void setNeedData(View v, AdvertVisibilityAlgorithmData.RectWrapper dataOutput) {
		// Uses the view's screen position plus its measured size from the last measure pass; a
		// null view leaves the previous values in place.
		if (v != null) {
			v.getLocationOnScreen(temp);
			dataOutput.set(temp[0], temp[1], temp[0] + v.getMeasuredWidth(), temp[1] + v.getMeasuredHeight());
		}
	}

	@Override
	public void onScrollChanged() {
		// Scroll-triggered checks pass false, so auto-unbind from here fully detaches the wrapper.
		onVisibleOutput(false);
	}

	@Override
	public void onDraw() {
		// Draw-triggered checks pass true, so unbindView only notifies the destroy callback and
		// keeps every listener attached.
		onVisibleOutput(true);
	}

	/**
	 * 通知解除绑定
	 * 
	 * @param isCheckInPostion true表示由onDraw触发，此时不解除监听
	 * @see AdvertVisibilityWrapper#onVisibleOutput(boolean)
	 */
	private void unbindView(boolean isCheckInPostion) {
		// Invoked on every auto-unbind trigger, including each draw while the advert is out of
		// range, so it can be called many times for one advert.
		if (visibilityDestroy != null) {
			visibilityDestroy.onVisibilityDestroy(vAdvertView);
		}
		if (!isCheckInPostion) {
			// Forcing the axis state to false first gives listeners a final false if they last saw
			// true, just before onDestroyView clears them.
			onAxisVisible(false);
			onDestroyView();
		}
	}

	/**
	 * Receives the advert view whenever auto-unbind triggers; see unbindView for how often.
	 */
	public interface IVisibilityDestroy {
		void onVisibilityDestroy(View vWidget);
	}

	private IVisibilityDestroy visibilityDestroy = null;

	// 视图销毁，可手动调用
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onDestroyView() {
		// Each step checks for null first and releases what it finds, so a repeated call only
		// logs. Because isInit stays true, a later init does not register again.
		L.i(TAG, "onDestroyView = " + statisticsTag);
		if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
			viewTreeObserver.removeOnScrollChangedListener(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				viewTreeObserver.removeOnDrawListener(this);
			}
			viewTreeObserver = null;
		}

		if (application != null) {
			application.unregisterActivityLifecycleCallbacks(callback);
			application = null;
		}
		if (mVisibilityListeners != null) {
			mVisibilityListeners.clear();
		}
	}

	/**
	 * 算法的可见性输出
	 * 
	 * @param isCheckInPostion true表示由onDraw触发
	 * @see AdvertVisibilityWrapper#unbindView(boolean)
	 */
	private void onVisibleOutput(boolean isCheckInPostion) {
		// Events are ignored until the posted setup has run.
		if (!isInit) {
			return;
		}

		boolean isVisiblePager = true;

		boolean isVisible = false;
		// 广告有可能是在ScrollView和ListView下
		if (viewCategory == ViewCategory.LIST_VIEW) {
			// Known item positions are compared with the visible range rather than measured;
			// header and footer rows also need the rectangle check.
			ListView vt = (ListView) vTargetVerticalView;
			// 当前滚动位置的第一个Item属性
			int fpItemPos = vt.getFirstVisiblePosition();
			int lpItemPos = vt.getLastVisiblePosition();
			int itemCount = vt.getAdapter().getCount();
			int headerCount = vt.getHeaderViewsCount();
			int footCount = vt.getFooterViewsCount();
			// 当前滚动位置的第一个Item下面是否还存在Header
			boolean isHeaderVisible = fpItemPos < headerCount;
			// 当前是否处于Footer
			boolean isFooterVisible = lpItemPos >= itemCount - footCount;
			// Example: 1 header, 2 footers, adapter count 30, first visible 0, last visible 8: a
			// header row is visible and a footer is not (8 < 28), and an ITEM at 12 is out of
			// range, so with auto-unbind unbindView runs.
			switch (itemType) {
			case ListViewItemType.NONE:
				isVisible = getAdvertVisibility(vTargetVerticalView);
				break;
			case ListViewItemType.HEADER:
				// A header is measured only while a header row is still on screen and the first
				// visible position has not passed the advert's position.
				isVisible = isHeaderVisible && fpItemPos <= positionForListView ? getAdvertVisibility(vTargetVerticalView) : false;
				break;
			case ListViewItemType.ITEM:
				// An ITEM counts as visible purely by range, so a partly shown row passes; no
				// rectangle is measured.
				if (fpItemPos <= positionForListView && lpItemPos >= positionForListView) {
					isVisible = true;
				} else {
					isVisible = false;
					if (isAutoUnbind) {
						unbindView(isCheckInPostion);
					}
				}
				break;
			case ListViewItemType.FOOTER:
				isVisible = isFooterVisible && lpItemPos >= positionForListView ? getAdvertVisibility(vTargetVerticalView) : false;
				break;
			default:
				isVisible = false;
			}

		} else if (viewCategory == ViewCategory.RECYCLER_VIEW) {
			// The same range rule applies to RecyclerView, but any layout manager other than
			// LinearLayoutManager leaves the advert not visible.
			RecyclerView rcv = (RecyclerView) vTargetVerticalView;
			RecyclerView.LayoutManager lml = rcv.getLayoutManager();
			if (lml != null && lml instanceof LinearLayoutManager) {
				LinearLayoutManager llm = (LinearLayoutManager) lml;
				// 找到第一个可视的position
				int fpItemPos = llm.findFirstVisibleItemPosition();
				int lpItemPos = llm.findLastVisibleItemPosition();

				if (positionForRecyclerView < fpItemPos || positionForRecyclerView > lpItemPos) {
					isVisible = false;
					if (isAutoUnbind) {
						unbindView(isCheckInPostion);
					}
				} else {
					isVisible = true;
				}
			} else {
				isVisible = false;
			}

		} else {
			// The other categories rely only on the rectangle test against the vertical region,
			// which may be the horizontal container or the window root.
			isVisible = getAdvertVisibility(vTargetVerticalView);
		}

		boolean isCovered = false;
		// The cover test walks the tree, so it runs only after the first test passed.
		if (isVisible) {
			isCovered = isAdvertViewCovered();
		}

		boolean isVisibleHorizontalView = true;
		// The horizontal container is checked as well, so an advert scrolled off sideways or on
		// another pager page is not visible; only a ViewPager leads to auto-unbind here.
		if (vTargetHorizontalView != null) {
			isVisibleHorizontalView = getAdvertVisibility(vTargetHorizontalView);
			if (isAutoUnbind && !isVisibleHorizontalView && vTargetHorizontalView instanceof ViewPager) {
				unbindView(isCheckInPostion);
			}
		}

		if (AdvertSDKConfig.sDebug && sStatisticsDebugTag.equals(statisticsTag)) {
			L.i("isVisible", "scroll isVisible  = " + isVisible + " isCovered = " + isCovered + " isHorizontalVisible = " + isVisibleHorizontalView);
		}
		// All parts must pass; onAxisVisible passes on only a change.
		onAxisVisible(isVisible && !isCovered && isVisiblePager && isVisibleHorizontalView);
	}

	/**
	 * 广告容器的类型
	 */
	public static class ViewCategory {
		/**
		 * NONE 广告容器不是ListView，ScrollView，HorizontalScrollView，ViewPager，RecyclerView
		 * LIST_VIEW 广告容器是ListView
		 * SCROLL_VIEW 广告容器是ScrollView
		 * VIEW_PAGER 广告容器是ViewPager
		 * HORIZONTAL_SCROLL_VIEW 广告容器是HorizontalScrollView
		 * RECYCLER_VIEW 广告容器是RecyclerView
		 */
		public static final int NONE = 0, LIST_VIEW = 1, SCROLL_VIEW = 2, VIEW_PAGER = 3, HORIZONTAL_SCROLL_VIEW = 4, RECYCLER_VIEW = 5;
	}

	/**
	 * @param visible true表示可见
	 */
	private void onAxisVisible(boolean visible) {
		// This and onActivityVisible each store their half and recompute; onFinalVisible
		// dispatches only when the combined value actually changes.
		if (isAxisVisible != visible) {
			isAxisVisible = visible;
			onFinalVisible(isAxisVisible, isActivityVisible);
		}
	}

	/**
	 * @param visible true表示可见
	 */
	private void onActivityVisible(boolean visible) {
		// The activity flag starts true, so an advert that becomes axis-visible before any resume
		// callback already reports visible.
		if (isActivityVisible != visible) {
			isActivityVisible = visible;
			onFinalVisible(isAxisVisible, isActivityVisible);
		}
	}

	/**
	 * @param isAxisVisible Z轴可见度
	 * @param isActivityVisible Activity的可见度
	 */
	private void onFinalVisible(boolean isAxisVisible, boolean isActivityVisible) {
		// Example: axis true while the activity is paused gives false; resuming flips it to true,
		// and listeners get onVisible(true) once.
		boolean isVisible = isActivityVisible && isAxisVisible;
		if (isFinalVisible != isVisible) {
			isFinalVisible = isVisible;
			if (AdvertSDKConfig.sDebug) {
				L.i(" [ " + statisticsTag + " ] " + vAdvertView.hashCode() + " visible = " + isFinalVisible);
			}

			if (mVisibilityListeners != null) {
				// Listeners receive the new value in the order they were added.
				for (IVisibilityListener v : mVisibilityListeners) {
					if (v != null) {
						v.onVisible(isFinalVisible);
					}
				}
			}
		}
	}
}
