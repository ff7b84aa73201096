/*
 * Holds one button's text, color resource ids and click listener for
 * ATCBottomButton.initView(List).
 */
package com.melrilio.autotradercloud.widget.bottombutton;

import android.view.View;

public class BottomBean {
    public String text;
    public int textColor;
    public int bgColor;
    public View.OnClickListener mListener;

}
