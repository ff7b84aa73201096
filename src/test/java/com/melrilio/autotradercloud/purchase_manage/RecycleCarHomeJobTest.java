package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;

import com.calbedor.ahanalytics.LogManager;
import com.calbedor.ahanalytics.utils.LogFile;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The recycle-car home from the bench's 查看全部: hot series (a chip searches its series), personal-car clues, the stock market. */
public class RecycleCarHomeJobTest extends JobTest {

    @Test
    public void theHomeShowsItsBlocks() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.tv_see_all));
        RecycleCarToolActivity home = next(main, RecycleCarToolActivity.class);
        // the tap's analytics event names the bench it was made on
        assertEquals(Collections.singletonList("BenchNewFragment"), eventPages("c_app_czy_home_lookforcarinfo_viewall"));

        shown(home, "Lavida");
        // the personal-car block asks for the first three clues once the dealer's package counts came
        assertEquals("3", call("/private/statistics/getdealercluelist").params.get("pagesize"));
        shown(home, "编号：1");
        assertEquals("1", call("/private/scb/statistic").params.get("toptype"));
        shown(home, "Corolla");

        // a hot series chip searches its series at once
        backend.clearCalls();
        tapText(home, "Lavida");
        next(home, PurchaseSearchActivity.class);
        assertEquals("Lavida", call("/private/scb/auctioncarlist").params.get("seriesname"));
        assertEquals("78", call("/private/scb/dealerscarlist").params.get("seriesid"));
    }

    /** The pages of the logged events of the code, as the analytics log will upload them. */
    private static List<String> eventPages(String code) throws Exception {
        List<String> pages = new ArrayList<>();
        LogManager analytics = LogManager.getManager(RuntimeEnvironment.getApplication());
        for (String file : analytics.getLogFileHandle().postLogs().get(LogManager.LOG_CACHE_DIRECTORY_EVENT)) {
            for (byte[] log : new LogFile(file).getLogs()) {
                JSONObject event = new JSONObject(new String(log, "utf-8"));
                if (code.equals(event.optString("eventcode"))) {
                    pages.add(event.getString("page"));
                }
            }
        }
        return pages;
    }
}
