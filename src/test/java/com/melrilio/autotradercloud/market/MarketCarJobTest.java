/*
 * Covers the cars tab on the main screen. Opening the tab loads the dealer's car list, choosing a
 * salesman from the pop-up menu reloads the list filtered by that salesman, and touching a row
 * opens the car's detail page for that car.
 */
package com.melrilio.autotradercloud.market;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MarketCarJobTest extends MarketJobTest {

    @Test
    public void theCarsTabListsFiltersByASalesmanAndOpensACar() throws Exception {
        MainActivity main = logIn();
        tapText(main, "车源");
        assertEquals("1001", call("/tradercloud/v100/marketingmanage/getcarlist.ashx").params.get("dealerid"));
        shown(main, "Toyota Corolla 2020 1.2T");

        // Clearing the calls makes the next call() return the reload made for the salesman filter,
        // not the first load.
        backend.clearCalls();
        tapText(main, "全部销售");
        tapMenuText("Liu Yang");
        assertEquals("2002", call("/tradercloud/v100/marketingmanage/getcarlist.ashx").params.get("linkmanid"));

        touchRow(main, "Toyota Corolla 2020 1.2T");
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        // The address is also the failure message, so a mismatch shows what was loaded.
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("infoid=30002"));
    }
}
