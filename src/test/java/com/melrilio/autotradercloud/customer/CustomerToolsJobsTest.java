/*
 * Exercises the native tools that customer web pages call into. These are the approval form, the
 * customer, time and date pickers whose choices go back to the page, the comparison screens opened
 * through app links, and a follow-up kept as a draft and reopened from the draft box. Most tests
 * start at openDetail and the follow-up screen its add button opens. pageCalls simulates the
 * page's calls into the app, and lastCallToPage reads what the app hands back to the page.
 */
package com.melrilio.autotradercloud.customer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melrilio.ahuikit.datepickerbottomdialog.PickerWheelView;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.scheme.SchemeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the customer pages call on: the approval form, a customer picked for a page, comparisons, follow-up drafts. */
public class CustomerToolsJobsTest extends CustomerJobTest {

    @Test
    public void aCustomersApprovalForm() throws Exception {
        CustomerDetailActivity detail = openDetail();
        pageCalls(page(detail), "goCustomerMoreInfo", new JSONObject("{\"pos\":\"0\"}"));
        ApprovalFormActivity form = next(detail, ApprovalFormActivity.class);
        waitShows(form, "购车意向");
        String url = shadowOf(page(form).getWebView()).getLastLoadedUrl();
        // The form's page must load with the customer's cdrid and type=customerinfo.
        assertTrue(url, url.contains("cdrid=80002") && url.contains("type=customerinfo"));

        // pageAsks returns the app's answer to the page's getCustomeDetail: a list of fields whose
        // first dicname is 客户姓名.
        JSONArray fields = (JSONArray) pageAsks(page(form), "getCustomeDetail", null);
        assertEquals("客户姓名", fields.getJSONObject(0).getString("dicname"));
    }

