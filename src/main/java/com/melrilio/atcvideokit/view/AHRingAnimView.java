/*
 * Shows a looping-frame loading icon that hands over to a progress bar once its frame animation
 * ends. Construction inflates a layout holding an icon and a progress bar, then wraps a
 * frame-animation drawable resource in CustomAnimationDrawable and sets it on the icon. start()
 * shows the icon, hides the bar and runs the frames. When the drawable reports its end, the
 * listener rewinds it and swaps the icon for the bar. stop() rewinds and shows the icon again,
 * while detaching only rewinds; all of these share mAnimDrawable and the two views.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.view.refreshableview.CustomAnimationDrawable;

/**
 * 转圈动画加载页面
 *
 */
public class AHRingAnimView extends LinearLayout {
    private CustomAnimationDrawable mAnimDrawable;
    private ImageView vLoadIcon;
    private ProgressBar vProgressbar;

    public AHRingAnimView(Context context) {
        super(context);
        init(context);
    }

    public AHRingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AHRingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because setIconAnim sets the drawable on vLoadIcon, which stays
     * null until the layout is inflated.
     */
    private void init(Context context) {
        initView(context);
        setIconAnim();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ahlib_common_refresh_ring_anim_view, this);
        vLoadIcon = (ImageView) findViewById(R.id.iv_load);
        vProgressbar = (ProgressBar) findViewById(R.id.progressbar_loading);
    }

    /**
     * The cast requires the resource to be an AnimationDrawable, or construction throws
     * ClassCastException.
     */
    private void setIconAnim() {
        //设置刷新背景动画
        mAnimDrawable = new CustomAnimationDrawable((AnimationDrawable) getResources().getDrawable(
                R.drawable.ahlib_common_pull_refresh_anim_drawable));


        mAnimDrawable.setOnFrameAnimListener(new CustomAnimationDrawable.OnFrameAnimListener() {
            @Override
            public void onStartAnim() {

            }

            @Override
            public void onEndAnim() {
                // Rewinding to frame 0 lets the next start() play from the first frame while the
                // progress bar takes over the display.
                mAnimDrawable.stop();
                mAnimDrawable.selectDrawable(0);
                vLoadIcon.setVisibility(View.GONE);
                vProgressbar.setVisibility(View.VISIBLE);
            }
        });
        vLoadIcon.setImageDrawable(mAnimDrawable);
    }

    public void start() {
        vLoadIcon.setVisibility(VISIBLE);
        vProgressbar.setVisibility(GONE);

        if (mAnimDrawable != null) {
            mAnimDrawable.start();
        }
    }

    public void stop() {
        vLoadIcon.setVisibility(VISIBLE);
        vProgressbar.setVisibility(GONE);
        // Unlike the end-of-animation listener, this keeps the icon visible and rewound to its
        // first frame instead of showing the bar.
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable.selectDrawable(0);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frames once the view leaves the window; visibility is left unchanged.
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
            mAnimDrawable.selectDrawable(0);
        }
    }


}
