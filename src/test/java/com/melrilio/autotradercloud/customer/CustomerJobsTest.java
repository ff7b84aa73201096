/*
 * Drives the customer screens end to end under Robolectric, one test per task: opening the list,
 * filtering and searching it, opening a row's detail, calling, texting and assigning a customer,
 * and adding or editing one through the web form. Each test starts from openCustomers or
 * openDetail and walks from screen to screen with next. It checks the request each step sends
 * through call(...).params, and the result through toasts, intents or the finishing activity. A
 * test that needs a different reply sets it with backend.answer before it opens the first screen,
 * because the screens fetch as they open.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.order.OrderCreateActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 客户管理: the customer list, its search, a customer's detail and the customer form. */
public class CustomerJobsTest extends CustomerJobTest {

    /**
     * The list endpoint that both the customer list and its search read from; the filter and
     * search tests tell their requests apart only by the parameters they carry.
     */
    private static final String MY_LIST = "/tradercloud/v190/crm/getmycluelist.ashx";

    @Test
    public void browseCustomersAndFilterByState() throws Exception {
        CustomerListActivity list = openCustomers();
        // Opening the list already makes this request, so no tap is needed before its listType is
        // checked.
        assertEquals("2", call(MY_LIST).params.get("listType"));
        waitShows(list, ROW);

        // Clearing the recorded calls leaves only the request the filter tap makes, so the check
        // below cannot match the first load's request.
        backend.clearCalls();
        tapText(list, "Following");
        assertEquals("2", call(MY_LIST).params.get("tracestates"));
    }

