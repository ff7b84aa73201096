/*
 * Shared steps for the marketing tests, built on JobTest. openHub reaches the hub, and the other
 * helpers find hub blocks and rows, hand results back between screens, tap menu and dialog
 * entries, and wait for the backend stub's answers. Every wait uses the same bounded loop: check,
 * settle, and give up after 100 passes, returning false or failing.
 */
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketing jobs' start: the dealer logs in and taps the bench tile 营销管理, which opens the hub
 * through its scheme link.
 */
public abstract class MarketJobTest extends JobTest {

    /**
     * The bench tile starts a scheme link instead of the hub itself, so the scheme screen is
     * opened from the captured intent and the hub is the screen it starts next.
     */
    protected MarketingManagementNewActivity openHub() throws InterruptedException {
        MainActivity main = logIn();
        shown(main, "营销管理");
        tapItem(main, "营销管理");
        SchemeActivity scheme = open(SchemeActivity.class, nextIntent(main));
        return next(scheme, MarketingManagementNewActivity.class);
    }

    /** The hub's block whose title is the text. */
    protected static ViewGroup block(Activity hub, String title) {
        // Each child of ll_content is one block whose tv_title holds its title. Children without a
        // title view are skipped, and the first block whose title matches wins.
        ViewGroup blocks = hub.findViewById(R.id.ll_content);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            TextView titleView = blocks.getChildAt(i).findViewById(R.id.tv_title);
            // contentEquals compares characters with the CharSequence, so styled title text still
            // matches a plain String.
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return (ViewGroup) blocks.getChildAt(i);
            }
        }
        throw new AssertionError("no block " + title);
    }

    /** The row of a hub block at the adapter position, scrolled into view as a swipe would. */
    protected static View blockRow(ViewGroup block, int position) throws InterruptedException {
        // Scrolling and looking up the holder are repeated on every pass because rows are bound
        // only once the block's answer arrives.
        RecyclerView rows = block.findViewById(R.id.refresh_layout);
        for (int i = 0; i < 100; i++) {
            rows.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            // the block shows one loading row (type 5) until its answer arrives
            if (holder != null && rows.getAdapter().getItemViewType(0) != 5) {
                return holder.itemView;
            }
        }
        throw new AssertionError("the block never showed its row " + position);
    }

    /**
     * A touch (down and up) on the list row that shows the text, sent to its list as a finger
     * would, for lists that take taps through an item touch listener.
     */
    protected static void touchRow(Activity activity, String text) throws InterruptedException {
        // Finds the row by its text, waiting until it shows, then hands it to the view-based
        // touchRow.
        touchRow(shown(activity, text));
    }

    /** Hands the screen's result back to the screen that started it, as the system does when it closes. */
    protected static void returnResult(Activity caller, Intent started, Activity screen) throws InterruptedException {
        // The same intent that started the screen must be passed, since receiveResult matches the
        // result to that pending request; settling afterwards lets the caller act on it.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** A tap on the entry of the pop-up menu shown last that shows the text. */
    protected static void tapMenuText(String text) throws Exception {
        // Waits for the menu to be shown with the entry before reading it, so the lookups below
        // cannot see a missing menu.
        assertTrue("the menu shows no " + text, until(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && findText(shown.getContentView(), text) != null;
        }));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = findText(menu.getContentView(), text);
        // The text view is not the clickable part of the entry, so the loop climbs to the first
        // clickable ancestor.
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        tap(entry);
    }

    /** Waits until the dialog shown last shows the text; false if it never does. */
    protected static boolean dialogShows(String text) throws Exception {
        // dialog() is called again inside the check, so a dialog that replaces an earlier one is
        // seen on the next pass.
        return until(() -> dialog() != null && findText(dialog().getWindow().getDecorView(), text) != null);
    }

    /** Waits until a dialog asking for the SMS code shows, and returns it. */
    protected static Dialog codeDialog() throws Exception {
        // A dialog counts only when it holds the code input field, so other dialogs shown first
        // are waited past.
        assertTrue("no SMS code dialog", until(() -> dialog() != null && dialog().findViewById(R.id.dialog_input_code_et) != null));
        return dialog();
    }

    /** Waits until the view shows the text (an answer of the stand-in fills it in), then compares. */
    protected static void assertShows(String expected, TextView view) throws InterruptedException {
        // Returns as soon as the text matches. After 100 settles the assert reports the text the
        // view holds at that point.
        for (int i = 0; i < 100 && !expected.contentEquals(view.getText()); i++) {
            settle();
        }
        assertEquals(expected, view.getText().toString());
    }

    /** Waits until the condition holds, as the stand-in's answers arrive; false if it never does. */
    protected static boolean until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any settle, so one that already holds returns at once;
        // exceptions thrown by the condition propagate to the test.
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            settle();
        }
        return false;
    }

    /** Waits until the screen closes. */
    protected static boolean finishes(Activity activity) throws Exception {
        // isFinishing turns true once finish() is called, so this also passes for a screen that is
        // still closing.
        return until(activity::isFinishing);
    }

    /**
     * Taps the dialog entry showing the text, after waiting for it, on its first clickable
     * ancestor.
     */
    protected static void tapDialogText(String text) throws Exception {
        assertTrue("the dialog shows no " + text, dialogShows(text));
        TextView view = findText(dialog().getWindow().getDecorView(), text);
        View target = view;
        // The climb stops at the top view when nothing clickable is found, and the tap then lands
        // there.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target);
    }
}
