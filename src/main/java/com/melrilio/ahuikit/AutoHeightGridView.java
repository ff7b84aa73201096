/*
 * Makes a GridView report the full height of all its rows instead of a scrollable height, so its
 * parent gets the whole grid's height.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoHeightGridView  extends GridView {
   public AutoHeightGridView(final Context context) {
       super(context);
   }

   public AutoHeightGridView(final Context context, final AttributeSet attrs) {
       super(context, attrs);
   }

   public AutoHeightGridView(final Context context, final AttributeSet attrs, final int defStyle) {
       super(context, attrs, defStyle);
   }

   @Override
   protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
       // 以最大高度测量，使全部条目展开显示
       final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
       // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
       // bits, so a larger size would spill into them.
       super.onMeasure(widthMeasureSpec, expandSpec);
   }
}
