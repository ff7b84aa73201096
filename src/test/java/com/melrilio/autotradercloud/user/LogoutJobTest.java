/*
 * Logs the dealer out from the account-and-safety page: after the confirm dialog, a logout request
 * is expected, the login page opens, the user is no longer logged in, the main page finishes and
 * no toast is shown.
 */
package com.melrilio.autotradercloud.user;

import android.app.Dialog;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.AccountInfoActivity;
import com.melrilio.autotradercloud.user.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogoutJobTest extends JobTest {

    @Test
    public void theDealerLogsOutFromAccountAndSafety() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_my));
        tapText(main, "账号与安全");
        AccountInfoActivity account = next(main, AccountInfoActivity.class);
        // Clears toasts from login and navigation, so the final count of zero covers only the
        // logout.
        ShadowToast.reset();

        tapText(account, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping the page's own entry only opens the confirmation; its button is what logs out.
        tap(findText(confirm.getWindow().getDecorView(), "退出"));
        call("/tradercloud/v100/login/logout.ashx");
        next(account, LoginActivity.class);
        assertFalse(UserModel.isLogin());
        assertTrue(main.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
