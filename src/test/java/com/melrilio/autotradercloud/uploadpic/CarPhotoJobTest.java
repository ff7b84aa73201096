/*
 * Exercises the car-photo part of the stock publish form: camera shots, gallery picks, sticker
 * editing and the form's limit on how many photos it can still take. Each test opens the form and
 * sends its page an uploadCarImage message, which brings up a source dialog where camera or album
 * is picked. The upload tests then tap upload and use sent() to wait until the app calls the
 * page's uploadCarImageCallback with the uploaded address. ShootingCamera replaces the camera's
 * shot with a generated JPEG, and grid() finds the form's photo list by its adapter type.
 */
package com.melrilio.autotradercloud.uploadpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.camera.CameraActivity;
import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;

/** Car photos on the publish form: picked from the gallery, then uploaded. */
public class CarPhotoJobTest extends JobTest {

    /** The device's camera: each shot is an 800 x 600 picture (Robolectric's own gives no picture). */
    @Implements(Camera.class)
    public static class ShootingCamera extends ShadowCamera {
        /**
         * Robolectric fills in the real Camera this shadow is attached to, and it is passed back
         * as the callback's camera argument.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // An 800 x 600 ARGB bitmap is JPEG-compressed at quality 90. Only the jpeg callback
            // gets the bytes; the shutter and raw callbacks are not called.
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    /** The shot is cut and turned as pixels: the real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShootingCamera.class)
    public void aPhotoTakenWithTheCameraIsUploaded() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        // max 9 with an empty imgurl means no photos yet, and the camera choice is found in the
        // latest dialog by its string resource text.
        page(form, "uploadCarImage", new JSONObject().put("type", 0).put("max", 9).put("imgurl", "").put("text", "车辆照片"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.publishcar_photo_select_camera)));

        CameraActivity camera = next(form, CameraActivity.class);
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        // The fake holder's registered callbacks are called by hand with surfaceCreated, so the
        // camera screen sees a ready surface before the shutter is tapped.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        tap(camera.findViewById(R.id.takepicture));
        // next accepts the shot and finishes the camera screen; settle then lets the result reach
        // the form.
        tap(camera.findViewById(R.id.next));
        assertTrue(camera.isFinishing());
        settle();

        tap(form.findViewById(R.id.btn_approval_upload_upload));
        call("/tradercloud/v100/common/uploadimage.ashx");
        // The address sent back to the page is the upload answer's imgurl.
        assertEquals("dealer/1001/car-photo.jpg", sent(form, "uploadCarImageCallback").getJSONObject("data").getString("imgurl"));
    }

    /** The publish form with the gallery's photo picked for the car's photos. */
    private StockCreateActivity formWithAGalleryPhoto() throws Exception {
        // The gallery gets its photo before the picker opens, so the picker has something to list.
        galleryHasAPhoto();

        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        page(form, "uploadCarImage", new JSONObject().put("type", 0).put("max", 9).put("imgurl", "").put("text", "车辆照片"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.publishcar_photo_select_album)));

        PhotoPickerActivity picker = next(form, PhotoPickerActivity.class);
        // settle lets the picker load its photos before the first check box is tapped. The title
        // bar's right button confirms the pick and closes the picker.
        settle();
        tap(picker.findViewById(R.id.photo_item_iv_check));
        tap(((TitleBar) picker.findViewById(R.id.titlebar)).getRight1());
        assertTrue(picker.isFinishing());
        settle();
        return form;
    }

    @Test
    public void aGalleryPhotoIsUploadedAndItsAddressGoesToTheForm() throws Exception {
        StockCreateActivity form = formWithAGalleryPhoto();

        tap(form.findViewById(R.id.btn_approval_upload_upload));
        call("/tradercloud/v100/common/uploadimage.ashx");
        assertEquals("dealer/1001/car-photo.jpg", sent(form, "uploadCarImageCallback").getJSONObject("data").getString("imgurl"));
    }

    @Test
    public void aPhotoGivenAStickerInOneEditingScreenTakesOneAgainInTheNext() throws Exception {
        StockCreateActivity form = formWithAGalleryPhoto();
        RecyclerView grid = grid(form.getWindow().getDecorView());
        // Two rounds: the second checks that a sticker can be added again after the first editing
        // screen was destroyed.
        for (int round = 0; round < 2; round++) {
            // the photo → 遮挡隐私: the editing screen, in sticker mode; a tap on the photo puts a sticker on it
            tap(grid.getChildAt(0));
            tapText(ShadowDialog.getLatestDialog(), form.getString(R.string.publishcar_photo_edit_cover));
            // A controller builds the editing screen from the form's next intent, so the round can
            // take it through pause, stop and destroy.
            ActivityController<PhotoProcessActivity> edit = Robolectric.buildActivity(PhotoProcessActivity.class, nextIntent(form)).setup();
            settle();
            MyImageViewDrawableOverlay overlay = edit.get().findViewById(R.id.drawable_overlay);
            tap(overlay);
            // One tap must give exactly one highlight view, and the round number in the message
            // shows which screen failed.
            assertEquals("round " + round, 1, overlay.getHighlightViews().size());
            // The first screen is destroyed before the second round opens its own.
            edit.pause().stop().destroy();
        }
    }

    /** The form's photo grid. */
    private static RecyclerView grid(View view) {
        // Depth-first search that checks a view before its children and returns the first
        // RecyclerView backed by an UploadPictureAdapter. It returns null when nothing matches,
        // including at a leaf that is not a ViewGroup.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof UploadPictureAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theGalleryOffersWhatTheFormStillHasRoomFor() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goNewStockCreate(main);
        StockCreateActivity form = next(main, StockCreateActivity.class);
        // Three comma-separated addresses in imgurl against max 9 leave 9 - 3 = 6, which the
        // picker intent carries as MAX_COUNT.
        page(form, "uploadCarImage", new JSONObject().put("type", 0).put("max", 9)
                .put("imgurl", "dealer/1001/a.jpg,dealer/1001/b.jpg,dealer/1001/c.jpg").put("text", "车辆照片"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.publishcar_photo_select_album)));
        assertEquals(6, nextIntent(form).getIntExtra("MAX_COUNT", 0));
    }

    /** Waits until the app sends the page the method (the upload's answer reached the form); the message. */
    private static JSONObject sent(Activity form, String method) throws Exception {
        // Polls up to 100 settles until the web view has evaluated some script and the last page
        // message names the method. It returns the last message either way, so a timeout shows up
        // in the caller's assertions.
        for (int i = 0; i < 100; i++) {
            if (shadowOf(webView(form)).getLastEvaluatedJavascript() != null && method.equals(toPage(form).optString("method"))) {
                break;
            }
            settle();
        }
        return toPage(form);
    }
}
