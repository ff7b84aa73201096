/*
 * Turns a ListView into a section list whose current section header stays pinned at the top while
 * scrolling. The view registers itself as its own scroll listener and passes each event on to any
 * listener the caller sets. On each scroll it asks the adapter which section the first visible row
 * belongs to, gets and measures a header view for it, computes an offset so the next section row
 * pushes that header upward, and hides section rows that have reached the top. dispatchDraw then
 * paints the header over the rows, and the nested click listeners turn raw list positions into
 * section and in-section positions.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SectionListView extends ListView implements AbsListView.OnScrollListener {

	private SectionListAdapter mAdapter;

	/**
	 * View type of the cached pinned header; the cached view is offered for reuse only when the
	 * next section has this same type.
	 */
	private int mCurrentHeaderViewType = 0;

	private boolean mShouldPin = true;

	/**
	 * Width MeasureSpec mode from the last onMeasure, reused to measure the pinned header at the
	 * list's measured width.
	 */
	private int mWidthMode;

	/**
	 * Section last laid out by getSectionView; moving to another section forces a new measure and
	 * layout.
	 */
	private int mCurrentSection = 0;

	private View mCurrentHeader;

	/**
	 * Vertical shift used when drawing the pinned header: 0 keeps it at the top, a negative value
	 * pushes it up out of view.
	 */
	private float mHeaderOffset;

	private OnScrollListener mOnScrollListener;

	public SectionListView(Context context) {
		super(context);
		// Registers directly with the superclass because the overridden setOnScrollListener only
		// stores the caller's listener, so callers cannot replace the pinning logic.
		super.setOnScrollListener(this);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public void setSelector(int resID) {
		super.setSelector(resID);
	}

	public void setPinHeaders(boolean shouldPin) {
		mShouldPin = shouldPin;
	}

	public void setAdapter(ListAdapter adapter) {
		mCurrentHeader = null;
		// Any adapter that is not a SectionListAdapter fails this cast; clearing mCurrentHeader
		// drops a header built by the previous adapter.
		mAdapter = (SectionListAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// When pinning does not apply (no adapter, no rows, pinning off, or list header views
		// still on screen), drop the pinned header and show every visible child again, undoing
		// rows hidden by earlier scrolls.
		if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin
				|| (firstVisibleItem < getHeaderViewsCount())) {
			mCurrentHeader = null;
			mHeaderOffset = 0;
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; ++i) {
				View header = getChildAt(i - firstVisibleItem);
				if (header != null) {
					header.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// Removes the list's header views from the position; e.g. with 2 header views and
		// firstVisibleItem 5, adapter position 3.
		int adjustedPosition = firstVisibleItem - getHeaderViewsCount();
		int sectionPosition = mAdapter.getSectionForPosition(adjustedPosition);
		int viewType = mAdapter.getSectionViewType(sectionPosition);

		mCurrentHeader = getSectionView(sectionPosition,
				mCurrentHeaderViewType == viewType ? mCurrentHeader : null);
		// getSectionView skips layout when the section is unchanged and a view was reused, so this
		// still measures a header that has asked for layout before its height is read below.
		ensurePinnedHeaderLayout(mCurrentHeader);
		mCurrentHeaderViewType = viewType;
		mHeaderOffset = 0;
		// A section row whose top lies in (0, header height] sets the offset to top minus its own
		// height, e.g. top 30 and height 48 give -18, sliding the pinned header up; a row at or
		// above the top is hidden because the pinned header is drawn there.
		for (int i = adjustedPosition; i < adjustedPosition + visibleItemCount; ++i) {
			if (mAdapter.isSection(i)) {
				View sectionView = getChildAt(i - adjustedPosition);
				float sectionTop = sectionView.getTop();
				float pinnedViewHeight = mCurrentHeader.getMeasuredHeight();
				sectionView.setVisibility(View.VISIBLE);
				if (pinnedViewHeight >= sectionTop
						&& sectionTop > 0) {
					mHeaderOffset = sectionTop - sectionView.getHeight();
				} else if (sectionTop <= 0) {
					sectionView.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Requests a redraw so dispatchDraw paints the header at the new offset.
		invalidate();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private View getSectionView(int section, View recycle) {
		// Layout is needed when the section changed or no view was given to reuse.
		boolean doLayout = (section != mCurrentSection) || (recycle == null);
		View result = mAdapter.getSectionView(section, recycle, this);
		if (doLayout) {
			ensurePinnedHeaderLayout(result);
			mCurrentSection = section;
		}
		return result;
	}

	/**
	 * Measures only when layout was requested: width is exactly the list's measured width, height
	 * is exact when the layout params give a positive height, otherwise unspecified so the header
	 * takes its natural height; it is laid out at the origin since it is drawn by hand, not added
	 * as a child.
	 */
	private void ensurePinnedHeaderLayout(View header) {
		if (header.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
					mWidthMode);
			int heightSpec;
			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();

			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
						MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(),
					header.getMeasuredHeight());
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch(IndexOutOfBoundsException | StackOverflowError e) {

		}

		// Drawn after the rows so it sits over them; the clip keeps drawing within the header's
		// height and restoreToCount undoes the translate and clip.
		if (mAdapter != null && mShouldPin && mCurrentHeader != null) {
			int saveCount = canvas.save();
			canvas.translate(0, mHeaderOffset);
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
		
	}

	/**
	 * Only stores the listener; onScroll and onScrollStateChanged call it before doing their own
	 * work.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
	}

	public interface mOnInterceptTouchEvent {
		boolean onInterceptTouchEvent(MotionEvent ev);
	}

	public void setOnItemClickListener(SectionListView.OnItemClickListener l) {
		super.setOnItemClickListener(l);
	}

	/**
	 * Wraps the raw click callback so subclasses receive section-based positions instead of list
	 * positions.
	 */
	public abstract static class OnItemClickListener implements
			AdapterView.OnItemClickListener {
		public abstract void onItemClick(AdapterView<?> adapterView, View view,
				int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView,
				View view, int section, long id);

		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			int section;
			SectionListAdapter adapter;
			if (adapterView.getAdapter().getClass()
					.equals(HeaderViewListAdapter.class)) {
				HeaderViewListAdapter mHeaderViewListAdapter = (HeaderViewListAdapter) adapterView
						.getAdapter();
				int headerSize = mHeaderViewListAdapter.getHeadersCount();
				int footerSize = mHeaderViewListAdapter.getFootersCount();
				// Header and footer rows give no callback; e.g. with 1 header, 1 footer and 10
				// items, positions 0 and 9 are ignored and position 4 becomes adapter position 3.
				if (position < headerSize
						|| position >= adapterView.getCount() - footerSize) {
					return;
				}
				position = position - headerSize;
				adapter = (SectionListAdapter) mHeaderViewListAdapter
						.getWrappedAdapter();
			} else {
				adapter = (SectionListAdapter) adapterView.getAdapter();
			}
			section = adapter.getSectionForPosition(position);
			position = adapter.getPositionInSectionForPosition(position);
			// A value of -1 marks the section's own row rather than an item inside it.
			if (position == -1) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, position, id);
			}
		}
	}

	public void setOnItemLongClickListener(
			SectionListView.OnItemLongClickListener l) {
		super.setOnItemLongClickListener(l);
	}

	public abstract static class OnItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		public abstract boolean onItemLongClick(AdapterView<?> adapterView,
				View view, int section, int position, long id);

		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			int section;
			SectionListAdapter adapter;
			if (adapterView.getAdapter().getClass()
					.equals(HeaderViewListAdapter.class)) {
				HeaderViewListAdapter mHeaderViewListAdapter = (HeaderViewListAdapter) adapterView
						.getAdapter();
				int headerSize = mHeaderViewListAdapter.getHeadersCount();
				int footerSize = mHeaderViewListAdapter.getFootersCount();
				if (position < headerSize
						|| position >= adapterView.getCount() - footerSize) {
					return false;
				}
				position = position - headerSize;
				adapter = (SectionListAdapter) mHeaderViewListAdapter
						.getWrappedAdapter();
			} else {
				adapter = (SectionListAdapter) adapterView.getAdapter();
			}
			section = adapter.getSectionForPosition(position);
			position = adapter.getPositionInSectionForPosition(position);
			// Long-clicks on a section row call nothing but still return true, so the event counts
			// as handled.
			if (position != -1) {
				onItemLongClick(adapterView, view, section, position, id);
			}
			return true;
		}
	}

	/**
	 * When set, its answer replaces the default touch interception instead of adding to it.
	 */
	private mOnInterceptTouchEvent onInterceptTouchEvent;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (onInterceptTouchEvent != null) {
			return onInterceptTouchEvent.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setmOnInterceptTouchEvent(
			mOnInterceptTouchEvent onInterceptTouchEvent) {
		this.onInterceptTouchEvent = onInterceptTouchEvent;
	}
}
