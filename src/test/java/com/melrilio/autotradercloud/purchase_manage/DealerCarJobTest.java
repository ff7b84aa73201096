/*
 * Walks two dealer-car paths. The first opens the dealer list from the main screen, asks a car's
 * price and opens its detail page. The second opens the market list from an app link, then
 * switches to the recycle-car home's 我的 tab. Each step checks the request the app sent, through
 * call(), and the text the resulting screen shows.
 */
package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;

/** Dealers' cars: the list, asking a car's price, its detail; the market list; my cars (最近咨询). */
public class DealerCarJobTest extends JobTest {

    @Test
    public void aDealerCarIsAskedAndOpened() throws Exception {
        MainActivity main = logIn();
        // the purchase hall's 店铺展厅 opens the list so
        JumpPageController.goSCBDealerCarList(main);
        SCBDealerCarListActivity list = next(main, SCBDealerCarListActivity.class);
        View card = (View) shown(list, "Mr. Qian").getParent();
        // Climbs from the seller's name up the view tree until a view holds the ask button, since
        // the name may sit several layouts below the card; the button must be in some ancestor for
        // the loop to stop.
        while (card.findViewById(R.id.ucb_buy) == null) {
            card = (View) card.getParent();
        }
        tap(card.findViewById(R.id.ucb_buy));
        java.util.Map<String, String> ask = call("/private/scb/salecarcluerecord/dealer").params;
        assertEquals("30011", ask.get("infoid"));
        assertEquals("1005", ask.get("fromdealerid"));
        // settle runs before the dialog is read, so the phone number returned for the ask request
        // has reached it.
        settle();
        assertNotNull(findText(dialog().getWindow().getDecorView(), "13800000011"));
        // Dismissing the dialog lets the next tap reach the card beneath it.
        dialog().dismiss();

        tap(card.findViewById(R.id.rl_top_container));
        assertTrue(loadedUrl(next(list, PHCarDetailActivity.class)).contains("infoid=30011"));
    }

    @Test
    public void theMarketListAndMyCarsShow() throws Exception {
        logIn();
        // The JSON param is URI-encoded so its braces, quotes and colons survive as one query
        // value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("autotradercloud://app/carmarketlist?param="
                + Uri.encode("{\"categoryid\":2,\"specid\":41234}")));
        SCBMarketOnLineListActivity market = openLink(link, SCBMarketOnLineListActivity.class);
        assertEquals("41234", call("/private/scb/marketlist").params.get("specid"));
        shown(market, "Volkswagen Lavida 2019 1.5L");

        // The home is started with an explicit intent, not a link; the market screen only serves
        // as the intent's context.
        RecycleCarToolActivity home = open(RecycleCarToolActivity.class, new Intent(market, RecycleCarToolActivity.class));
        tapText(home, "我的");
        SCBMyCarActivity mine = next(home, SCBMyCarActivity.class);
        // Only checks that the recent-consulting list was requested; its params are not inspected.
        call("/private/scb/recentconsulting");
        shown(mine, "Honda Civic 2020 1.5T");
    }
}
