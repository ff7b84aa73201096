/*
 * Checks that the marketing hub fills each block from its own backend answer. Blocks with data
 * show a known car or activity, blocks without data show the create prompt, and the dealer's info
 * and bid button become visible. The last two lines check that the advert result and budget
 * requests were made.
 */
package com.melrilio.autotradercloud.market;

import com.melrilio.autotradercloud.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MarketingHubJobTest extends MarketJobTest {

    @Test
    public void theHubShowsEveryBlockWithTheDealersData() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        assertTrue(until(() -> findText(block(hub, "车源推荐"), "Toyota Camry 2019 2.0G") != null));
        assertTrue(until(() -> findText(block(hub, "精准营销"), "Honda Accord 2018 1.5T") != null));
        assertTrue(until(() -> hub.findViewById(R.id.ll_set_info).isShown()));
        shown(hub, "100金豆");
        assertTrue(until(() -> hub.findViewById(R.id.btn_put_on).isShown()));
        assertTrue(until(() -> findText(block(hub, "V店活动"), "Winter coupons") != null));
        // These two blocks get no data from the backend stub, so each shows only its create
        // prompt; the block name is the failure message.
        for (String empty : new String[]{"CPD管理", "V赢促销"}) {
            assertTrue(empty, until(() -> findText(block(hub, empty), "立即新建") != null));
        }
        // call() fails unless the path was requested, so these lines check that the hub asked for
        // both answers.
        call("/tradercloud/v199/dealeradvert/GetDealerCurrentAdvertResult.ashx");
        call("/private/v2/firsttop/budget");
    }
}
