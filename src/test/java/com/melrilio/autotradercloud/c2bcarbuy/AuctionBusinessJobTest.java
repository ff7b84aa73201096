/*
 * Shows how the bid button branches on the dealer-info answer, which the test sets twice. A "not
 * registered" return code leads through a confirmation to the info page. There the auction account
 * is either bound, after an empty mobile is refused once, or registered through a web page that
 * reports completion. An answer showing an unpaid deposit instead leads to the deposit dialog and
 * the payment page. The bind and register pages each finish with their own success result code.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.PurchaseHallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Opening the auction business from a bid on the report: the auction account bound (an empty mobile once) or registered, then the deposit's payment page (left unpaid). */
public class AuctionBusinessJobTest extends JobTest {

    /**
     * Its answer decides which branch the next tap on 我要出价 takes.
     */
    private static final String DEALER_INFO = "/V1/TTPai/GetTTPaiSalesBuyDealersInfo.ashx";

    @Test
    public void theAccountIsBoundOrRegisteredAndTheDepositOpensThePaymentPage() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goPurchaseHall(main);
        PurchaseHallActivity hall = next(main, PurchaseHallActivity.class);
        shown(hall, "[Beijing.京A***12]Audi A4L 2018 40 TFSI");
        tapText(hall, "立刻抢");
        TestReportDetailActivity report = next(hall, TestReportDetailActivity.class);
        page(report, "setData", new JSONObject().put("auctionid", 60001).put("marketid", "M1")
                .put("cardesc", "Audi A4L 2018 40 TFSI").put("begintime", "2026-12-13 09:00:00"));

        // a dealer not yet registered with the auction platform: the bid offers to open the business
        backend.answer(DEALER_INFO, "{\"returncode\": 1003, \"message\": \"未注册\"}");
        tapText(report, "我要出价");
        // Confirming the offer in the dialog opens the auction info page from the report.
        tapText(dialog("尊敬的商家，您好！\n您尚未开通竞拍车源业务，您确定现在开通吗？"), "确定");
        C2bMyInfoActivity myInfo = next(report, C2bMyInfoActivity.class);
        TextView bindChoice = shown(myInfo, "绑定账号");
        tap(bindChoice);
        AuctionAccountBindingActivity bind = next(myInfo, AuctionAccountBindingActivity.class);
        EditText mobile = bind.findViewById(R.id.et_user_name);
        tap(bind.findViewById(R.id.tv_binding));
        // Binding with an empty mobile shows the field's own hint as a toast and sends no bind
        // request.
        assertEquals(String.valueOf(mobile.getHint()), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls("/V1/TTPai/BindSalesChannelAccount.ashx").isEmpty());

        mobile.setText("13800000000");
        ((EditText) bind.findViewById(R.id.et_user_pwd)).setText("ttp-secret");
        tap(bind.findViewById(R.id.tv_binding));
        // The mobile and password are sent exactly as typed.
        Map<String, String> sent = call("/V1/TTPai/BindSalesChannelAccount.ashx").params;
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("ttp-secret", sent.get("password"));
        settle();
        assertTrue(bind.isFinishing());
        // Binding succeeds by finishing the bind page with RESULT_BINDING_SUCCESS for the info
        // page.
        assertEquals(AuctionAccountBindingActivity.RESULT_BINDING_SUCCESS, shadowOf(bind).getResultCode());

        // or its 去注册 choice: the register page, which tells the app when the register is done
        tap(shown(myInfo, "去注册"));
        AuctionAccountRegisterActivity register = next(myInfo, AuctionAccountRegisterActivity.class);
        assertTrue(loadedUrl(register).endsWith("spa/c2b/register"));
        // The register page closes only when its web content reports operationResult with status
        // 1.
        page(register, "operationResult", new JSONObject().put("status", 1));
        assertTrue(register.isFinishing());
        assertEquals(AuctionAccountRegisterActivity.RESULT_REGISTER_SUCCESS, shadowOf(register).getResultCode());

        // a dealer whose deposit is still unpaid (dealercode 5): the bid offers to pay it
        backend.answer(DEALER_INFO, "{\"result\": {\"dealercode\": 5, \"accounfrom\": 1, \"dealercautionmoney\": 0, \"needmoney\": 5000}}");
        // The same button, now with an unpaid deposit (dealercode 5), opens the deposit dialog
        // instead.
        tapText(report, "我要出价");
        Dialog deposit = dialog("支付保证金");
        tap(deposit.findViewById(R.id.dialog_shell_bottom_right_BT));
        // needmoney 5000 is read as a number and sent in its decimal string form, "5000.0".
        assertEquals("5000.0", call("/V1/TTPai/GetPayBailCollectUrl.ashx").params.get("money"));
        PaymentActivity payment = next(report, PaymentActivity.class);
        // The payment page loads the cashier page for the order number that the deposit call
        // returned. The order is left unpaid.
        assertTrue(loadedUrl(payment).endsWith("/cashier/pay?orderno=TTPB202612130001"));
    }
}
