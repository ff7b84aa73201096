/*
 * Covers its area with a translucent black layer and keeps a white panel at the bottom holding a
 * four-column grid above a cancel row; an ExpandBottomAdapter fills the grid. show() makes the
 * layer visible and slides the panel up from one panel height below. hide() slides it back down
 * and, only when that animation ends, hides the layer and calls the dismiss callback. Taps on the
 * layer or on the cancel row hide the menu.
 */
package com.melrilio.ahuikit.expandbottommenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu that slides up from the bottom over a dimmed background: a grid of buttons and a cancel
 * row. Tapping the background or cancel hides it and calls the dismiss callback.
 */
public class ExpandBottomMenu extends FrameLayout {

    public interface OnDismissCallback {
        void onDismiss();
    }

    private static final int COLUMNS = 4;
    private static final long DURATION = 250;

    private final LinearLayout mPanel;
    private final RecyclerView mGrid;
    private OnDismissCallback mOnDismissCallback;

    public ExpandBottomMenu(Context context) {
        this(context, null);
    }

    public ExpandBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x66 over black dims whatever lies behind the menu.
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        // Starts INVISIBLE rather than GONE, so the panel is still laid out and has a height when
        // show() reads it.
        setVisibility(INVISIBLE);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        // The panel is clickable, so taps on its empty space are consumed there and never reach
        // the background listener that hides the menu.
        mPanel.setClickable(true);
        mGrid = new RecyclerView(context);
        mGrid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        mPanel.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mPanel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void setAdapter(ExpandBottomAdapter adapter) {
        mGrid.setAdapter(adapter);
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        mOnDismissCallback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Posted so the panel height is read after the layout the visibility change requests. The
        // panel starts that far below its place and animates to 0 over DURATION milliseconds.
        mPanel.post(new Runnable() {
            @Override
            public void run() {
                mPanel.setTranslationY(mPanel.getHeight());
                mPanel.animate().translationY(0).setDuration(DURATION).start();
            }
        });
    }

    public void hide() {
        // The layer stays visible, and the callback waits, until the panel has slid fully out by
        // its own height.
        mPanel.animate().translationY(mPanel.getHeight()).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
                if (mOnDismissCallback != null) {
                    mOnDismissCallback.onDismiss();
                }
            }
        }).start();
    }
}
