/*
 * Drives the buy-car entry flow in one test, from the form through to the report preview. An empty
 * submit fails on mileage. The brand picker fills the car, the date picker moves the registration
 * month back, and the typed fields are submitted. The test then checks what the report page's
 * getData request receives, what the evaluation save sends, and the car name the preview is
 * handed. The two static helpers find a visible row by its exact text and tap it, either directly
 * or through the enclosing list's item click.
 */
package com.melrilio.autotradercloud.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 收车录入: the car, its mileage, transfers and VIN, then the report, its evaluation saved, and the preview. */
public class BuyCarJobTest extends JobTest {

    @Test
    public void aBuyCarRequestGoesFromTheFormToTheReportPreview() throws Exception {
        MainActivity main = logIn();
        // the purchase hall's 购车顾问 opens the form so
        JumpPageController.goBuyCarInputInfo(main, null);
        BuyCarInputInfoActivity form = next(main, BuyCarInputInfoActivity.class);

        // With nothing filled, the first validation failure is mileage, and its message must be
        // both set and visible.
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请输入里程", ((TextView) form.findViewById(R.id.tv_mileage_error)).getText().toString());
        assertTrue(form.findViewById(R.id.tv_mileage_error).isShown());

        tap(form.findViewById(R.id.car_name));
        // the system hands the picker a copy of the intent's extras (parcelled), not the form's own objects
        android.os.Parcel parcel = android.os.Parcel.obtain();
        nextIntent(form).writeToParcel(parcel, 0);
        // createFromParcel reads from the current position, which sits at the end after writing,
        // so the parcel must be rewound before the copy is read.
        parcel.setDataPosition(0);
        ActivityController<CarBrandSelectActivity> brands = Robolectric.buildActivity(CarBrandSelectActivity.class,
                android.content.Intent.CREATOR.createFromParcel(parcel)).setup();
        CarBrandSelectActivity pick = brands.get();
        tapRow(pick, "奥迪");
        tapRow(pick, "A4L");
        tapRow(pick, "1.5T 自动时尚版");
        // The picker finishes itself once the third level, the model version, is chosen. It is
        // then taken down through pause, stop and destroy so the form can resume with the choice.
        assertTrue(pick.isFinishing());
        brands.pause().stop().destroy();
        settle();
        // Choosing a car triggers the mileage-and-year lookup. The form then shows 2019-06 as the
        // registration month until the date picker below replaces it.
        assertEquals("/public/assessmileageyear", call("/public/assessmileageyear").path);
        assertTrue(shows(form, "2019-06"));
        // the registration month turned back in the date picker
        tap(form.findViewById(R.id.register_date));
        Dialog picker = dialog();
        // DatePicker months count from zero, so updateDate(2018, 2, 1) is March 2018, which the
        // form shows as "2018-03".
        find(picker.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(2018, 2, 1);
        tap(picker.findViewById(R.id.wdp_ensure));
        assertTrue(shows(form, "2018-03"));

        ((EditText) form.findViewById(R.id.et_mileage)).setText("3.5");
        ((EditText) form.findViewById(R.id.et_transfer_num)).setText("1");
        ((EditText) form.findViewById(R.id.et_vin_code)).setText("LFV2A21K6A3000001");
        tap(form.findViewById(R.id.tv_submit));
        BuyCarReportEditActivity report = next(form, BuyCarReportEditActivity.class);

        // Answering the report page's getData hands it the form's values as the strings typed, not
        // converted.
        page(report, "getData", new JSONObject());
        JSONObject sent = toPage(report).getJSONObject("data");
        assertEquals("3.5", sent.getString("mileage"));
        assertEquals("1", sent.getString("transfertimes"));
        assertEquals("LFV2A21K6A3000001", sent.getString("vincode"));

        page(report, "createScbReport", new JSONObject().put("carname", "奥迪 A4L 2019款 1.5T 自动时尚版"));
        Dialog sheet = dialog();
        tap(sheet.findViewById(R.id.tv_submit));
        java.util.Map<String, String> saved = call("/private/scb/suggest/save").params;
        // The save converts the typed mileage by a factor of 10000: "3.5" becomes "35000". The
        // registration sent is the month picked in the dialog, not the 2019-06 from the lookup.
        assertEquals("35000", saved.get("mileage"));
        assertEquals("2018-03", saved.get("firstregtime"));
        // The preview page's getData returns the car name that was passed in createScbReport.
        Activity preview = next(report, BuyCarReportPreviewActivity.class);
        page(preview, "getData", new JSONObject());
        assertEquals("奥迪 A4L 2019款 1.5T 自动时尚版", toPage(preview).getJSONObject("data").getString("carname"));
    }

    /** Taps the list row that shows the text (the brand list's row, not the hot brands above it), as the list's item click. */
    private static void tapRow(Activity activity, String text) throws InterruptedException {
        // Every visible TextView whose text matches exactly, in depth-first layout order.
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        // The last match wins, so the row lower in the layout beats an earlier duplicate such as a
        // hot-brand cell. With no match this index throws.
        android.view.View cell = found.get(found.size() - 1);
        // Climbs from the text to the first clickable ancestor, or to a direct child of an
        // AdapterView. The text must sit inside one of these.
        while (!cell.isClickable() && !(cell.getParent() instanceof android.widget.AdapterView)) {
            cell = (android.view.View) cell.getParent();
        }
        if (cell.isClickable()) {
            tap(cell);
            return;
        }
        // A row that is not clickable itself belongs to an AdapterView, so it is tapped through
        // the list's item-click path.
        tapCell(cell);
    }

    /**
     * Walks the whole view tree depth-first. contentEquals compares characters only, and isShown
     * skips views that are hidden themselves or have a hidden ancestor.
     */
    private static void collect(android.view.View view, String text, java.util.List<android.view.View> into) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            into.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text, into);
            }
        }
    }
}
