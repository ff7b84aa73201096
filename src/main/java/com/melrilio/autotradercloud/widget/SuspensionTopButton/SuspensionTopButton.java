/*
 * Keeps one status field and drives all visibility from it: the whole button is gone when hidden,
 * and otherwise exactly one of two centred children shows, either an arrow image or a counter with
 * the current figure over the total, split by a short line. switchStatus is the only way to change
 * the status, and it skips the work when the status is unchanged. setCurrentProgress only updates
 * the counter text, which stays out of sight unless the status is STATUS_PROGRESS. Taps go to the
 * listener given through setOnToTopListener.
 */
package com.melrilio.autotradercloud.widget.SuspensionTopButton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

/**
 * Floating round button over a list. While the list scrolls it shows where the reader is
 * (current / total); when the list rests it shows a "back to top" arrow. Status -1 hides it.
 */
public class SuspensionTopButton extends FrameLayout {
    public static final int STATUS_HIDE = -1;
    public static final int STATUS_TOP = 0;
    public static final int STATUS_PROGRESS = 1;

    private final ImageView mTopIV;
    private final LinearLayout mProgressLL;
    private final TextView mCurrentTV;
    private final TextView mTotalTV;
    /**
     * Starts hidden, and the constructor's applyStatus call makes the button GONE until a caller
     * switches status.
     */
    private int mStatus = STATUS_HIDE;

    public SuspensionTopButton(Context context) {
        this(context, null);
    }

    public SuspensionTopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_suspension_top_button);
        mTopIV = new ImageView(context);
        mTopIV.setImageResource(R.drawable.icon_suspension_top);
        addView(mTopIV, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgressLL = new LinearLayout(context);
        mProgressLL.setOrientation(LinearLayout.VERTICAL);
        mProgressLL.setGravity(Gravity.CENTER);
        mCurrentTV = createText(context, 13);
        mTotalTV = createText(context, 10);
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.ColorGray3));
        mProgressLL.addView(mCurrentTV);
        mProgressLL.addView(line, new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()), 1));
        mProgressLL.addView(mTotalTV);
        addView(mProgressLL, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyStatus();
    }

    private TextView createText(Context context, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(getResources().getColor(R.color.ColorGray1));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * @param status {@link #STATUS_HIDE}, {@link #STATUS_TOP} or {@link #STATUS_PROGRESS}
     */
    public void switchStatus(int status) {
        // An equal status returns early, so calling this on every scroll step does no view work
        // when nothing changes.
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        applyStatus();
    }

    public int getStatus() {
        return mStatus;
    }

    private void applyStatus() {
        // Any value other than the three constants leaves the button visible with both children
        // gone, an empty circle.
        setVisibility(mStatus == STATUS_HIDE ? GONE : VISIBLE);
        mTopIV.setVisibility(mStatus == STATUS_TOP ? VISIBLE : GONE);
        mProgressLL.setVisibility(mStatus == STATUS_PROGRESS ? VISIBLE : GONE);
    }

    public void setCurrentProgress(String current, String total) {
        mCurrentTV.setText(current);
        mTotalTV.setText(total);
    }

    /** Called when the button is tapped; the caller scrolls its list to the top. */
    public void setOnToTopListener(OnClickListener listener) {
        // Listens on the whole button, so a tap works through whichever child is visible, in
        // progress mode as well.
        setOnClickListener(listener);
    }
}
