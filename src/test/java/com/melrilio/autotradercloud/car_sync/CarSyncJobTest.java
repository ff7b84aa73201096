/*
 * Covers sync from two sides. In a car's detail, 管理 → 网络发布 opens the sync page. That page loads
 * the car's platforms, sends the car to one platform, and shows the pushed result in that
 * platform's row, while another row's bind action opens the account form. The sync list shows each
 * platform on the car's card even when the car was never sent there.
 */
package com.melrilio.autotradercloud.car_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.carmanage.CarJobTest;
import com.melrilio.autotradercloud.jump.JumpPageController;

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
        // Opens the car's detail already loaded with the WAITING record.
        CarDetailActivity car = detail(main, WAITING);
        manage(car, car.getString(R.string.network_publish));
        SyncDetailActivity detail = next(car, SyncDetailActivity.class);
        // The sync page asks for the car's platforms by its infoid.
        assertEquals("30002", call("/api/synccarsites.ashx").params.get("infoid"));
        // the page's connection to the push service polls for its messages
        call("/signalr/poll");

        // Sends the car to platform 1. Once the result arrives, the row shows 同步成功 and no longer
        // offers 去同步.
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

    @Test
    public void aPlatformTheCarWasNeverSentToShowsOnItsCard() throws Exception {
        MainActivity main = logIn();
        // One car with two platforms. 平台B has synstatus 0, so it was never sent there.
        backend.answer("/api/quotesyncars.ashx", "{result: {pageindex: 1, pagecount: 1, rowcount: 1, list: [{infoid: 50001,"
                + " csname: 'Toyota Corolla 2019 1.5L', registedate: '2019-06-01', mileage: 3.5, price: 9.8, netstatus: '在售',"
                + " netstatusid: 1, synclist: [{name: '平台A', siteid: 1, synstatus: 1}, {name: '平台B', siteid: 2, synstatus: 0}]}]}}");
        JumpPageController.goCarSyncListActivity(main);
        SyncListActivity list = next(main, SyncListActivity.class);
        // The never-sent platform must still appear on the card, next to the synced one.
        shown(list, "平台B");
        assertTrue(shows(list, "平台A"));
    }
}
