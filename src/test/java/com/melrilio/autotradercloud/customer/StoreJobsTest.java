/*
 * Drives the store screen and the screens it leads to, with each test starting from openStore.
 * openStore logs in, jumps to the store and feeds its page a shopShareDetail payload with a share
 * URL and showsharebtn set to 1. Tests then tap the top bar's right-hand buttons by index and
 * follow the menu popup's entries to the template and review screens. They check what the backend
 * stub recorded for each request and the result code each child screen finishes with. openReview
 * chains openStore, the menu and the review list, so the appeal and reply tests both start on a
 * review's detail.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的微店: the store page, its sharing, its templates and its reviews. */
public class StoreJobsTest extends CustomerJobTest {

    private StoreActivity openStore() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goStore(main);
        StoreActivity store = next(main, StoreActivity.class);
        // The shopurl ending in /1001.html is what openTheWebStoreAndShareIt later checks against
        // the web view's last loaded URL, and linktitle Sunrise Motors is the text awaited on the
        // long-graph screen; the test expects the share button to be visible after this payload
        // with showsharebtn 1.
        pageCalls(storePage(store), "shopShareDetail", new JSONObject("{\"shopurl\":\"https://s.example/1001.html\","
                + "\"linktitle\":\"Sunrise Motors\",\"companysimple\":\"Sunrise Motors\",\"shoptype\":0,\"showsharebtn\":1}"));
        return store;
    }

    /**
     * Both the store and the template preview are looked up through this same view id, so one
     * helper serves both screens.
     */
    private static ATCWebView storePage(Activity activity) {
        return activity.findViewById(R.id.activity_base_web_AHWebView);
    }

    /** The top bar's right-hand buttons of a web screen: the store's share, then its menu. */
    private static View topBarButton(Activity activity, int index) {
        // The order of children in the right-hand container decides the index, and 0 and 1 are the
        // only indices the tests use.
        ViewGroup right = ((com.melrilio.ahuikit.TopBar) activity.findViewById(R.id.activity_base_web_topBar)).getRightContent();
        return right.getChildAt(index);
    }

    @Test
    public void openTheWebStoreAndShareIt() throws Exception {
        StoreActivity store = openStore();
        // The WebView's Robolectric shadow records the last URL passed to loadUrl; its ending in
        // /1001.html ties the loaded page to the shopurl fed in openStore.
        assertTrue(shadowOf(storePage(store).getWebView()).getLastLoadedUrl().endsWith("/1001.html"));
        View share = topBarButton(store, 0);
        assertEquals(View.VISIBLE, share.getVisibility());

        tap(share);
        // The dialog entry named by store_share_long_graph is the one expected to start
        // StoreLongGraphActivity.
        tapInDialog(store.getString(R.string.store_share_long_graph));
        StoreLongGraphActivity graph = next(store, StoreLongGraphActivity.class);
        waitShows(graph, "Sunrise Motors");
    }

    @Test
    public void theGuideClosesWhenTheUserLeavesTheStore() throws Exception {
        StoreActivity store = openStore();
        // The guide is taken as the latest PopupWindow the application shadow recorded, so it must
        // be the newest popup shown during openStore.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(findText(guide.getContentView(), store.getString(R.string.store_more_pop)));
        tap(image(store.getWindow().getDecorView(), R.drawable.navbar_return_selector));
        waitFinishing(store);
        // The guide must be dismissed once the store is left by its back button; if it is still
        // showing, the test fails here.
        assertFalse(guide.isShowing());
    }

    @Test
    public void changeTheStoresTemplate() throws Exception {
        StoreActivity store = openStore();
        tap(topBarButton(store, 1));
        tapInPopup("修改模板");
        StoreTemplateActivity templates = next(store, StoreTemplateActivity.class);
        touchRow(templates, "商务模板");
        StoreSetTemplateActivity preview = next(templates, StoreSetTemplateActivity.class);
        // Choosing the 商务模板 row opens a preview whose URL carries templateid=2, the same id then
        // expected in the /private/microshop/template request.
        assertTrue(shadowOf(storePage(preview).getWebView()).getLastLoadedUrl().contains("templateid=2"));

        tapText(preview, "使用该模板");
        assertEquals("2", call("/private/microshop/template").params.get("templateid"));
        waitFinishing(preview);
        // The preview finishes with RESULT_OK after the template request is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void appealAReview() throws Exception {
        EvaluateDetailActivity detail = openReview();
        waitShows(detail, detail.getString(R.string.complain));
        tapText(detail, detail.getString(R.string.complain));
        EvaluateExplainActivity appeal = next(detail, EvaluateExplainActivity.class);
        inputIn(appeal.findViewById(R.id.et_explain_detail)).setText("买家并未到店");
        tap(appeal.findViewById(R.id.btn_explain));
        tapInDialog(appeal.getString(R.string.submit));
        // The appeal request must carry the review's dpid 61001, complaint type 5 and the typed
        // reason unchanged.
        BackendStub.Call call = call("/private/addcomplain");
        assertEquals("61001", call.params.get("dpid"));
        assertEquals("5", call.params.get("complaintype"));
        assertEquals("买家并未到店", call.params.get("reason"));
        waitFinishing(appeal);
        assertEquals(EvaluateExplainActivity.EXPLAIN_SUCCESS, shadowOf(appeal).getResultCode());
    }

    @Test
    public void replyToAReviewOnceEmpty() throws Exception {
        EvaluateDetailActivity detail = openReview();
        // Opening the detail is expected to fetch /public/getcommentdetail with dpid 61001, the
        // same id the reply later posts.
        assertEquals("61001", call("/public/getcommentdetail").params.get("dpid"));
        waitShows(detail, detail.getString(R.string.reply));
        tapText(detail, detail.getString(R.string.reply));
        EvaluateReplyActivity reply = next(detail, EvaluateReplyActivity.class);

        tap(reply.findViewById(R.id.btn_report));
        // Submitting with an empty reply box shows this toast and sends no /private/addreply
        // request.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls("/private/addreply").isEmpty());

        inputIn(reply.findViewById(R.id.et_reply)).setText("感谢您的认可，欢迎再来");
        // The counter reads 11/500 for the eleven characters typed, with each Chinese character
        // and the full-width comma counting as one.
        assertTrue(shows(reply, "11/500"));
        tap(reply.findViewById(R.id.btn_report));
        BackendStub.Call call = call("/private/addreply");
        assertEquals("61001", call.params.get("dpid"));
        assertEquals("感谢您的认可，欢迎再来", call.params.get("content"));
        waitFinishing(reply);
        assertEquals(EvaluateReplyActivity.REPLY_SUCCESS, shadowOf(reply).getResultCode());
    }

    /** The store's top-bar menu → 店铺点评 → the review's row: its detail. */
    private EvaluateDetailActivity openReview() throws Exception {
        StoreActivity store = openStore();
        tap(topBarButton(store, 1));
        tapInPopup("店铺点评");
        EvaluateManagerActivity reviews = next(store, EvaluateManagerActivity.class);
        // Waiting for the review's text first keeps the tap from running before that row is shown.
        waitShows(reviews, "服务热情，车况与描述一致");
        tapText(reviews, "服务热情，车况与描述一致");
        return next(reviews, EvaluateDetailActivity.class);
    }
}
