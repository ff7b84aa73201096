/*
 * Covers the dealer promotion bid from the hub. An edit screen is prefilled with the floor price
 * and refuses lower bids locally. A valid bid goes through a confirm screen, whose order answer
 * supplies the product number that the SMS-code payment then posts. The second test opens the past
 * bidding results list.
 */
package com.melrilio.autotradercloud.market;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DealerPromotionJobTest extends MarketJobTest {

    @Test
    public void aBidUnderTheFloorIsRefusedAndAGoodOneIsPaidBySmsCode() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(hub.findViewById(R.id.btn_put_on));
        DealerPromotionEditActivity edit = next(hub, DealerPromotionEditActivity.class);
        EditText bid = edit.findViewById(R.id.edit_price_ET);
        // The floor comes back from the backend and is prefilled, so assertShows waits until it
        // arrives.
        assertShows("400", bid);

        // 390 is under the 400 floor: the error names the floor with two decimals and no purchase
        // is posted.
        bid.setText("390");
        tap(edit.findViewById(R.id.confirm_TV));
        assertEquals("请输入大于400.00的出价", ((TextView) edit.findViewById(R.id.error_TV)).getText().toString());
        assertTrue(backend.getCalls("/tradercloud/v101/dealeradvert/PurchaseAdvertising.ashx").isEmpty());
        // Clearing the recorded calls makes the next call() see only the ranking query made for
        // the new bid.
        backend.clearCalls();
        bid.setText("500");
        assertEquals("500", call("/tradercloud/v199/dealeradvert/GetDealerAdSortByPrice.ashx").params.get("vmprice"));
        tap(edit.findViewById(R.id.confirm_TV));
        DealerPromotionConfirmActivity confirm = next(edit, DealerPromotionConfirmActivity.class);
        tap(confirm.findViewById(R.id.btn_pay));

        BackendStub.Call order = call("/tradercloud/v101/dealeradvert/PurchaseAdvertising.ashx");
        // The bid is posted as a double's text, so 500 becomes 500.0.
        assertEquals("500.0", order.params.get("price"));
        Dialog code = codeDialog();
        ((EditText) code.findViewById(R.id.dialog_input_code_et)).setText("5678");
        tap(code.findViewById(R.id.dialog_submit));
        BackendStub.Call pay = call("/private/addproducts/paymentconfirm");
        // The product number posted here comes from the order's answer, and the code is the one
        // typed into the dialog.
        assertEquals("PD20261212001", pay.params.get("productno"));
        assertEquals("5678", pay.params.get("code"));
        // The backend stub answers the payment with a failure, so the failure dialog shows and the
        // confirm screen stays open.
        assertTrue(dialogShows("支付失败"));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void theBiddingResultsListThePastBids() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tapText(hub, "竞价结果");
        DealerPromotionListActivity results = next(hub, DealerPromotionListActivity.class);
        // The results list starts at page index 1.
        assertEquals("1", call("/tradercloud/v199/dealeradvert/GetDealerAdvertResult.ashx").params.get("pageindex"));
        shown(results, "竞价排名：2");
        shown(results, "竞价失败");
    }
}
