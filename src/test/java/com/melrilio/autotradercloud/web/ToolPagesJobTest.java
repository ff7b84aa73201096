/*
 * Opens the bench's web tools and checks that each one loads an address carrying the logged-in
 * dealer's identifiers, and that a page's bottom-button message draws a button whose tap is
 * reported back to the page. Links come either from a bench item's intent or from an app-scheme
 * deep link fed straight to openLink.
 */
package com.melrilio.autotradercloud.web;

import android.content.Intent;
import android.net.Uri;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.bench.BenchConstants;
import com.melrilio.autotradercloud.carinsurance.CarInsuranceActivity;
import com.melrilio.autotradercloud.money_plus.MoneyPlusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ToolPagesJobTest extends JobTest {

    @Test
    public void toolPagesOpenWithTheDealerInTheirAddress() throws Exception {
        MainActivity main = logIn();

        tapItem(main, "限迁查询");
        OrdinaryWebActivity limit = openLink(nextIntent(main), OrdinaryWebActivity.class);
        // The limit-migration page must load the constant address exactly, with nothing appended.
        assertEquals(BenchConstants.URL_LIMITMIGRATION, loadedUrl(limit));
        assertTrue(shows(limit, "限迁查询"));

        tapItem(main, "车险优选");
        CarInsuranceActivity insurance = openLink(nextIntent(main), CarInsuranceActivity.class);
        // The loaded address is passed as the failure message, so a mismatch prints it.
        assertTrue(loadedUrl(insurance), loadedUrl(insurance).contains("merchant_id=1001"));
        assertTrue(loadedUrl(insurance), loadedUrl(insurance).contains("merchant_name=Sunrise"));

        // Money-plus is reached by its scheme link alone, not through a bench item.
        MoneyPlusActivity money = openLink(new Intent(Intent.ACTION_VIEW, Uri.parse("autotradercloud://app/moneyplus")),
                MoneyPlusActivity.class);
        assertTrue(loadedUrl(money), loadedUrl(money).contains("m=2001"));
        // d carries the same dealer id, 1001, that the insurance page sends as merchant_id, while
        // m carries 2001.
        assertTrue(loadedUrl(money), loadedUrl(money).contains("d=1001"));
    }

    @Test
    public void aPagesBottomButtonWithAShortColourShowsAndAnswersItsTap() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "限迁查询");
        OrdinaryWebActivity page = openLink(nextIntent(main), OrdinaryWebActivity.class);
        // The three-digit colour #fff is the short form; the test checks that it does not stop the
        // button from being shown.
        page(page, "showBottomBtn", new JSONObject().put("btns", new JSONArray().put(new JSONObject()
                .put("index", 0).put("text", "开始查询").put("textcolor", "#fff").put("enable", true))));
        tap(shown(page, "开始查询"));
        // The message sent back to the page must name the callback and carry the tapped button's
        // index, 0 as it was given.
        JSONObject call = toPage(page);
        assertEquals("showBottomBtnCallback", call.getString("method"));
        assertEquals(0, call.getJSONObject("data").getInt("index"));
    }
}
