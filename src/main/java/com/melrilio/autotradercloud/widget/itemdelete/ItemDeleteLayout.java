/*
 * A horizontal row that puts a CheckBox before its other children and switches between two modes.
 * In VIEW_MODE the CheckBox is hidden and clicks go to the caller's listener. In EDIT_MODE the
 * CheckBox shows and a click anywhere on the row toggles it. setCurrentMode and setOnClickListener
 * share the stored mOnClickListener, so the installed click handler is rechosen whenever either is
 * called. Because the row intercepts all touches, its children never receive touch events
 * directly.
 */
package com.melrilio.autotradercloud.widget.itemdelete;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * @Title:条目删除
 */

public class ItemDeleteLayout extends LinearLayout {

    private int mPadding;

    public enum ViewMode {
        VIEW_MODE,
        EDIT_MODE
    }

    private final Context mContext;
    /**
     * Starts in VIEW_MODE, so the CheckBox is hidden until setCurrentMode(EDIT_MODE) is called.
     */
    private ViewMode mCurrentMode = ViewMode.VIEW_MODE;
    private View.OnClickListener mOnClickListener;

    private CheckBox mCheckBox;

    public ItemDeleteLayout(Context context) {
        this(context, null);
    }

    public ItemDeleteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // 15 dp of horizontal padding on both sides, converted to pixels for this screen.
        mPadding = UIUtil.dip2px(mContext, 15.0F);
        setOrientation(HORIZONTAL);
        setPadding(mPadding, 0, mPadding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        mCheckBox = new CheckBox(mContext);
        mCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.bg_check_selector));
        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The CheckBox is added in the constructor, so it precedes any child added afterwards.
        addView(mCheckBox, checkboxParams);

        // Applies the initial VIEW_MODE, so the CheckBox starts hidden.
        setCurrentMode(mCurrentMode);
    }

    public void setChecked(boolean checked) {
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public void setCurrentMode(ViewMode currentMode) {
        mCurrentMode = currentMode;
        if (currentMode == ViewMode.VIEW_MODE) {
            mCheckBox.setVisibility(GONE);
        } else {
            mCheckBox.setVisibility(VISIBLE);
        }
        // Re-registering the stored listener makes setOnClickListener pick the handler for the new
        // mode. The edit toggle is therefore installed only once some click listener has been set.
        if (mOnClickListener != null) {
            setOnClickListener(mOnClickListener);
        }
    }

    public void setOnSelectedListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The caller's listener is kept even in edit mode, so that switching back to VIEW_MODE can
        // restore it.
        mOnClickListener = l;
        super.setOnClickListener(mCurrentMode == ViewMode.VIEW_MODE ? l : mEditClickListener);
    }

    private OnClickListener mEditClickListener =
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling also fires any listener passed to setOnSelectedListener.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This row takes every touch stream, so the CheckBox cannot be tapped itself. Its state
        // changes only through the edit click toggle or setChecked.
        return true;
    }

}
