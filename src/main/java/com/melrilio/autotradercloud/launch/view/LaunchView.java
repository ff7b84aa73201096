/*
 * Builds the launch screen from the activity_launch layout: a GIF poster, a countdown label and a
 * version label, bound to fields through FindView annotations. initView puts in the starting "5s"
 * text and the app version, then moves the countdown label down below the status bar. Outside code
 * updates the label through setTime and the poster through setImage. Taps on the poster and on the
 * label go to the LaunchViewInterface passed to the constructor.
 */
package com.melrilio.autotradercloud.launch.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.utils.SystemStatusBarUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import pl.droidsonroids.gif.GifImageView;

public class LaunchView extends BaseView {

    /**
     * The click attribute names the private handler by string, and these handlers have no other
     * callers here, so renaming goLaunchImage or skip means changing the string as well.
     */
    @FindView(click = "goLaunchImage", value = R.id.launch_post)
    private GifImageView mIvLaunchPost;

    @FindView(click = "skip", value = R.id.tv_time)
    private TextView mTimeTv;

    @FindView(R.id.launch_version)
    private TextView mTvVersion;
    private final LaunchViewInterface mController;


    public LaunchView(Context context, LaunchViewInterface controller) {
        super(context, R.layout.activity_launch);
        mController = controller;
    }

    @Override
    public void initView() {
        mTimeTv.setText("5s");
        mTvVersion.setText("V " + SystemUtil.getAppVersionName(mContext));
        initStateBar();
    }

    /**
     * 设置 TimeTv 离顶部大小
     */
    private void initStateBar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTimeTv.getLayoutParams();
        // The top margin is the status bar height plus 10dp converted to pixels, so the countdown
        // label sits 10dp below the status bar.
        layoutParams.topMargin = SystemStatusBarUtil.getStatusBarHeight(mContext) + UIUtil.dip2px(10);
    }

    public void setTime(String text) {
        // Null or empty text is ignored, so the label keeps its earlier text and visibility; any
        // non-empty value also makes it visible.
        if (mTimeTv != null && !ATCEmptyUtil.isEmpty(text)) {
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setText(text);
        }
    }

    private void skip(View view) {
        // With a null controller, taps on the label or the poster do nothing.
        if (mController != null) {
            mController.skipClick();
        }
    }

    private void goLaunchImage(View view) {
        if (mController != null) {
            mController.goLaunchImage();
        }
    }

    public void setImage(String filePath) {
        ImageLoader.display(mContext, filePath, mIvLaunchPost);
    }

    public interface LaunchViewInterface {
        void skipClick();

        void goLaunchImage();
    }
}
