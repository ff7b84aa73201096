/*
 * Checks what a shared web page does when it sends share and error-report messages. A test opens
 * the limit-migration tool from the bench, sends the page a sharePage message naming three
 * platforms, then walks each target through share, which finds the share icon by its drawable
 * resource and taps the clickable ancestor of the target's label in the dialog it opens. The other
 * test sends recordError and looks for the logged throwable.
 */
package com.melrilio.autotradercloud.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareJobTest extends JobTest {

    /**
     * The link the page shares; the clipboard and the SMS body are compared against it.
     */
    private static final String LINK = "https://m.example/limitmove/share";

    @Test
    public void aPageIsSharedToWeChatByLinkAndBySms() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "限迁查询");
        OrdinaryWebActivity page = openLink(nextIntent(main), OrdinaryWebActivity.class);
        page(page, "sharePage", new JSONObject().put("showsharebutton", "1")
                .put("default", new JSONObject().put("title", "限迁标准查询").put("content", "查一查迁入标准").put("url", LINK))
                .put("platform", new JSONArray().put("weichatfriend").put("copy_linked").put("sms")));

        // no WeChat on this device: the WeChat SDK says so through the share stand-in
        share(page, "微信好友");
        assertEquals("请安装微信后重试", ShadowToast.getTextOfLatestToast());

        share(page, "复制链接");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the bare link, with no title.
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share(page, "短信");
        Intent sms = nextIntent(page);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS body is the title, a newline, then the link; the bare smsto: address means no
        // recipient is filled in.
        assertEquals("限迁标准查询\n" + LINK, sms.getStringExtra("sms_body"));
    }

    @Test
    public void aPageRecordsAnErrorWithoutExtraParams() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "限迁查询");
        OrdinaryWebActivity page = openLink(nextIntent(main), OrdinaryWebActivity.class);
        page(page, "recordError", new JSONObject().put("code", "E100").put("domain", "limitmove"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FabricUtil")) {
            // Matches when any entry logged under that tag carries a throwable whose message is
            // code and domain joined by a colon, here E100:limitmove; the |= keeps the flag true
            // once one entry matched.
            logged |= item.throwable != null && "E100:limitmove".equals(item.throwable.getMessage());
        }
        assertTrue(logged);
    }

    /** Taps the page's share button and the share target in the dialog it opens. */
    private static void share(Activity page, String target) throws Exception {
        // The button is searched from the decor view on every call, so it is found whichever
        // container holds it.
        tap(shareButton(page.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = findText(dialog.getWindow().getDecorView(), target);
        // A label is often plain text inside a clickable row, so the search climbs parent views
        // until one takes clicks.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        tap(item);
    }

    /**
     * Depth-first search that returns the first ImageView, in child order, whose drawable was
     * created from icon_share, or null when none is found; the null-drawable check must come
     * before shadowOf is asked about the drawable.
     */
    private static View shareButton(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.icon_share) {
            return view;
        }
        // The loop condition both guards the cast and bounds the count, so a view that is not a
        // group ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shareButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
