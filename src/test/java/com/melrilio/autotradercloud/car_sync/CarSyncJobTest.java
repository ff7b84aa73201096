package com.melrilio.autotradercloud.car_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;

import java.util.Map;

/** Syncing a car to a platform from the sync list: the request goes, the result comes back through the push service. */
public class CarSyncJobTest extends JobTest {

    @Test
    public void theSyncResultReachesTheCarsPlatformRow() throws Exception {
        MainActivity main = logIn();
        // the car manager's 查看同步信息 opens the sync list so
        JumpPageController.goCarSyncListActivity(main);
        SyncListActivity list = next(main, SyncListActivity.class);
        shown(list, "平台A");
        tap(list.findViewById(R.id.tv_sync_car));
        SyncDetailActivity detail = next(list, SyncDetailActivity.class);
        // the page's connection to the push service polls for its messages
        call("/signalr/poll");

        tapItem(detail, "去同步");
        Map<String, String> sent = call("/tradercloud/v100/marketingmanage/postcarinfomodelhandler.ashx").params;
        assertEquals("50001", sent.get("infoid"));
        assertEquals("1", sent.get("siteids"));
        shown(detail, "同步成功");
        assertFalse(shows(detail, "去同步"));
    }
}
