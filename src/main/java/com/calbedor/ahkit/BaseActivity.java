package com.calbedor.ahkit;

/**
 * Activity base of the libraries: keeps whether the activity is in the foreground, so that pop-ups
 * are shown only on a visible page.
 */
public class BaseActivity extends BaseFragmentActivity {
    /** true between onResume and onPause */
    public boolean isVisible;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }
}
