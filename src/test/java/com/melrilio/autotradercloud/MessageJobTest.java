/*
 * Walks a logged-in dealer through the message tab against BackendStub. One notice category is
 * opened, and its list is checked to hold only that category's notices. A notice's detail is then
 * opened, and the whole category is marked read. Each step is checked by the request it sends as
 * well as by what the screen then shows.
 */
package com.melrilio.autotradercloud;

import com.melrilio.autotradercloud.my.MessageDetailsActivity;
import com.melrilio.autotradercloud.my.MessageListActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageJobTest extends JobTest {

    @Test
    public void theDealerReadsAMessageAndMarksTheCategoryRead() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_message));
        // The category list has to be asked for, and its answer run on the main looper, before its
        // "System notices" row exists to be tapped.
        call("/private/v198/notice/catelist");
        settle();
        tapText(main, "System notices");
        MessageListActivity list = next(main, MessageListActivity.class);
        assertEquals("1", call("/private/v198/notice/getpagelist").params.get("typeid"));
        assertTrue(shows(list, "Volkswagen Lavida 2019 1.5L is on sale now."));
        assertFalse(shows(list, "A buyer in Beijing asked about the car."));

        tapText(list, "Your car 30001 passed review");
        MessageDetailsActivity detail = next(list, MessageDetailsActivity.class);
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("noticeid=90001"));
        assertEquals("90001", call("/private/v198/notice/setread").params.get("noticeid"));

        tapText(list, "全标已读");
        BackendStub.Call allRead = call("/private/v198/notice/setallread");
        assertEquals("1", allRead.params.get("typeid"));
        assertEquals("2026-12-12 09:30:00", allRead.params.get("datetime"));
        settle();
        assertEquals("您的消息全部已读", ShadowToast.getTextOfLatestToast());
    }
}