    @Test
    public void theCustomersSayWhyTheirFollowUpStepsDoNotLoad() throws Exception {
        // A nonzero returncode with a message; the test expects that message to come up as a
        // toast.
        backend.answer("/tradercloud/v101/crm/getclueprocessinfo.ashx", "{\"returncode\": 1, \"message\": \"busy\"}");
        openCustomers();
        // The toast follows an asynchronous reply, so the loop settles up to 100 times until it
        // appears, and the assert after the loop reports the failure if it never does.
        for (int i = 0; i < 100 && !"busy".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomerWithoutAPhoneShowsNoPhone() throws Exception {
        // One row with no phone field at all, so the expected text is the name followed by the
        // follow-up count from recordcntinfo.tracecnt (here 1), with no number between them.
        backend.answer(MY_LIST, "{\"result\": {\"pageindex\": 1, \"pagecount\": 1, \"rowcount\": 1, \"list\": "
                + "[{\"clueid\": 90004, \"cdrid\": 80004, \"customer\": \"Mr. Sun\", \"recordcntinfo\": {\"tracecnt\": 1}}]}}");
        waitShows(openCustomers(), "Mr. Sun  跟进1次");
    }

    @Test
    public void searchCustomersAndOpenAResult() throws Exception {
        CustomerListActivity list = openCustomers();
        tap(list.findViewById(R.id.tv_search));
        CustomerSearchActivity search = next(list, CustomerSearchActivity.class);
        // The calls are cleared after the search screen opens, so the request checked is the one
        // the typed query sends and not an earlier list load.
        backend.clearCalls();
        EditText input = inputIn(search.findViewById(R.id.search_bar));
        input.setText("Li");
        // Firing the keyboard's search action is what submits the query here; the request must
        // then carry the typed text as customer.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Li", call(MY_LIST).params.get("customer"));
        waitShows(search, ROW);

        touchRow(search, ROW);
        // Only the intent is checked here; the started detail screen is not.
        assertEquals(CustomerDetailActivity.class.getName(), nextIntent(search).getComponent().getClassName());
    }

    @Test
    public void aRowOpensItsCustomersDetail() throws Exception {
        CustomerListActivity list = openCustomers();
        touchRow(list, ROW);
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        // The default row carries cdrid 80002, and both the detail's web page and its
        // approval-form request take it, the form request as formdataid.
        assertTrue(shadowOf(page(detail).getWebView()).getLastLoadedUrl().contains("cdrid=80002"));
        assertEquals("80002", call("/tradercloud/v101/form/GetApprovalFormData.ashx").params.get("formdataid"));
    }

    @Test
    public void callACustomerFromTheList() throws Exception {
        CustomerListActivity list = openCustomers();
        waitShows(list, ROW);
        // The row's phone button goes through the detail screen, which offers the call dialog; the
        // resulting dial intent carries the stubbed number as a tel: URI.
        tap(list.findViewById(R.id.tv_clue_phone));
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        tapInDialog(detail.getString(R.string.call_phone));
        assertEquals("tel:13900005678", nextIntent(detail).getDataString());
    }

    @Test
    public void assignACustomerFromTheList() throws Exception {
        CustomerListActivity list = openCustomers();
        waitShows(list, ROW);
        tap(list.findViewById(R.id.tv_clue_distribution));
        // Assigning takes three dialog taps in this order: the salesperson, the distribute action,
        // then the yes confirmation. The assign request is checked after the last one.
        tapInDialog("Liu Yang");
        tapInDialog(list.getString(R.string.distribution));
        tapInDialog(list.getString(R.string.yes));
        // The request names the customer by cdrid and the chosen salesperson by sellermemberid,
        // which is 2002 for the entry picked above.
        BackendStub.Call assign = call("/tradercloud/v101/crm/assignclueseller.ashx");
        assertEquals("80002", assign.params.get("cdrid"));
        assertEquals("2002", assign.params.get("sellermemberid"));
        for (int i = 0; i < 100 && !list.getString(R.string.distribute_success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals(list.getString(R.string.distribute_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerDetailCallsTextsOrdersAndFollowsUp() throws Exception {
        CustomerDetailActivity detail = openDetail();
        // The bottom buttons must be visible before the taps below can reach them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom_button).getVisibility());

        tap(detail.findViewById(R.id.btn_phone));
        tapInDialog(detail.getString(R.string.call_phone));
        // Choosing to call both records the call with the backend, under the customer's cdrid, and
        // starts the dialer.
        assertEquals("80002", call("/tradercloud/v199/crm/addclueordercall.ashx").params.get("cdrid"));
        Intent dial = nextIntent(detail);
        assertEquals("tel:13900005678", dial.getDataString());

        tap(detail.findViewById(R.id.btn_short_message));
        // Texting uses an smsto: URI with the same number, and no backend request is checked for
        // it.
        assertEquals("smsto:13900005678", nextIntent(detail).getDataString());

        tap(detail.findViewById(R.id.btn_add_order));
        assertEquals(OrderCreateActivity.class.getName(), nextIntent(detail).getComponent().getClassName());

        tap(detail.findViewById(R.id.btn_add_follow));
        next(detail, FollowUpActivity.class);
    }

    @Test
    public void aCustomerWithNoFormTabsGetsItsButtons() throws Exception {
        // The form tabs come back as an empty result list, and the follow-up button must still
        // open its screen.
        backend.answer("/tradercloud/v101/form/GetApprovalFormData.ashx", "{\"result\": []}");
        CustomerDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.btn_add_follow));
        next(detail, FollowUpActivity.class);
    }

    @Test
    public void callACustomerWithoutAPhoneWhenNoNumberIsBound() throws Exception {
        // There is no bound number, and the customer pushed below has no phone. Tapping the phone
        // button must then show the dialog saying the number could not be fetched.
        backend.answer("/private/callcenter/bindingnumber", "{\"result\": {\"xnumber\": null}}");
        CustomerListActivity list = openCustomers();
        touchRow(list, ROW);
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        // The page pushes a customer object that has a cdrid and a name but no phone.
        pageCalls(page(detail), "pushCustomeInfo", new JSONObject("{\"cdrid\":80002,\"customer\":\"Ms. Li\"}"));
        tap(detail.findViewById(R.id.btn_phone));
        dialog("手机号码获取失败，请重新获取");
    }

    @Test
    public void addACustomerOnceWithoutAPhone() throws Exception {
        CustomerListActivity list = openCustomers();
        tap(list.findViewById(R.id.tv_create_customer));
        AddEditCustomerActivity form = next(list, AddEditCustomerActivity.class);
        // The page reports showSuccessView before submit is tapped; every form test in these files
        // does this before it submits or saves.
        pageCalls(page(form), "showSuccessView", null);
        // Submitting asks the page for its fields, pageAnswers supplies them, and the confirm
        // dialog sends them.
        tapText(form, form.getString(R.string.submit));
        pageAnswers(page(form), new JSONObject("{\"customer\":\"Mr. Sun\",\"phone\":\"\"}"));
        tapInDialog(form.getString(R.string.confirm));
        // The request still goes out with an empty phone, but the form stays open and shows a
        // toast asking for the customer's phone.
        assertEquals("", call("/tradercloud/v101/crm/AddCustomerInfo.ashx").params.get("phone"));
        for (int i = 0; i < 100 && !"请输入客户手机号".equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The calls are cleared so that the second submit's request is the one checked.
        backend.clearCalls();
        tapText(form, form.getString(R.string.submit));
        pageAnswers(page(form), new JSONObject("{\"customer\":\"Mr. Sun\",\"phone\":\"13700001111\"}"));
        tapInDialog(form.getString(R.string.confirm));
        BackendStub.Call add = call("/tradercloud/v101/crm/AddCustomerInfo.ashx");
        assertEquals("Mr. Sun", add.params.get("customer"));
        assertEquals("13700001111", add.params.get("phone"));
        waitFinishing(form);
        // The form finishes with RESULT_OK after the add succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void editACustomer() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tapText(detail, detail.getString(R.string.more));
        tapInDialog(detail.getString(R.string.edit_customer));
        AddEditCustomerActivity form = next(detail, AddEditCustomerActivity.class);
        // Editing loads the same form page with the customer's cdrid, and the save request carries
        // that cdrid.
        assertTrue(shadowOf(page(form).getWebView()).getLastLoadedUrl().contains("cdrid=80002"));
        pageCalls(page(form), "showSuccessView", null);
        tapText(form, form.getString(R.string.submit));
        pageAnswers(page(form), new JSONObject("{\"cdrid\":\"80002\",\"customer\":\"Ms. Li\",\"phone\":\"13900005678\"}"));
        tapInDialog(form.getString(R.string.confirm));
        assertEquals("80002", call("/tradercloud/v101/crm/AddCustomerInfo.ashx").params.get("cdrid"));
        waitFinishing(form);
    }

}
