/*
 * Exercises the manage actions on the detail of an on-sale car: pricing with its price check,
 * taking it off sale, selling, booking, and the car log. Each test opens the detail from a fresh
 * login and picks an action through manage. It fills the form that opens, then reads the
 * parameters of the request sent to the operate endpoint, picking that request out by its
 * OperationType. A form that fails its own checks must send nothing to that endpoint, and a
 * successful submit must close the form.
 */
package com.melrilio.autotradercloud.carmanage;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 管理 actions of a car's detail screen. */
public class CarManageJobTest extends CarJobTest {

    /**
     * Every change of a car's state goes to this one endpoint, so the tests tell the requests
     * apart only by OperationType.
     */
    private static final String OPERATE = "/tradercloud/v101/carmanage/QuotePriceOperatHandler.ashx";
    /**
     * The price is checked at this separate endpoint before any set request goes out.
     */
    private static final String PRICE_CHECK = "/tradercloud/v101/carmanage/CarPirceCheckHandler.ashx";

    @Test
    public void priceIsCheckedThenSet() throws Exception {
        MainActivity main = logIn();
        CarDetailActivity detail = detail(main, ON_SALE);
        manage(detail, "定价");
        CarPricingActivity pricing = next(detail, CarPricingActivity.class);
        // An empty price must be refused on the screen itself, before any request is made.
        type(pricing.findViewById(R.id.networkPrice_item), "");
        tap(pricing.findViewById(R.id.submit_TV));
        assertTrue(shows(pricing, "价格不能为空"));

        type(pricing.findViewById(R.id.networkPrice_item), "300");
        tap(pricing.findViewById(R.id.submit_TV));
        // 300 goes to the price check first. Its answer blocks the price from being set, so the
        // operate endpoint must still have no calls.
        callWith(PRICE_CHECK, "price", "300");
        shown(pricing, "价格不正确，请联系顾问咨询");
        assertTrue(backend.getCalls(OPERATE).isEmpty());

        type(pricing.findViewById(R.id.networkPrice_item), "8.8");
        tap(pricing.findViewById(R.id.submit_TV));
        // 8.8 passes the check, so the set request follows. buyprice 7.9 is never typed on this
        // screen, yet it must be sent.
        Map<String, String> sent = callWith(OPERATE, "OperationType", "14");
        assertEquals("30001", sent.get("infoid"));
        assertEquals("8.8", sent.get("newCarPrice"));
        assertEquals("7.9", sent.get("buyprice"));
        until("the pricing screen closed", pricing::isFinishing);
    }

    @Test
    public void takenOffSale() throws Exception {
        CarDetailActivity detail = detail(logIn(), ON_SALE);
        manage(detail, "下架");
        tapInDialog("确定");
        assertEquals("30001", callWith(OPERATE, "OperationType", "3").get("infoid"));
        // Taking a car off sale has no form to close, so success shows only as the toast.
        until("the change confirmed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void soldOnceTheFormIsFilled() throws Exception {
        CarDetailActivity detail = detail(logIn(), ON_SALE);
        manage(detail, "售出");
        CarSellActivity sell = next(detail, CarSellActivity.class);
        tap(sell.findViewById(R.id.submit_TV));
        // Without a salesman the form stops on the screen and sends nothing.
        assertTrue(shows(sell, "请选择销售人员"));
        assertTrue(backend.getCalls(OPERATE).isEmpty());

        // The address book is synced before the salesman drawer opens, since Zhang Wei is picked
        // from that drawer.
        addressBookSynced();
        tapText(sell, "销售人员");
        pickInDrawer(sell, "Zhang Wei");
        type(sell.findViewById(R.id.transactionPrice_item), "8.5");
        type(sell.findViewById(R.id.phone_item), "13900000000");
        tap(sell.findViewById(R.id.submit_TV));
        Map<String, String> sent = callWith(OPERATE, "OperationType", "6");
        // The picked salesman is sent by member id 2001, not by name.
        assertEquals("2001", sent.get("salememberid"));
        assertEquals("8.5", sent.get("selledPrice"));
        assertEquals("13900000000", sent.get("contactphone"));
        until("the sale form closed", sell::isFinishing);
    }

    @Test
    public void bookedWithDepositCustomerAndSalesman() throws Exception {
        CarDetailActivity detail = detail(logIn(), ON_SALE);
        manage(detail, "预订");
        CarBookingActivity booking = next(detail, CarBookingActivity.class);
        addressBookSynced();
        tapText(booking, "销售人员");
        pickInDrawer(booking, "Zhang Wei");
        type(booking.findViewById(R.id.deposit_item), "5000");
        type(booking.findViewById(R.id.name_item), "Li Na");
        type(booking.findViewById(R.id.phone_item), "13900000001");
        tap(booking.findViewById(R.id.submit_TV));
        Map<String, String> sent = callWith(OPERATE, "OperationType", "12");
        assertEquals("2001", sent.get("salememberid"));
        // The deposit is sent as typed, as the text 5000.
        assertEquals("5000", sent.get("depositprice"));
        assertEquals("Li Na", sent.get("contactname"));
        assertEquals("13900000001", sent.get("contactphone"));
        until("the booking form closed", booking::isFinishing);
    }

    @Test
    public void carLogListsTheOperations() throws Exception {
        CarDetailActivity detail = detail(logIn(), ON_SALE);
        manage(detail, "车源日志");
        // The log is fetched for the car's infoid, and its entries show in a dialog rather than on
        // a new screen.
        assertEquals("30001", call("/tradercloud/v190/carmanager/GetCarLog.ashx").params.get("infoid"));
        until("the log's entries", () -> dialogShows("调价"));
        assertTrue(dialogShows("Liu Yang"));
    }
}
