/*
 * Reaches the order list through the bench item and checks that a buyer and a car from the stub's
 * orders are shown. It then taps that car and checks that the detail page is loaded for order
 * 100001.
 */
package com.melrilio.autotradercloud.authcar;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.carmanage.CarJobTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 交易订单 from the bench: the dealer's transaction orders and an order's detail. */
public class TransactionOrderJobTest extends CarJobTest {

    @Test
    public void ordersListAndOpenTheirDetail() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "交易订单");
        AuthCarOrderListActivity orders = follow(main, AuthCarOrderListActivity.class);
        shown(orders, "Chen Jie");
        assertTrue(shows(orders, "Toyota Camry 2019 2.0G"));

        tapText(orders, "Toyota Camry 2019 2.0G");
        AuthCarOrderDetailActivity detail = next(orders, AuthCarOrderDetailActivity.class);
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("orderid=100001"));
    }
}
