package com.melrilio.autotradercloud.datacenter;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataCenterJobTest extends JobTest {

    @Test
    public void theCompassOpensItsReportsWithTheirDates() throws Exception {
        CompassHomeActivity compass = openCompass();
        assertTrue(loadedUrl(compass), loadedUrl(compass).contains("spa/compass/home"));

        // The dates in the link's param must come through unchanged as the startdate and enddate
        // of the income request.
        pageOpens(compass, "/jybincome", "{\"navititle\":\"成交收益\",\"startdate\":\"2026-09-01\",\"enddate\":\"2026-11-30\"}");
        DataTableShowActivity income = openLink(nextIntent(compass), DataTableShowActivity.class);
        Map<String, String> sent = call("/private/datahoney/selledcar").params;
        assertEquals("2026-09-01", sent.get("startdate"));
        assertEquals("2026-11-30", sent.get("enddate"));
        shown(income, "Honda Civic 2018 1.5T");
        assertTrue(shows(income, "成交收益"));

        // dt is the number 2 in the JSON and reaches the sales request as the string "2".
        pageOpens(compass, "/jybperformance", "{\"dt\":2,\"navititle\":\"销售业绩\",\"startdate\":\"2026-11-14\",\"enddate\":\"2026-12-13\"}");
        DataTableShowActivity sales = openLink(nextIntent(compass), DataTableShowActivity.class);
        assertEquals("2", call("/private/datahoney/customersale").params.get("dt"));
        shown(sales, "Wang Lei");
    }

    @Test
    public void theDealerFollowsACompetitorAndCancelsOne() throws Exception {
        CompassHomeActivity compass = openCompass();
        pageOpens(compass, "/focusstore", "{\"dt\":1}");
        SetFocusDealerActivity focus = openLink(nextIntent(compass), SetFocusDealerActivity.class);
        assertEquals("1", call("/private/datahoney/compete/getdealerfocuslist").params.get("dt"));
        shown(focus, "Eastside Auto Trade");

        // Cancelling sends the followed entry's focusid, and the same button then reads 关注 again.
        tapText(focus, "取消关注");
        assertEquals("1002", call("/private/datahoney/compete/canceldealerfocus").params.get("focusid"));
        shown(focus, "关注");

        tap(focus.findViewById(R.id.tv_add_at_once));
        SearchStoreActivity search = next(focus, SearchStoreActivity.class);
        EditText field = find(search.getWindow().getDecorView(), EditText.class);
        // A single space counts as an empty keyword: a toast is shown and no searchdealers request
        // goes out.
        enter(field, " ");
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls("/private/datahoney/compete/searchdealers").isEmpty());

        enter(field, "Westside");
        assertEquals("Westside", call("/private/datahoney/compete/searchdealers").params.get("searchstr"));
        shown(search, "Westside Motors");
        // Following a found dealer sends its focusid to adddealerfocus and flips the button to
        // 取消关注.
        tapText(search, "关注");
        BackendStub.Call add = call("/private/datahoney/compete/adddealerfocus");
        assertEquals("1003", add.params.get("focusid"));
        shown(search, "取消关注");
    }

    /**
     * Logs in, refreshes the workbench until its answer is drawn, and taps through to the compass
     * home.
     */
    private CompassHomeActivity openCompass() throws InterruptedException {
        MainActivity main = logIn();
        // the compass block shows for a member, known once the header's member answer has come: the dealer pulls the bench down
        call("/private/productgroup/dealermember");
        pullDown(main.findViewById(R.id.refresh_layout));
        call("/private/datahoney/workbench/v2");
        // Robolectric never tells the views their window shows; told so, the KPI lines roll as on a device
        main.findViewById(R.id.textViewSwitcher).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Waiting for a rolled-in KPI line shows the workbench answer has been drawn before the
        // tap on lookAll_TV.
        shown(main, "近30日车辆收入86.5万，表现良好！");
        tap(main.findViewById(R.id.lookAll_TV));
        return next(main, CompassHomeActivity.class);
    }

    /** The compass page follows an app link, as its report entries do. */
    private static void pageOpens(Activity page, String path, String param) throws Exception {
        WebView web = webView(page);
        String link = "autotradercloud://app" + path + "?param=" + URLEncoder.encode(param, "UTF-8");
        // Calling the client's shouldOverrideUrlLoading directly lets the link reach the app's
        // link handling without a real page load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // Settling lets the started screen and its request run before the caller looks for them.
        settle();
    }
}
