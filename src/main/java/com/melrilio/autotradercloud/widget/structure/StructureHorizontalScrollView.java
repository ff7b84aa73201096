/*
 * Shows a horizontal trail of StructureItemView cards that behaves like a stack. push appends a
 * card, turns the card that was last back into a clickable step with a visible arrow, and scrolls
 * to the right end. Clicking a card removes every card after it from both the LinkedHashMap and
 * the inner LinearLayout, then marks the new last card as current. The map and the layout's
 * children must stay in step, because clicks walk the map while status updates read the layout.
 */
package com.melrilio.autotradercloud.widget.structure;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

public class StructureHorizontalScrollView extends HorizontalScrollView {

    /**
     * The insertion order of this map mirrors the order of cards in mContentLayout;
     * ItemClickListener relies on that order to walk back from the newest card.
     */
    private LinkedHashMap<StructureBean, StructureItemView> mShowContentMap = new LinkedHashMap<>();
    private final Context mContext;
    private int mPadding;
    private int mMarginLeft;
    /**
     * The single row that holds every card; it is the only direct child, as a HorizontalScrollView
     * allows just one.
     */
    private LinearLayout mContentLayout;
    private OnStructureClickListener mOnStructureClickListener;

    public StructureHorizontalScrollView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public StructureHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Both sizes are converted from dp once here and handed to each card that push creates.
        mPadding = UIUtil.dip2px(mContext, 5.0f);
        mMarginLeft = UIUtil.dip2px(mContext, 3.0f);

        mContentLayout = new LinearLayout(mContext);
        mContentLayout.setGravity(Gravity.CENTER_VERTICAL);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(mContentLayout, params);

        setHorizontalScrollBarEnabled(false);
    }


    /**
     * 入栈
     */
    public void push(StructureBean item) {
        // Runs before the new card is added, so it changes the card that was last until now: its
        // arrow shows and its text turns blue.
        updateStatus(false);
        StructureItemView itemView = new StructureItemView(mContext, mPadding, item.getName(), mMarginLeft);
        itemView.setOnClickListener(new ItemClickListener(item));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mShowContentMap.put(item, itemView);
        mContentLayout.addView(itemView, params);
        // The scroll is posted with a 100 ms delay instead of running now, so it happens later on
        // the UI thread, after the added card has had a chance to be measured.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll2End();
            }
        }, 100);
    }

    /**
     * 更新最后的状态
     *
     * @param current true 为无小箭头显示状态；false 为有小箭头显示状态
     */
    private void updateStatus(boolean current) {
        // With no cards there is nothing to mark. Every child is added by push, so the cast to
        // StructureItemView holds.
        if (mContentLayout.getChildCount() > 0) {
            StructureItemView lastItem = (StructureItemView) mContentLayout.getChildAt(mContentLayout.getChildCount() - 1);
            lastItem.setCurrent(current);
        }
    }

    /**
     * 滚到最右
     */
    private void scroll2End() {
        fullScroll(FOCUS_RIGHT);
    }

    /**
     * 出栈，移除该项
     */
    private void pop(StructureBean structureBean, LinearLayout layout) {
        // Called once per removed card, and updateStatus(true) runs each time, so after the last
        // call the remaining last card shows as current (gray text, no arrow).
        mShowContentMap.remove(structureBean);
        mContentLayout.removeView(layout);
        updateStatus(true);
    }


    /**
     * 创建一个view
     */
    private LinearLayout createItemView(StructureBean item) {
        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setPadding(mPadding, 0, mPadding, 0);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootParams.gravity = Gravity.CENTER_VERTICAL;

        TextView structureName = new TextView(mContext);
        structureName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        structureName.setText(item.getName());
        structureName.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        rootLayout.addView(structureName, rootParams);

        ImageView ivArrow = new ImageView(mContext);
        ivArrow.setImageResource(R.drawable.arrow_right);
        rootParams.setMargins(mMarginLeft, 0, mMarginLeft, 0);
        rootLayout.addView(ivArrow, rootParams);
        rootLayout.setOnClickListener(new ItemClickListener(item));

        return rootLayout;
    }

    /**
     * Counts the cards in the layout, not the map entries.
     */
    public int getItemCount() {
        return mContentLayout.getChildCount();
    }

    /**
     * 清空一切
     */
    public void clearAll() {
        // Clears the map and the layout together so they stay in step; no listener is called.
        mShowContentMap.clear();
        mContentLayout.removeAllViews();
    }

    //点击事件监听
    private class ItemClickListener implements OnClickListener {

        /**
         * Compared by reference, not with equals, while the click walks the map.
         */
        private final StructureBean mStructureItem;

        public ItemClickListener(StructureBean item) {
            mStructureItem = item;
        }

        @Override
        public void onClick(View v) {
            //从尾部开始移除，直到被点击的项
            boolean flag = false;
            // Iterates a copy of the entries, starting past the last one, so pop can drop entries
            // from the map without disturbing this walk. Example: with cards A, B, C, D and a
            // click on B, D and then C are popped, the loop stops at B, and B becomes current.
            ListIterator<Map.Entry<StructureBean, StructureItemView>> i
                    = new ArrayList<>(mShowContentMap.entrySet()).listIterator(mShowContentMap.size());
            while (i.hasPrevious()) {
                Map.Entry<StructureBean, StructureItemView> entry = i.previous();
                if (entry.getKey() == mStructureItem) {
                    break;
                } else {
                    // Removes the entry only from the copied list; pop updates the map and the
                    // layout.
                    i.remove();
                    pop(entry.getKey(), (LinearLayout) entry.getValue());
                    flag = true;
                }
            }

            // The listener fires only when at least one card was removed, so a click on the
            // current last card reports nothing.
            if (flag && mOnStructureClickListener != null) {
                mOnStructureClickListener.structureClick(mStructureItem);
            }
        }
    }

    public void setOnStructureClickListener(OnStructureClickListener onStructureClickListener) {
        mOnStructureClickListener = onStructureClickListener;
    }

    public interface OnStructureClickListener {
        void structureClick(StructureBean item);
    }

}
