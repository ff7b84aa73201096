/*
 * Resets a forgotten password over two pages: the mobile page requests a code and checks it with
 * the backend, then the reset page submits the new password for that mobile. A confirmation that
 * differs is refused with a toast and no request. A matching pair is submitted, confirmed by a
 * toast, and finishes the reset page with RESULT_OK, which in turn closes the mobile page.
 */
package com.melrilio.autotradercloud.user;

import android.app.Activity;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordJobTest extends JobTest {

    /**
     * The three endpoints are called in this order: send the code, check it, reset.
     */
    private static final String SEND_CODE = "/tradercloud/v101/login/sendcodeforfindpwd.ashx";
    private static final String CHECK_CODE = "/tradercloud/v101/login/checkcode.ashx";
    private static final String RESET = "/tradercloud/v101/login/resetpwd.ashx";

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_pw_TV));
        CheckMobileNumberActivity check = next(login, CheckMobileNumberActivity.class);

        ((EditText) check.findViewById(R.id.mobile_ET)).setText("13800000000");
        tap(check.findViewById(R.id.get_auth_code_TV));
        // The code is requested for the mobile as typed; the test sees the request only.
        assertEquals("13800000000", call(SEND_CODE).params.get("mobile"));

        ((EditText) check.findViewById(R.id.auth_code_ET)).setText("246810");
        tap(check.findViewById(R.id.next_BT));
        BackendStub.Call checked = call(CHECK_CODE);
        assertEquals("13800000000", checked.params.get("mobile"));
        assertEquals("246810", checked.params.get("code"));
        // The reset page opens only after the check call; the mobile number travels with it, since
        // the reset request sends it without it being typed again.
        ResetPwActivity reset = next(check, ResetPwActivity.class);

        ((EditText) reset.findViewById(R.id.new_pw_ET)).setText("newpass2026");
        ((EditText) reset.findViewById(R.id.confirm_pw_ET)).setText("newpass2027");
        tap(reset.findViewById(R.id.submit_BT));
        // The two passwords differ by one character, so the page refuses them itself with a toast.
        assertEquals(reset.getString(R.string.reset_pw_not_same), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls(RESET).isEmpty());

        ((EditText) reset.findViewById(R.id.confirm_pw_ET)).setText("newpass2026");
        tap(reset.findViewById(R.id.submit_BT));
        BackendStub.Call resetCall = call(RESET);
        assertEquals("13800000000", resetCall.params.get("mobile"));
        assertEquals("newpass2026", resetCall.params.get("pwd"));
        // Lets the reset answer reach the page before its toast and result are read.
        settle();
        assertEquals(reset.getString(R.string.reset_pw_success), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // the code page closes with it, back to the login page
        shadowOf(check).receiveResult(reset.getIntent(), Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
    }
}
