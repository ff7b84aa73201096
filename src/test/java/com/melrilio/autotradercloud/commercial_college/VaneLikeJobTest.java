package com.melrilio.autotradercloud.commercial_college;

import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VaneLikeJobTest extends JobTest {

    @Test
    public void aVaneReportIsLikedFromItsTopBar() throws Exception {
        MainActivity main = logIn();
        shown(main, "Used car market trends in November");
        tapText(main, "Used car market trends in November");
        VaneDetailActivity vane = next(main, VaneDetailActivity.class);
        page(vane, "updateLikeBtn", new JSONObject().put("islike", 0).put("isclick", 0));
        // the like button shows once the report is scrolled down
        webView(vane).scrollTo(0, 600);
        ViewGroup right = find(vane.getWindow().getDecorView(), TopBar.class).findViewById(R.id.top_bar_right);
        tap(right.getChildAt(right.getChildCount() - 1));
        BackendStub.Call like = call("/tradercloud/v190/IndustryReport/SetIndustryReportLikeStatus.ashx");
        assertEquals("V20261130", like.params.get("reportno"));
        assertEquals("1", like.params.get("status"));
        // the page is told the report is liked
        JSONObject told = toPage(vane);
        assertEquals("updateLikeBtnCallBack", told.getString("method"));
        assertEquals("1", told.getJSONObject("data").getString("islike"));
    }
}
