/*
 * Drives the valuation tool from the bench. Querying the empty form shows the brand and mileage
 * prompts; the test then picks a brand, series and spec in the brand picker, a province and city
 * in the drawer, the picker's default month and a mileage of 4.5. The report page's URL must carry
 * each choice: the mileage, city and spec ids, the month as the form shows it, and the dealer's
 * name.
 */
package com.melrilio.autotradercloud.valuation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.ucbrand.BrandSelectActivity;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarJobTest;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 估价助手 from the bench: the car, its registration city and month and its mileage give a report. */
public class ValuationJobTest extends CarJobTest {

    /**
     * Reads the item_value text of a form row; the test uses it to compare the month the picker
     * left with the URL.
     */
    private static String value(View row) {
        return ((EditText) row.findViewById(R.id.item_value)).getText().toString();
    }

    @Test
    public void aCarIsValuedOnceTheFormIsFilled() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "估价助手");
        ValuationActivity valuation = follow(main, ValuationActivity.class);
        // The prompt must be absent before the first query, so the shown checks below prove the
        // query button raised it.
        assertFalse(shows(valuation, "请选择品牌车型"));
        tap(valuation.findViewById(R.id.btn_query));
        shown(valuation, "请选择品牌车型");
        shown(valuation, "请输入行驶里程");

        tap(valuation.findViewById(R.id.aiv_brand).findViewById(R.id.item_value));
        BrandSelectActivity brands = next(valuation, BrandSelectActivity.class);
        shown(brands, "大众");
        // 大众 among the hot brands: its logo is the tap target
        tap(((ViewGroup) findText(brands, "大众").getParent()).getChildAt(0));
        // The picker is drawn again before each level's entries are looked for.
        draw(brands);
        shown(brands, "朗逸");
        tapText(brands, "朗逸");
        draw(brands);
        shown(brands, "1.5L 自动舒适版");
        tapText(brands, "1.5L 自动舒适版");
        assertTrue(brands.isFinishing());
        ended(brands);

        tap(valuation.findViewById(R.id.aiv_city).findViewById(R.id.item_value));
        pickInDrawer(valuation, "湖北");
        pickInDrawer(valuation, "武汉");

        tap(valuation.findViewById(R.id.aiv_time).findViewById(R.id.item_value));
        // The picker is confirmed without a change, so the expected month is read back from the
        // form, not fixed in the test.
        until("the date picker", () -> dialogShows(valuation.getString(R.string.sure)));
        tapInDialog(valuation.getString(R.string.sure));
        type(valuation.findViewById(R.id.aiv_mileage), "4.5");
        tap(valuation.findViewById(R.id.btn_query));

        OrdinaryWebActivity report = next(valuation, OrdinaryWebActivity.class);
        String url = loadedUrl(report);
        assertTrue(url, url.contains("mileage=4.5"));
        // The city and spec appear in the URL as ids, not as the names that were tapped.
        assertTrue(url, url.contains("cid=420100"));
        assertTrue(url, url.contains("specid=40001"));
        assertTrue(url, url.contains("firstregtime=" + value(valuation.findViewById(R.id.aiv_time))));
        assertTrue(url, url.contains("dealer_name=Sunrise Motors"));
    }
}
