/*
 * Base frame for the publish-car input views: subclasses inflate a layout into it, receive a
 * component bean through setData, and report the entered value through getResult. It records
 * whether its window is visible so subclasses can put off filling content until shown.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;

public class ATCBaseInputView extends FrameLayout {
    protected InputShowComponentBean mInputShowComponentBean;
    /**
     * Follows only window visibility callbacks and starts false until the first one arrives.
     */
    private boolean isVisible = false;

    public ATCBaseInputView(Context context) {
        super(context);
    }

    protected void initView() {
    }

    /**
     * Inflates with this frame as the parent so the layout's views attach directly; must run
     * before any findView lookup.
     */
    protected void setContentView(@LayoutRes int layoutId) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public void setData(InputShowComponentBean inputShowComponentBean) {
        mInputShowComponentBean = inputShowComponentBean;
    }

    public void initData() {}

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Unchecked cast, so a wrong target type fails where the result is used.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) super.findViewById(viewId);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    public void onClose() {}

    /**
     * Subclasses return their entered value; the base returns null.
     */
    public Object getResult() {
        return null;
    }
}
