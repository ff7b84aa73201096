/*
 * End-to-end Robolectric tests of picking a car brand, series and spec, driven through JobTest's
 * helpers (logIn, tap, draw, settle, call, page, toPage). The first test goes from the main screen
 * through SchemeActivity to ValuationActivity, opens BrandSelectActivity, checks the hot-brand
 * request and picks a spec; the chosen brand, series and spec ids must land in the valuation query
 * bean. The second test sends a web form a showControl message, picks a hot brand's spec in the
 * drawer it opens, and checks the controlCallback sent back to the page.
 */
package com.melrilio.ucselectcar;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.ucbrand.BrandSelectActivity;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.StockCreateActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.valuation.ValuationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrandPickJobTest extends JobTest {

    /** Taps the brand's row in the list (the hot brands above it show the same names). */
    private static void tapBrandRow(Activity activity, String name) throws InterruptedException {
        View cell = brandName(activity.getWindow().getDecorView(), name);
        tapCell(cell);
    }

    /**
     * Depth-first search from the given view; returns the first TextView with id
     * public_chose_tv_name whose text equals name exactly, or null if there is none.
     */
    private static View brandName(View view, String name) {
        // contentEquals compares the characters of the CharSequence, so styled text still matches
        // a plain String.
        if (view.getId() == R.id.public_chose_tv_name && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = brandName(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSpecPickedForTheValuationHelperIsItsCar() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "估价助手");
        // The tap's intent is handled by SchemeActivity, which must in turn start
        // ValuationActivity.
        Activity scheme = open(SchemeActivity.class, nextIntent(main));
        ValuationActivity valuation = next(scheme, ValuationActivity.class);

        tap(valuation.findViewById(R.id.aiv_brand).findViewById(R.id.item_content));
        // Built by hand from the intent the valuation screen sent, so the test holds a controller
        // and can end the picker's lifecycle later.
        ActivityController<BrandSelectActivity> picker = Robolectric.buildActivity(BrandSelectActivity.class,
                nextIntent(valuation)).setup();
        BrandSelectActivity brands = picker.get();
        settle();
        // The hot-brand request must be sent with pid 110000.
        assertEquals("110000", call("/phone/v37/OfferNews/GetHotBrand.ashx").params.get("pid"));
        tapBrandRow(brands, "奥迪");
        // Each tap loads the next level; draw lays it out before its text can be found.
        draw(brands);
        tapText(brands, "A4L");
        draw(brands);
        tapText(brands, "2.0T 自动豪华版");
        // Picking a spec must finish the picker.
        assertTrue(brands.isFinishing());
        // Runs the picker through pause, stop and destroy, then settle runs pending work before
        // the valuation screen is checked.
        picker.pause().stop().destroy();
        settle();

        EditText car = valuation.findViewById(R.id.aiv_brand).findViewById(R.id.item_value);
        // The field shows the series and spec names joined by a space.
        assertEquals("A4L 2.0T 自动豪华版", car.getText().toString());
        assertEquals(33, valuation.getQueryBean().getBrandId());
        assertEquals(692, valuation.getQueryBean().getSeriesId());
        assertEquals(40019, valuation.getQueryBean().getSpecId());
    }

    @Test
    public void aHotBrandsSpecPickedForAWebFormGoesBackToThePage() throws Exception {
        StockCreateActivity form = newStockCarForm(logIn());
        page(form, "showControl", new JSONObject().put("key", "car").put("controltype", 5).put("title", "品牌车系"));
        draw(form);
        tapItem(form, "宝马");
        draw(form);
        tapItem(form, "3系");
        draw(form);
        tapItem(form, "2.0T 自动豪华版");
        draw(form);

        JSONObject callback = toPage(form);
        assertEquals("controlCallback", callback.getString("method"));
        // The result's value is itself a JSON string, so it is parsed a second time.
        JSONObject car = new JSONObject(callback.getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("value"));
        assertEquals("宝马", car.getString("brandname"));
        // Ids come back as strings, not numbers.
        assertEquals("66", car.getString("seriesid"));
        assertEquals("40017", car.getString("specid"));
        assertEquals("2.0T 自动豪华版", car.getString("specname"));
        // After the pick, the right-hand drawer must be closed.
        assertFalse(((DrawerLayout) form.findViewById(R.id.activity_base_web_drawerLayout)).isDrawerOpen(form.findViewById(R.id.layout_right)));
    }
}