    @Test
    public void pickACustomerForAWebPage() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.btn_add_follow));
        FollowUpActivity follow = next(detail, FollowUpActivity.class);
        // controltype 8 opens the customer picker, whose list request is marked isfromcontrol=1.
        pageCalls(page(follow), "showControl", new JSONObject("{\"controltype\":8,\"key\":\"customer\"}"));
        CustomerSelectActivity select = next(follow, CustomerSelectActivity.class);
        assertEquals("1", call("/tradercloud/v190/crm/getdealercluelist.ashx").params.get("isfromcontrol"));
        waitShows(select, "Mr. Zhao 137****4321");
        // 确定 before a pick takes no touch
        tapDisabled(select.findViewById(R.id.bottomBtn));
        // a finger on the row's check box picks the row's customer
        tap(((android.view.View) findText(select, "Mr. Zhao 137****4321").getParent()).findViewById(R.id.cb_customer_checked));
        tap(select.findViewById(R.id.bottomBtn));

        // The callback to the page must carry 80003, the id of the customer picked in the row.
        JSONObject callback = lastCallToPage(page(follow));
        assertTrue(callback.toString(), callback.toString().contains("80003"));
        waitFinishing(select);
    }

    @Test
    public void pickATimeForAWebPageThatGivesNoMinuteStep() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.btn_add_follow));
        FollowUpActivity follow = next(detail, FollowUpActivity.class);
        // GregorianCalendar months start at zero, so 2 is March and min is 2026-03-02 10:00 local
        // time. max is two days later, at 2 * 86400000 ms.
        long min = new java.util.GregorianCalendar(2026, 2, 2, 10, 0).getTimeInMillis();
        pageCalls(page(follow), "showControl", new JSONObject().put("controltype", 14).put("key", "visittime")
                .put("datepicker", new JSONObject().put("min", String.valueOf(min)).put("max", String.valueOf(min + 2 * 86400000L))));
        // The datepicker gives no minute step; confirming at once must still hand back min,
        // checked by its milliseconds in the callback.
        tap(dialog().findViewById(R.id.wdp_ensure));
        JSONObject callback = lastCallToPage(page(follow));
        assertTrue(callback.toString(), callback.toString().contains(String.valueOf(min)));
    }

    /** A customer's follow-up page that asks for a date from 2025-06-15 to 2026-03-10, at 2026-01-20. */
    private FollowUpActivity followUpPickingADate() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.btn_add_follow));
        FollowUpActivity follow = next(detail, FollowUpActivity.class);
        // The wheels open on the value 2026-01-20, inside a range that spans a new year.
        pageCalls(page(follow), "openCustomDatePicker", new JSONObject().put("title", "下次回访").put("format", "yyyy-MM-dd")
                .put("min", "2025-06-15").put("max", "2026-03-10").put("value", "2026-01-20"));
        return follow;
    }

    @Test
    public void pickADateForAWebPageInARangeOverNewYear() throws Exception {
        FollowUpActivity follow = followUpPickingADate();
        // Confirming untouched must return the preset value, even though the range crosses from
        // 2025 into 2026.
        tap(dialog().findViewById(R.id.heelview_dialog_positive_btn));
        settle();
        assertEquals("2026-01-20", lastCallToPage(page(follow)).getJSONObject("data").getString("value"));
    }

    @Test
    public void aMonthWheelDraggedOneRowUpPicksTheNextMonth() throws Exception {
        FollowUpActivity follow = followUpPickingADate();
        // Lets the dialog's wheels lay out and settle before their sizes are read.
        idle(1000);
        List<PickerWheelView> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        // The wheels are collected in pre-order; the second one is the month wheel, as the
        // expected February result bears out.
        PickerWheelView month = wheels.get(1);
        // a finger lifts one row (and the touch slop) higher, slowly, so that nothing flings
        int row = ((ViewGroup) month.getChildAt(0)).getChildAt(0).getHeight();
        int slop = ViewConfiguration.get(month.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis();
        // The touch starts one pixel above the wheel's bottom edge so that it stays inside the
        // view.
        float bottom = month.getHeight() - 1;
        month.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        // Moves up by one row plus the slop, since the slop is taken before any scroll begins; a
        // 40 px row with an 8 px slop gives 48 px. Over 500 ms, and 1000 ms more before the lift,
        // the speed stays too low to fling.
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 10, bottom - row - slop, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, bottom - row - slop, 0));
        idle(1000);
        tap(dialog().findViewById(R.id.heelview_dialog_positive_btn));
        settle();
        // One row up moves January to February, and the day of 20 is kept.
        assertEquals("2026-02-20", lastCallToPage(page(follow)).getJSONObject("data").getString("value"));
    }

    /**
     * Depth-first walk that adds every PickerWheelView, parents before their children.
     */
    private static void wheels(View view, List<PickerWheelView> found) {
        if (view instanceof PickerWheelView) {
            found.add((PickerWheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void compareReputationKeepRatesAndCarConditions() throws Exception {
        CustomerDetailActivity detail = openDetail();
        // Each startPath starts a link with JSON parameters, and nextThroughLink opens the screen
        // it leads to. Each parameter must reach that screen's backend request.
        SchemeUtil.startPath(detail, SchemeUtil.PATH_PUBLICPRAISE_COMPARE, "{\"ids\":\"40001,40002\"}");
        ReputationComparisonActivity reputation = nextThroughLink(detail, ReputationComparisonActivity.class);
        assertEquals("40001,40002", call("/private/userportrait/seriesscore").params.get("ids"));
        waitShows(reputation, "4.8");

        SchemeUtil.startPath(detail, SchemeUtil.PATH_HEDGERATION_COMPARE, "{\"ids\":\"1,2\"}");
        PreservationComparisonActivity keepRates = nextThroughLink(detail, PreservationComparisonActivity.class);
        assertEquals("1,2", call("/private/userportrait/serieskeeprates").params.get("ids"));
        waitShows(keepRates, "76%");

        SchemeUtil.startPath(detail, SchemeUtil.PATH_CAR_CONDITION_COMPARE, "{\"mobile\":\"13900005678\",\"topcount\":2}");
        CarConditionComparisonActivity conditions = nextThroughLink(detail, CarConditionComparisonActivity.class);
        assertEquals("13900005678", call("/private/getlatelycluecar").params.get("mobile"));
        waitShows(conditions, "10.2万");
    }

    @Test
    public void keepAFollowUpAsADraftAndGoOnFromIt() throws Exception {
        CustomerDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.btn_add_follow));
        FollowUpActivity follow = next(detail, FollowUpActivity.class);
        pageCalls(page(follow), "showSuccessView", null);
        tapText(follow, follow.getString(R.string.tmp_save));
        // The customer field is itself a JSON string inside the JSON, hence the escaped quotes.
        // The draft box then lists the name Ms. Li from it.
        pageAnswers(page(follow), new JSONObject("{\"cdrid\":\"80002\",\"content\":\"约周六看车\","
                + "\"customer\":\"{\\\"cdrid\\\":80002,\\\"customer\\\":\\\"Ms. Li\\\",\\\"phone\\\":\\\"13900005678\\\"}\"}"));
        // The follow-up screen is closed before the draft box is opened.
        follow.finish();

        // the draft box's link (autotradercloud://app/draft), as the bench's entry opens it
        DraftActivity drafts = openLink(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("autotradercloud://app/draft")), DraftActivity.class);
        waitShows(drafts, "Ms. Li");
        tapText(drafts, "Ms. Li");
        FollowUpActivity again = next(drafts, FollowUpActivity.class);
        String url = shadowOf(page(again).getWebView()).getLastLoadedUrl();
        // A draft reopens the follow-up page with the customer's cdrid and drafts=1.
        assertTrue(url, url.contains("cdrid=80002") && url.contains("drafts=1"));
    }
}
