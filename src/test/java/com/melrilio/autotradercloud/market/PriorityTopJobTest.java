/*
 * Drives the priority-top promotion screens end to end under Robolectric, starting from the
 * marketing hub. Each test taps through the real activities and then checks two things: what the
 * screen shows, and the parameters of the request the backend stub recorded for the matching
 * endpoint. Most tests rely on the stub's default answers. The last test replaces the car-select
 * answers with a scripted set, so that searching, clearing the search and paging can be followed
 * request by request.
 */
package com.melrilio.autotradercloud.market;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PriorityTopJobTest extends MarketJobTest {

    @Test
    public void theDailyBudgetIsSetFromTheHub() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        // The hub shows the current budget from the stub's data, and the setting screen must
        // prefill the same 100 in its bean field.
        shown(hub, "100金豆");
        tap(hub.findViewById(R.id.btn_edit_budget));
        PriorityTopBudgetSettingActivity setting = next(hub, PriorityTopBudgetSettingActivity.class);
        EditText beans = setting.findViewById(R.id.et_bean);
        assertShows("100", beans);
        beans.setText("120");
        tap(setting.findViewById(R.id.btn_confirm));

        // Confirming posts setbudget with limitbean equal to the typed text, not the old value,
        // and only then does the setting screen finish.
        BackendStub.Call call = call("/private/v2/firsttop/setbudget");
        assertEquals("120", call.params.get("limitbean"));
        assertTrue(finishes(setting));
    }

    @Test
    public void theBudgetLogListsTheBudgetChanges() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tapText(hub, "预算调整记录");
        PriorityTopBudgetListActivity log = next(hub, PriorityTopBudgetListActivity.class);
        // Opening the log requests budgetlog for the dealer. The count line reflects the two
        // entries in the stub's answer.
        assertEquals("1001", call("/private/v2/firsttop/budgetlog").params.get("dealerid"));
        shown(log, "修改预算");
        shown(log, "2026-11-20 09:30:00");
        shown(log, "共找到2个结果");
    }

    @Test
    public void carsAreAddedToThePromotionButNotOneInAnotherPromotion() throws Exception {
        PriorityTopListActivity list = openPromotions();
        shown(list, "Volkswagen Lavida 2019 1.5L");
        tapText(list, "添加车源");
        PriorityTopCarSelectActivity select = next(list, PriorityTopCarSelectActivity.class);

        shown(select, "Honda Civic 2018 1.5T");
        // This car already belongs to another promotion, so tapping it only raises the conflict
        // dialog. The count of 1 below proves it was never selected.
        tapText(select, "Honda Civic 2018 1.5T");
        assertTrue(dialogShows(select.getString(R.string.priority_top_select_car_conflict_promotion)));
        tapDialogText("知道了");
        tapText(select, "Toyota Corolla 2020 1.2T");
        assertTrue(shows(select, "确定(已选1辆)"));
        tap(select.findViewById(R.id.btn_confirm));

        BackendStub.Call call = call("/private/v2/firsttop/car/add");
        // Only the one selectable car is sent: a single pipe-separated record that starts with its
        // infoid and name.
        assertEquals("30002|Toyota Corolla 2020 1.2T|3|526|41001", call.params.get("cars"));
        // The result dialog reports how many cars were added and how many were refused.
        assertTrue(dialogShows("成功加入1辆，0辆不符合条件"));
        tapDialogText("知道了");
        assertTrue(finishes(select));
    }

    @Test
    public void theNoLimitBrandListsEveryBrand() throws Exception {
        PriorityTopListActivity list = openPromotions();
        shown(list, "Volkswagen Lavida 2019 1.5L");
        tapText(list, "品牌车型");
        // The brand page is built straight from the intent the list fired, instead of through
        // next(), so that its lifecycle can be ended by hand below.
        ActivityController<CarBrandSelectActivity> brands = Robolectric.buildActivity(CarBrandSelectActivity.class, nextIntent(list)).setup();
        // Calls are cleared here, so the pagelist request read afterwards can only be the one
        // caused by the brand choice, not the list's own first load.
        backend.clearCalls();
        tapItem(brands.get(), "不限品牌");
        // the brand page posts the choice as it closes
        brands.pause().stop().destroy();
        // Choosing no brand limit sends an empty brandid, so the list is asked for cars of every
        // brand.
        assertEquals("", call("/private/v2/firsttop/pagelist").params.get("brandid"));
    }

    @Test
    public void aClearedSearchGoesOnFromTheLastPageOfAllCars() throws Exception {
        String cars = "/private/v2/firsttop/carselect";
        // Entries that carry params answer only requests with matching params. The search's first
        // page is listed ahead of the entry for any first page so that it gets the Found cars. The
        // last entry has no params and answers everything else with an empty page 3 of 3.
        backend.answer(cars, "[{params: {carname: 'Found', pageindex: '1'}, result: " + page("Found") + "},"
                + " {params: {pageindex: '1'}, result: " + page("Car") + "}, {params: {carname: '', pageindex: '2'}, result:"
                + " {pageindex: 2, pagecount: 3, list: [{infoid: 31013, carname: 'Car 13', order: 0}]}},"
                + " {result: {pageindex: 3, pagecount: 3, list: []}}]");
        PriorityTopListActivity list = openPromotions();
        tapText(list, "添加车源");
        PriorityTopCarSelectActivity select = next(list, PriorityTopCarSelectActivity.class);
        shown(select, "Car 1");
        // The list and the search box are found by type in the window rather than by id.
        RecyclerView rows = find(select.getWindow().getDecorView(), RecyclerView.class);
        EditText search = find(select.getWindow().getDecorView(), EditText.class);
        enter(search, "Found");
        shown(select, "Found 1");
        // Scrolling to the end asks for the search's page 2. Its carname is Found, so only the
        // catch-all entry matches and the answer is an empty page.
        rows.scrollBy(0, 5000);
        call(cars, "pageindex", "2");
        settle();
        // Clearing the text reloads the unfiltered first page of twelve Car rows, and scrolling
        // far up brings Car 1 back into view.
        search.setText("");
        rows.scrollBy(0, -50000);
        shown(select, "Car 1");
        int shownRows = rows.getAdapter().getItemCount();
        // Without this clear, the search's earlier page-2 request would be found instead of the
        // one made after clearing.
        backend.clearCalls();
        rows.scrollBy(0, 5000);
        // The cleared list must ask for page 2 with an empty carname, continuing its own paging
        // rather than the search's.
        assertEquals("", call(cars, "pageindex", "2").params.get("carname"));
        shown(select, "Car 13");
        // Exactly one row is added, the single car of page 2. For example, if the adapter held 12
        // rows it must now hold 13.
        assertEquals(shownRows + 1, rows.getAdapter().getItemCount());
        // the next page comes back empty: the cars shown stay
        rows.scrollBy(0, 5000);
        // Page 3 falls to the catch-all answer with an empty list, which must not wipe the rows
        // already loaded.
        call(cars, "pageindex", "3");
        settle();
        assertTrue(shows(select, "Car 13"));
    }

    /** The hub's 优先置顶 management: the promotions list. */
    private PriorityTopListActivity openPromotions() throws Exception {
        // The promotion management button on the hub opens the promotions list.
        MarketingManagementNewActivity hub = openHub();
        tap(hub.findViewById(R.id.btn_promotion_management));
        return next(hub, PriorityTopListActivity.class);
    }

    /** A first page of three, of 12 cars named "name 1" to "name 12". */
    private static String page(String name) {
        // Builds the stub answer as loose JSON text. The infoids run from 31001 to 31012, and page
        // 2's car continues with 31013. A pagecount of 3 keeps the list asking for more pages.
        StringBuilder cars = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            cars.append(i == 1 ? "" : ", ").append("{infoid: ").append(31000 + i).append(", carname: '").append(name).append(" ").append(i).append("', order: 0}");
        }
        return "{pageindex: 1, pagecount: 3, list: [" + cars + "]}";
    }
}
