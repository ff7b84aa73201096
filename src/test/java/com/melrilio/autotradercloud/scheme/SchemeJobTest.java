/*
 * Checks the app-link router. Each link built by link() is opened as SchemeActivity and must start
 * its matching screen. Screens that load data must send the link's param values in their requests
 * or loaded URLs. A path the router does not know must finish the router without starting any
 * screen.
 */
package com.melrilio.autotradercloud.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.my.MessageCenterActivity;
import com.melrilio.autotradercloud.my.MessageDetailsActivity;
import com.melrilio.autotradercloud.my.MessageListActivity;
import com.melrilio.autotradercloud.my.PasswordModifyActivity;
import com.melrilio.autotradercloud.order.OrderListActivity;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchemeJobTest extends JobTest {

    @Test
    public void appLinksOpenTheirScreensAndAnUnknownPathOpensNothing() throws Exception {
        MainActivity main = logIn();

        openLink(link("/msglist", null), MessageCenterActivity.class);

        // typeid 2 from the param reaches the list request as the string "2", and catename becomes
        // the shown title.
        MessageListActivity list = openLink(link("/businessmessage", "{\"typeid\":2,\"catename\":\"Customer leads\"}"),
                MessageListActivity.class);
        assertEquals("2", call("/private/v198/notice/getpagelist").params.get("typeid"));
        assertTrue(shows(list, "Customer leads"));

        MessageDetailsActivity detail = openLink(link("/msgdetail", "{\"noticeid\":90002}"), MessageDetailsActivity.class);
        // The loaded URL doubles as the assertion message, so a failure prints it.
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("noticeid=90002"));

        OrdinaryWebActivity web = openLink(link("/web", "{\"url\":\"https://m.example/help\"}"), OrdinaryWebActivity.class);
        assertTrue(loadedUrl(web), loadedUrl(web).startsWith("https://m.example/help"));

        openLink(link("/cpwd", null), PasswordModifyActivity.class);

        openLink(link("/orderlist", "{\"cdrid\":\"70001\"}"), OrderListActivity.class);
        call("/V1/LianMeng/GetDealer_OrdersList.ashx", "cdrid", "70001");

        // This activity is built directly instead of through openLink, because no screen is
        // expected to open.
        Activity unknown = Robolectric.buildActivity(SchemeActivity.class, link("/nosuchpage", null)).setup().get();
        settle();
        assertTrue(unknown.isFinishing());
        // Neither the router nor the main screen may have started an activity.
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Intent link(String path, String param) throws Exception {
        // The param JSON is URL-encoded for the query, e.g. {"noticeid":90002} becomes
        // %7B%22noticeid%22%3A90002%7D. A null param leaves the query off.
        String uri = "autotradercloud://app" + path + (param == null ? "" : "?param=" + URLEncoder.encode(param, "UTF-8"));
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
