/*
 * Lays out the settings screen and sends each row tap to the controller. The controller answers
 * with the setters: the cache size and the progress bar, the update row's text and colour, and
 * whether the system test row shows. The four row handlers are tied to their rows by name through
 * the FindView click attributes, so those method names must stay as they are.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.SettingItem;

/**
 * 设置页面: clear cache (with its size and a progress bar while counting or clearing), version
 * update, system test and about us.
 */
public class SettingView extends BaseView {

    public interface SettingInterface {
        void back();

        void clearCache();

        void checkSystemInfo();

        void appUpdate();

        void aboutUs();

        /** 下载已检测到的新版本 */
        void startDown();
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.layout_userinfo)
    private LinearLayout mLayoutUserinfo;
    @FindView(value = R.id.item_clear_cache, click = "onClearCacheClick")
    private SettingItem mItemClearCache;
    @FindView(R.id.pb_clear_cache)
    private ProgressBar mPbClearCache;
    @FindView(value = R.id.item_app_update, click = "onAppUpdateClick")
    private SettingItem mItemAppUpdate;
    @FindView(value = R.id.item_system_test, click = "onSystemTestClick")
    private SettingItem mItemSystemTest;
    @FindView(value = R.id.item_about_us, click = "onAboutUsClick")
    private SettingItem mItemAboutUs;

    private final SettingInterface mController;
    /** a newer version was found: the update row then downloads it */
    private boolean mHasNewVersion;

    public SettingView(Context context, SettingInterface controller) {
        super(context, R.layout.activity_setting);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void onClearCacheClick(View v) {
        if (mController != null) {
            mController.clearCache();
        }
    }

    private void onAppUpdateClick(View v) {
        // With no controller the tap does nothing.
        if (mController == null) {
            return;
        }
        // The flag set by setDownloadTextColor picks the call: after a newer version was found the
        // tap calls startDown, otherwise it calls appUpdate.
        if (mHasNewVersion) {
            mController.startDown();
        } else {
            mController.appUpdate();
        }
    }

    private void onSystemTestClick(View v) {
        if (mController != null) {
            mController.checkSystemInfo();
        }
    }

    private void onAboutUsClick(View v) {
        if (mController != null) {
            mController.aboutUs();
        }
    }

    /** the view the drop-down tips hang from */
    public View getLayoutUserinfo() {
        return mLayoutUserinfo;
    }

    public void setDownloadText(String text) {
        mItemAppUpdate.setValue(text);
    }

    /** The highlight colour marks a newer version that the row now downloads. */
    public void setDownloadTextColor(int color) {
        // Nothing in the view clears the flag, so once this is called every later tap downloads,
        // whatever text the row shows.
        mHasNewVersion = true;
        mItemAppUpdate.setmTextValueColor(color);
    }

    public void setTestVisible(boolean visible) {
        // GONE also frees the row's space.
        mItemSystemTest.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showClearCacheProgressBar() {
        mPbClearCache.setVisibility(View.VISIBLE);
    }

    public void hideClearCacheProgressBar() {
        mPbClearCache.setVisibility(View.GONE);
    }

    public void enableClearCache() {
        mItemClearCache.setEnabled(true);
    }

    public void disableClearCache() {
        // A disabled row takes no taps, so pairing this with showClearCacheProgressBar keeps a
        // second tap from reaching clearCache until enableClearCache runs.
        mItemClearCache.setEnabled(false);
    }

    public void setItemClearCacheValue(String value) {
        mItemClearCache.setValue(value);
    }
}
