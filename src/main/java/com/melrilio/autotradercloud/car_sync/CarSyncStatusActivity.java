/*
 * Hosts the car sync status screen, which CarSyncStatusView builds and fills. The view calls back
 * here for the back action and for the support fragment manager that its pages need. switchPage
 * lets other code move the view to a given page.
 */
package com.melrilio.autotradercloud.car_sync;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_sync.view.CarSyncStatusView;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述: 二手车同步界面
 */

public class CarSyncStatusActivity extends BaseActivity implements CarSyncStatusView.CarSyncStatusViewListener {

    private CarSyncStatusView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarSyncStatusView(this, this);
        setContentView(mView.getRootView());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public FragmentManager getCarSyncFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Tab changes need no handling in the activity, so this does nothing.
     */
    @Override
    public void onTabSelected(ATCTabLayout.Tab tab) {
    }

    /**
     * 切换页面
     *
     * @param page
     */
    public void switchPage(int page) {
        // The page number goes straight to the view, which decides what each index shows.
        mView.setCurPage(page);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncListType {
        //同步成功
        int SYNC_SUCCESS = 1;
        //同步失败
        int SYNC_FAIL = 2;
        //待同步
        int SYNCHRONIZING = 3;
    }
}
