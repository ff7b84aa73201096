/*
 * Checks the start of the app end to end against BackendStub. The launch screen must hand over to
 * login, and a wrong password must keep the dealer on the login page with its error shown. The
 * right password must then open the main screen with the stub's dealer in its header. The stub's
 * address is put in a system property before the app is made, and removed after the class.
 */
package com.melrilio.autotradercloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The path from the start against the backend stand-in: launch page, login page, main screen.
 * Native graphics gives the test a sandbox of its own, so HostHelp reads the host set here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        int port;
        // Port 0 picks a free port, which is released again so that the stub can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        backend = BackendStub.start(port, new File("stubs/backend-data.json"));
        System.setProperty(HostHelp.KEY_HOST, "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(HostHelp.KEY_HOST);
        backend.stop();
    }

    @Test
    public void launchLeadsToLoginAndTheDealerReachesTheMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent toLogin = waitForNextActivity(launch);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView error = login.findViewById(R.id.error_TV);
        logIn(login, "dealer01", "wrong-password");
        // Up to 100 settles until the error text appears, since the login answer arrives from a
        // network thread; the assertion after the loop reports the text actually shown.
        for (int i = 0; i < 100 && !"账号或密码错误".equals(error.getText().toString()); i++) {
            settle();
        }
        assertEquals("账号或密码错误", error.getText().toString());
        // A failed login starts no activity and leaves the login screen open, so the next try runs
        // on the same instance.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        logIn(login, "dealer01", "dealer2026");
        Intent toMain = waitForNextActivity(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // On success the login screen finishes itself as it opens the main screen.
        assertTrue(login.isFinishing());

        // the main screen opens on the work bench, whose header names the stand-in's dealer
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        settle();
        assertTrue(shows(main.getWindow().getDecorView(), "Sunrise Motors"));
    }

    /**
     * Searches the view tree depth first. A TextView with exactly the text answers by whether it
     * is shown, and a hidden match does not stop the search of its siblings. contentEquals
     * compares characters, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void logIn(Activity login, String user, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.account_ET)).setText(user);
        ((EditText) login.findViewById(R.id.password_ET)).setText(password);
        // Presses the button through JobTest's static tap, as the job tests do.
        JobTest.tap(login.findViewById(R.id.login_BT));
    }

    /** Runs the main looper (answers arrive from the network threads, timers run on its clock). */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // At most 100 tries, each one a settle, before failing with the backend calls seen so far.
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
        // The real sleep gives network threads time to post their answers; idleFor then moves the
        // looper clock by 500 ms, running everything that falls due in that span.
        Thread.sleep(50);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(500));
    }
}
