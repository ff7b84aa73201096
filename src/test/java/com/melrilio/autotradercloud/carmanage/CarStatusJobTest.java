/*
 * Checks the status actions that a car's detail offers in states other than on sale: appealing a
 * failed review, returning a sold car to stock, listing a car that was taken off, and deleting
 * one. Each test builds the detail from car(), which changes only the state fields of car 30003,
 * so the actions on offer follow from those fields. Each action's request is checked by its
 * parameters, and most actions must then close their screen.
 */
package com.melrilio.autotradercloud.carmanage;

import com.melrilio.autotradercloud.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A car's status changes from its detail screen: appeal, back to stock, re-list and delete. */
public class CarStatusJobTest extends CarJobTest {

    /**
     * Every status change except the appeal goes to this endpoint, picked out by its
     * OperationType.
     */
    private static final String OPERATE = "/tradercloud/v101/carmanage/QuotePriceOperatHandler.ashx";

    /** The car 30003 as its page reports it in another state. */
    private static String car(String state) {
        // The state text is spliced inside the braces, so it must be comma-separated fields with
        // no braces, e.g. "netstatue: 6, carstatue: 2".
        return "{infoid: 30003, carname: 'Honda Civic 2018 1.5T', price: 7.9, isopen: 0, csid: 1, specid: 40003,"
                + " pid: 110000, cid: 110100, registedate: '2018-09-01 00:00:00', mileage: 6.5, " + state + "}";
    }

    @Test
    public void aFailedReviewIsAppealed() throws Exception {
        CarDetailActivity detail = detail(logIn(), car("netstatue: 3, carstatue: 1, appealstatus: 1, nopasstype: 10,"
                + " recordcontent: '该车源审核未通过，详情请联系顾问'"));
        manage(detail, detail.getString(R.string.car_appeal));
        CarAppealFailedActivity appeal = next(detail, CarAppealFailedActivity.class);
        type(appeal.findViewById(R.id.reason_item), "The mileage is right");
        type(appeal.findViewById(R.id.phone_item), "13800000000");
        tap(appeal.findViewById(R.id.submit_TV));
        // An appeal goes to the appeal endpoint, not the operate one. Its appealtype of 10 matches
        // the nopasstype given in the car's state.
        Map<String, String> sent = call("/tradercloud/v198/carmanager/AddQuotePriceAppeal.ashx").params;
        assertEquals("30003", sent.get("infoid"));
        assertEquals("The mileage is right", sent.get("appealreason"));
        assertEquals("13800000000", sent.get("contactphone"));
        assertEquals("10", sent.get("appealtype"));
        until("the appeal form closed", appeal::isFinishing);
    }

    @Test
    public void aSoldCarGoesBackToStock() throws Exception {
        CarDetailActivity detail = detail(logIn(), car("netstatue: 6, carstatue: 2"));
        // Returning to stock is a text on the detail itself, not an entry in the manage menu.
        shown(detail, "退库");
        tapText(detail, "退库");
        tapInDialog("确定");
        assertEquals("30003", callWith(OPERATE, "OperationType", "15").get("infoid"));
        // After a return to stock the detail screen closes.
        until("the detail closed", detail::isFinishing);
    }

    @Test
    public void aCarTakenOffIsListedAgain() throws Exception {
        CarDetailActivity detail = detail(logIn(), car("netstatue: 5, carstatue: 1, isreload: 1"));
        manage(detail, detail.getString(R.string.re_shelves));
        tapInDialog(detail.getString(R.string.sure));
        assertEquals("30003", callWith(OPERATE, "OperationType", "17").get("infoid"));
    }

    @Test
    public void aCarIsDeleted() throws Exception {
        CarDetailActivity detail = detail(logIn(), car("netstatue: 3, carstatue: 1"));
        manage(detail, detail.getString(R.string.delete_car));
        tapInDialog("确认");
        // The delete request is matched by csid 120, which differs from the csid of 1 that car()
        // reports.
        assertEquals("120", callWith(OPERATE, "OperationType", "16").get("csid"));
        until("the detail closed", detail::isFinishing);
    }
}
