/*
 * Inflates the bind-account result layout and forwards two clicks, the top-bar back button and the
 * result button, to a controller interface.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class BindAccountResultView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.btn_result)
    private Button mBtnResult;

    /**
     * May be null; clicks are then ignored.
     */
    private BindAccountResultInterface mController;

    /**
     * Unlike BindAccountVerificationView, this constructor does not call initView itself.
     */
    public BindAccountResultView(Context context, BindAccountResultInterface controller) {
        super(context, R.layout.activity_video_bind_account_result);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController == null) return;
                mController.onBack();
            }
        });
        mBtnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController == null) return;
                mController.goTest();
            }
        });
    }

    /**
     * Implemented by the owning screen: onBack for the back arrow, goTest for the result button.
     */
    public interface BindAccountResultInterface{
        void onBack();

        void goTest();
    }
}
