package com.melrilio.autotradercloud.carmanage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbedor.usedcar.photo.pick.PhotoPickerActivity;
import com.calbedor.ahview.TitleBar;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 举报车源 from the bench's to-dos: the reported cars and the proof sent for one. */
public class CarTipOffsJobTest extends CarJobTest {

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

    @Test
    public void proofIsSentForAReportedCar() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);

        MainActivity main = logIn();
        // a swipe along the to-dos, to the ones past the screen's edge
        main.findViewById(R.id.rv_today_schedule).scrollBy(1080, 0);
        tapText(main, "举报车源");
        CarTipOffsListActivity reported = follow(main, CarTipOffsListActivity.class);
        call("/private/v199/car/inform/list");
        assertTrue(shows(reported, "Toyota Corolla 2020 1.2T"));

        tap(reported.findViewById(R.id.btn_handle));
        CarSubmitVoucherActivity proof = next(reported, CarSubmitVoucherActivity.class);
        assertFalse(proof.findViewById(R.id.submit_TV).isEnabled());
        tap(proof.findViewById(R.id.iv_upload));
        tapInDialog(proof.getString(R.string.publishcar_photo_select_album));
        PhotoPickerActivity picker = next(proof, PhotoPickerActivity.class);
        tap(picker.findViewById(R.id.photo_item_iv_check));
        tap(((TitleBar) picker.findViewById(R.id.titlebar)).getRight1());
        call("/tradercloud/v100/common/uploadimage.ashx");
        settle();

        tap(proof.findViewById(R.id.submit_TV));
        Map<String, String> sent = call("/tradercloud/v198/carmanager/AddQuotePriceAppeal.ashx").params;
        assertEquals("30002", sent.get("infoid"));
        assertEquals("dealer/1001/car-photo.jpg", sent.get("vinpic"));
        assertTrue(proof.isFinishing());
    }
}
