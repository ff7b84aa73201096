package com.melrilio.autotradercloud;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahnetwork.http.OkHttpClientProvider;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.carmanage.NewCarActivity;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.datacenter.view.TodayReportDialog;
import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.stub.SharedBackend;
import com.melrilio.autotradercloud.user.LoginActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared start of the job tests: one backend stand-in (stubs/backend-data.json) for the whole
 * test run, the app pointed at it, the login as dealer01 and the steps a user takes from there.
 * The stand-in's package stays outside Robolectric's sandboxes (see {@link Runner}), so that every
 * test class, in whichever sandbox, talks to the one server whose port HostHelp read.
 */
@RunWith(JobTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class JobTest {

    /** Loads the stand-in's classes once for the JVM, outside the sandboxes. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Robolectric keys its sandboxes by a configuration whose equals skips the packages not
            // acquired: the class named too gives the job tests their own sandbox, so they never
            // share one (and its HostHelp, read with another host) with a plain Robolectric test.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.melrilio.autotradercloud.stub")
                    .doNotAcquireClass("com.melrilio.autotradercloud.stub.SharedBackend")
                    .build();
        }
    }

    protected BackendStub backend;

    /** The screens the test opened, in the order they were made. */
    private final List<Activity> screens = new ArrayList<>();

    /** Before the application is made: HostHelp reads its host when the app first touches it. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    @Before
    public void startApp() throws IOException {
        backend = backend();
        backend.clearCalls();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // the login of an earlier test in this sandbox is kept in a static: each test starts logged out
        UserModel.clearLocalLoginInfo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // ClickUtil's last tap times stay in statics from an earlier test of the sandbox, whose
        // clock ran further than this one's: a tap now would look like a repeat and be dropped
        for (String name : new String[] {"sLastClickTime", "sLastFastClickTime"}) {
            try {
                Field field = ClickUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user leaves the app: every screen the test opened is closed, last first, and what the
     * app still has on the way to the backend is cancelled and answered; otherwise the screens of
     * this test, left running in the sandbox, keep refreshing and taking the app's events and
     * broadcasts during the next tests. The test's own answers (backend.answer) go: the next test
     * sees the start data.
     */
    @After
    public void leaveApp() throws InterruptedException {
        backend.clearAnswers();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isDestroyed()) {
                ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screens.get(i)), "controller");
                controller.close();
            }
        }
        screens.clear();
        okhttp3.Dispatcher network = OkHttpClientProvider.okHttpClient().dispatcher();
        network.cancelAll();
        for (int i = 0; i < 100 && network.runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        settle();
    }

    /** The device's gallery: one photo. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, photo, "camera", "Camera", 1765500000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The gallery holds one photo (a small picture in the cache folder), for the photo pickers. */
    protected static void galleryHasAPhoto() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /** The one stand-in of the run, and the app pointed at it. */
    private static BackendStub backend() throws IOException {
        BackendStub stub = SharedBackend.get();
        System.setProperty(HostHelp.KEY_HOST, stub.getHost());
        return stub;
    }

    /** The program's start: the launch page, the login page it leads to, the login as dealer01, the main screen. */
    protected MainActivity logIn() throws InterruptedException {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Activity login = next(launch.get(), LoginActivity.class);
        // the launch page finished as it left: the system ends it, and with it its timer and its
        // image request (whose late answer would start the countdown, and the login page, again)
        launch.pause().stop().destroy();
        ((EditText) login.findViewById(R.id.account_ET)).setText("dealer01");
        ((EditText) login.findViewById(R.id.password_ET)).setText("dealer2026");
        tap(login.findViewById(R.id.login_BT));
        MainActivity main = next(login, MainActivity.class);
        settle();
        // after 17:00 the bench pops up today's report, decided on a background thread, so it may
        // come over a later screen's dialog: the user closes it first
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 17) {
            for (int i = 0; i < 200; i++) {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof TodayReportDialog && dialog.isShowing()) {
                        tap(dialog.findViewById(R.id.iv_close));
                        return main;
                    }
                }
                Thread.sleep(25);
                idle(0);
            }
        }
        return main;
    }

    /** The bench's + → 新建车源 → 新建库存车: the stock car's web form. */
    protected StockCreateActivity newStockCarForm(MainActivity main) throws InterruptedException {
        tap(image(main.getWindow().getDecorView(), R.drawable.menu_add));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(clickable(findText(menu, main.getString(R.string.create_car))));
        NewCarActivity newCar = openLink(nextIntent(main), NewCarActivity.class);
        tapText(newCar, newCar.getString(R.string.new_stock));
        return next(newCar, StockCreateActivity.class);
    }

    /** The view, or the nearest of its parents that takes a tap. */
    protected static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown image view drawn from the drawable. */
    protected static View image(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.isShown()
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = image(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent intent = nextIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Opens an app link (autotradercloud://app/...) through SchemeActivity, as the system does, and the screen it leads to. */
    protected <T extends Activity> T openLink(Intent link, Class<T> expected) throws InterruptedException {
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        return next(scheme, expected);
    }

    /** The next activity intent that the activity (or the application) started. */
    protected Intent nextIntent(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            settle();
        }
        throw new AssertionError("no next screen from " + from + "; backend calls: " + backend.getCalls());
    }

    /** Waits for the first request to the path since the test began (or the last clearCalls). */
    protected BackendStub.Call call(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<BackendStub.Call> calls = backend.getCalls(path);
            if (!calls.isEmpty()) {
                return calls.get(calls.size() - 1);
            }
            settle();
        }
        throw new AssertionError("no request to " + path + "; backend calls: " + backend.getCalls());
    }

    /** Waits for a request to the path that carries the value (another screen may ask the same path); the request. */
    protected BackendStub.Call call(String path, String param, String value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (BackendStub.Call call : backend.getCalls(path)) {
                if (value.equals(call.params.get(param))) {
                    return call;
                }
            }
            settle();
        }
        throw new AssertionError("no request to " + path + " with " + param + "=" + value + ": " + backend.getCalls(path));
    }

    /** Waits until the screen shows the text (an answer from the stand-in reached it); the view that shows it. */
    protected static TextView shown(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            TextView view = findText(activity, text);
            if (view != null) {
                return view;
            }
            settle();
        }
        throw new AssertionError("the screen never showed " + text);
    }

    /** A user's tap: past ClickUtil's double-tap window, a finger on the view (see {@link #finger}), then what it starts. */
    protected static void tap(View view) throws InterruptedException {
        finger(view, clickable(view), false);
    }

    /** A finger on a button that is disabled on purpose: the touch lands and nothing may follow. */
    protected static void tapDisabled(View view) throws InterruptedException {
        if (clickable(view).isEnabled()) {
            throw new AssertionError(name(view) + " is enabled");
        }
        finger(view, clickable(view), true);
    }

    /** A touch at the view's centre, for rows that answer only a touch (their touch listener takes it). */
    protected static void touch(View view) throws InterruptedException {
        finger(view, view, false);
    }

    /** A touch on the view that the taker (the view or a parent whose touch listener answers it) takes. */
    protected static void touch(View view, View taker) throws InterruptedException {
        finger(view, taker, false);
    }

    /** A touch on the view (a row's text, or the row) of a list row, which the list's item touch listeners take. */
    protected static void touchRow(View view) throws InterruptedException {
        View list = view;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        finger(view, list, false);
    }

    /** A finger pulls the page (a SwipeRefreshLayout) down from the top and lets go, as a user refreshes it. */
    protected static void pullDown(View page) throws InterruptedException {
        idle(600);
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!page.isShown() || !page.getGlobalVisibleRect(seen)) {
            throw new AssertionError(name(page) + " is not shown");
        }
        View root = page.getRootView();
        float x = seen.exactCenterX();
        float y = seen.top + seen.height() / 5f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y + i * seen.height() / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + seen.height() / 2f, 0));
        settle();
        // the spinner's animation starts the refresh at its end (View.onAnimationEnd, which the display's
        // drawing calls); Robolectric's animation runner ends it without telling the view
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page, "mCircleView"), "onAnimationEnd");
        settle();
    }

    /**
     * A finger on the view, as a user touches it: past ClickUtil's double-tap window, the view brought
     * into sight through its scrolling parents, then a down and an up at the centre of the part of it
     * that shows, sent to the window's root (the activity's, dialog's or popup's decor view), so that
     * the view on top at that point takes it. The view that took the down must be the taker or lie in
     * it; a view that is hidden, 0 px, off the screen, covered or (unless meant) disabled fails here.
     */
    /** The activity that a view's or a dialog's context belongs to. */
    private static Object owner(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static void finger(View view, View taker, boolean disabled) throws InterruptedException {
        idle(600);
        if (!view.isAttachedToWindow()) {
            throw new Refreshed(name(view) + " left the screen (its list was refreshed) before the touch");
        }
        if (!view.isShown()) {
            throw new AssertionError(name(view) + " is not shown");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        View root = view.getRootView();
        android.graphics.Rect seen = new android.graphics.Rect();
        // brought into sight again when the page moved meanwhile (a picture that came in above it)
        for (int look = 0; look < 3; look++) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle(300);
            if (!view.isAttachedToWindow()) {
                throw new Refreshed(name(view) + " left the screen (its list was refreshed) before the touch");
            }
            if (view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, root.getWidth(), root.getHeight())) {
                break;
            }
        }
        if (!view.getGlobalVisibleRect(seen) || !seen.intersect(0, 0, root.getWidth(), root.getHeight())) {
            throw new AssertionError(name(view) + " is off the screen: at " + seen.toShortString() + " in a window of "
                    + root.getWidth() + "x" + root.getHeight() + " px");
        }
        if (!disabled && !taker.isEnabled()) {
            throw new AssertionError(name(taker) + " is disabled");
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown instanceof android.app.ProgressDialog && shown.getWindow().getDecorView() != root
                    && owner(shown.getContext()) == owner(view.getContext())) {
                throw new AssertionError(name(view) + " is under a loading dialog");
            }
        }
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // the view that took the down: the end of the touch targets' chain from the root
        View took = root;
        Object target;
        while (took instanceof ViewGroup && (target = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null) {
            took = ReflectionHelpers.getField(target, "child");
        }
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        View inside = took;
        while (inside != taker && inside.getParent() instanceof View) {
            inside = (View) inside.getParent();
        }
        if (inside != taker) {
            throw new AssertionError(name(view) + " is covered at " + (int) x + "," + (int) y + " by " + name(took));
        }
        settle();
    }

    /** The view's id name, class and text, for the messages. */
    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        return id + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** Waits until the screen closes (as it does once an answer of the stand-in has come). */
    protected static void finished(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            settle();
        }
        if (!activity.isFinishing()) {
            throw new AssertionError(activity + " never closed");
        }
    }

    /** A view that a refreshed list took off the screen while the finger came: the user looks again. */
    private static class Refreshed extends AssertionError {
        Refreshed(String message) {
            super(message);
        }
    }

    /** Taps the shown view whose text is the text (a label, a button, a tab), found again if its list refreshed. */
    protected static void tapText(Activity activity, String text) throws InterruptedException {
        for (int look = 0; ; look++) {
            View view = findText(activity, text);
            if (view == null) {
                throw new AssertionError("no view shows " + text);
            }
            try {
                tap(view);
                return;
            } catch (Refreshed e) {
                if (look == 3) {
                    throw e;
                }
            }
        }
    }

    /** Taps the cell of a list or grid (an AdapterView) that shows the text, as the view's item click. */
    protected static void tapItem(Activity activity, String text) throws InterruptedException {
        View cell = findText(activity, text);
        if (cell == null) {
            throw new AssertionError("no view shows " + text);
        }
        tapCell(cell);
    }

    /** A finger on the cell of a list or grid (an AdapterView) that holds the view, which the list takes as its item click. */
    protected static void tapCell(View view) throws InterruptedException {
        View cell = view;
        while (!(cell.getParent() instanceof android.widget.AdapterView)) {
            cell = (View) cell.getParent();
        }
        finger(cell, (View) cell.getParent(), false);
    }

    /** Types the text into the field and sends the keyboard action the field declares (search, done). */
    protected static void enter(EditText field, String text) throws InterruptedException {
        field.setText(text);
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** The dialog shown last, while it shows; else null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits for a dialog on screen that shows the text (a screen below may pop up a later one); the dialog. */
    protected static Dialog dialog(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int j = dialogs.size() - 1; j >= 0; j--) {
                if (dialogs.get(j).isShowing() && findText(dialogs.get(j).getWindow().getDecorView(), text) != null) {
                    return dialogs.get(j);
                }
            }
            settle();
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Taps the view of the dialog whose text is the text (a button, an option). */
    protected static void tapText(Dialog dialog, String text) throws InterruptedException {
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the dialog shows no " + text);
        }
        tap(view);
    }

    /** The shown text view whose text is the text, or null. */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view whose text is the text, or null: one that the screen shows first (a looping banner holds copies). */
    protected static TextView findText(View view, String text) {
        List<TextView> found = new ArrayList<>();
        findTexts(view, text, found);
        for (TextView each : found) {
            if (each.getGlobalVisibleRect(new android.graphics.Rect())) {
                return each;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void findTexts(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findTexts(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The address that the screen's (first) web view loaded last, or null. */
    protected static String loadedUrl(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** The first view of the type in the view's tree, or null. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity, text) != null;
    }

    /** The page calls a native method of its bridge, as the page's side of JavascriptBridge sends it. */
    protected static void page(Activity activity, String method, Object data) throws Exception {
        post(activity, new JSONObject().put("method", method).put("data", data).put("callbackId", "js_" + method));
    }

    /** The page answers the app's call (a message of toPage that carries a callbackId) with the data. */
    protected static void answer(Activity activity, JSONObject call, Object data) throws Exception {
        post(activity, new JSONObject().put("responseId", call.getString("callbackId")).put("data", data));
    }

    private static void post(Activity activity, JSONObject message) throws Exception {
        Object nativeSide = shadowOf(webView(activity)).getJavascriptInterface(JavascriptBridge.INTERFACE_NAME);
        java.lang.reflect.Method post = nativeSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, message.toString());
        settle();
    }

    /** The last message the app sent the page: {method, data} or {responseId: "js_" + method, data}. */
    protected static JSONObject toPage(Activity activity) throws Exception {
        String script = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf("_receive(") + 9, script.lastIndexOf(')')));
    }

    /** The activity's first web view. */
    protected static WebView webView(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        if (web == null) {
            throw new AssertionError("no web view in " + activity);
        }
        return web;
    }

    /** Draws the screen a while, as the display would: drawer and scroll animations run while it draws. */
    protected static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idle(16);
            decor.draw(canvas);
        }
    }

    /** Runs the main looper a while: answers arrive from the network threads, timers run on its clock. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(25);
            idle(250);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
