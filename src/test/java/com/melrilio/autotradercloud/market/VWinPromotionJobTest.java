/*
 * Covers creating a V-win promotion. Inside the create activity, a web page drives the native side
 * through bridge commands: page() sends a command from the page, toPage() reads the last message
 * the native side sent back, and answer() replies to it. newPromotionWith() gets the form to the
 * submit step: it walks from the hub to the form, has the page ask for a video choice, opens the
 * select screen with the intent the form fired, ticks the video by title and returns the result to
 * the form. The tests then submit the form and check the createvrec request and what the app does
 * with the backend's answer.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.view.View;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.view.VWinSelectVideoItemCellView;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.web.SubmitResultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VWinPromotionJobTest extends MarketJobTest {

    @Test
    public void aPromotionIsCreatedForThePickedVideos() throws Exception {
        VWinPromotionCreateActivity create = newPromotionWith("Lavida walkaround");
        // After the pick, the native side calls back to the page with the chosen car's entry,
        // whose vids list holds the ticked video.
        JSONObject picked = toPage(create);
        assertEquals("chooseVideoByVWinCallback", picked.getString("method"));
        assertEquals(9101, picked.getJSONArray("data").getJSONObject(0).getJSONArray("vids").getJSONObject(0).getLong("vid"));

        tapText(create, "提交");
        JSONObject submit = toPage(create);
        assertEquals("submitForm", submit.getString("method"));
        // The page asks for the form values with submitForm, and this reply supplies them. The
        // native side then posts createvrec with the same infoid, vids and count.
        answer(create, submit, new JSONObject("{\"infoid\":\"30001\",\"vids\":\"9101\",\"count\":\"5\",\"isnowbegin\":\"1\"}"));
        BackendStub.Call created = call("/private/vshopactive/createvrec");
        assertEquals("30001", created.params.get("infoid"));
        assertEquals("9101", created.params.get("vids"));
        assertEquals("5", created.params.get("count"));
        assertTrue(finishes(create));
        // On success the form finishes and starts the shared submit-result screen.
        assertEquals(SubmitResultActivity.class.getName(), nextIntent(create).getComponent().getClassName());
    }

    @Test
    public void aCarAlreadyInAnotherPromotionIsRefused() throws Exception {
        VWinPromotionCreateActivity create = newPromotionWith("Civic walkaround");
        // The picked video belongs to car 30003, the car the stub treats as already promoted.
        assertEquals(30003, toPage(create).getJSONArray("data").getJSONObject(0).getLong("infoid"));

        tapText(create, "提交");
        answer(create, toPage(create), new JSONObject("{\"infoid\":\"30003\",\"vids\":\"9103\",\"count\":\"5\",\"isnowbegin\":\"1\"}"));
        assertEquals("9103", call("/private/vshopactive/createvrec").params.get("vids"));
        // The backend's refusal is shown as a toast. The form stays open, and exactly one
        // createvrec request is made, so nothing is retried.
        assertEquals("该车源正在参加其他推广，暂不能创建V赢推广", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(1, backend.getCalls("/private/vshopactive/createvrec").size());
    }

    /** The hub's V赢促销 新建 → the page's video choice → the video ticked → 确定: the form with the picked video. */
    private VWinPromotionCreateActivity newPromotionWith(String title) throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(block(hub, "V赢促销").findViewById(R.id.new_BT));
        VWinPromotionCreateActivity create = next(hub, VWinPromotionCreateActivity.class);
        // An empty array in the command makes the form open the video picker with nothing
        // preselected.
        page(create, "chooseVideoByVWin", new JSONArray());
        Intent pick = nextIntent(create);
        VWinVideoSelectActivity select = open(VWinVideoSelectActivity.class, pick);
        View video = shown(select, title);
        // shown() returns the title's text view, so the loop climbs its parents up to the cell
        // view, where the tick box can be found.
        while (!(video instanceof VWinSelectVideoItemCellView)) {
            video = (View) video.getParent();
        }
        tap(video.findViewById(R.id.iv_video_selected));
        assertTrue(shows(select, "确定(已选1个)"));
        tap(select.findViewById(R.id.btn_bottom));
        // Delivers the select screen's result to the form against the same pick intent, as the
        // system would.
        returnResult(create, pick, select);
        return create;
    }
}
