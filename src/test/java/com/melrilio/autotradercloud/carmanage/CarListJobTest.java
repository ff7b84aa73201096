/*
 * Drives the stock list screen from the logged-in main screen and checks the list requests it
 * sends to the backend. It covers the first page, the sort and status choices picked from pop-ups,
 * opening a row's detail, and the search screen's rule that a keyword is required. openList is the
 * shared start for every test: it clears the recorded backend calls before tapping into the list,
 * so later lookups hold only the list's own requests. pages() then narrows those recorded calls to
 * real page requests.
 */
package com.melrilio.autotradercloud.carmanage;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.view.CarCellView;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stock list (车源列表) from the bench: its rows, sort, search and a row's detail. */
public class CarListJobTest extends CarJobTest {

    /**
     * Both page requests and the zero-row count requests go to this path, which is why pages()
     * filters on pagesize.
     */
    private static final String CAR_LIST = "/cpl/carmanage/GetQuoteRepertoryCarList.ashx";

    private CarListActivity openList() throws InterruptedException {
        MainActivity main = logIn();
        // Clearing here drops the calls made while logging in, so every later lookup sees only the
        // list screen's traffic.
        backend.clearCalls();
        tapItem(main, "车源列表");
        CarListActivity list = follow(main, CarListActivity.class);
        // The first car's title must show before returning, so the first page has been answered by
        // the time a test reads pages().
        shown(list, "Volkswagen Lavida 2019 1.5L");
        return list;
    }

    /** The requests for a page of the list (not the counts, which ask for no rows). */
    private List<BackendStub.Call> pages() {
        List<BackendStub.Call> calls = backend.getCalls(CAR_LIST);
        // removeIf works on the list that getCalls returned. A pagesize of 0 marks a count
        // request, so only requests for rows remain.
        calls.removeIf(call -> "0".equals(call.params.get("pagesize")));
        return calls;
    }

    @Test
    public void listShowsTheStockSortedAndFilteredByTab() throws Exception {
        CarListActivity list = openList();
        // The first page is asked for with pageindex 1, not 0.
        assertEquals("1", pages().get(0).params.get("pageindex"));
        assertTrue(shows(list, "Volkswagen Lavida 2019 1.5L"));
        assertTrue(shows(list, "Toyota Corolla 2020 1.2T"));

        tapText(list, "默认排序");
        tapInPopup("车源浏览量由高到低");
        callWith(CAR_LIST, "order", "7");

        tapText(list, "网络状态");
        tapInPopup("审核中");
        // The status request still carries order 7, so choosing a tab keeps the sort that was
        // picked before it.
        assertEquals("7", callWith(CAR_LIST, "netstatue", "2").get("order"));
    }

    @Test
    public void aRowOpensTheCarsDetail() throws Exception {
        CarListActivity list = openList();
        // The first CarCellView found is the first row, car 30001, and the detail's loaded URL
        // must carry that infoid.
        touchRow(find(list.getWindow().getDecorView(), CarCellView.class));
        CarDetailActivity detail = next(list, CarDetailActivity.class);
        assertTrue(loadedUrl(detail).contains("infoid=30001"));
    }

    @Test
    public void searchNeedsAKeyword() throws Exception {
        CarListActivity list = openList();
        View search = list.findViewById(R.id.rl_right_content);
        tap(((android.view.ViewGroup) search).getChildAt(0));
        CarSearchActivity searchScreen = next(list, CarSearchActivity.class);
        EditText input = find(searchScreen.findViewById(com.melrilio.ucocr.R.id.search_bar), EditText.class);
        // Counting page requests before the empty search lets the test show that an empty keyword
        // sends none.
        int before = pages().size();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("请填写要搜索的信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, pages().size());

        input.setText("Lavida");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        callWith(CAR_LIST, "keyword", "Lavida");
        shown(searchScreen, "Volkswagen Lavida 2019 1.5L");
    }
}
