/*
 * An ObservableWebView that turns on nested scrolling when it is created, so a scrolling parent
 * can take part in the page's drags.
 */
package com.melrilio.ahuikit.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.calbedor.ahview.ObservableWebView;

/**
 * A web view that takes part in nested scrolling, so that a pull-to-refresh parent only pulls
 * when the page is at its top.
 */
public class NestedScrollWebView extends ObservableWebView {

    public NestedScrollWebView(Context context) {
        // Code creation goes through the two-argument constructor, so nested scrolling is enabled
        // either way.
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
