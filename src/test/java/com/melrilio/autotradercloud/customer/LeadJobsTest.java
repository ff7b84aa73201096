/*
 * Covers the new-leads screen that the home item 新增线索 opens through an app link. It exercises
 * following up, calling, assigning and searching leads, the lead market with a purchase, the
 * bought-lead list and its car filter, and appealing a lead from the customer detail. openLeads
 * waits for both a lead row and the header's rate line before any tap. The tests with bad input
 * first (an empty follow-up, no salesperson picked) assert that no request reaches the backend
 * before the valid retry is sent.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.filter.FilterActivity;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增线索: following up, assigning and searching leads, the lead market and a lead's appeal. */
public class LeadJobsTest extends CustomerJobTest {

    /**
     * The text of the lead row; its phone number is the one the call test dials.
     */
    private static final String NEW_LEAD = "Walk-in Mr. Wang 13800001234";
    /**
     * The follow-up submit endpoint.
     */
    private static final String STAGE = "/tradercloud/v101/crm/AddCustomerStagesInfo.ashx";
    /**
     * The lead assignment endpoint.
     */
    private static final String ASSIGN = "/tradercloud/v101/crm/assignclueseller.ashx";

    private ChanceManageActivity openLeads(MainActivity main) throws Exception {
        tapItem(main, "新增线索");
        ChanceManageActivity leads = nextThroughLink(main, ChanceManageActivity.class);
        waitShows(leads, NEW_LEAD);
        // the header's rate line rebuilds every row as it comes: a touch in that rebuild is lost
        waitShows(leads, "当前线索处理率50%，还有1条未处理");
        return leads;
    }

    @Test
    public void theLeadsShowWhenTheirFollowUpStepsFailToLoad() throws Exception {
        // The follow-up steps request fails with returncode 1, yet the list must still show the
        // lead.
        backend.answer("/tradercloud/v101/crm/getclueprocessinfo.ashx", "{\"returncode\": 1, \"message\": \"busy\"}");
        MainActivity main = logIn();
        tapItem(main, "新增线索");
        waitShows(nextThroughLink(main, ChanceManageActivity.class), NEW_LEAD);
    }

    @Test
    public void followUpALeadOnceEmpty() throws Exception {
        MainActivity main = logIn();
        // the follow-up button shows once the lead list has learnt the dealer's follow-up steps
        openLeads(main).finish();
        // Only this second opening is expected to show the 跟进 button on a row.
        ChanceManageActivity leads = openLeads(main);
        waitShows(leads, "跟进");
        tapText(leads, "跟进");
        FollowUpActivity follow = next(leads, FollowUpActivity.class);
        pageCalls(page(follow), "showSuccessView", null);

        tapText(follow, "添加语音");
        tapText(follow, follow.getString(R.string.submit));
        pageAnswers(page(follow), new JSONObject());
        // The empty answer keeps the screen on tab 0 and sends no stage request.
        assertEquals(0, follow.getCurTab());
        assertTrue(backend.getCalls(STAGE).isEmpty());

        tapText(follow, follow.getString(R.string.submit));
        // A filled answer is followed by a confirm dialog, and only after that does the stage
        // request carry the cdrid and content.
        pageAnswers(page(follow), new JSONObject("{\"cdrid\":\"80001\",\"dpnid\":\"0\",\"content\":\"电话沟通，约周六到店\"}"));
        tapInDialog(follow.getString(R.string.sure));
        BackendStub.Call stage = call(STAGE);
        assertEquals("80001", stage.params.get("cdrid"));
        assertEquals("电话沟通，约周六到店", stage.params.get("content"));
        waitFinishing(follow);
        assertEquals(Activity.RESULT_OK, shadowOf(follow).getResultCode());
    }

    @Test
    public void callALeadFromTheList() throws Exception {
        ChanceManageActivity leads = openLeads(logIn());
        tapText(leads, "电话");
        CustomerDetailActivity detail = next(leads, CustomerDetailActivity.class);
        tapInDialog(detail.getString(R.string.call_phone));
        // The dial intent carries the number from the lead's row as a tel: URI.
        assertEquals("tel:13800001234", nextIntent(detail).getDataString());
    }

    @Test
    public void assignALeadOnceWithNoSalesperson() throws Exception {
        ChanceManageActivity leads = openLeads(logIn());
        tapText(leads, leads.getString(R.string.distribution_new_clue));
        NewClueAssignActivity assign = next(leads, NewClueAssignActivity.class);
        waitShows(assign, "Liu Yang");

        tap(assign.findViewById(R.id.tv_submit));
        // Submitting with no salesperson picked only shows the distribution_salesman toast.
        assertEquals(assign.getString(R.string.distribution_salesman), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls(ASSIGN).isEmpty());

        tapText(assign, "Liu Yang");
        tap(assign.findViewById(R.id.tv_submit));
        BackendStub.Call call = call(ASSIGN);
        assertEquals("80001", call.params.get("cdrid"));
        // 2002 is the member id sent for the salesperson Liu Yang.
        assertEquals("2002", call.params.get("sellermemberid"));
        waitFinishing(assign);
    }

