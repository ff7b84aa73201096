/*
 * Drives the maintenance-record query screen from a logged-in bench. Both tests start in
 * openQuery, which waits until the earlier query for the fixed VIN is listed. The first test
 * checks that a partial VIN is refused without a request, and that a whole one is posted
 * upper-cased. The second checks that tapping the past query row asks for its report address and
 * loads it.
 */
package com.melrilio.autotradercloud.maintenance;

import android.widget.EditText;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarJobTest;
import com.melrilio.autotradercloud.maintenance.view.MaintenanceQueryCellView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 车况查询 from the bench: maintenance records by VIN, and a past query's report. */
public class MaintenanceJobTest extends CarJobTest {

    /**
     * Path the backend stub files its recorded calls under; one test reads it both to prove
     * nothing was posted and to read the posted parameters.
     */
    private static final String QUERY = "/tradercloud/v190/Maintenance/QueryMaintenanceRecord.ashx";

    /**
     * Blocks until the past query row is on screen, so callers can look that row up without
     * waiting.
     */
    private MaintenanceQueryActivity openQuery() throws InterruptedException {
        MainActivity main = logIn();
        tapItem(main, "车况查询");
        MaintenanceQueryActivity query = follow(main, MaintenanceQueryActivity.class);
        shown(query, "LFV2A21K8G4012345");
        return query;
    }

    @Test
    public void aVinIsQueriedOnceItIsWhole() throws Exception {
        MaintenanceQueryActivity query = openQuery();
        EditText vin = query.findViewById(R.id.et_vincode);
        // Thirteen characters fall short of a whole VIN, so the screen shows its error and the
        // empty call list proves nothing was posted.
        vin.setText("LSVAB4BR9KN12");
        tap(query.findViewById(R.id.btn_query));
        assertTrue(shows(query, query.getString(R.string.vincode_error)));
        assertTrue(backend.getCalls(QUERY).isEmpty());

        // Seventeen lower-case characters pass: the posted vincode is upper-cased, querytype is 0,
        // and the report-in-progress dialog follows.
        vin.setText("lsvab4br9kn123456");
        tap(query.findViewById(R.id.btn_query));
        assertEquals("0", callWith(QUERY, "vincode", "LSVAB4BR9KN123456").get("querytype"));
        until("the report in the making", () -> dialogShows(query.getString(R.string.maintenance_status_create)));
    }

    @Test
    public void aPastQueryReopensItsReport() throws Exception {
        MaintenanceQueryActivity query = openQuery();
        MaintenanceQueryCellView ready = null;
        // The last cell holding the VIN wins; if none does, ready stays null and touchRow fails
        // instead of touching some other row.
        for (MaintenanceQueryCellView cell : findAll(query, MaintenanceQueryCellView.class)) {
            if (findText(cell, "LFV2A21K8G4012345") != null) {
                ready = cell;
            }
        }
        touchRow(ready);
        MaintenanceDetailsActivity report = next(query, MaintenanceDetailsActivity.class);
        assertEquals("5002", call("/tradercloud/v190/Maintenance/GetReportUrl.ashx").params.get("qrsid"));
        until("the report loaded", () -> "http://127.0.0.1/maintenance/report/5002.html".equals(loadedUrl(report)));
    }
}
