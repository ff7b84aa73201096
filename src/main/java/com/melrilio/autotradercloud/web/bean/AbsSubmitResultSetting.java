/*
 * Supplies the title, message, top image and button texts and click handlers for a submit-result
 * page. Every hook has a do-nothing default: null text, a zero image and empty handlers. A
 * subclass overrides only the parts its page shows.
 */
package com.melrilio.autotradercloud.web.bean;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.melrilio.autotradercloud.base.BaseActivity;

public abstract class AbsSubmitResultSetting {

    public void onBackClick(Context context) {

    }

    public @DrawableRes
    int getTopImage(Context context) {
        // Zero means no drawable resource is given.
        return 0;
    }

    public CharSequence getSuccessMessage(Context context) {
        return null;
    }

    public CharSequence getPagesTitle(Context context) {
        return null;
    }

    public CharSequence getLeftButtonText(Context context) {
        return null;
    }

    public CharSequence getRightButtonText(Context context) {
        return null;
    }

    public CharSequence getSingleButtonText(Context context) {
        return null;
    }

    public void onLeftButtonClick(BaseActivity activity) {

    }

    public void onRightButtonClick(BaseActivity activity) {

    }

    public void onSingleButtonClick(BaseActivity activity) {

    }
}
