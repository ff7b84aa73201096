/*
 * Drives the customer-loans screens end to end, starting each test from a logged-in main screen
 * and reaching the loan pages through app links. The loan web page asks the app to choose a
 * vehicle, and the car picked on the pick screen must come back to that page as a
 * chooseVehicleCallback carrying the car's infoid and carname. The records list leads to a
 * record's detail web page, whose loaded URL must carry that record's id, and to a search screen
 * whose keyword must reach the records request.
 */
package com.melrilio.autotradercloud.customer_loans;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.CustomerJobTest;
import com.melrilio.autotradercloud.scheme.SchemeUtil;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 客户贷款 (opened by its app links): applying for a customer's loan, the loan records, a record's detail and the search. */
public class LoanJobsTest extends CustomerJobTest {

    /**
     * The records list and its search both ask this path, so the search test reads its keyword
     * from the call recorded here.
     */
    private static final String RECORDS = "/tradercloud/v150/financialclues/getfinancialorderlist.ashx";
    /**
     * Shown in the records list and again in the search results, so the same text proves both
     * screens drew the stub's record.
     */
    private static final String RECORD_CAR = "Volkswagen Lavida 2019 1.5L";

    @Test
    public void applyForALoanWithAStockOrAMarketCar() throws Exception {
        MainActivity main = logIn();
        SchemeUtil.startPath(main, SchemeUtil.PATH_CUSTOMER_LOANS, null);
        CustomerLoansActivity loans = nextThroughLink(main, CustomerLoansActivity.class);
        ATCWebView page = loans.findViewById(R.id.activity_base_web_AHWebView);
        // A chooseVehicle call from the page with type 0 opens the car pick on the stock cars;
        // type 1 further down opens it on market cars, which show plate date and mileage instead.
        pageCalls(page, "chooseVehicle", new JSONObject("{\"type\":0}"));

        LoansCarSelectActivity select = next(loans, LoansCarSelectActivity.class);
        waitShows(select, "Toyota Corolla 2020 1.2T");
        tapText(select, "Toyota Corolla 2020 1.2T");
        // The pick screen finishes itself after a tap, and only then is its callback to the web
        // page checked.
        waitFinishing(select);
        // The page's last call must name chooseVehicleCallback and carry the tapped car's infoid
        // and carname in its data object.
        JSONObject callback = lastCallToPage(page);
        assertEquals("chooseVehicleCallback", callback.getString("method"));
        assertEquals("30002", callback.getJSONObject("data").getString("infoid"));
        assertEquals("Toyota Corolla 2020 1.2T", callback.getJSONObject("data").getString("carname"));

        pageCalls(page, "chooseVehicle", new JSONObject("{\"type\":1}"));
        LoansCarSelectActivity market = next(loans, LoansCarSelectActivity.class);
        waitShows(market, "2019-05上牌  |  4.2万公里");
    }

    @Test
    public void loanRecordsADetailAndTheSearch() throws Exception {
        MainActivity main = logIn();
        SchemeUtil.startPath(main, SchemeUtil.PATH_LOANS_LIST, null);
        LoansApplyRecordsActivity records = nextThroughLink(main, LoansApplyRecordsActivity.class);
        waitShows(records, RECORD_CAR);
        tapText(records, RECORD_CAR);
        LoansOrderDetailActivity detail = next(records, LoansOrderDetailActivity.class);
        ATCWebView page = detail.findViewById(R.id.activity_base_web_AHWebView);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("8001"));

        // The top bar's input only opens the search screen; the typing happens on that screen.
        tap(inputIn(records.findViewById(R.id.topBar)));
        LoansSearchActivity search = next(records, LoansSearchActivity.class);
        // Cleared so the keyword check sees the search's request and not the records list's own
        // first load.
        backend.clearCalls();
        EditText input = inputIn(search.getWindow().getDecorView());
        input.setText("Li");
        // The search runs on the keyboard's search action, not on each change of the text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Li", call(RECORDS).params.get("keyword"));
        waitShows(search, RECORD_CAR);
    }
}
