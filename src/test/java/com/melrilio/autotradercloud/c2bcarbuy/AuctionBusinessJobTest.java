package com.melrilio.autotradercloud.c2bcarbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Opening the auction business: the auction account bound (an empty mobile once), then the deposit's payment page (left unpaid). */
public class AuctionBusinessJobTest extends JobTest {

    @Test
    public void theAccountIsBoundAndTheDepositOpensThePaymentPage() throws Exception {
        MainActivity main = logIn();
        // the report's "not opened yet" prompt (确定) opens the auction my-info page so
        JumpPageController.goC2bMyInfo(main, 5);
        C2bMyInfoActivity myInfo = next(main, C2bMyInfoActivity.class);
        call("/V1/TTPai/GetTTPaiSalesBuyDealersInfo.ashx");

        // its 已有账号 choice opens the binding form
        Fragment page = myInfo.getSupportFragmentManager().findFragmentById(R.id.fl_myinfo_content);
        JumpPageController.goAuctionAccountBinding(page, 100);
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
