/*
 * Gives ItemTouchHelper the drag rules for a RecyclerView and passes each drag step to an
 * ItemTouchCallback, which owns the list data and its changes. Long-press drag and swipe start
 * disabled and the drag direction starts as up and down; the setters change them. getMovementFlags
 * reads the direction each time a row is picked up, so a change takes effect on the next drag.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 自定义RecyclerView的ItemTouchHelper
 *  adapter放到实体中，这里只关注回调即可
 */
public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Direction choices read by getMovementFlags; any other value gives no drag directions.
     */
    public static final int DRAG_UP_AND_DOWN = 0;
    public static final int DRAG_LEFT_AND_RIGHT = 1;
    public static final int DRAG_ALL = 2;

    private ItemTouchCallback mItemTouchCallback;
    private int mDragDirection;
    /**
     * Both start false, so no drag or swipe happens until setDrag or setSwip enables it.
     */
    private boolean isDrag;
    private boolean isSwip;

    public CustomItemTouchHelperCallback(ItemTouchCallback itemTouchCallback) {
        mDragDirection = DRAG_UP_AND_DOWN;
        isDrag = false;
        isSwip = false;
        this.mItemTouchCallback = itemTouchCallback;
    }

    /**
     * 是否可长按拖动
     *
     * @return
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isDrag;
    }

    /**
     * 是否可左右滑动删除
     *
     * @return
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return isSwip;
    }

    /**
     * 选择ViewHolder时调用
     *
     * @param viewHolder
     * @param actionState
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }


    /**
     * 设置运动轨迹
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // An unknown direction leaves dragFlags at 0, so the row cannot be dragged.
        int dragFlags = 0;
        switch (mDragDirection) {
            case DRAG_UP_AND_DOWN:
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                break;
            case DRAG_LEFT_AND_RIGHT:
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
            case DRAG_ALL:
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
        }
        // makeFlag places the direction bits in the drag slot of the flag int; no swipe directions
        // are given here.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    /**
     * 拖动时回调
     *
     * @param recyclerView
     * @param srcHolder    拖动位置
     * @param tarHolder    目标位置
     * @return
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder tarHolder) {
        // A null callback still lets the row move on screen, because true is returned either way.
        if (mItemTouchCallback != null) {
            mItemTouchCallback.onDrag(srcHolder, tarHolder);
        }
        // Returning true tells ItemTouchHelper the move was accepted, so it goes on to call
        // onMoved.
        return true;
    }

    /**
     * 左/右滑动时回调
     *
     * @param viewHolder
     * @param direction  {@link ItemTouchHelper.LEFT} {@link ItemTouchHelper.RIGHT}
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 设置拖动的方向
     *
     * @param dragDirection {@link #DRAG_UP_AND_DOWN}
     *                      {@link #DRAG_LEFT_AND_RIGHT}
     *                      {@link #DRAG_ALL}
     */
    public void setmDragDirection(int dragDirection) {
        // Expects one of the DRAG_ constants.
        this.mDragDirection = dragDirection;
    }

    /**
     * 设置是否可长按拖动
     *
     * @param drag isDrag
     */
    public void setDrag(boolean drag) {
        this.isDrag = drag;
    }

    /**
     * 设置是否可左右滑动删除
     *
     * @param swip isSwip
     */
    public void setSwip(boolean swip) {
        this.isSwip = swip;
    }

}
