/*
 * Follows the college content from two entries, the main screen's recommended items and the
 * college home, into the article, vane report and business report screens. Each test checks the
 * loaded URL for the item's number. The last test likes a vane report. The page first sends its
 * like state through the bridge, then the report is scrolled so the top bar's like button shows.
 * The tap must both send the like request and tell the page the new state.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.graphics.Rect;
import android.widget.TextView;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollegeJobTest extends JobTest {

    @Test
    public void theBenchsRecommendedArticlesOpenTheArticleAndTheVaneReport() throws Exception {
        MainActivity main = logIn();
        shown(main, "How to price used cars before the winter season");
        tapText(main, "How to price used cars before the winter season");
        ArticleShareDetailActivity article = next(main, ArticleShareDetailActivity.class);
        // The article's URL carries the article number of the tapped recommendation.
        assertTrue(loadedUrl(article), loadedUrl(article).contains("articleno=R20261201"));

        shown(main, "Used car market trends in November");
        tapText(main, "Used car market trends in November");
        VaneDetailActivity vane = next(main, VaneDetailActivity.class);
        assertTrue(loadedUrl(vane), loadedUrl(vane).contains("reportno=V20261130"));
    }

    @Test
    public void theCollegeHomeOpensAVaneReportTheBusinessReportAndAnArticle() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goCCHomePage(main);
        CCHomePageActivity college = next(main, CCHomePageActivity.class);
        shown(college, "Winter used car price index");
        tapText(college, "Winter used car price index");
        VaneDetailActivity vane = next(college, VaneDetailActivity.class);
        // The college home's report opens the same vane screen as the main screen's, with its own
        // report number.
        assertTrue(loadedUrl(vane), loadedUrl(vane).contains("reportno=V20261205"));

        // the first tab's first banner is the business report's
        // the banner turns every few seconds: the user waits, as the screen draws, for the report's page
        TextView banner = shown(college, "商业报告共计2026年第3季度，点击查看");
        // Draws up to 20 frames until the banner is actually on screen, so the tap lands only once
        // it is visible.
        for (int i = 0; i < 20 && !banner.getGlobalVisibleRect(new Rect()); i++) {
            draw(college);
        }
        tapText(college, "商业报告共计2026年第3季度，点击查看");
        BusinessReportActivity report = next(college, BusinessReportActivity.class);
        // The report's URL gets its quarter only after loading, so up to 100 settles wait for it.
        // The assertion after the loop shows the URL if the quarter never arrived.
        for (int i = 0; i < 100 && (loadedUrl(report) == null || !loadedUrl(report).contains("quarter=")); i++) {
            settle();
        }
        // The quarter 20263 matches the banner's third quarter of 2026.
        assertTrue(loadedUrl(report), loadedUrl(report).contains("marketing/report.html?") && loadedUrl(report).contains("quarter=20263"));

        tapText(college, "文章分享");
        // Drawing after the tab switch lets the article list lay out before its row is searched
        // for.
        draw(college);
        touchRow(shown(college, "Writing car listings that sell"));
        ArticleShareDetailActivity article = next(college, ArticleShareDetailActivity.class);
        assertTrue(loadedUrl(article), loadedUrl(article).contains("articleno=A6002"));
    }

    @Test
    public void aVaneReportIsLikedFromItsTopBar() throws Exception {
        MainActivity main = logIn();
        shown(main, "Used car market trends in November");
        tapText(main, "Used car market trends in November");
        VaneDetailActivity vane = next(main, VaneDetailActivity.class);
        // The page tells the app the report is not liked yet, so the tap turns it to liked.
        page(vane, "updateLikeBtn", new JSONObject().put("islike", 0).put("isclick", 0));
        // the like button shows once the report is scrolled down
        webView(vane).scrollTo(0, 600);
        ViewGroup right = find(vane.getWindow().getDecorView(), TopBar.class).findViewById(R.id.top_bar_right);
        // The like button is taken as the last child of the top bar's right side.
        tap(right.getChildAt(right.getChildCount() - 1));
        BackendStub.Call like = call("/tradercloud/v190/IndustryReport/SetIndustryReportLikeStatus.ashx");
        assertEquals("V20261130", like.params.get("reportno"));
        // A status of 1 sets the like.
        assertEquals("1", like.params.get("status"));
        // the page is told the report is liked
        JSONObject told = toPage(vane);
        assertEquals("updateLikeBtnCallBack", told.getString("method"));
        assertEquals("1", told.getJSONObject("data").getString("islike"));
    }
}
