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

    private static final String QUERY = "/tradercloud/v190/Maintenance/QueryMaintenanceRecord.ashx";

    private MaintenanceQueryActivity openQuery() throws InterruptedException {
        MainActivity main = logIn();
        tapItem(main, "车况查询");
        MaintenanceQueryActivity query = follow(main, MaintenanceQueryActivity.class);
        call("/tradercloud/v190/Maintenance/GetQueryRecordList.ashx");
        return query;
    }

    @Test
    public void aVinIsQueriedOnceItIsWhole() throws Exception {
        MaintenanceQueryActivity query = openQuery();
        assertTrue(shows(query, "LFV2A21K8G4012345"));
        EditText vin = query.findViewById(R.id.et_vincode);
        vin.setText("LSVAB4BR9KN12");
        tap(query.findViewById(R.id.btn_query));
        assertTrue(shows(query, query.getString(R.string.vincode_error)));
        assertTrue(backend.getCalls(QUERY).isEmpty());

        vin.setText("lsvab4br9kn123456");
        tap(query.findViewById(R.id.btn_query));
        assertEquals("LSVAB4BR9KN123456", call(QUERY).params.get("vincode"));
        assertEquals("0", call(QUERY).params.get("querytype"));
        assertTrue(dialogShows(query.getString(R.string.maintenance_status_create)));
    }

    @Test
    public void aPastQueryReopensItsReport() throws Exception {
        MaintenanceQueryActivity query = openQuery();
        MaintenanceQueryCellView ready = null;
        for (MaintenanceQueryCellView cell : findAll(query, MaintenanceQueryCellView.class)) {
            if (findText(cell, "LFV2A21K8G4012345") != null) {
                ready = cell;
            }
        }
        touchRow(ready);
        MaintenanceDetailsActivity report = next(query, MaintenanceDetailsActivity.class);
        assertEquals("5002", call("/tradercloud/v190/Maintenance/GetReportUrl.ashx").params.get("qrsid"));
        assertEquals("http://127.0.0.1/maintenance/report/5002.html", loadedUrl(report));
    }
}
