/*
 * Starts BackendStub on a free local port before any app code runs. It then drives one pass from
 * the launch screen through login to every main tab, writing each screen to a PNG as it goes. Each
 * screen change is found by polling the next started intent. Each wait mixes a real sleep, for
 * answers coming from network threads, with advancing the main looper's clock.
 */
package com.melrilio.autotradercloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melrilio.autotradercloud.launch.LaunchActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.user.LoginActivity;
import com.melrilio.autotradercloud.util.HostHelp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): the backend stand-in and the app from LaunchActivity, through the
 * login with the stand-in's user, to the main screen and each of its tabs, writing a PNG of each
 * screen into the folder given as -Dstart.png (target/start-png without it). Surefire runs it only when
 * asked by name: mvn test -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRun {

    /**
     * Read in step with TAB_NAMES: index i clicks TABS[i] and names its file after TAB_NAMES[i],
     * so both arrays must keep the same length and order.
     */
    private static final int[] TABS = {R.id.main_tab_bench, R.id.main_tab_message, R.id.main_tab_market,
        R.id.main_tab_my};
    private static final String[] TAB_NAMES = {"bench", "message", "market", "my"};

    private static BackendStub backend;
    private static File out;

    /** Before the app starts: its host is read when the application is made. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // An unset property and an empty one both fall back to target/start-png.
        String dir = System.getProperty("start.png", "");
        out = new File(dir.isEmpty() ? "target/start-png" : dir);
        out.mkdirs();
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again so that BackendStub
        // can bind that same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        backend = BackendStub.start(port, new File("stubs/backend-data.json"));
        System.setProperty(HostHelp.KEY_HOST, "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(HostHelp.KEY_HOST);
        // The null check covers a startBackend that threw before the stub was made.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void start() throws Exception {
        // Granted up front so that the app's checks for these permissions pass without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        write(launch, new File(out, "1-launch.png"));
        Intent toLogin = next(launch);

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        settle();
        write(login, new File(out, "2-login.png"));
        ((EditText) login.findViewById(R.id.account_ET)).setText("dealer01");
        ((EditText) login.findViewById(R.id.password_ET)).setText("dealer2026");
        login.findViewById(R.id.login_BT).performClick();
        Intent toMain = next(login);

        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // With four tabs the files are 3-main-bench.png through 6-main-my.png, following
        // 1-launch.png and 2-login.png.
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Ten settles give each tab at least half a second of real time and five seconds of
            // looper time for its requests and timers.
            for (int j = 0; j < 10; j++) {
                settle();
            }
            write(main, new File(out, (3 + i) + "-main-" + TAB_NAMES[i] + ".png"));
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels is the configured 360dp by 640dp at the xxhdpi factor of three.
        int width = 1080;
        int height = 1920;
        // Measuring and laying out at exactly that size first means every PNG has the same size,
        // whatever size the window was given.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartRun wrote " + file.getAbsolutePath());
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // At most 100 tries, about five seconds of real sleep and fifty of looper time, before the
        // screen is taken to have stalled; the error then lists the backend calls made so far.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle();
        }
        throw new AssertionError("no next screen from " + activity + "; backend calls: " + backend.getCalls());
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
