/*
 * Shows a short text tip over the top edge of an anchor view and removes it after the given delay.
 * The text view is built in code, and the popup is sized to the anchor's width. The dismiss is
 * posted to the anchor's own message queue.
 */
package com.melrilio.atcvideokit.view.refreshableview.tipview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrilio.atcvideokit.R;

/**
 * 在列表顶部短暂显示一条提示
 */
public class TipViewController {

    public static void showTip(View anchor, String tip, long duration) {
        // A view with no window token is not attached to a window, and a PopupWindow cannot be
        // shown against it, so the tip is dropped.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView tipView = new TextView(anchor.getContext());
        tipView.setText(tip);
        tipView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setTextColor(anchor.getResources().getColor(R.color.white));
        tipView.setBackgroundColor(anchor.getResources().getColor(R.color.tip_view_bg));
        final PopupWindow popup = new PopupWindow(tipView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The drop-down would sit below the anchor. A y offset of minus the anchor's height moves
        // it up to the anchor's top edge, so the tip covers the anchor.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight());
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may already be gone, for example after its window closed, so dismiss
                // runs only while it still shows.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, duration);
    }
}
