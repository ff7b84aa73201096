/*
 * Covers personal-car clues from three entry points: the list's follow-up button, the appeal
 * screen opened by app link, and the contact button that binds a number before dialling. The tests
 * share the CLUES path, which both the list and the appeal screen request. They also share the
 * link helper that builds app-scheme intents. Each scenario reads backend requests through call()
 * and clears the recorded calls first, so later reads see only requests made after that point.
 */
package com.melrilio.autotradercloud.purchase_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.multilineedittext.ATCMultilineEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A personal-car clue: its follow-up page from the list's 跟进, then its appeal (no reason once). */
public class PersonalCarClueJobTest extends JobTest {

    /**
     * Requested both when the personal-car list loads and when the appeal screen fetches its clue,
     * so calls are cleared before each step that reads it.
     */
    private static final String CLUES = "/private/statistics/getdealercluelist";

    @Test
    public void aClueIsFollowedUpAndAppealed() throws Exception {
        logIn();
        SCBPersonalCarListActivity list = openLink(link("personalcars", null), SCBPersonalCarListActivity.class);
        View card = (View) shown(list, "编号：95002").getParent();
        while (card.findViewById(R.id.ucb_trace) == null) {
            card = (View) card.getParent();
        }
        tap(card.findViewById(R.id.ucb_trace));
        FollowPersonalCarWebActivity follow = next(list, FollowPersonalCarWebActivity.class);
        assertTrue(loadedUrl(follow).contains("id=95002"));
        // Cleared here so the CLUES request read after the page event is the reload, not the
        // list's first load.
        backend.clearCalls();
        // Simulates the web page reporting a successful follow-up with an empty JSON payload; the
        // activity then finishes and the list reloads.
        page(follow, "addClueSuccess", new JSONObject());
        assertTrue(follow.isFinishing());
        call(CLUES); // the list reloads after the follow-up

        backend.clearCalls();
        SCBComplaintActivity appeal = openLink(link("personalcarclueappeal", "{\"dclsid\":95002}"), SCBComplaintActivity.class);
        assertEquals("95002", call(CLUES).params.get("dclsid"));
        shown(appeal, "编号：95002");
        // Submitting with no reason chosen must show the toast and send nothing, which the next
        // two asserts check.
        tap(appeal.findViewById(R.id.ub_submit));
        assertEquals("请选择申诉理由", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls("/private/scb/addappeal").isEmpty());

        tapItem(appeal, "The phone number cannot be reached");
        tap(appeal.findViewById(R.id.ub_submit));
        java.util.Map<String, String> sent = call("/private/scb/addappeal").params;
        assertEquals("95002", sent.get("dclsid"));
        // reasontype carries a code for the reason tapped above, not its text.
        assertEquals("2", sent.get("reasontype"));
        // settle lets the submit reply arrive before the confirmation dialog is read.
        settle();
        assertNotNull(findText(dialog().getWindow().getDecorView(), "您的申诉已提交，受理结果会以短信和系统消息的形式进行通知"));
    }

    @Test
    public void theAppealsRemarkIsSentWithIt() throws Exception {
        logIn();
        SCBComplaintActivity appeal = openLink(link("personalcarclueappeal", "{\"dclsid\":95002}"), SCBComplaintActivity.class);
        // Waiting for the reason to be shown before tapping ensures the reason list has loaded.
        shown(appeal, "The phone number cannot be reached");
        tapItem(appeal, "The phone number cannot be reached");
        ((ATCMultilineEditText) appeal.findViewById(R.id.edit_complaint_reason)).getEditText().setText("Nobody answers");
        tap(appeal.findViewById(R.id.ub_submit));
        assertEquals("Nobody answers", call("/private/scb/addappeal").params.get("remark"));
    }

    @Test
    public void aClueCustomerIsCalledThroughARelayNumber() throws Exception {
        logIn();
        SCBPersonalCarListActivity list = openLink(link("personalcars", null), SCBPersonalCarListActivity.class);
        View card = (View) shown(list, "编号：95002").getParent();
        while (card.findViewById(R.id.ucb_contact_customer) == null) {
            card = (View) card.getParent();
        }
        tap(card.findViewById(R.id.ucb_contact_customer));
        // Tapping contact first asks the call center to bind a number for the clue, with cdrid
        // carrying the clue's number.
        assertEquals("95002", call("/private/callcenter/bindingnumber").params.get("cdrid"));
        tapText(dialog("立即拨打"), "立即拨打");
        // The dial intent carries the number returned by the binding request as a tel: URI.
        assertEquals("tel:17100000001", shadowOf(list).getNextStartedActivity().getData().toString());
    }

    private static Intent link(String path, String param) {
        // With a null param the link has no query; otherwise the JSON becomes the single param
        // value, URI-encoded. The path is appended after a slash, so callers pass it without one.
        String uri = "autotradercloud://app/" + path + (param == null ? "" : "?param=" + Uri.encode(param));
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
