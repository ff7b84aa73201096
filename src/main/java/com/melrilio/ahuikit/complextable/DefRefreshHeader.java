/*
 * Shows a single centred line of text that a RefreshLayout updates as a refresh moves through its
 * stages. Each stage callback only swaps the string resource, and onPositionChange switches
 * between the pull and release prompts while the user drags.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.melrilio.ahuikit.R;

/**
 * The default refresh header: one line of text telling the refresh stage.
 */
public class DefRefreshHeader extends TextView implements RefreshHeaderInterface {

    public DefRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Sets the pull prompt at construction so the header has text before any stage callback
        // arrives.
        reset();
    }

    @Override
    public void reset() {
        setText(R.string.pull_down_refresh);
    }

    @Override
    public void pull() {
        setText(R.string.pull_down_refresh);
    }

    @Override
    public void refreshing() {
        setText(R.string.list_loading);
    }

    @Override
    public void complete() {
        setText(R.string.refresh_complete);
    }

    @Override
    public void onPositionChange(float direction, float surplusMove, float headerViewHeight, boolean isTouch, RefreshLayout.State state) {
        if (state == RefreshLayout.State.PULL) {
            // During PULL, the prompt flips to release once surplusMove reaches the header height.
            // For example, with a height of 120, 130 shows release_refresh and 110 shows
            // pull_down_refresh.
            int text = surplusMove >= headerViewHeight ? R.string.release_refresh : R.string.pull_down_refresh;
            setText(text);
        }
    }
}
