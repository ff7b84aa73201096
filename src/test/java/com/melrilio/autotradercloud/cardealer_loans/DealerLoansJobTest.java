/*
 * Follows the dealer-loan screens from the main screen: the loan home's web page, the quota
 * records with their detail and search, paging and pull-to-refresh of the record list, and the
 * cars under a mortgage. Screens are opened through JumpPageController, the way the app's links
 * open them. Web links are driven through the web view's client and then routed by SchemeActivity,
 * and requests are checked in the backend's call log.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DealerLoansJobTest extends JobTest {

    @Test
    public void theLoanHomeLeadsToTheApplicationsSuccessPage() throws Exception {
        MainActivity main = logIn();
        // 3 is passed on as the page's source parameter, as the URL check below shows.
        JumpPageController.goCarDealerLoans(main, 3);
        CarDealerLoansHomeActivity home = next(main, CarDealerLoansHomeActivity.class);
        assertTrue(loadedUrl(home).endsWith("dealerloans/index.html?source=3"));

        // the applied page links to the success page as the server's pages do
        WebView page = webView(home);
        String success = "https://loans.example/dealerloans/success.html?applyid=71002";
        // The link is handed to the client as if the page had navigated to it. The JSON param is
        // URI-encoded so that its quotes and slashes arrive as a single query value.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "autotradercloud://app/cardealerloansapplysuccess?param="
                + Uri.encode("{\"url\":\"" + success + "\"}"));
        // The client starts SchemeActivity with the link. Opening that intent lets SchemeActivity
        // route to the success screen, which loads the url taken from the param.
        SchemeActivity link = open(SchemeActivity.class, nextIntent(home));
        CarDealerLoanApplySuccessActivity done = next(link, CarDealerLoanApplySuccessActivity.class);
        assertEquals(success, loadedUrl(done));
    }

    @Test
    public void aQuotaRecordOpensItsDetailAndTheSearchFindsRecords() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goLimitUseRecord(main);
        LimitUseRecordActivity records = next(main, LimitUseRecordActivity.class);
        // Touching the record's row opens its detail, whose page URL is expected to carry
        // applyid=71001.
        touchRow(shown(records, "DK20261201001 | Zhang Wei"));
        CarDealerApplyDetailActivity detail = next(records, CarDealerApplyDetailActivity.class);
        assertTrue(loadedUrl(detail).endsWith("dealerloans/detail.html?applyid=71001"));

        tap(find(records.getWindow().getDecorView(), ATCSearchBar.class).getInputEditText());
        CarDealerLoansSearchActivity search = next(records, CarDealerLoansSearchActivity.class);
        EditText input = find(search.getWindow().getDecorView(), ATCSearchBar.class).getInputEditText();
        // A search on an empty field is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("请填写要搜索的信息", ShadowToast.getTextOfLatestToast());
        // The log is cleared so the keyword request found next comes from this search.
        backend.clearCalls();
        input.setText("DK2026");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        call("/tradercloud/v1/dealerloan/GetDealerLoanApplyList.ashx", "keyword", "DK2026");
        touchRow(shown(search, "DK20261201001 | Zhang Wei"));
        CarDealerApplyDetailActivity found = next(search, CarDealerApplyDetailActivity.class);
        assertTrue(loadedUrl(found).endsWith("applyid=71001"));
    }

    @Test
    public void aRefreshAfterAFurtherPageAsksForTheFirstPage() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Builds twelve rows for page 1. Row i gets applyid 71000 + i and a code ending in 10 + i,
        // so i = 1 gives 71001 with a code ending in 011, and i = 12 gives 71012 with one ending
        // in 022. With pagecount 2 and rowcount 24, the list knows a further page exists.
        for (int i = 1; i <= 12; i++) {
            rows.append(i == 1 ? "" : ", ").append("{applyid: ").append(71000 + i).append(", applycode: 'DK202612010")
                    .append(10 + i).append("', loanusername: 'Zhang Wei', applymoney: '30.00', loanmoney: '28.00',")
                    .append(" createtime: '2026-12-01 09:30:00', status: 2, statusname: '放款中'}");
        }
        backend.answer("/tradercloud/v1/dealerloan/GetDealerLoanApplyList.ashx",
                "{result: {pageindex: 1, pagecount: 2, rowcount: 24, list: [" + rows + "]}}");
        MainActivity main = logIn();
        JumpPageController.goLimitUseRecord(main);
        LimitUseRecordActivity records = next(main, LimitUseRecordActivity.class);
        shown(records, "DK20261201011 | Zhang Wei");
        // the user scrolls to the end of the first page: the second one comes
        RecyclerView list = find(records.getWindow().getDecorView(), RecyclerView.class);
        // Scrolling 5000 px down brings the first page's last row into view, which requests
        // pageindex 2.
        list.scrollBy(0, 5000);
        call("/tradercloud/v1/dealerloan/GetDealerLoanApplyList.ashx", "pageindex", "2");
        // back at the top, the user pulls the list down
        list.scrollBy(0, -50000);
        backend.clearCalls();
        pullDown(find(records.getWindow().getDecorView(), SwipeRefreshLayout.class));
        // After page 2 has loaded, a refresh has to start again from pageindex 1 rather than go on
        // to the next page.
        assertEquals("1", call("/tradercloud/v1/dealerloan/GetDealerLoanApplyList.ashx").params.get("pageindex"));
    }

    @Test
    public void aMortgageOpensItsMortgagedCars() throws Exception {
        MainActivity main = logIn();
        JumpPageController.goCarMortgageInfo(main);
        CarMortgageInfoActivity mortgages = next(main, CarMortgageInfoActivity.class);
        touchRow(shown(mortgages, "DK20261201001"));
        CarMortgageListActivity cars = next(mortgages, CarMortgageListActivity.class);
        // Touching the mortgage row asks for the cars of its application, 71001.
        assertEquals("71001", call("/tradercloud/v1/dealerloan/GetDealerLoanApplyCars.ashx").params.get("applyid"));
        shown(cars, "Volkswagen Lavida 2019 1.5L");
    }
}
