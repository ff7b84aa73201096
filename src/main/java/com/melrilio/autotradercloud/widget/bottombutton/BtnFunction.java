/*
 * Holds a button label and its click handler together. Both are fixed at construction, since there
 * are no setters, and either may be null because the constructor does not check them.
 */
package com.melrilio.autotradercloud.widget.bottombutton;

import android.view.View;

/**
 * Label and click action of one ATCBottomButton button.
 */
public class BtnFunction {
    private String mBtnText;
    private View.OnClickListener mClickListener;

    public BtnFunction(String btnText, View.OnClickListener clickListener) {
        mBtnText = btnText;
        mClickListener = clickListener;
    }

    public String getBtnText() {
        return mBtnText;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
