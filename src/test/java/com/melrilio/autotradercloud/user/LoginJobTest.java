/*
 * Takes the login page through two refusals and a success: an empty account is stopped before any
 * request is made, a wrong password reaches the login endpoint and shows the server's message with
 * the page left open, and logIn then completes a login whose request carries the account name.
 */
package com.melrilio.autotradercloud.user;

import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends JobTest {

    @Test
    public void emptyAccountAndWrongPasswordAreRefusedAndTheDealerLogsIn() throws Exception {
        // setup runs create, start and resume, so the prefilled account is already in the field
        // when the test clears it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.error_TV);
        // the page fills in the last account that logged in: the user clears it
        ((EditText) login.findViewById(R.id.account_ET)).setText("");
        ((EditText) login.findViewById(R.id.password_ET)).setText("dealer2026");
        tap(login.findViewById(R.id.login_BT));
        assertEquals(login.getString(R.string.login_account_empty), error.getText().toString());
        // An empty account is refused on the device: no login request is recorded.
        assertTrue(backend.getCalls("/tradercloud/v120/login/login.ashx").isEmpty());

        ((EditText) login.findViewById(R.id.account_ET)).setText("dealer01");
        ((EditText) login.findViewById(R.id.password_ET)).setText("wrong2026");
        tap(login.findViewById(R.id.login_BT));
        call("/tradercloud/v120/login/login.ashx");
        settle();
        // The server's error text is shown as it is, and a failed login leaves the page open.
        assertEquals("账号或密码错误", error.getText().toString());
        assertFalse(login.isFinishing());

        MainActivity main = logIn();
        BackendStub.Call call = call("/tradercloud/v120/login/login.ashx");
        assertEquals("dealer01", call.params.get("username"));
        assertFalse(main.isFinishing());
        assertTrue(shows(main, "Sunrise Motors"));
    }
}
