/*
 * Confirms and cancels a desktop login by scanning a QR code. The scanner is reached either from
 * the bench's top-bar menu or from the scanqrcode scheme link, and scan shows the code to the
 * scanner as a camera preview frame. A login code leads through the check page to the confirm
 * page, whose buttons send scanlogin.ashx with the code's clid and c, and status 1 to confirm or 0
 * to cancel. Any other code leads to the failure page, whose scan-again button opens the scanner
 * once more.
 */
package com.melrilio.autotradercloud.user;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.ucocr.camera.UCCameraManager;
import com.melrilio.ucocr.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanLoginJobTest extends JobTest {

    /**
     * The clid and c query values are what the confirm and cancel requests must carry.
     */
    private static final String LOGIN_CODE = "https://dealer.example/scanlogin?clid=pc-7781&c=k2f9";

    /** The device's back camera. */
    @Before
    public void camera() {
        // Runs before each test: one back-facing camera at id 0, so the shadow has a camera for
        // the scanner to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void aLoginCodeScannedFromTheBenchIsConfirmed() throws Exception {
        MainActivity main = logIn();
        TopBar bar = main.findViewById(R.id.atb_bar);
        // The first child of the top bar's right content opens the popup menu.
        tap(bar.getRightContent().getChildAt(0));
        // The menu is a PopupWindow, found through the application shadow and not among the
        // activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(findText(menu.getContentView(), main.getString(R.string.scan_qrcode)));
        // The scan entry only starts an intent; Robolectric launches nothing itself, so
        // SchemeActivity is started by hand with that intent.
        Activity scheme = open(SchemeActivity.class, nextIntent(main));

        scan(next(scheme, CaptureActivity.class), LOGIN_CODE);
        Activity check = next(main, ScanLoginChenkActivity.class);
        // A scanned code goes through the check page first, which then opens the confirm page.
        ScanLoginActivity login = next(check, ScanLoginActivity.class);
        tap(login.findViewById(R.id.login_BT));

        BackendStub.Call call = call("/tradercloud/v101/login/scanlogin.ashx");
        assertEquals("pc-7781", call.params.get("clid"));
        assertEquals("k2f9", call.params.get("c"));
        // Status 1 confirms the login; the cancel test expects 0.
        assertEquals("1", call.params.get("status"));
        assertEquals(login.getString(R.string.scan_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aCodeThatIsNoLoginCodeFailsThenTheRescannedLoginIsCancelled() throws Exception {
        MainActivity main = logIn();
        // The same scheme page is reached straight from the scanqrcode link, skipping the menu.
        Activity scheme = open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("autotradercloud://app/scanqrcode")));

        scan(next(scheme, CaptureActivity.class), "https://m.example/store?id=42");
        Activity check = next(main, ScanLoginChenkActivity.class);
        ScanLoginFailedActivity failed = next(check, ScanLoginFailedActivity.class);
        assertTrue(shows(failed, failed.getString(R.string.scan_login_failed_tip)));

        tap(failed.findViewById(R.id.scan_again_BT));
        scan(next(failed, CaptureActivity.class), LOGIN_CODE);
        // The rescan opens a new check page from main, not from the failure page.
        ScanLoginActivity login = next(next(main, ScanLoginChenkActivity.class), ScanLoginActivity.class);
        tap(login.findViewById(R.id.cancel_BT));

        BackendStub.Call call = call("/tradercloud/v101/login/scanlogin.ashx");
        assertEquals("pc-7781", call.params.get("clid"));
        assertEquals("0", call.params.get("status"));
        assertTrue(login.isFinishing());
    }

    /**
     * The scanner's camera shows the code: the display makes the preview surface, and the camera
     * hands the scanner a preview frame (its luminance plane) with the code in it.
     */
    private static void scan(CaptureActivity capture, String code) throws Exception {
        SurfaceView surface = capture.findViewById(com.melrilio.ucocr.R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The preview surface is created by hand, as the scanner cannot show a preview without
            // one.
            callback.surfaceCreated(holder);
        }
        // The camera is taken from the scanner's private mCameraManager field, so the frame goes
        // to the camera the scanner opened.
        UCCameraManager manager = ReflectionHelpers.getField(capture, "mCameraManager");
        Camera camera = manager.getUCCamera().getCamera();
        int width = camera.getParameters().getPreviewSize().width;
        int height = camera.getParameters().getPreviewSize().height;
        // The code is drawn height by height in the top-left corner; its rows stay inside the
        // frame's rows only while width is at least height.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, height, height);
        // The preview frame is NV21: a width x height luminance plane, then chroma at half that
        // size, so 1.5 bytes per pixel; 640 x 480 gives 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // The whole buffer starts as 255, so only the code's dark modules stand out.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // A dark module becomes luminance 0 at row y, column x of the luminance plane.
                    frame[y * width + x] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the scanner registered.
        shadowOf(camera).invokePreviewCallback(frame);
        // Up to 20 settles for decoding and the page change, stopping once the scanner finishes;
        // no failure is raised here if it never does.
        for (int i = 0; i < 20 && !capture.isFinishing(); i++) {
            settle();
        }
    }
}
