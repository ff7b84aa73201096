/*
 * Checks the upgrade offer in two places: the prompt dialog shown after login, and the version
 * entry in settings. Both are reached through the same app-parameter request, and both lead to the
 * same download page.
 */
package com.melrilio.autotradercloud.upgradeapp;

import android.app.Dialog;
import android.view.View;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.my.SettingActivity;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class UpgradeJobTest extends JobTest {

    private static final String CHECK = "/Phone/V57/app/getappparam.ashx";
    private static final String DOWNLOAD_PAGE = "https://app-web.example/download/autotradercloud";

    @Test
    public void aNewerVersionIsOfferedAfterLoginAndInSettings() throws Exception {
        MainActivity main = logIn();
        assertEquals("1", call(CHECK).params.get("buildcode"));
        // after 17:00 the bench's today-report pop-up (today-score switch on) may come after the prompt
        Dialog prompt = null;
        // Keeps the last UpgradeAppDialog among all shown dialogs, since other pop-ups may be
        // listed too and the prompt need not come first.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof UpgradeAppDialog) {
                prompt = shown;
            }
        }
        // The list of shown dialogs is the failure message, so a failure tells which dialogs
        // appeared instead.
        assertNotNull(ShadowDialog.getShownDialogs().toString(), prompt);
        View text = prompt.getWindow().getDecorView();
        assertNotNull(findText(text, "发现新版本 V1.1"));
        tap(findText(text, "立即升级"));
        assertEquals(DOWNLOAD_PAGE, loadedUrl(next(main, OrdinaryWebActivity.class)));

        tap(main.findViewById(R.id.main_tab_my));
        tapText(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        // Cleared so the check read next comes from the settings tap, not from the login check.
        backend.clearCalls();
        tapText(settings, "版本更新");
        call(CHECK);
        shown(settings, "发现新版本，点击更新");
        // The first tap only runs the check and shows its result text; the second tap opens the
        // download page.
        tapText(settings, "版本更新");
        assertEquals(DOWNLOAD_PAGE, loadedUrl(next(settings, OrdinaryWebActivity.class)));
    }
}
