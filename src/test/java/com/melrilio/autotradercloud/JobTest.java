package com.melrilio.autotradercloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.stub.SharedBackend;
import com.melrilio.autotradercloud.user.LoginActivity;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;

import org.json.JSONObject;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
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
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.melrilio.autotradercloud.stub")
                    .build();
        }
    }

    protected BackendStub backend;

    /** Before the application is made: HostHelp reads its host when the app first touches it. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    @Before
    public void startApp() throws IOException {
        backend = backend();
        backend.clearCalls();
        // The app's statics outlive a test in the shared sandbox: each test starts logged out, as a fresh install.
        UserModel.clearLocalLoginInfo();
        // and the clock starts again while ClickUtil still holds the last test's tap times
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastFastClickTime", 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
    }

    /** The one stand-in of the run, and the app pointed at it. */
    private static BackendStub backend() throws IOException {
        BackendStub stub = SharedBackend.get();
        System.setProperty(HostHelp.KEY_HOST, stub.getHost());
        return stub;
    }

    /** The program's start: the launch page, the login page it leads to, the login as dealer01, the main screen. */
    protected MainActivity logIn() throws InterruptedException {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Activity login = next(launch, LoginActivity.class);
        ((EditText) login.findViewById(R.id.account_ET)).setText("dealer01");
        ((EditText) login.findViewById(R.id.password_ET)).setText("dealer2026");
        tap(login.findViewById(R.id.login_BT));
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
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

    /** A user's tap: past ClickUtil's double-tap window, then the click and what it starts. */
    protected static void tap(View view) throws InterruptedException {
        idle(600);
        view.performClick();
        settle();
    }

    /** A touch (down and up) at the view's centre, for rows that answer only a touch. */
    protected static void touch(View view) throws InterruptedException {
        idle(600);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        settle();
    }

    /** Taps the shown view whose text is the text (a label, a button, a tab). */
    protected static void tapText(Activity activity, String text) throws InterruptedException {
        View view = findText(activity, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target.isClickable() ? target : view);
    }

    /** Taps the row of a list or grid (an AdapterView's item) that shows the text. */
    protected static void tapItem(Activity activity, String text) throws InterruptedException {
        View item = findText(activity, text);
        if (item == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        idle(600);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The shown text view whose text is the text, or null. */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address that the screen's web view loaded last. */
    protected static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity, text) != null;
    }

    /** The page calls a native method of its bridge, as the page's side of JavascriptBridge sends it. */
    protected static void page(Activity activity, String method, Object data) throws Exception {
        Object nativeSide = shadowOf(webView(activity)).getJavascriptInterface(JavascriptBridge.INTERFACE_NAME);
        java.lang.reflect.Method post = nativeSide.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, new JSONObject().put("method", method).put("data", data)
                .put("callbackId", "js_" + method).toString());
        settle();
    }

    /** The last message the app sent the page: {method, data} or {responseId: "js_" + method, data}. */
    protected static JSONObject toPage(Activity activity) throws Exception {
        String script = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf("_receive(") + 9, script.lastIndexOf(')')));
    }

    /** The activity's first web view. */
    protected static WebView webView(Activity activity) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof WebView) {
                return (WebView) view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no web view in " + activity);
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
