/*
 * Walks from the 我的 tab to a complaint's detail and sends the dealer's reply. A reply with no
 * content must be refused on the screen, with no request sent. A filled reply must post the
 * complaint's id, code, content and complainant name, then close the reply screen with RESULT_OK.
 * The detail is a web page: pageCalls hands it the complaint data, which the reply screen later
 * sends.
 */
package com.melrilio.autotradercloud.complaint;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.CustomerJobTest;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 投诉建议: a complaint's detail and the dealer's reply. */
public class ComplaintJobTest extends CustomerJobTest {

    /**
     * The reply endpoint, checked both for its absence before content is entered and for the
     * request afterwards.
     */
    private static final String REPLY = "/private/complaint/savedealerreply";

    @Test
    public void replyToAComplaintOnceEmpty() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_my));
        waitShows(main, "投诉建议");
        tapText(main, "投诉建议");
        ComplaintListActivity list = next(main, ComplaintListActivity.class);
        touchRow(list, "编号：TS20261209001");
        ComplaintDetailActivity detail = next(list, ComplaintDetailActivity.class);
        ATCWebView page = detail.findViewById(R.id.activity_base_web_AHWebView);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("id=TS20261209001"));
        // The dcid and complaint_code given here come back as complaintid and complaintcode in the
        // reply request.
        pageCalls(page, "setData", new JSONObject("{\"dcid\":51001,\"complaint_code\":\"TS20261209001\","
                + "\"complainant_name\":\"Mr. Zhao\",\"progress\":20}"));

        tapText(detail, "回复");
        ComplaintReplyActivity reply = next(detail, ComplaintReplyActivity.class);
        tap(reply.findViewById(R.id.tv_confirm));
        TextView error = reply.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请输入回复内容", error.getText().toString());
        // The empty reply must stop before any request reaches the backend.
        assertTrue(backend.getCalls(REPLY).isEmpty());

        inputIn(reply.findViewById(R.id.et_reply)).setText("已与客户沟通，明日送达");
        tap(reply.findViewById(R.id.tv_confirm));
        BackendStub.Call call = call(REPLY);
        assertEquals("51001", call.params.get("complaintid"));
        assertEquals("TS20261209001", call.params.get("complaintcode"));
        assertEquals("已与客户沟通，明日送达", call.params.get("content"));
        // the complainant's name the detail page handed the reply screen
        assertEquals("Mr. Zhao", call.params.get("membername"));
        // Waits for the screen to finish before reading its result code.
        waitFinishing(reply);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
    }
}
