/*
 * Loads the filter forms from the assets and waits until the optimumClueList form is there. It
 * then checks what OptimumClueListParams turns a few chosen values into, including defaults that
 * the test never sets.
 */
package com.melrilio.autotradercloud.filter;

import com.melrilio.autotradercloud.c2bcarbuy.model.params.OptimumClueListParams;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A list's filter: the form shipped in the assets, loaded as the launch page loads it, becomes the
 * list request's params through the params class's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterParamsTest {

    @Test
    public void chosenFiltersBecomeTheListRequestsParams() throws Exception {
        FilterFormProvider.init(RuntimeEnvironment.getApplication());
        // Polled 20 ms apart for at most 200 rounds, about four seconds; the test goes on even if
        // the form never appears.
        for (int i = 0; i < 200 && FilterFormProvider.getFilterParams("optimumClueList", "items") == null; i++) {
            Thread.sleep(20);
        }
        OptimumClueListParams params = new OptimumClueListParams();
        params.setParamValue("state", "1");
        // A date range is given as two days joined by |, and toMap widens it to the first and last
        // second of those days.
        params.setParamValue("filtertime", "2026-12-01|2026-12-12");

        Map<String, String> map = params.toMap();
        assertEquals("1", map.get("state"));
        assertEquals("2026-12-01 00:00:00", map.get("mincreatetime"));
        assertEquals("2026-12-12 23:59:59", map.get("maxcreatetime"));
        // dcsid and pageindex are set nowhere in this test, yet both must be present in the map.
        assertEquals("500", map.get("dcsid"));
        assertEquals("1", map.get("pageindex"));
        // the form itself is not a param
        assertFalse(map.containsKey("filter"));
    }
}
