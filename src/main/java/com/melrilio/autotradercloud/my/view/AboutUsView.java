/*
 * Shows the about page: initView fills the version label with the app's version name through a
 * formatted string resource, and wires the top bar's back button to the controller's onBack. The
 * constructor only stores the controller, so initView must run after construction for either step
 * to take effect.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 关于我们页面
 */

public class AboutUsView extends BaseView {

    /** 关于我们view接口 */
    public interface AboutUsInterface {
        void onBack();
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_about_version)
    private TextView mVersionTv;

    /**
     * May be null; the back listener checks it first, so without a controller a back tap does
     * nothing.
     */
    private AboutUsInterface mController;

    public AboutUsView(final Context context, final AboutUsInterface controller) {
        super(context, R.layout.activity_about_us);
        this.mController = controller;
    }

    @Override
    public void initView() {
        mVersionTv.setText(mContext.getString(R.string.my_update_version, SystemUtil.getAppVersionName(mContext)));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }
}
