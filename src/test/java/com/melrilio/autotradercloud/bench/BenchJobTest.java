/*
 * Covers the work bench of the main screen against BackendStub. It checks the bench's figures and
 * counts, schedule rows, quick tiles, tools, search, plus menu and report button, each by the
 * screen it opens and the request it sends. Links from the bench are taken from the next started
 * intent and opened with openLink. The private helpers poll with settle(), because rows, tiles and
 * buttons appear only after their backend answers have come.
 */
package com.melrilio.autotradercloud.bench;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalActivity;
import com.melrilio.autotradercloud.carinsurance.CarInsuranceActivity;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.carmanage.CarListActivity;
import com.melrilio.autotradercloud.carmanage.NewCarActivity;
import com.melrilio.autotradercloud.customer.AddEditCustomerActivity;
import com.melrilio.autotradercloud.customer.CustomerDetailActivity;
import com.melrilio.autotradercloud.customer.CustomerListActivity;
import com.melrilio.autotradercloud.datacenter.TodayReportActivity;
import com.melrilio.autotradercloud.help_center.HelpCenterMainActivity;
import com.melrilio.autotradercloud.maintenance.MaintenanceQueryActivity;
import com.melrilio.autotradercloud.productsmall.ProductsMallActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.valuation.ValuationActivity;
import com.melrilio.autotradercloud.web.OrdinaryWebActivity;
import com.melrilio.ucocr.qrcode.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BenchJobTest extends JobTest {

    /**
     * Both the bench's counts and the car list screen call this path; carList tells them apart by
     * pagesize.
     */
    private static final String CAR_LIST = "/cpl/carmanage/GetQuoteRepertoryCarList.ashx";
    private static final String CUSTOMER_LIST = "/tradercloud/v190/crm/getdealercluelist.ashx";

    @Test
    public void theBenchShowsTodaysFigures() throws Exception {
        MainActivity main = logIn();
        call("/tradercloud/v199/workstudio/getindexcount.ashx");
        // the compass block shows for a member, known once the header's member answer has come: the dealer pulls the bench down
        call("/private/productgroup/dealermember");
        pullDown(main.findViewById(R.id.refresh_layout));
        call("/private/datahoney/workbench/v2");
        shown(main, "12.5%");
        // scheduleCount returns the last count it read, so a mismatch shows the actual number in
        // the failure.
        assertEquals("1", scheduleCount(main, "待我审批", "1"));
        assertEquals("3", scheduleCount(main, "新增线索", "3"));
        shown(main, "55");
        shown(main, "近30日成交车辆5台，表现良好！");
        shown(main, "Sunrise Motors");
        shown(main, "Gold member");
        shown(main, "有效期：2027-04-11");
    }

    @Test
    public void toDosOpenFromTheSchedule() throws Exception {
        MainActivity main = logIn();
        call("/tradercloud/v199/workstudio/getindexcount.ashx");

        tap(scheduleRow(main, "待我审批"));
        openLink(nextIntent(main), ApprovalActivity.class);

        // Cleared before each schedule row so that carList only sees the requests sent by this
        // row's list.
        backend.clearCalls();
        tap(scheduleRow(main, "无视频车源"));
        openLink(nextIntent(main), CarListActivity.class);
        // Both rows open the same car list screen and differ only in the filter sent: isvideo=2
        // for one, netstatue=3 for the other.
        carList("isvideo", "2");

        backend.clearCalls();
        tap(scheduleRow(main, "未通过车源"));
        openLink(nextIntent(main), CarListActivity.class);
        carList("netstatue", "3");
    }

    @Test
    public void quickEntryTilesAndToolsOpenTheirScreens() throws Exception {
        MainActivity main = logIn();

        tile(main, "车源列表", CarListActivity.class);
        tile(main, "客户管理", CustomerListActivity.class);
        tile(main, "线上店", ProductsMallActivity.class);
        tile(main, "车辆营销", StockMarketActivity.class);
        tile(main, "车险优选", CarInsuranceActivity.class);

        // The tools open their screens the same way as the quick-entry tiles above, each through a
        // link intent.
        tile(main, "贷款计算器", LoansCalculatorWebActivity.class);
        tile(main, "帮助中心", HelpCenterMainActivity.class);
        tile(main, "违章查询", OrdinaryWebActivity.class);
        tile(main, "估价助手", ValuationActivity.class);
        tile(main, "车况查询", MaintenanceQueryActivity.class);
    }

    @Test
    public void searchCarsAndCustomersFromTheBench() throws Exception {
        MainActivity main = logIn();
        tapText(main, "搜索车源/客户");
        BenchSearchActivity search = next(main, BenchSearchActivity.class);
        EditText field = find(search.getWindow().getDecorView(), EditText.class);

        // Blank input is refused with a toast and sends no customer search.
        enter(field, "  ");
        assertEquals("请填写要搜索的信息", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls(CUSTOMER_LIST).isEmpty());

        enter(field, "Accord");
        // One search term queries both cars and customers, the latter under the customer
        // parameter.
        carList("keyword", "Accord");
        assertEquals("Accord", call(CUSTOMER_LIST).params.get("customer"));
        // The customer tab's title carries the number of matching customers, which is 2 here.
        shown(search, "客户(2)");
    }

    @Test
    public void aSearchResultOpensItsCarOrCustomer() throws Exception {
        MainActivity main = logIn();
        tapText(main, "搜索车源/客户");
        BenchSearchActivity search = next(main, BenchSearchActivity.class);
        enter(find(search.getWindow().getDecorView(), EditText.class), "Accord");
        touchRow(shown(search, "Volkswagen Lavida 2019 1.5L"));
        // A car result opens the car's detail page, addressed by infoid 30001.
        assertTrue(loadedUrl(next(search, CarDetailActivity.class)).contains("infoid=30001"));

        tapText(search, "客户(2)");
        touchRow(shown(search, "Honda Accord 2018 1.5T"));
        // For a customer, only the started intent is checked, not the opened screen.
        assertEquals(CustomerDetailActivity.class.getName(), nextIntent(search).getComponent().getClassName());
    }

    @Test
    public void thePlusMenuCreatesACustomerACarAndScans() throws Exception {
        MainActivity main = logIn();

        // Each plus-menu item's link is opened, and the next item is then picked from a freshly
        // opened menu.
        plusMenu(main, "新建客户");
        openLink(nextIntent(main), AddEditCustomerActivity.class);
        plusMenu(main, "新建车源");
        openLink(nextIntent(main), NewCarActivity.class);
        plusMenu(main, "扫一扫");
        openLink(nextIntent(main), CaptureActivity.class);
    }

    @Test
    public void todaysReportOpensFromTheBench() throws Exception {
        MainActivity main = logIn();
        tap(reportButton(main, R.drawable.icon_today_report));
        TodayReportActivity report = next(main, TodayReportActivity.class);
        call("/private/datahoney/todaywarnews");
        call("/private/datahoney/salesperformence");
        shown(report, "Wang Lei");
        shown(report, "12");
    }

    /** Taps the bench's tile (shown once the dealer's flags and switches have come) and opens its screen. */
    private void tile(MainActivity main, String title, Class<? extends Activity> screen) throws InterruptedException {
        shown(main, title);
        tapItem(main, title);
        openLink(nextIntent(main), screen);
    }

    /** The top bar's report button, once the gray-release switches have come and chosen its report. */
    private static View reportButton(MainActivity main, int icon) throws InterruptedException {
        // The left bar's first child counts only when it is an ImageView drawn from the given icon
        // resource; up to 100 settles are allowed for the switches to arrive and the icon to be
        // set.
        for (int i = 0; i < 100; i++) {
            View button = ((ViewGroup) main.findViewById(R.id.top_bar_left)).getChildAt(0);
            if (button instanceof ImageView && shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId() == icon) {
                return button;
            }
            settle();
        }
        throw new AssertionError("the bench shows no report button " + icon);
    }

    /** The car list request (not one of the bench's counts, which ask for no page) that carries the value. */
    private void carList(String name, String value) throws InterruptedException {
        // Polls for up to 100 settles, since the list request goes out after the screen opens.
        for (int i = 0; i < 100; i++) {
            for (BackendStub.Call sent : backend.getCalls(CAR_LIST)) {
                // Requests with pagesize 0 are the bench's counts and are skipped; a request with
                // no pagesize at all still counts as a list request.
                if (value.equals(sent.params.get(name)) && !"0".equals(sent.params.get("pagesize"))) {
                    return;
                }
            }
            settle();
        }
        throw new AssertionError("no car list request with " + name + "=" + value + ": " + backend.getCalls(CAR_LIST));
    }

    private void plusMenu(MainActivity main, String item) throws InterruptedException {
        // The plus button is the right bar's first child; its menu is a popup window, found as the
        // application's latest one.
        ViewGroup right = main.findViewById(R.id.top_bar_right);
        tap(right.getChildAt(0));
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    /** The schedule's row with the title, scrolled into view. */
    private static View scheduleRow(MainActivity main, String title) throws InterruptedException {
        RecyclerView schedule = main.findViewById(R.id.rv_today_schedule);
        // Rows are recycled as the schedule scrolls, so each position is scrolled to and settled
        // before the title is searched among the rows on screen.
        for (int i = 0; i < schedule.getAdapter().getItemCount(); i++) {
            schedule.scrollToPosition(i);
            settle();
            View row = findText(schedule, title);
            // The title's text view climbs to its nearest clickable ancestor, which is the view
            // that takes the tap.
            while (row != null && !row.isClickable()) {
                row = (View) row.getParent();
            }
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("no schedule row " + title);
    }

    /** The row's count, once it shows the expected one (the counts come in their own answer) or after a while. */
    private static String scheduleCount(MainActivity main, String title, String expected) throws InterruptedException {
        String count = null;
        // Up to 20 reads, each one finding the row again after scrolling, because the counts come
        // in an answer of their own.
        for (int i = 0; i < 20 && !expected.equals(count); i++) {
            View row = scheduleRow(main, title);
            count = ((android.widget.TextView) row.findViewById(R.id.tv_item_number)).getText().toString();
        }
        return count;
    }
}
