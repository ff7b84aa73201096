/*
 * Walks a bid from the purchase hall's first card to the bid dialog on the test report. An empty
 * price is stopped before any request is sent. A price under the current highest is sent and
 * refused, and the dialog stays open. A higher price is accepted and the dialog closes. The report
 * hands the taken price back to its caller when it finishes.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.PurchaseHallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Bidding on an auction car from the hall's card (立刻抢) and its test report: an empty price, a bid under the highest, then a bid taken. */
public class AuctionBidJobTest extends JobTest {

    /**
     * The bid endpoint. Its recorded calls prove the empty case sends nothing, and they supply the
     * parameters of the second, accepted bid.
     */
    private static final String BID = "/V1/TTPai/AddTTPaiSalesBuyOrders.ashx";

    @Test
    public void aBidIsSentAndOneUnderTheHighestIsRefused() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goPurchaseHall(main);
        PurchaseHallActivity hall = next(main, PurchaseHallActivity.class);
        shown(hall, "[Beijing.京A***12]Audi A4L 2018 40 TFSI");
        tapText(hall, "立刻抢");
        TestReportDetailActivity report = next(hall, TestReportDetailActivity.class);
        assertTrue(loadedUrl(report).contains("id=60001"));
        // setData gives the page the auction and market ids that every later bid sends back.
        page(report, "setData", new JSONObject().put("auctionid", 60001).put("marketid", "M1")
                .put("cardesc", "Audi A4L 2018 40 TFSI").put("begintime", "2026-12-13 09:00:00"));

        tapText(report, "我要出价");
        // The dealer-info lookup must answer before the bid dialog appears.
        call("/V1/TTPai/GetTTPaiSalesBuyDealersInfo.ashx");
        Dialog bid = dialog();
        tap(bid.findViewById(R.id.dialog_shell_bottom_right_BT));
        assertEquals("请输入出价", ShadowToast.getTextOfLatestToast());
        // An empty price is rejected locally with a toast, so the bid endpoint has no calls.
        assertTrue(backend.getCalls(BID).isEmpty());

        EditText price = find(bid.getWindow().getDecorView(), EditText.class);
        price.setText("50000");
        tap(bid.findViewById(R.id.dialog_shell_bottom_right_BT));
        // 50000 is still sent; it is the answer, naming 52000 as the highest, that refuses it, and
        // the dialog stays up for another try.
        assertEquals("50000", call(BID).params.get("price"));
        assertEquals("出价不能低于当前最高价52000元", ShadowToast.getTextOfLatestToast());
        assertTrue(bid.isShowing());

        price.setText("53000");
        tap(bid.findViewById(R.id.dialog_shell_bottom_right_BT));
        settle();
        // Index 1 is the second bid recorded, because the refused 50000 bid sits at index 0.
        Map<String, String> sent = backend.getCalls(BID).get(1).params;
        assertEquals("53000", sent.get("price"));
        assertEquals("60001", sent.get("auctionid"));
        assertEquals("M1", sent.get("marketid"));
        assertNull(dialog());
        // leaving the report hands the taken price back to the list it came from
        report.finish();
        // The price comes back as an int extra, so the default of 0 would mean nothing was
        // returned.
        assertEquals(53000, shadowOf(report).getResultIntent().getIntExtra("price", 0));
    }
}
