/*
 * Builds a horizontal row of clickable tab TextViews from an array of string resource IDs, each
 * with a bottom line drawable as wide as its text. The views are kept in a map keyed by their
 * resource ID. Tabs come from the titles constructor or from addTextView; the other constructors
 * only apply the shared styling in init. setTextViewLine marks one tab selected with a full-width
 * line and clears the others by shrinking their line to zero width.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahview.utils.ScreenUtil;

import java.util.HashMap;

public class TextViewTabLinearLayout extends LinearLayout{
	
	private Context mContext;
	/**
	 * String resource IDs of the tab titles, also used as keys of mTextViewHashMap.
	 */
	private int[] mTitiles;
	/**
	 * Two tabs with the same ID both stay in the layout, but only the later one remains in the
	 * map.
	 */
	private HashMap<Integer, TextView> mTextViewHashMap = new HashMap<>();

	public TextViewTabLinearLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TextViewTabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public TextViewTabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	public TextViewTabLinearLayout(Context context, int[] titles){
		super(context);
		init();
		mTitiles = titles;
		mContext = context;
		createTv();
	}
	
	/**
	 * Each call appends new tabs after the existing ones; no tab is removed.
	 */
	public void addTextView(int[] titles){
		mTitiles = titles;
		createTv();
	}
	
	private void init(){
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER);
		setLayoutParams(layoutParams);
		// This background resource replaces the white color set a few lines above.
		setBackgroundResource(R.drawable.correlation_line_bottom);
	}
	
	private void createTv(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		for(int i=0; i<mTitiles.length; i++){
			TextView tvTab = new TextView(mContext);
			tvTab.setGravity(Gravity.CENTER);
			tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tvTab.setText(mTitiles[i]);
			tvTab.setTextColor(getResources().getColorStateList(R.color.tab_tv_selector));
			tvTab.setClickable(true);
			tvTab.setPadding(ScreenUtil.dip2px(mContext,40), 5, ScreenUtil.dip2px(mContext,40), 0);
			tvTab.setCompoundDrawablePadding(5);
			tvTab.setLayoutParams(layoutParams);
			// underline sized to the tab text width
			Drawable left = getResources().getDrawable(R.drawable.correlation_line_bottom_h);
			// Bounds must be set before setCompoundDrawables; measureText uses the paint after the
			// 15dip size is applied, so the line matches the text's pixel width.
			left.setBounds(0, 0, (int)tvTab.getPaint().measureText(tvTab.getText().toString()), left.getMinimumHeight());
			tvTab.setCompoundDrawables(null, null, null, left);
			mTextViewHashMap.put(mTitiles[i], tvTab);
			addView(tvTab);
		}
	}
	
    public HashMap<Integer, TextView> getTextViews(){
    	return mTextViewHashMap;
    }
    
    /**
     * The target gets a fresh line as wide as its text; each source gets a zero-width line with
     * the same height, so their layout height stays as it was.
     */
    public void setTextViewLine(TextView target,TextView... sources){
    	target.setCompoundDrawables(null, null, null, null);
    	Drawable drawable = mContext.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
		drawable.setBounds(0, 0, (int)target.getPaint().measureText(target.getText().toString()), drawable.getMinimumHeight());
		target.setCompoundDrawables(null, null, null, drawable);
		target.setSelected(true);
    	for(TextView view:sources){
    		view.setSelected(false);
    		Drawable sourceDrawable = mContext.getResources().getDrawable(R.drawable.correlation_line_bottom_h);
    		sourceDrawable.setBounds(0, 0, 0, drawable.getMinimumHeight());
    		view.setCompoundDrawables(null, null, null, sourceDrawable);
    	}
    }
}
