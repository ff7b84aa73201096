package com.melrilio.autotradercloud.car_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.carmanage.CarJobTest;

import org.junit.Test;

import java.util.Map;

/** Syncing a car to a platform from its detail (管理 → 网络发布): the request goes, the result comes back through the push service; an unbound platform offers its binding. */
public class CarSyncJobTest extends CarJobTest {

    /** A clue car of the stock list whose publishing waits for the sync, as the detail page reports it. */
    private static final String WAITING = "{infoid: 30002, carname: 'Toyota Corolla 2020 1.2T', price: 10.8,"
            + " netstatue: 3, isopen: 1, carstatue: 1, registedate: '2020-03-01 00:00:00', mileage: 2.1}";

    @Test
    public void theSyncResultReachesTheCarsPlatformRow() throws Exception {
        MainActivity main = logIn();
        CarDetailActivity car = detail(main, WAITING);
        manage(car, car.getString(R.string.network_publish));
        SyncDetailActivity detail = next(car, SyncDetailActivity.class);
        assertEquals("30002", call("/api/synccarsites.ashx").params.get("infoid"));
        // the page's connection to the push service polls for its messages
        call("/signalr/poll");

        tapItem(detail, "去同步");
        Map<String, String> sent = call("/tradercloud/v100/marketingmanage/postcarinfomodelhandler.ashx").params;
        assertEquals("30002", sent.get("infoid"));
        assertEquals("1", sent.get("siteids"));
        shown(detail, "同步成功");
        assertFalse(shows(detail, "去同步"));

        // the unbound platform's row opens its account form
        tapItem(detail, "立即绑定");
        next(detail, BindSaleOrAccountActivity.class);
    }
}
