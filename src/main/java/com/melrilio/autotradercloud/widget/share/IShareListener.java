/*
 * Base callback for share dialogs: subclasses must implement onStart and onFinish, while
 * onSaveToPhone and onItemSharedClick do nothing unless overridden.
 */
package com.melrilio.autotradercloud.widget.share;

import android.graphics.Bitmap;

public abstract class IShareListener {
    public abstract void onStart();

    public abstract void onFinish(boolean success);

    public void onSaveToPhone(Bitmap bitmap){

    }

    public void onItemSharedClick(String type){

    }
}
