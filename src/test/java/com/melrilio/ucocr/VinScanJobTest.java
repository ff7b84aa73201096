/*
 * Runs VIN and driving-licence recognition through the camera screens from three entry points: the
 * car-condition query, the web stock form and the buy-car form. Each scan activity is built by
 * hand from the intent its caller started for result, photographed with shoot, settled until it
 * finishes, and its result is handed back with receiveResult to the caller, whose field or page
 * message must then carry the recognized VIN. Two tests answer the recognition request with an
 * empty result to check how a failed scan is handled.
 */
package com.melrilio.ucocr;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.buycar.BuyCarInputInfoActivity;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.maintenance.MaintenanceQueryActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.ucocr.view.OcrVinBrandView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VinScanJobTest extends JobTest {

    /** The device's back camera. */
    @Before
    public void camera() {
        // Registered before every test as camera 0, facing back, so the scan screens have a back
        // camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void theVinPhotographedForTheCarConditionQueryIsRecognizedIntoItsForm() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "车况查询");
        Activity scheme = open(SchemeActivity.class, nextIntent(main));
        MaintenanceQueryActivity query = next(scheme, MaintenanceQueryActivity.class);

        tap(query.findViewById(com.melrilio.autotradercloud.R.id.iv_scan));
        // The query starts the scan for a result; the test takes that intent and builds the scan
        // activity itself.
        ShadowActivity.IntentForResult request = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(SimpleVinScanActivity.class.getName(), request.intent.getComponent().getClassName());
        SimpleVinScanActivity scan = Robolectric.buildActivity(SimpleVinScanActivity.class, request.intent).setup().get();
        settle();
        shoot(scan);
        // Up to 40 settle rounds while waiting for the scan to finish; the assertion below fails
        // if it never does.
        for (int i = 0; i < 40 && !scan.isFinishing(); i++) {
            settle();
        }
        String uploaded = "dealer/1001/car-photo.jpg";
        // The recognition request must name the uploaded photo's path as imgurl.
        assertEquals(uploaded, call("/tradercloud/v199/ocr/marketocrvin.ashx").params.get("imgurl"));
        assertTrue(scan.isFinishing());

        // Hands the scan's result code and intent back to the query as if the scan had returned.
        shadowOf(query).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        settle();
        EditText vin = query.findViewById(com.melrilio.autotradercloud.R.id.et_vincode);
        assertEquals("LFV2A21K8K3045128", vin.getText().toString());
    }

    @Test
    public void theDrivingLicencePhotographedForAWebFormIsRecognizedAndItsVinGoesToTheForm() throws Exception {
        StockCreateActivity form = newStockCarForm(logIn());
        // Type 2 with an empty imgurl leads to the driving-licence camera that this test follows.
        page(form, "uploadNormalImage", new JSONObject().put("type", 2).put("index", 0).put("imgurl", ""));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The camera choice is found by its string resource, so the text matches whatever the
        // resources hold.
        View camera = findText(sheet.getWindow().getDecorView(),
                form.getString(com.melrilio.autotradercloud.R.string.publishcar_photo_select_camera));
        tap(camera);

        DrivingLicenseCameraActivity licence = next(form, DrivingLicenseCameraActivity.class);
        shoot(licence);
        // Using the photo must finish the licence camera before the upload is awaited.
        tap(licence.findViewById(R.id.btn_use));
        assertTrue(licence.isFinishing());
        call("/tradercloud/v100/common/uploadimage.ashx");

        ShadowActivity.IntentForResult request = null;
        // The form starts the scan only after the upload is done, so this polls up to 100 rounds
        // for the next activity started for result.
        for (int i = 0; i < 100 && request == null; i++) {
            settle();
            request = shadowOf(form).getNextStartedActivityForResult();
        }
        DrivingLicenseScanActivity scan = open(DrivingLicenseScanActivity.class, request.intent);
        assertEquals("dealer/1001/car-photo.jpg", call("/tradercloud/v101/ocr/ocrvehicle.ashx").params.get("imgurl"));
        View confirm = scan.findViewById(R.id.btn_confirm);
        // Confirm is enabled only after the recognition answer is in, so this polls up to 100
        // rounds for it.
        for (int i = 0; i < 100 && !confirm.isEnabled(); i++) {
            settle();
        }
        tap(confirm);
        assertTrue(scan.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        settle();
        // On the web form the VIN reaches the page as a setupOCRCallback message rather than a
        // field.
        JSONObject sent = toPage(form);
        assertEquals("setupOCRCallback", sent.getString("method"));
        assertEquals("LFV2A21K8K3045128", sent.getJSONObject("data").getString("vincode"));
    }

    @Test
    public void theVinPhotographedForTheBuyCarFormBringsItsCar() throws Exception {
        BuyCarInputInfoActivity form = openBuyCarForm();

        // Opening the buy-car form this way must already have started the scan for a result.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        VinScanActivity scan = Robolectric.buildActivity(VinScanActivity.class, request.intent).setup().get();
        settle();
        shoot(scan);
        // The recognized VIN is sent on to look up its car before the user confirms.
        assertEquals("LFV2A21K8K3045128", call("/tradercloud/v101/ocr/vinocrvehicle.ashx").params.get("vin"));
        settle();
        tap(scan.findViewById(R.id.btn_vin_sure));
        assertTrue(scan.isFinishing());

        shadowOf(form).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        settle();
        EditText vin = form.findViewById(com.melrilio.autotradercloud.R.id.et_vin_code);
        assertEquals("LFV2A21K8K3045128", vin.getText().toString());
        // The looked-up car's name must appear on the form next to the VIN.
        assertTrue(shows(form, "朗逸 1.5L 自动舒适版"));
    }

    @Test
    public void aPhotoWithoutAVinForTheCarConditionQueryIsAFailedScan() throws Exception {
        // An answer whose result holds no VIN.
        backend.answer("/tradercloud/v199/ocr/marketocrvin.ashx", "{result: {}}");
        MainActivity main = logIn();
        tapItem(main, "车况查询");
        Activity scheme = open(SchemeActivity.class, nextIntent(main));
        MaintenanceQueryActivity query = next(scheme, MaintenanceQueryActivity.class);

        tap(query.findViewById(com.melrilio.autotradercloud.R.id.iv_scan));
        SimpleVinScanActivity scan = Robolectric.buildActivity(SimpleVinScanActivity.class,
                shadowOf(query).getNextStartedActivityForResult().intent).setup().get();
        settle();
        shoot(scan);
        call("/tradercloud/v199/ocr/marketocrvin.ashx");
        // Waits up to 40 rounds for the first toast to appear.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        // The scan screen stays open after a failed recognition.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aPhotoWithoutAVinForTheBuyCarFormShowsThePhotoWithAnEmptyVin() throws Exception {
        // The buy-car scan asks the same recognition endpoint as the car-condition query, so the
        // empty answer is set on it too.
        backend.answer("/tradercloud/v199/ocr/marketocrvin.ashx", "{result: {}}");
        BuyCarInputInfoActivity form = openBuyCarForm();

        VinScanActivity scan = Robolectric.buildActivity(VinScanActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        settle();
        shoot(scan);
        call("/tradercloud/v199/ocr/marketocrvin.ashx");
        View result = scan.findViewById(R.id.v_vin_result);
        // The result panel must open even without a VIN, with an empty field.
        for (int i = 0; i < 40 && !result.isShown(); i++) {
            settle();
        }
        assertTrue(result.isShown());
        assertEquals("", ((OcrVinBrandView) result.findViewById(R.id.vbv_items)).getVinEditText().getText().toString());
    }

    /** The display makes the camera's preview surface, and the user presses the shutter. */
    /** The bench's top bar + → 扫码看车: the buy-car form. */
    private BuyCarInputInfoActivity openBuyCarForm() throws InterruptedException {
        MainActivity main = logIn();
        // The first child of the top bar's right side must open a popup menu, whose item is then
        // found by its string resource.
        TopBar bar = main.findViewById(com.melrilio.autotradercloud.R.id.atb_bar);
        tap(bar.getRightContent().getChildAt(0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(findText(menu.getContentView(), main.getString(com.melrilio.autotradercloud.R.string.scan_see_car)));
        // The menu's intent goes through SchemeActivity, which must start the buy-car form.
        Activity scheme = open(SchemeActivity.class, nextIntent(main));
        return next(scheme, BuyCarInputInfoActivity.class);
    }

    /**
     * Runs surfaceCreated on every callback the fake holder has, before the shutter tap, so the
     * camera preview is running when the photo is taken.
     */
    private static void shoot(Activity activity) throws InterruptedException {
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        tap(activity.findViewById(R.id.tv_tackPic));
    }
}
