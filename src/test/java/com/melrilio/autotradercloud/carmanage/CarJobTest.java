package com.melrilio.autotradercloud.carmanage;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.util.SPUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The car part's job tests: the shared start, the car detail screen as the stock list opens it and
 * its page reports the car, and the app's links (autotradercloud://app/...) followed through
 * SchemeActivity as the system resolves them.
 */
public abstract class CarJobTest extends JobTest {

    /** In the photo picker that the screen opened, the gallery's photo is checked and taken; it is uploaded. */
    protected void pickGalleryPhoto(Activity from) throws InterruptedException {
        PhotoPickerActivity picker = next(from, PhotoPickerActivity.class);
        until("the gallery's photo", () -> picker.findViewById(R.id.photo_item_iv_check) != null);
        tap(picker.findViewById(R.id.photo_item_iv_check));
        tap(((TitleBar) picker.findViewById(R.id.titlebar)).getRight1());
        until("the picker closed", picker::isFinishing);
        ended(picker);
        call("/tradercloud/v100/common/uploadimage.ashx");
        settle();
    }

    /** Waits (the main looper running) until the screen shows what the step leads to. */
    protected static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("never: " + what);
        }
    }

    /** Waits for a request to the path that sends the parameter with that value, and returns it. */
    protected Map<String, String> callWith(String path, String key, String value) throws InterruptedException {
        List<Map<String, String>> found = new ArrayList<>();
        until(path + " with " + key + "=" + value, () -> {
            for (BackendStub.Call call : backend.getCalls(path)) {
                if (value.equals(call.params.get(key))) {
                    found.add(call.params);
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The screen that finished ends, as the system ends it (a picker hands its choice on then). */
    protected void ended(Activity finished) throws InterruptedException {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(finished), "controller");
        controller.close();
        settle();
    }

    /** A car on sale, as the detail page reports it (the stand-in's car 30001). */
    protected static final String ON_SALE = "{infoid: 30001, carname: 'Volkswagen Lavida 2019 1.5L', price: 8.6,"
            + " buyprice: 7.9, netstatue: 1, isopen: 0, carstatue: 1, csid: 1, specid: 40001, seriesid: 614,"
            + " brandid: 1, pid: 110000, cid: 110100, registedate: '2019-05-01 00:00:00', mileage: 4.2,"
            + " vincode: 'LSVAB4BR9KN123456'}";

    /** The car's detail screen, opened as a list row opens it, with the car its page reports. */
    protected CarDetailActivity detail(MainActivity main, String car) throws Exception {
        JumpPageController.goCarDetail(main, new JSONObject(car).getString("infoid"), 0, 0);
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        page(detail, "carmanagedetail", new JSONObject(car));
        return detail;
    }

    /** The detail of the car on sale with these pictures → its share button → the sheet's item: the share-pictures screen. */
    protected ShareAllImageActivity sharePictures(String carpiclist, String item) throws Exception {
        CarDetailActivity detail = detail(logIn(), new JSONObject(ON_SALE).put("carpiclist", carpiclist).toString());
        ViewGroup topRight = detail.findViewById(R.id.top_bar_right);
        tap(topRight.getChildAt(topRight.getChildCount() - 1));
        until("the share sheet", () -> dialogShows(item));
        tapInDialog(item);
        return next(detail, ShareAllImageActivity.class);
    }

    /** Taps the detail's 管理 and the action in its sheet. */
    protected static void manage(Activity detail, String action) throws InterruptedException {
        shown(detail, "管理");
        tapText(detail, "管理");
        tapInDialog(action);
    }

    /** Opens the screen that the link the activity started leads to, through SchemeActivity. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        return openLink(nextIntent(from), expected);
    }

    /** A link tapped in the activity's web page: the page's web view asks its client to load it. */
    protected static void pageLink(Activity activity, String url) throws InterruptedException {
        WebView web = webView(activity);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        settle();
    }

    /** Types the text into the (first) text field of the form row. */
    protected static void type(View row, String text) {
        find(row, EditText.class).setText(text);
    }

    /** Taps the view that shows the text in a dialog on screen (an action sheet, a confirm). */
    protected static void tapInDialog(String text) throws InterruptedException {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? findText(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                tap(view);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Taps the view that shows the text in the pop-up window shown last (a pop menu's list or grid). */
    protected static void tapInPopup(String text) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup == null ? null : findText(popup.getContentView(), text);
        if (view == null) {
            throw new AssertionError("no pop-up shows " + text);
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            tapCell(view);
        } else {
            tap(view);
        }
    }

    /** Whether a dialog on screen shows the text. */
    protected static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the address book that the login syncs in the background (the staff pickers read it). */
    protected static void addressBookSynced() throws InterruptedException {
        for (int i = 0; i < 100 && SPUtils.getABUpdateTime() == 0; i++) {
            settle();
        }
    }

    /** Picks the row that shows the text in the side drawer that the activity opened. */
    protected static void pickInDrawer(Activity activity, String text) throws InterruptedException {
        draw(activity);
        shown(activity, text);
        tapItem(activity, text);
        draw(activity);
    }

    /** Every view of the type in the activity's screen. */
    protected static <V extends View> List<V> findAll(Activity activity, Class<V> type) {
        List<V> found = new ArrayList<>();
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }
}
