package com.melrilio.autotradercloud.c2bcarbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Opening the auction business: the auction account bound (an empty mobile once) or registered, then the deposit's payment page (left unpaid). */
public class AuctionBusinessJobTest extends JobTest {

    @Test
    public void theAccountIsBoundOrRegisteredAndTheDepositOpensThePaymentPage() throws Exception {
        MainActivity main = logIn();
        // the report's "not opened yet" prompt (确定) opens the auction my-info page so
        JumpPageController.goC2bMyInfo(main, 5);
        C2bMyInfoActivity myInfo = next(main, C2bMyInfoActivity.class);
        call("/V1/TTPai/GetTTPaiSalesBuyDealersInfo.ashx");

        // the choice offered a dealer not yet registered (the start data's dealer is a member, so it stays hidden):
        // 绑定账号 opens the binding form
        TextView bindChoice = myInfo.findViewById(R.id.tv_yes);
        assertEquals("绑定账号", bindChoice.getText().toString());
        tap(bindChoice);
        AuctionAccountBindingActivity bind = next(myInfo, AuctionAccountBindingActivity.class);
        EditText mobile = bind.findViewById(R.id.et_user_name);
        tap(bind.findViewById(R.id.tv_binding));
        assertEquals(String.valueOf(mobile.getHint()), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls("/V1/TTPai/BindSalesChannelAccount.ashx").isEmpty());

        mobile.setText("13800000000");
        ((EditText) bind.findViewById(R.id.et_user_pwd)).setText("ttp-secret");
        tap(bind.findViewById(R.id.tv_binding));
        Map<String, String> sent = call("/V1/TTPai/BindSalesChannelAccount.ashx").params;
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("ttp-secret", sent.get("password"));
        settle();
        assertTrue(bind.isFinishing());
        assertEquals(AuctionAccountBindingActivity.RESULT_BINDING_SUCCESS, shadowOf(bind).getResultCode());

        // or its 去注册 choice: the register page, which tells the app when the register is done
        TextView registerChoice = myInfo.findViewById(R.id.tv_no);
        assertEquals("去注册", registerChoice.getText().toString());
        tap(registerChoice);
        AuctionAccountRegisterActivity register = next(myInfo, AuctionAccountRegisterActivity.class);
        assertTrue(loadedUrl(register).endsWith("spa/c2b/register"));
        page(register, "operationResult", new JSONObject().put("status", 1));
        assertTrue(register.isFinishing());
        assertEquals(AuctionAccountRegisterActivity.RESULT_REGISTER_SUCCESS, shadowOf(register).getResultCode());

        // a dealer whose deposit is still unpaid (dealercode 5) is offered to pay it
        CarBuyMyInfoBean unpaid = new CarBuyMyInfoBean();
        unpaid.dealercode = 5;
        unpaid.needmoney = 5000;
        C2bPaymentGuaranteeDialog deposit = new C2bPaymentGuaranteeDialog(myInfo, unpaid);
        deposit.show();
        tap(deposit.findViewById(R.id.dialog_shell_bottom_right_BT));
        assertEquals("5000.0", call("/V1/TTPai/GetPayBailCollectUrl.ashx").params.get("money"));
        PaymentActivity payment = next(myInfo, PaymentActivity.class);
        assertTrue(loadedUrl(payment).endsWith("/cashier/pay?orderno=TTPB202612130001"));
    }
}
