/*
 * Starts from a car detail page loaded with a car that has no video. One test links that car to a
 * dealer video through the promotion dialogs and checks the bind request. The other gives the page
 * a cached video list, deletes one entry on the list page, and checks that only the remaining clip
 * is reported back to the page.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.CacheCreateVideoListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarVideosJobTest extends VideoJobTest {

    /** A car on sale with no video yet, as its detail page reports it (the stand-in's car 30002). */
    private static final String NO_VIDEO = "{infoid: 30002, carname: 'Toyota Camry 2019 2.0G', price: 15.8,"
            + " netstatue: 1, isopen: 0, carstatue: 1, csid: 1, specid: 41234, seriesid: 78, brandid: 1,"
            + " pid: 110000, cid: 110100, registedate: '2019-03-01 00:00:00', mileage: 3.1}";

    /**
     * Opens the detail for car 30002 and answers its carmanagedetail request with the NO_VIDEO
     * record.
     */
    private CarDetailActivity carDetail(MainActivity main) throws Exception {
        JumpPageController.goCarDetail(main, "30002", 0, 0);
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        page(detail, "carmanagedetail", new JSONObject(NO_VIDEO));
        return detail;
    }

    @Test
    public void aCarWithoutVideosIsLinkedToOneFromItsVideoPromotion() throws Exception {
        CarDetailActivity detail = carDetail(logIn());
        tapText(detail, "去推广");
        tapText(dialog(), "V赢促销");
        tapText(dialog(), "立即关联");
        WaitingBindingCarVideosActivity videos = next(detail, WaitingBindingCarVideosActivity.class);
        // the car's bound videos first (none), then the dealer's videos to pick from
        touchRow(shown(videos, "审核中Showroom tour"));
        tap(videos.findViewById(R.id.btn_confirm));
        Map<String, String> bound = call("/private/video/bind").params;
        assertEquals("30002", bound.get("infoid"));
        // videoids lists only the one video selected.
        assertEquals("70002", bound.get("videoids"));
        closed(videos);
    }

    @Test
    public void theCachedVideosThePageShowsAreListedAndOneDeletedGoesBackToThePage() throws Exception {
        CarDetailActivity detail = carDetail(logIn());
        // Two cached clips. The page passes them as a JSON string inside videolist, not as an
        // array.
        JSONArray cached = new JSONArray()
                .put(new JSONObject().put("videotitle", "Cached front view").put("videolength", 8).put("playurl", "/sdcard/front.mp4"))
                .put(new JSONObject().put("videotitle", "Cached rear view").put("videolength", 9).put("playurl", "/sdcard/rear.mp4"));
        page(detail, "showVideoList", new JSONObject().put("videolist", cached.toString()).put("infoid", 0));
        // The captured intent is used twice: to open the list and to return its result to the
        // detail page.
        Intent started = nextIntent(detail);
        CacheCreateVideoListActivity list = open(CacheCreateVideoListActivity.class, started);
        assertTrue(shows(list, "Cached rear view"));
        tapText(list, "删除");
        tapText(dialog(), "确定");
        // Confirming the delete removes the front view and keeps the rear one.
        assertFalse(shows(list, "Cached front view"));
        shown(list, "Cached rear view");
        list.onBackPressed();
        // The back press sets the list's result, and returnResult hands it to the detail page.
        returnResult(detail, started, list);
        JSONObject answered = toPage(detail);
        // The detail page answers through showVideoListCallback with only the clips left, here
        // one.
        assertEquals("showVideoListCallback", answered.getString("method"));
        JSONArray left = answered.getJSONObject("data").getJSONArray("videolist");
        assertEquals(1, left.length());
        assertEquals("Cached rear view", left.getJSONObject(0).getString("videotitle"));
    }
}