    @Test
    public void searchNewLeadsAndOpenOne() throws Exception {
        ChanceManageActivity leads = openLeads(logIn());
        tapText(leads, "搜索");
        ChanceManageSearchActivity search = next(leads, ChanceManageSearchActivity.class);
        // Clears earlier requests so that call sees the search's request rather than those from
        // the list loading.
        backend.clearCalls();
        EditText input = inputIn(search.findViewById(R.id.search_bar));
        input.setText("Wang");
        // The search is run from the keyboard's search action, not from a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Wang", call("/tradercloud/v190/crm/getnewcluelist.ashx").params.get("customer"));

        touchRow(search, NEW_LEAD);
        // Only the started intent's target class is checked; the detail screen is not opened.
        assertEquals(CustomerDetailActivity.class.getName(), nextIntent(search).getComponent().getClassName());
    }

    @Test
    public void browseTheLeadMarketAndGetALead() throws Exception {
        ChanceManageActivity leads = openLeads(logIn());
        tapText(leads, "线索市场");
        ChanceMarketActivity market = next(leads, ChanceMarketActivity.class);
        waitShows(market, "Camry Camry 2019 2.0G");

        tapText(market, "我要获取");
        tapInDialog(market.getString(R.string.confirm));
        BackendStub.Call order = call("/V1/CTwoClueSales/CreateOrderInfo.ashx");
        // 50001 is the id of the market lead taken with 我要获取.
        assertEquals("50001", order.params.get("id"));
        BuyClueResultActivity result = next(market, BuyClueResultActivity.class);
        waitShows(result, "客户信息：13600002222 | 北京 ");
    }

    private ChanceBuyDetailListActivity boughtLeads() throws Exception {
        ChanceManageActivity leads = openLeads(logIn());
        tapText(leads, "线索市场");
        ChanceMarketActivity market = next(leads, ChanceMarketActivity.class);
        tapText(market, "购买明细");
        ChanceBuyDetailListActivity bought = next(market, ChanceBuyDetailListActivity.class);
        return bought;
    }

    @Test
    public void theLeadsBoughtInTheMarket() throws Exception {
        ChanceBuyDetailListActivity bought = boughtLeads();
        waitShows(bought, "客户信息：13600002222 北京 ");
        assertTrue(shows(bought, "客户信息：13600003333 河北 石家庄"));
    }

    @Test
    public void theBoughtLeadsFilteredByACar() throws Exception {
        ChanceBuyDetailListActivity bought = boughtLeads();
        tap(bought.findViewById(R.id.tv_filter));
        FilterActivity filter = next(bought, FilterActivity.class);
        tapText(filter, "品牌车型");
        // The brand picker is built by hand from the intent the filter started, and its lifecycle
        // is ended by hand after the three picks.
        ActivityController<CarBrandSelectActivity> brands = Robolectric.buildActivity(CarBrandSelectActivity.class, nextIntent(filter)).setup();
        tapItem(brands.get(), "奥迪");
        draw(brands.get());
        tapText(brands.get(), "A4L");
        draw(brands.get());
        tapText(brands.get(), "1.5T 自动时尚版");
        brands.pause().stop().destroy();
        // Clears the requests so that the awaited one is the filtered page request sent after 确定.
        backend.clearCalls();
        tap(filter.findViewById(R.id.btn_filter_ensure));
        // Awaits the order page request whose pagesize is 20.
        BackendStub.Call request = call("/V1/CTwoClueSales/GetCTwoClueSales_OrderInfoPage.ashx", "pagesize", "20");
        // 33, 692 and 40020 are the ids sent for the brand, series and spec picked above.
        assertEquals("33", request.params.get("brandid"));
        assertEquals("692", request.params.get("seriesid"));
        assertEquals("40020", request.params.get("specid"));
    }

    @Test
    public void appealALead() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tapText(detail, detail.getString(R.string.more));
        tapInDialog(detail.getString(R.string.complain));
        ChanceAppealListActivity appeals = next(detail, ChanceAppealListActivity.class);
        assertEquals("80002", call("/private/v199/crm/canappeallist").params.get("cdrid"));

        touchRow(appeals, "Online form");
        ChanceSubmitAppealActivity appeal = next(appeals, ChanceSubmitAppealActivity.class);
        tap(appeal.findViewById(R.id.tv_appeal_reason));
        // the reasons slide in once their list has come
        for (int i = 0; i < 20 && !shows(appeal, "空号或错号"); i++) {
            drawFrames(appeal);
        }
        tapItem(appeal, "空号或错号");
        drawFrames(appeal);
        EditText describe = inputIn(appeal.findViewById(R.id.amet_describe));
        describe.setText("号码无法接通");
        tap(appeal.findViewById(R.id.tv_submit));
        BackendStub.Call call = call("/cpl/crm/CreateAppealForDealer.ashx");
        // The request carries 70002, the order id of the row touched, and reasontype 1 for the
        // reason picked.
        assertEquals("70002", call.params.get("orderid"));
        assertEquals("1", call.params.get("reasontype"));
        assertEquals("号码无法接通", call.params.get("reasondescription"));
        // After submitting, the screen shows a dialog that must be dismissed before the screen
        // finishes.
        tapInDialog(appeal.getString(R.string.i_know));
        waitFinishing(appeal);
    }

}
