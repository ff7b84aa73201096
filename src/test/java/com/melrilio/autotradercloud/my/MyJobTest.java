/*
 * Exercises the My tab after logging in: the profile header, the password change rules, clearing
 * the cache, the about page, the contact dialog, the invite page and the address book reached by
 * deep link. Each test starts from openMy(), which logs in and switches to the tab. Each one
 * asserts on the visible text or the fired intent, and, for the password change, on the request
 * recorded by the backend stub.
 */
package com.melrilio.autotradercloud.my;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyJobTest extends JobTest {

    /**
     * The password endpoint is used twice: to show that no request went out while the input was
     * invalid, and to read the one request that did.
     */
    private static final String UPDATE_PWD = "/tradercloud/v100/membercenter/updatepwd.ashx";

    @Test
    public void myPageShowsTheUserAndTheDealer() throws Exception {
        MainActivity main = openMy();
        shown(main, "Zhang Wei");
        shown(main, "Sunrise Used Cars Ltd.");
        shown(main, "4000000000");
    }

    @Test
    public void theDealerChangesThePassword() throws Exception {
        MainActivity main = openMy();
        tapText(main, "账号与安全");
        AccountInfoActivity account = next(main, AccountInfoActivity.class);
        tapText(account, "修改密码");
        PasswordModifyActivity modify = next(account, PasswordModifyActivity.class);
        EditText fresh = modify.findViewById(R.id.edt_pwd_new);
        EditText again = modify.findViewById(R.id.edt_pwd_again);
        ((EditText) modify.findViewById(R.id.edt_pwd_old)).setText("dealer2026");

        // abc123 fails the app's password rule, so the error is set on the new-password field and
        // nothing is sent.
        fresh.setText("abc123");
        again.setText("abc123");
        tap(modify.findViewById(R.id.btn_confirm));
        assertEquals("您输入的密码不符合要求，请重新输入", String.valueOf(fresh.getError()));

        // The new password now passes the rule but the repeat differs. The error moves to the
        // repeat field and the new field's error is cleared.
        fresh.setText("Harbour2027");
        again.setText("Harbour2028");
        tap(modify.findViewById(R.id.btn_confirm));
        assertNull(fresh.getError());
        assertEquals("两次密码输入不一致，请重新输入", String.valueOf(again.getError()));
        assertTrue(backend.getCalls(UPDATE_PWD).isEmpty());

        again.setText("Harbour2027");
        tap(modify.findViewById(R.id.btn_confirm));
        // Only when both checks pass is the request sent, carrying both passwords hashed and the
        // session's userkey.
        BackendStub.Call update = call(UPDATE_PWD);
        assertEquals("b039b67a1db3c70e257628db49e390ec", update.params.get("pwd"));
        assertEquals("stub-session-dealer01", update.params.get("userkey"));
        // the MD5 of the typed Harbour2027
        assertEquals("fe22502d1fadec309f615a4296edb864", update.params.get("newpwd"));
        // A successful change sends the user to the login screen.
        next(modify, LoginActivity.class);
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        MainActivity main = openMy();
        // A 2048-byte file in Glide's photo cache directory makes the cache size non-zero.
        File cached = new File(Glide.getPhotoCacheDir(main), "car-photo.jpg");
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        Files.write(cached.toPath(), new byte[2048]);
        tapText(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        // The size shows up only after background work. This settles up to 100 rounds while it
        // still reads 0B.
        for (int i = 0; i < 100 && shows(settings, "0B"); i++) {
            settle();
        }
        assertFalse(shows(settings, "0B"));

        // Clearing deletes the cached file and sets the size back to 0B.
        tapText(settings, "清除缓存");
        shown(settings, "0B");
        assertFalse(cached.exists());
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() throws Exception {
        MainActivity main = openMy();
        tapText(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        tapText(settings, "关于我们");
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertTrue(shows(about, "关于我们"));
        assertTrue(shows(about, "AutoTraderCloud"));
        assertTrue(shows(about, "当前版本 V1.0"));
    }

    @Test
    public void contactUsCallsTheServiceNumber() throws Exception {
        MainActivity main = openMy();
        shown(main, "4000000000");
        tapText(main, "联系我们");
        // The confirmation is a dialog, not an activity, so its text is searched in the dialog's
        // own window.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "是否拨打 4000000000 ？"));
        tap(findText(confirm.getWindow().getDecorView(), "确定"));
        // Confirming fires ACTION_CALL with a tel: URI built from the same number.
        Intent call = nextIntent(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void theInviteRowOpensTheInvitationPage() throws Exception {
        MainActivity main = openMy();
        tapText(main, "邀请同事");
        DownloadAppActivity invite = next(main, DownloadAppActivity.class);
        // The loaded URL is passed as the failure message, so a mismatch shows the URL that was
        // actually loaded.
        assertTrue(loadedUrl(invite), loadedUrl(invite).startsWith(com.melrilio.autotradercloud.my.constants.MyConstants.DOWNLOAD_APP_URL));
    }

    @Test
    public void theAddressBookListsDepartmentsAndPeopleAndCallsOne() throws Exception {
        logIn();
        // The address book has no tab entry here and is opened through the app's scheme link.
        AddressBookActivity book = openLink(link("/addressbook"), AddressBookActivity.class);
        shown(book, "Purchasing");
        tapText(book, "Sales");
        AddressBookSecondActivity sales = next(book, AddressBookSecondActivity.class);
        shown(sales, "Zhang Wei");
        tapText(sales, "Zhang Wei");
        // Tapping a person asks for confirmation, and confirming dials that person's number.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("tel:13800000000", nextIntent(sales).getDataString());
        tapText(sales, "搜索");
        AddressBookSearchActivity fromSales = next(sales, AddressBookSearchActivity.class);
        find(fromSales.getWindow().getDecorView(), EditText.class).setText("Liu");
        shown(fromSales, "Liu Yang");

        // Searching is checked from both the department page and the top-level book, since each
        // opens its own search screen.
        tapText(book, "搜索");
        AddressBookSearchActivity search = next(book, AddressBookSearchActivity.class);
        find(search.getWindow().getDecorView(), EditText.class).setText("Liu");
        shown(search, "Liu Yang");
    }

    private MainActivity openMy() throws InterruptedException {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_my));
        return main;
    }

    /**
     * Works on any view, so dialog windows can be checked the same way as activities.
     */
    private static boolean shows(android.view.View root, String text) {
        return findText(root, text) != null;
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("autotradercloud://app" + path));
    }
}
