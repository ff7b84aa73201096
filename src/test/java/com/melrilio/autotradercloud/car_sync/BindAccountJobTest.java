/*
 * Robolectric tests that drive the car-sync binding flow: each logs in, jumps to the accounts
 * page, and opens the bind form from the intent that page started. They then fill the form and tap
 * confirm. A backend object records each request for later checks and returns answers set with
 * answer, so every answer is set before the call it serves.
 */
package com.melrilio.autotradercloud.car_sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Binding a platform's account for the car sync from the accounts' 未绑定 row: an empty account once, then the account sent and the accounts reloaded; and a salesperson the server refuses. */
public class BindAccountJobTest extends JobTest {

    /**
     * Path of the accounts list request, used both to seed its answer and to check that a reload
     * went out.
     */
    private static final String ACCOUNTS = "/api/syncaccount.ashx";

    @Test
    public void thePlatformAccountIsBound() throws Exception {
        MainActivity main = logIn();
        // the sync list's 同步状态管理 opens the accounts so
        JumpPageController.goSyncAccountManager(main);
        SyncAccountManageActivity accounts = next(main, SyncAccountManageActivity.class);
        shown(accounts, "未绑定");
        // platform 2, the one not bound, offers its binding
        tapText(accounts, "绑定账号");
        // The intent is kept so the same one can carry the form's result back to the accounts
        // page.
        Intent form = nextIntent(accounts);
        BindSaleOrAccountActivity bind = open(BindSaleOrAccountActivity.class, form);

        // Confirming with both fields empty must only prompt and send no bind request.
        tap(bind.findViewById(R.id.ub_sure));
        assertTrue(shows(bind, "请输入账号"));
        assertTrue(backend.getCalls("/api/bindsiteaccount.ashx").isEmpty());

        find(bind.findViewById(R.id.input_account), EditText.class).setText("dealer01-b");
        find(bind.findViewById(R.id.input_password), EditText.class).setText("secret58");
        tap(bind.findViewById(R.id.ub_sure));
        java.util.Map<String, String> sent = call("/api/bindsiteaccount.ashx").params;
        assertEquals("dealer01-b", sent.get("loginname"));
        assertEquals("2", sent.get("siteid"));
        assertEquals("1001", sent.get("dealerid"));
        // Lets the bind response be handled before checking whether the form closed.
        settle();
        assertTrue(bind.isFinishing());

        // the accounts page reloads with the platform bound
        backend.clearCalls();
        backend.answer(ACCOUNTS, "{\"result\": [{\"accountstatus\": 1, \"salestatus\": 0, \"carsiteid\": \"2\", \"uname\": \"dealer01-b\"}]}");
        // Robolectric does not deliver activity results on its own, so the form's result code and
        // intent are fed to the accounts page here to start its reload.
        shadowOf(accounts).receiveResult(form, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        call(ACCOUNTS);
        shown(accounts, "账号：dealer01-b");
    }

    @Test
    public void aSalespersonTheServerRefusesLeavesTheFormOutOfLoading() throws Exception {
        // Set before logging in so the first load already shows a bound account, whose row offers
        // the salesperson binding.
        backend.answer(ACCOUNTS, "{\"result\": [{\"accountstatus\": 1, \"salestatus\": 0, \"carsiteid\": \"2\", \"uname\": \"dealer01-b\"}]}");
        // A result of 0 is the refusal under test.
        backend.answer("/api/savesalemaninfo.ashx", "{\"result\": 0}");
        MainActivity main = logIn();
        JumpPageController.goSyncAccountManager(main);
        SyncAccountManageActivity accounts = next(main, SyncAccountManageActivity.class);
        shown(accounts, "绑定销售");
        tapText(accounts, "绑定销售");
        BindSaleOrAccountActivity bind = open(BindSaleOrAccountActivity.class, nextIntent(accounts));

        find(bind.findViewById(R.id.input_sale_name), EditText.class).setText("Li Na");
        find(bind.findViewById(R.id.input_mobile), EditText.class).setText("13900000000");
        tap(bind.findViewById(R.id.ub_sure));
        assertEquals("13900000000", call("/api/savesalemaninfo.ashx").params.get("defPhone"));
        settle();
        assertFalse(bind.isFinishing());
        // the form is the user's again, to mend the number and send once more
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list covers the whole test, so only dialogs whose base context is
            // this form are checked.
            boolean onTheForm = ((ContextWrapper) dialog.getContext()).getBaseContext() == bind;
            assertFalse("still loading", onTheForm && dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
