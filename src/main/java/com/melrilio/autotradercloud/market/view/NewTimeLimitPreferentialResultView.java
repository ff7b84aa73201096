/*
 * Provides a result screen with a back button and two action buttons, each forwarding to one
 * controller callback. The left button calls onExamine, the right button calls onNew, and
 * setRightBtnVisible lets the caller hide the right button.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class NewTimeLimitPreferentialResultView extends BaseView {

    /**
     * Not final and may be null; every click handler checks it before forwarding, so taps do
     * nothing without a controller.
     */
    private NewTimeLimitPreferentialResultController mController;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.left_BT)
    private UCButton mExamineBT;
    @FindView(R.id.right_BT)
    private UCButton mNewBT;

    public NewTimeLimitPreferentialResultView(Context context, NewTimeLimitPreferentialResultController controller) {
        super(context, R.layout.activity_new_time_limit_preferential_result);
        mController = controller;
        initView();
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, and does nothing if the
     * button is not bound.
     */
    public void setRightBtnVisible(int visibility) {
        if (mNewBT != null) {
            mNewBT.setVisibility(visibility);
        }
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.onBack();
            }
        });
        mExamineBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.onExamine();
            }
        });
        // Only this button can be hidden by the caller; the left and back actions always stay
        // wired.
        mNewBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null)
                    mController.onNew();
            }
        });
    }

    public interface NewTimeLimitPreferentialResultController {
        void onBack();

        void onExamine();

        void onNew();
    }
}
