/*
 * Checks that the car list's filter form feeds the list request. Two criteria picked and confirmed
 * must show up as caragemin and netstatue, and a reset must drop them. The list is opened from the
 * main screen's 车源列表 item through the scheme activity, and the form from the list's more-filter
 * text. lastPage then polls the recorded list requests for the newest page request.
 */
package com.melrilio.autotradercloud.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarListActivity;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;

import java.util.List;

/** The car list filtered by two criteria of its filter form, then reset. */
public class CarListFilterJobTest extends JobTest {

    private static final String LIST = "/cpl/carmanage/GetQuoteRepertoryCarList.ashx";

    @Test
    public void twoCriteriaReachTheListRequestAndResetClearsThem() throws Exception {
        MainActivity main = logIn();
        shown(main, "车源列表");
        tapItem(main, "车源列表");
        // The item starts a scheme link rather than the list itself, so the link is opened through
        // SchemeActivity to reach CarListActivity.
        Intent link = nextIntent(main);
        CarListActivity list = next(open(SchemeActivity.class, link), CarListActivity.class);
        tapText(list, list.getString(R.string.more_filter));
        FilterActivity filter = next(list, FilterActivity.class);

        tapItem(filter, "30天以上");
        // the user scrolls down the form to the car's online state
        find(filter.getWindow().getDecorView(), RecyclerView.class).scrollToPosition(10);
        settle();
        tapItem(filter, "网络在售");
        // Cleared so that only requests caused by the confirm tap are searched.
        backend.clearCalls();
        tap(filter.findViewById(R.id.btn_filter_ensure));
        BackendStub.Call request = lastPage();
        assertEquals("30", request.params.get("caragemin"));
        assertEquals("1", request.params.get("netstatue"));

        tapText(list, list.getString(R.string.more_filter));
        filter = next(list, FilterActivity.class);
        backend.clearCalls();
        tap(filter.findViewById(R.id.btn_filter_reset));
        request = lastPage();
        assertFalse(request.params.containsKey("caragemin"));
        // After the reset, netstatue may be missing or hold another value; only "1" is ruled out.
        assertFalse("1".equals(request.params.get("netstatue")));
    }

    /** Waits for a page request of the list (not a count of the filter's results) and returns the last one. */
    private BackendStub.Call lastPage() throws InterruptedException {
        // Up to 100 rounds of settling before giving up.
        for (int wait = 0; wait < 100; wait++) {
            List<BackendStub.Call> calls = backend.getCalls(LIST);
            // Walks from the newest call backwards, so the latest page request wins.
            for (int i = calls.size() - 1; i >= 0; i--) {
                // A call with no pagesize at all is taken as a page, since "0".equals(null) is
                // false.
                if (!"0".equals(calls.get(i).params.get("pagesize"))) {
                    return calls.get(i);
                }
            }
            settle();
        }
        // The message lists every recorded call to LIST, which shows what came instead of a page.
        throw new AssertionError("no page of the list: " + backend.getCalls(LIST));
    }
}
