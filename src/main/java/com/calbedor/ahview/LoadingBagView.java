/*
 * Full-size overlay panel that stacks a spinning image over a status text to show loading, error
 * and no-data states. It starts hidden. ongoing and refresh show it with the rotating image and
 * the loading label, and showError stops the spin and makes the panel clickable. A click runs
 * refresh, which also calls the OnClickBackgroundListener. showNoData hides the image and drops
 * the click listener, and gone stops the animation and hides the panel.
 */
package com.calbedor.ahview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 网络链接提示信息
 */
public class LoadingBagView extends LinearLayout implements View.OnClickListener {
    protected Animation rotateAnim;
    protected ImageView imageView;
    protected TextView textView;
    protected OnClickBackgroundListener onClickBackgroundListener;

    private boolean enabled = true;

    /**
     * Default labels for the loading and error states. setRefreshingLabel/setRefreshingStr and
     * setPrepareLabel/setPrepareStr replace them, and the change affects only later state changes.
     */
    private String refreshingStr = "努力加载中...";//进度条.
    private String prepareStr = "加载失败，点击屏幕重新加载!";//显示加载失败

    public LoadingBagView(Context context) {
        super(context);
        init(context);
    }

    public LoadingBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // FrameLayout params make the panel fill a FrameLayout parent, with its children centered.
        FrameLayout.LayoutParams viewGroupParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        viewGroupParams.gravity = Gravity.CENTER;
        this.setLayoutParams(viewGroupParams);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.parseColor("#EEEEEE"));
        this.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams networkErrorParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView = new ImageView(context);
        imageView.setLayoutParams(networkErrorParams);
        imageView.setBackgroundResource(R.drawable.network_refresh);

        textView = new TextView(context);
        textView.setLayoutParams(networkErrorParams);
        textView.setTextColor(Color.parseColor("#777777"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setPadding(0, dip2px(context, 15), 0, 0);

        // One full turn about the image center every 600 ms with a linear interpolator; a repeat
        // count of -1 equals Animation.INFINITE, so it spins until cleared.
        rotateAnim = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);// 设置动画效果
        rotateAnim.setRepeatCount(-1);// 一直转
        rotateAnim.setDuration(600);// 旋转的速度
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);// 使其匀速转动
        // The whole panel is the click target. showError turns clickability on, while refresh and
        // ongoing turn it off so taps during loading do nothing.
        this.setOnClickListener(this);

        this.addView(imageView);
        this.addView(textView);
        this.gone();
    }

    public void setRefreshingLabel(String str) {
        this.refreshingStr = str;
    }

    public void setPrepareLabel(String str) {
        this.prepareStr = str;
    }

    public void onClick(View v) {
        refresh();
    }

    /**
     * Clearing the animation here makes the spinner stop when hidden, since the animation repeats
     * indefinitely.
     */
    public void gone() {
        imageView.clearAnimation();
        this.setVisibility(View.GONE);
    }

    /**
     * Restores the image that showNoData hides; the text and the animation are left as they are.
     */
    public void visible() {
        if (imageView.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }
        this.setVisibility(View.VISIBLE);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            this.visible();
        } else {
            this.gone();
        }
    }
    public void showNoData(String str){
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(str);
        this.imageView.setVisibility(View.GONE);
        // Removing the click listener means taps no longer trigger refresh; no method in this
        // class registers it again.
        this.setOnClickListener(null);
        this.setVisibility(View.VISIBLE);
    }
    public void setGravityNotifyTxt(int gravity){
        if (this.textView != null){
            textView.setGravity(gravity);
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Same display as ongoing, plus the background-listener callback. Making the panel unclickable
     * first keeps repeated taps from firing the callback again while loading.
     */
    public void refresh() {
        this.setClickable(false);
        textView.setVisibility(View.VISIBLE);
        textView.setText(refreshingStr);
        this.visible();
        imageView.startAnimation(rotateAnim);
        if (this.onClickBackgroundListener != null) {
            this.onClickBackgroundListener.onClickBackground();
        }
    }

    public void showError() {
        this.showError(prepareStr);
    }

    public void showError(String msg) {
        this.setVisibility(View.VISIBLE);
        this.setClickable(true);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        // clearAnimation stops the spinner, and the clickable panel lets a tap call refresh unless
        // showNoData removed the listener.
        imageView.clearAnimation();
    }

    public void ongoing() {
        this.setClickable(false);
        textView.setVisibility(View.VISIBLE);
        textView.setText(refreshingStr);
        this.visible();
        imageView.startAnimation(rotateAnim);
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }
    public void setPrepareStr(String prepareStr) {
        this.prepareStr = prepareStr;
    }

    public interface OnClickBackgroundListener {

        void onClickBackground();

    }

    public void setOnClickBackgroundListener(OnClickBackgroundListener onClickBackgroundListener) {
        this.onClickBackgroundListener = onClickBackgroundListener;
    }

    public static int dip2px(Context context, int dip) {
        // Rounds to the nearest pixel: 15 dip at density 3 gives 45 + 0.5 = 45.5, cast to 45.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
