/*
 * Covers the web-based car recommendation page and how it works with native pickers. The page's
 * bridge calls are sent with page(), the native screen it starts is opened from the captured
 * intent, and its result is handed back with returnResult. The message the native side then sends
 * to the page is read with toPage. The second test checks that leaving the city page without a
 * choice does not stop it from being opened again.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.view.View;

import com.melrilio.autotradercloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarRecommendJobTest extends MarketJobTest {

    @Test
    public void aNewRecommendationGetsTheCarsPickedForIt() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(blockRow(block(hub, "车源推荐"), 1));
        RecommendNewCarWebActivity recommend = next(hub, RecommendNewCarWebActivity.class);
        assertTrue(loadedUrl(recommend).contains("spa/recommend/new"));

        // An empty selected list means the picker starts with no cars chosen.
        page(recommend, "chooseCarListByRecommend", new JSONObject().put("type", 1).put("selected", "[]"));
        Intent pick = nextIntent(recommend);
        SelectCarListActivity select = open(SelectCarListActivity.class, pick);
        View row = shown(select, "Volkswagen Lavida 2019 1.5L");
        // The matched view is the title text inside the row, so the loop climbs parents until it
        // reaches the row root that takes the tap.
        while (row.getId() != R.id.ll_vehicle_root) {
            row = (View) row.getParent();
        }
        tap(row);
        // The confirm button text carries the count of chosen cars, so it shows 1 after a single
        // tap.
        assertTrue(shows(select, "确定(已选1辆)"));
        tap(select.findViewById(R.id.btn_confirm));
        returnResult(recommend, pick, select);

        // The picked cars reach the page as a callback named after the request, with one entry
        // whose carname matches the tapped row.
        JSONObject picked = toPage(recommend);
        assertEquals("chooseCarListByRecommendCallback", picked.getString("method"));
        JSONArray cars = picked.getJSONArray("data");
        assertEquals(1, cars.length());
        assertEquals("Volkswagen Lavida 2019 1.5L", cars.getJSONObject(0).getString("carname"));
        // A submitFormResult of 1 from the page is what closes the screen.
        page(recommend, "submitFormResult", new JSONObject().put("result", 1));
        assertTrue(finishes(recommend));
    }

    @Test
    public void aCityPageLeftWithoutAChoiceKeepsTheRecommendationOpen() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(blockRow(block(hub, "车源推荐"), 1));
        RecommendNewCarWebActivity recommend = next(hub, RecommendNewCarWebActivity.class);
        // The city page address is taken from the loaded one by replacing "/new" with "/city", so
        // a path ending in spa/recommend/new becomes spa/recommend/city.
        JSONObject cities = new JSONObject().put("url", loadedUrl(recommend).replace("/new", "/city"));
        page(recommend, "chooseRecommendCity", cities);
        Intent pick = nextIntent(recommend);
        RecommendCityWebActivity city = open(RecommendCityWebActivity.class, pick);
        // setData with JSON null stands for leaving the city page without picking a city.
        page(city, "setData", JSONObject.NULL);
        returnResult(recommend, pick, city);

        // Asking a second time must still start the city screen, which shows the first return left
        // nothing behind that blocks it.
        page(recommend, "chooseRecommendCity", cities);
        assertEquals(RecommendCityWebActivity.class.getName(), nextIntent(recommend).getComponent().getClassName());
    }
}
