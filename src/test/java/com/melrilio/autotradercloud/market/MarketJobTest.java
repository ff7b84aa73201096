package com.melrilio.autotradercloud.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The marketing jobs' start: the dealer logs in and taps the bench tile 营销管理, which opens the hub
 * through its scheme link.
 */
public abstract class MarketJobTest extends JobTest {

    protected MarketingManagementNewActivity openHub() throws InterruptedException {
        MainActivity main = logIn();
        tapItem(main, "营销管理");
        SchemeActivity scheme = open(SchemeActivity.class, nextIntent(main));
        return next(scheme, MarketingManagementNewActivity.class);
    }

    /** The hub's block whose title is the text. */
    protected static ViewGroup block(Activity hub, String title) {
        ViewGroup blocks = hub.findViewById(R.id.ll_content);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            TextView titleView = blocks.getChildAt(i).findViewById(R.id.tv_title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return (ViewGroup) blocks.getChildAt(i);
            }
        }
        throw new AssertionError("no block " + title);
    }

    /** The row of a hub block at the adapter position, scrolled into view as a swipe would. */
    protected static View blockRow(ViewGroup block, int position) throws InterruptedException {
        RecyclerView rows = block.findViewById(R.id.refresh_layout);
        rows.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /**
     * A touch (down and up) on the list row that shows the text, sent to its list as a finger
     * would, for lists that take taps through an item touch listener.
     */
    protected static void touchRow(Activity activity, String text) throws InterruptedException {
        View row = findText(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        idle(600);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Hands the screen's result back to the screen that started it, as the system does when it closes. */
    protected static void returnResult(Activity caller, Intent started, Activity screen) throws InterruptedException {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** A tap on the entry of the pop-up menu shown last that shows the text. */
    protected static void tapMenuText(String text) throws InterruptedException {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = findText(menu.getContentView(), text);
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        tap(entry);
    }

    /** The dialog shown last, if it is showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static boolean dialogShows(String text) {
        Dialog dialog = dialog();
        return dialog != null && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    protected static void tapDialogText(String text) throws InterruptedException {
        TextView view = findText(dialog().getWindow().getDecorView(), text);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }
}
