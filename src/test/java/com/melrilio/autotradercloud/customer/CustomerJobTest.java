/*
 * Provides the shared steps that the customer tests use on top of JobTest. These include opening
 * the customer list through an app link and opening a customer's detail. They also find and tap
 * views by their text in screens, dialogs and pop-ups, and wait using bounded loops of settles.
 * Waits poll up to 100 settles, then fail with an AssertionError that names what was missing. The
 * bridge helpers post JSON messages through the bridge's postMessage interface. They read the
 * app's replies from the argument of _receive in the last evaluated script, so a reply must be
 * read before the app runs another script.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The customer part's steps on top of the shared start: a tap on a list row (the lists hear taps
 * through their RecyclerView's touch listener) and a web page's side of its bridge.
 */
public abstract class CustomerJobTest extends JobTest {

    /** The first row of the customer list (the start data's customer of cdrid 80002). */
    protected static final String ROW = "Ms. Li 13900005678 跟进2次";

    /**
     * The customer management item opens its list through an app link, so the list is reached
     * through the link's handler.
     */
    protected CustomerListActivity openCustomers() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "客户管理");
        return nextThroughLink(main, CustomerListActivity.class);
    }

    /** The detail of the list's customer, once its page has handed the customer over. */
    protected CustomerDetailActivity openDetail() throws Exception {
        CustomerListActivity list = openCustomers();
        touchRow(list, ROW);
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        // The detail page hands over the customer with pushCustomeInfo. Its data is ROW's customer
        // 80002, so later steps on the detail act on that customer.
        pageCalls(page(detail), "pushCustomeInfo",
                new JSONObject("{\"cdrid\":80002,\"customer\":\"Ms. Li\",\"phone\":\"13900005678\"}"));
        return detail;
    }

    protected static ATCWebView page(Activity activity) {
        // Returns the view with the id R.id.webView. Callers must pass a screen whose view under
        // that id is an ATCWebView, otherwise the inferred cast fails.
        return activity.findViewById(R.id.webView);
    }

    /** The text field in the view (a search bar, a form row). */
    protected static EditText inputIn(View view) {
        // The search is depth-first, checking the view itself and then its children in order. The
        // first EditText found wins, and null comes back when there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = inputIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the row that shows the text: down and up at the row's centre, sent to its list. */
    protected static void touchRow(Activity activity, String text) throws InterruptedException {
        // Waiting first lets rows that arrive with an answer appear. findText then gives the view
        // of the row's text to touchRow.
        waitShows(activity, text);
        touchRow(findText(activity, text));
    }

    /** The screen that the app link the activity opened last leads to, through the link's handler. */
    protected <T extends Activity> T nextThroughLink(Activity from, Class<T> expected) throws Exception {
        // The last intent the activity started is taken as the link, and the package manager
        // resolves it to the activity declared to handle it.
        Intent link = nextIntent(from);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // null means no activity matches the link's intent.
        if (handler == null) {
            throw new AssertionError("nothing handles " + link);
        }
        // The handler is opened with the link as its intent, and the wanted screen is the next one
        // the handler starts.
        Activity linkHandler = open(Class.forName(handler.activityInfo.name).asSubclass(Activity.class), link);
        return next(linkHandler, expected);
    }

    /** The shown text view with the text, scrolling the lists under the root (as a swipe would) to find it. */
    protected static TextView scrollTo(View root, String text) throws InterruptedException {
        // Text that is already laid out is returned at once; only a miss leads to scrolling.
        TextView found = findText(root, text);
        if (found != null || !(root instanceof ViewGroup)) {
            return found;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount() && found == null; i++) {
            View child = group.getChildAt(i);
            // Only a shown RecyclerView with an adapter is scrolled. Any other child is searched
            // recursively with the same rules.
            if (child instanceof RecyclerView && child.isShown() && ((RecyclerView) child).getAdapter() != null) {
                RecyclerView list = (RecyclerView) child;
                // Scrolls one position at a time and settles after each so the new rows bind,
                // stopping at the first match. With 0 items nothing is tried and null is returned.
                for (int position = 0; position < list.getAdapter().getItemCount() && found == null; position++) {
                    list.scrollToPosition(position);
                    settle();
                    found = findText(list, text);
                }
            } else {
                found = scrollTo(child, text);
            }
        }
        return found;
    }

    /** Waits for the screen to show the text (an answer on its way), or fails. */
    protected static void waitShows(Activity activity, String text) throws InterruptedException {
        // Up to 100 settles are allowed. The check runs again after the loop so the last settle
        // counts, and the failure message lists every text that is shown.
        for (int i = 0; i < 100 && !shows(activity, text); i++) {
            settle();
        }
        if (!shows(activity, text)) {
            StringBuilder shown = new StringBuilder();
            texts(activity.getWindow().getDecorView(), shown);
            throw new AssertionError(activity.getClass().getSimpleName() + " shows no " + text + ", only:" + shown);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // Only shown, non-empty text views are listed, each in brackets, e.g. " [Ms. Li] [跟进2次]".
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the screen for a while, as the display would: a drawer slides open only while it is
     * drawn (it scrolls in its computeScroll), which the host's idle loop alone never does.
     */
    protected static void drawFrames(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap size positive, because createBitmap rejects a decor that
        // has not been laid out and measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        // The loop runs twenty rounds of idling and drawing; the settle after it lets work queued
        // by the drawing run.
        for (int i = 0; i < 20; i++) {
            idle(50);
            decor.draw(new Canvas(bitmap));
        }
        settle();
    }

    /** Waits for the screen to close itself (an answer it waited for arrived), or fails. */
    protected static void waitFinishing(Activity activity) throws InterruptedException {
        // Like waitShows, this waits at most 100 settles and checks once more after the loop.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            settle();
        }
        if (!activity.isFinishing()) {
            throw new AssertionError(activity.getClass().getSimpleName() + " stayed open");
        }
    }

    /** A tap on the grid or list item (an AdapterView's child) that shows the text, once it shows. */
    protected static void tapItem(Activity activity, String text) throws InterruptedException {
        // false means the search starts outside any AdapterView, so only something inside one can
        // match.
        View item = findItem(activity.getWindow().getDecorView(), text, false);
        for (int i = 0; i < 100 && item == null; i++) {
            settle();
            item = findItem(activity.getWindow().getDecorView(), text, false);
        }
        if (item == null) {
            throw new AssertionError("no item shows " + text);
        }
        tapCell(item);
    }

    /** A tap on the button (or row) of the shown dialog that shows the text, once a dialog shows it. */
    protected static void tapInDialog(String text) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            // Only the latest dialog is searched, and only while it is showing. scrollTo also
            // scrolls the dialog's lists to reach the text.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                view = scrollTo(dialog.getWindow().getDecorView(), text);
            }
            if (view == null) {
                settle();
            }
        }
        if (view == null) {
            throw new AssertionError("no dialog shows " + text);
        }
        View target = view;
        // The text's own view is often not clickable, so the walk climbs to the nearest clickable
        // ancestor. If none is clickable, the text's view itself is tapped.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target.isClickable() ? target : view);
    }

    /** A tap on the item of the shown pop-up menu that shows the text. */
    protected static void tapInPopup(String text) throws InterruptedException {
        // Only the latest pop-up window is searched, and a missing or closed one fails at once
        // without waiting.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no pop-up shows " + text);
        }
        // A menu built on an adapter is tapped through its item. Any other pop-up falls back to
        // the nearest clickable view above the label, or the topmost view the walk reaches.
        View item = findItem(popup.getContentView(), text, false);
        if (item == null) {
            TextView label = findText(popup.getContentView(), text);
            if (label == null) {
                throw new AssertionError("the pop-up shows no " + text);
            }
            View target = label;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            tap(target);
            return;
        }
        tapCell(item);
    }

    /** The shown child of an AdapterView that holds the text. */
    private static View findItem(View view, String text, boolean inItem) {
        // A hidden view never matches, and neither does anything under it.
        if (!view.isShown()) {
            return null;
        }
        // A text view counts only inside an AdapterView, and its text must equal the wanted text
        // exactly.
        if (inItem && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // inItem becomes true for everything below an AdapterView.
                View found = findItem(group.getChildAt(i), text, inItem || view instanceof AdapterView);
                if (found != null) {
                    // An AdapterView returns its direct child that holds the match, so callers get
                    // the whole item rather than the text view. With nested AdapterViews, the
                    // outermost one's child is what comes back.
                    return view instanceof AdapterView ? group.getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** The page calls the app's bridge method, as its script does: a message posted to the bridge. */
    protected static void pageCalls(ATCWebView page, String method, Object data) throws Exception {
        JSONObject message = new JSONObject();
        message.put("method", method);
        // A null data becomes JSON null, so the message always has a data key.
        message.put("data", data == null ? JSONObject.NULL : data);
        post(page.getWebView(), message);
    }

    /** The page calls the app's bridge method and waits for its answer; returns the app's answer's data. */
    protected static Object pageAsks(ATCWebView page, String method, Object data) throws Exception {
        JSONObject message = new JSONObject();
        message.put("method", method);
        message.put("data", data == null ? JSONObject.NULL : data);
        // The callbackId js_<method> lets the answer be matched, because the app's reply must
        // carry it back as responseId.
        message.put("callbackId", "js_" + method);
        post(page.getWebView(), message);
        // The answer is read from the last script the app evaluated, so it has to arrive during
        // the settle in post.
        JSONObject answer = lastCallToPage(page);
        if (!("js_" + method).equals(answer.optString("responseId"))) {
            throw new AssertionError("the app did not answer " + method + "; its last message: " + answer);
        }
        return answer.get("data");
    }

    /** The page answers the app's last call to it that waits for an answer; returns that call. */
    protected static JSONObject pageAnswers(ATCWebView page, Object data) throws Exception {
        JSONObject call = lastCallToPage(page);
        JSONObject answer = new JSONObject();
        // getString throws a JSONException when the last call has no callbackId, that is, when it
        // expects no answer.
        answer.put("responseId", call.getString("callbackId"));
        answer.put("data", data == null ? JSONObject.NULL : data);
        post(page.getWebView(), answer);
        return call;
    }

    /** The app's last message to the page: {method, data, callbackId} or {responseId, data}. */
    protected static JSONObject lastCallToPage(ATCWebView page) throws Exception {
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        if (script == null || !script.contains("._receive(")) {
            throw new AssertionError("the app sent the page nothing; last script: " + script);
        }
        // The JSON is the text between the first "._receive(" and the last ");", e.g.
        // "x._receive({\"a\":1});" gives {"a":1}.
        String json = script.substring(script.indexOf("._receive(") + "._receive(".length(), script.lastIndexOf(");"));
        return new JSONObject(json);
    }

    private static void post(WebView webView, JSONObject message) throws Exception {
        // The object the app registered under the bridge's interface name is the page's way in.
        Object side = shadowOf(webView).getJavascriptInterface(JavascriptBridge.INTERFACE_NAME);
        // getMethod finds only public methods, and setAccessible lets the call succeed even when
        // the declaring class is not public.
        Method postMessage = side.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(side, message.toString());
        // Settling runs whatever the app queued in response, so callers can read its reply
        // straight afterwards.
        settle();
    }
}
