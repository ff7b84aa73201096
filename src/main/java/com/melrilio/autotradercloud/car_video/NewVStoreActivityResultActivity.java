/*
 * Shows the outcome of creating a V-store activity, taking a success flag from the launching
 * intent's JumpNewVStoreActivityResultBean. Both buttons close this screen: the left one first
 * opens the activity list, and the right one first opens a new creation form, but only after a
 * success.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.JumpNewVStoreActivityResultBean;
import com.melrilio.autotradercloud.car_video.view.NewVStoreActivityResultView;
import com.melrilio.autotradercloud.jump.JumpPageController;

public class NewVStoreActivityResultActivity extends BaseActivity implements NewVStoreActivityResultView.NewVStoreActivityResultViewController {

    private NewVStoreActivityResultView mView;
    private boolean state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NewVStoreActivityResultView(this, this);
        setContentView(mView);
        // Without a matching bean, state stays false and the view keeps its default look. The
        // success page view is logged only when state is true.
        if (getIntentData() != null && getIntentData() instanceof JumpNewVStoreActivityResultBean) {
            state = ((JumpNewVStoreActivityResultBean) getIntentData()).isState();
            mView.setState(state);
            if (state) {
                VideoAnalytics.PV_APP_CZY_VSHOPSUCCESS(this, getPageName());
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLeftClick() {
        VideoAnalytics.C_APP_CZY_VSHOPSUCCESS_VIEWACTIVE(this, getPageName());
        // CLEAR_TOP with SINGLE_TOP reuses a list instance already in the back stack and removes
        // the screens above it, instead of stacking a second list.
        JumpPageController.goVStoreActiveList(this, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
    }

    @Override
    public void onRightClick() {
        if (state) {
            VideoAnalytics.C_APP_CZY_VSHOPSUCCESS_CREATEVSHOP(this, getPageName());
            JumpPageController.goNewVStoreActivityActivity(this);
        }
        finish();
    }
}
