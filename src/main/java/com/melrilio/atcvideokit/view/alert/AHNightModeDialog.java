/*
 * Base dialog that wraps every content view in a FrameLayout whose foreground darkens it in night
 * mode. Night mode is read from a shared preference each time the dialog is shown. The frame is
 * created lazily by whichever of onCreate, setContentView or skinChange runs first, so subclasses
 * can call setContentView from their constructors.
 */
package com.melrilio.atcvideokit.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atcvideokit.R;

public class AHNightModeDialog extends Dialog {
    public static final String SKIN_CONFIG = "skinconfig";
    public static final String SKIN_MODE = "skinmode";
    /**
     * Opened once when the class loads, using the app context from ContextProvider, so that
     * provider must be set up before this class is first used.
     */
    private static SharedPreferences mSkinConfig = ContextProvider.getContext().getSharedPreferences(SKIN_CONFIG, Context.MODE_PRIVATE);
    /**
     * Frame that holds the content views; it is null until first needed, and subclasses replace
     * its foreground in skinChange.
     */
    protected FrameLayout mRootView;

    public AHNightModeDialog(Context context) {
        super(context);
    }

    public AHNightModeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AHNightModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated view is added to the frame, and each call appends another child rather than
        // replacing the previous one.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (view != null) {
            mRootView.addView(view);
        }
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view) {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (view != null) {
            mRootView.addView(view);
        }
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (view != null) {
            mRootView.addView(view);
        }
        // The params apply to the frame passed to the window, not to the given view.
        super.setContentView(mRootView, params);
    }

    @Override
    public void show() {
        try {
            skinChange();
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void skinChange() {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (isNightMode()) {
            mRootView.setForeground(getContext().getResources().getDrawable(R.color.ahlib_common_night_mask));
        } else {
            mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * Any stored mode other than 0 counts as night, and an unset preference means day.
     */
    public static boolean isNightMode() {
        return getSkinMode() != 0;
    }

    public static int getSkinMode() {
        return mSkinConfig.getInt(SKIN_MODE, 0);
    }
}
