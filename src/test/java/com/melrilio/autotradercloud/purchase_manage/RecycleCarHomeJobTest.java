/*
 * Opens the recycle-car home from the main screen's see-all link and checks each block's request
 * and a row it shows. It then taps a hot series chip and checks that the search screen queries
 * both the auction and dealer lists for that series.
 */
package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.junit.Test;

/** The recycle-car home from the bench's 查看全部: hot series (a chip searches its series), personal-car clues, the stock market. */
public class RecycleCarHomeJobTest extends JobTest {

    @Test
    public void theHomeShowsItsBlocks() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.tv_see_all));
        RecycleCarToolActivity home = next(main, RecycleCarToolActivity.class);

        shown(home, "Lavida");
        // the personal-car block asks for the first three clues once the dealer's package counts came
        assertEquals("3", call("/private/statistics/getdealercluelist").params.get("pagesize"));
        shown(home, "编号：1");
        // The stock-market block requests its list with toptype 1.
        assertEquals("1", call("/private/scb/statistic").params.get("toptype"));
        shown(home, "Corolla");

        // a hot series chip searches its series at once
        backend.clearCalls();
        tapText(home, "Lavida");
        next(home, PurchaseSearchActivity.class);
        assertEquals("Lavida", call("/private/scb/auctioncarlist").params.get("seriesname"));
        // The chip sends the series name to the auction list and its id to the dealer list, the
        // same way the hall's search does.
        assertEquals("78", call("/private/scb/dealerscarlist").params.get("seriesid"));
    }
}
