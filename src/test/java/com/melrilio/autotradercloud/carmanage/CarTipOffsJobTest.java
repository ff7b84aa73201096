/*
 * Walks from the to-do strip on the main screen to the list of reported cars, then sends proof for
 * one of them. A gallery photo is picked and uploaded, and the submit request carries the car's
 * infoid and the uploaded photo's path. The gallery photo is prepared before login so the picker
 * has one to return.
 */
package com.melrilio.autotradercloud.carmanage;


import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 举报车源 from the bench's to-dos: the reported cars and the proof sent for one. */
public class CarTipOffsJobTest extends CarJobTest {

    @Test
    public void proofIsSentForAReportedCar() throws Exception {
        galleryHasAPhoto();
        MainActivity main = logIn();
        // a swipe along the to-dos, to the ones past the screen's edge
        shown(main, "待我审批");
        // Scrolling the strip 1080 along x brings the reported cars entry into view.
        main.findViewById(R.id.rv_today_schedule).scrollBy(1080, 0);
        shown(main, "举报车源");
        tapText(main, "举报车源");
        CarTipOffsListActivity reported = follow(main, CarTipOffsListActivity.class);
        shown(reported, "Toyota Corolla 2020 1.2T");

        tap(reported.findViewById(R.id.btn_handle));
        CarSubmitVoucherActivity proof = next(reported, CarSubmitVoucherActivity.class);
        // Submit stays disabled until a photo has finished uploading.
        assertFalse(proof.findViewById(R.id.submit_TV).isEnabled());
        tap(proof.findViewById(R.id.iv_upload));
        tapInDialog(proof.getString(R.string.publishcar_photo_select_album));
        pickGalleryPhoto(proof);
        until("the photo uploaded", () -> proof.findViewById(R.id.submit_TV).isEnabled());

        tap(proof.findViewById(R.id.submit_TV));
        Map<String, String> sent = call("/tradercloud/v198/carmanager/AddQuotePriceAppeal.ashx").params;
        assertEquals("30002", sent.get("infoid"));
        // vinpic carries the uploaded photo's path, not a local file.
        assertEquals("dealer/1001/car-photo.jpg", sent.get("vinpic"));
        until("the proof form closed", proof::isFinishing);
    }
}
