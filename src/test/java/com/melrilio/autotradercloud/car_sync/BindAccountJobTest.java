package com.melrilio.autotradercloud.car_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;

/** Binding a platform's account for the car sync: an empty account once, then the account sent. */
public class BindAccountJobTest extends JobTest {

    @Test
    public void thePlatformAccountIsBound() throws Exception {
        MainActivity main = logIn();
        // the account page's 绑定 of platform 1 opens the form so
        JumpPageController.goBindSaleOrAccount(main, 1, BindSaleOrAccountActivity.Type.ACCOUNT, 100);
        BindSaleOrAccountActivity bind = next(main, BindSaleOrAccountActivity.class);

        tap(bind.findViewById(R.id.ub_sure));
        assertTrue(shows(bind, "请输入账号"));
        assertTrue(backend.getCalls("/api/bindsiteaccount.ashx").isEmpty());

        find(bind.findViewById(R.id.input_account), EditText.class).setText("dealer01-58");
        find(bind.findViewById(R.id.input_password), EditText.class).setText("secret58");
        tap(bind.findViewById(R.id.ub_sure));
        java.util.Map<String, String> sent = call("/api/bindsiteaccount.ashx").params;
        assertEquals("dealer01-58", sent.get("loginname"));
        assertEquals("1", sent.get("siteid"));
        assertEquals("1001", sent.get("dealerid"));
        settle();
        assertTrue(bind.isFinishing());
    }
}
