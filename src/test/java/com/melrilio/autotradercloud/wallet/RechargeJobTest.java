/*
 * Recharges the wallet: an empty amount is refused with a toast and no request, while 100 goes to
 * WalletRecharge and opens the cashier's web page. The test then feeds the page's web client the
 * app-scheme pay links. The WeChat one is taken with a toast only. The Alipay one fetches its pay
 * parameters from the jumpurl inside it, and the unpaid outcome reloads the page without asking
 * for the order status. A plain link with no query stays in the web view.
 */
package com.melrilio.autotradercloud.wallet;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeJobTest extends JobTest {

    @Test
    public void anAmountIsRechargedThroughTheCashierAndAlipayAnswersNotPaid() throws Exception {
        PayMoneyActivity pay = openRecharge();

        tap(pay.findViewById(R.id.btn_pay));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // An empty amount sends no recharge request.
        assertTrue(backend.getCalls("/dealerpackage/v1/dealerwallet/WalletRecharge.ashx").isEmpty());

        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("100");
        tap(pay.findViewById(R.id.btn_pay));
        // The amount is sent as typed, the string 100.
        assertEquals("100", call("/dealerpackage/v1/dealerwallet/WalletRecharge.ashx").params.get("rechargeamount"));
        CashierActivity cashier = next(pay, CashierActivity.class);
        WebView page = webView(cashier);
        assertEquals("https://cashier.example/csy/web/cashier?orderno=W2026121201", shadowOf(page).getLastLoadedUrl());

        // WeChat pay is not offered: the page's WeChat link is taken and only told
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "autohome://wxpay?paramsjson=" + Uri.encode("{\"jumpurl\":\"" + backend.getHost() + "/pay/wxpay/params\"}")));
        assertEquals("当前微信版本不支持支付", ShadowToast.getTextOfLatestToast());

        // the cashier page starts Alipay as its server's pay link does
        String jump = backend.getHost() + "/pay/alipay/params?orderno=W2026121201";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "autohome://alipay?paramsjson=" + Uri.encode("{\"jumpurl\":\"" + jump + "\"}")));
        // Taking the Alipay link fetches its jumpurl, and the order number in that URL reaches the
        // backend.
        assertEquals("W2026121201", call("/pay/alipay/params").params.get("orderno"));
        // Up to 100 settles for the reload; the assertion below fails if none came.
        for (int i = 0; i < 100 && shadowOf(page).getReloadInvocations() == 0; i++) {
            settle();
        }
        // not paid (the payer left Alipay): the page is loaded again to pay anew, no payment result is asked
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // Exactly one reload, and no order status request: the unpaid outcome does not ask for a
        // result.
        assertTrue(backend.getCalls("/tradercloud/v150/dealervm/GetOrderStatus.ashx").isEmpty());
    }

    @Test
    public void aLinkOfTheCashierPageWithoutAQueryOpensInThePage() throws Exception {
        PayMoneyActivity pay = openRecharge();
        ((EditText) pay.findViewById(R.id.et_pay_money)).setText("100");
        tap(pay.findViewById(R.id.btn_pay));
        WebView page = webView(next(pay, CashierActivity.class));
        // false means the web client leaves the link to the web view, which loads it in the page.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://cashier.example/csy/web/agreement"));
    }

    /** The wallet's 账户余额 去充值: the recharge page. */
    private PayMoneyActivity openRecharge() throws InterruptedException {
        MainActivity main = logIn();
        JumpPageController.goWalletActivity(main);
        WalletActivity wallet = next(main, WalletActivity.class);
        tapText(wallet, "账户余额   去充值");
        return next(wallet, PayMoneyActivity.class);
    }
}
