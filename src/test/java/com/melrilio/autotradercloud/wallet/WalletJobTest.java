/*
 * Drives the wallet screens from a logged-in main screen against the backend's canned answers.
 * Every test reaches the wallet through openWallet, then checks the labelled figures, the withdraw
 * notice, the four bill pages, or the bank-card flows. Waiting for a figure with shown before
 * tapping keeps a test from acting before the wallet's answer has been drawn.
 */
package com.melrilio.autotradercloud.wallet;

import android.app.Activity;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobTest extends JobTest {

    /** The bench's balance hint opens the wallet. */
    private WalletActivity openWallet() throws InterruptedException {
        MainActivity main = logIn();
        shown(main, "您的金豆余额不足，3辆车将无法推广，请及时充值");
        tapText(main, "您的金豆余额不足，3辆车将无法推广，请及时充值");
        return next(main, WalletActivity.class);
    }

    /**
     * Reads the title TextView inside one labelled row; the row id picks which of the wallet's
     * figure rows is read, and value below does the same for the row's amount.
     */
    private static String title(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.ivtTitle)).getText().toString();
    }

    private static String value(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.ivtValue)).getText().toString();
    }

    @Test
    public void theBalanceHintOpensTheWalletWithItsLabelledFigures() throws Exception {
        WalletActivity wallet = openWallet();
        shown(wallet, "3,800.00元");
        // The balance row's title carries the top-up link text, spaces included, so the whole
        // string is compared.
        assertEquals("账户余额   去充值", title(wallet, R.id.ivt_account_balance));
        assertEquals("3,800.00元", value(wallet, R.id.ivt_account_balance));
        assertEquals("冻结金额", title(wallet, R.id.ivt_freeze_fund));
        assertEquals("200.00元", value(wallet, R.id.ivt_freeze_fund));
        assertEquals("保证金", title(wallet, R.id.ivt_bond));
        assertEquals("0.00元", value(wallet, R.id.ivt_bond));
        assertEquals("可提现余额", title(wallet, R.id.ivt_available_funds));
        // The expected figures agree with each other: 3,800.00 less 200.00 frozen and 0.00 bond
        // leaves 3,600.00 available.
        assertEquals("3,600.00元", value(wallet, R.id.ivt_available_funds));
        shown(wallet, "380.00");
        // Both texts must appear; the bean count 380.00 was already awaited above.
        assertTrue(shows(wallet, "可用金豆") && shows(wallet, "冻结金豆0.00"));
        shown(wallet, "服务费300.00");
    }

    @Test
    public void withdrawingShowsTheNoticeThatFundsAreShort() throws Exception {
        WalletActivity wallet = openWallet();
        shown(wallet, "提现");
        tapText(wallet, "提现");
        // Withdrawing with short funds must raise a dialog with this text rather than open another
        // page.
        dialog("可用资金不足");
    }

    @Test
    public void theBillsOpenFromTheWalletAndAServiceBillShowsItsDetail() throws Exception {
        WalletActivity wallet = openWallet();
        // Each bill page is expected to be started by the wallet, which is why next is always
        // given the wallet here.
        tapText(wallet, "收支明细");
        AccountPaymentDetailsWebActivity payments = next(wallet, AccountPaymentDetailsWebActivity.class);
        tapText(payments, "充值");
        // Tapping the tab must reload the web view with the type=1 query on its address.
        assertTrue(shadowOf(webView(payments)).getLastLoadedUrl().endsWith("spa/wallet/payment-details?type=1"));

        tapText(wallet, "金豆明细");
        GoldBeanDetailsWebActivity beans = next(wallet, GoldBeanDetailsWebActivity.class);
        // The gold-bean page's address is checked only after its config request has been seen.
        call("/private/static/wallet/config");
        assertTrue(shadowOf(webView(beans)).getLastLoadedUrl().contains("spa/wallet/goldbean-details"));

        tapText(wallet, "保证金明细");
        AccountBondDetailsWebActivity bond = next(wallet, AccountBondDetailsWebActivity.class);
        tapText(bond, "扣减");
        assertTrue(shadowOf(webView(bond)).getLastLoadedUrl().endsWith("spa/c2b/payment-detail?type=2"));

        tapText(wallet, "交易服务账单");
        TransactionServiceBillActivity bills = next(wallet, TransactionServiceBillActivity.class);
        shown(bills, "300.00金豆");
        tapText(bills, "300.00金豆");
        TransactionServiceBillDetailsActivity detail = next(bills, TransactionServiceBillDetailsActivity.class);
        // The request's range must run from the first to the last day of one month, the month
        // before the one the detail's title names.
        BackendStub.Call call = call("/IntegrityAlliance/v1/DealerCredit/GetDealerCreditDetail.ashx");
        assertEquals("2026-11-01", call.params.get("bdate"));
        assertEquals("2026-11-30", call.params.get("edate"));
        assertTrue(shows(detail, "2026-12账单明细"));
        shown(detail, "50.00金豆");
    }

    @Test
    public void theBankCardIsShownEditedAndDeleted() throws Exception {
        WalletActivity wallet = openWallet();
        // the card row opens once the wallet's answer is in
        shown(wallet, "3,800.00元");
        tapText(wallet, "我的银行卡");
        MyBankCardActivity cards = next(wallet, MyBankCardActivity.class);
        shown(cards, "ICBC Beijing");
        assertTrue(shows(cards, "6222 0202 0011 2233 445"));
        // A successful card load must not pop up any dialog.
        assertNull(dialog());

        tapText(cards, "编辑");
        // Editing must first be confirmed in a dialog before the edit page opens.
        tapText(dialog("确定"), "确定");
        AddBankCardActivity edit = next(cards, AddBankCardActivity.class);
        // Clearing the recorded calls makes the call below match only a reload that follows the
        // edit page's success message, not the list's first load.
        backend.clearCalls();
        page(edit, "bankcardApplySuccess", new org.json.JSONObject());
        finished(edit);
        // Once the edit page reports success and finishes, the card list must ask for the card
        // again.
        call("/v2/mybankcard/getmybankcarinfo.ashx");

        tapText(cards, "删除");
        tapText(dialog("确定"), "确定");
        // Deleting must be confirmed first and is then sent as a POST.
        assertEquals("POST", call("/v2/mybankcard/deletebankcard.ashx").method);
    }

    @Test
    public void aFailedCardRequestIsToldAndNotSentAgain() throws Exception {
        WalletActivity wallet = openWallet();
        shown(wallet, "3,800.00元");
        // The failing answer is set before the tap, so the card page's very first request receives
        // it.
        backend.answer("/v2/mybankcard/getmybankcarinfo.ashx", "{\"returncode\": 1, \"message\": \"busy\"}");
        tapText(wallet, "我的银行卡");
        next(wallet, MyBankCardActivity.class);
        call("/v2/mybankcard/getmybankcarinfo.ashx");
        settle();
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        // Exactly one request: the failure is reported in a toast, with no retry and no dialog.
        assertEquals(1, backend.getCalls("/v2/mybankcard/getmybankcarinfo.ashx").size());
        assertNull(dialog());
    }
}
