/*
 * Drives the precision-marketing (CPC) screens through the app's own UI and checks what each
 * screen shows and the parameters of the requests it posts. Most tests start at the marketing hub,
 * where manage touches a plan card's bottom area and returns the plan screen the hub starts. One
 * test starts from a car's detail page and one from an app link. The tests then follow the chain
 * plan → confirmation → payment and read the save and payment requests in the order they are sent.
 */
package com.melrilio.autotradercloud.market;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrecisionMarketingJobTest extends MarketJobTest {

    /** The car 30002 on sale, as its detail page reports it. */
    private static final String CAR = "{infoid: 30002, carname: 'Toyota Corolla 2020 1.2T', price: 10.8, netstatue: 1,"
            + " carstatue: 1, isopen: 0, specid: 41235, seriesid: 526, brandid: 3, pid: 110000, cid: 110100,"
            + " registedate: '2020-03-01 00:00:00', mileage: 3.1}";

    /** A finger on the 管理 part of the hub's CPC card at the position: the plan it opens. */
    private PrecisionMarketingActicity manage(MarketingManagementNewActivity hub, int position) throws Exception {
        // Rows are counted inside the 精准营销 block only, so position 0 is its first card; the
        // refusal test expects position 1 to post planids 1202.
        View card = blockRow(block(hub, "精准营销"), position);
        View manage = card.findViewById(R.id.ll_bottom);
        touch(manage, card);
        // The returned screen is the activity the hub starts next, typed as the plan screen.
        return next(hub, PrecisionMarketingActicity.class);
    }

    @Test
    public void aRunningPlanGetsAHigherBudgetAndIsPaidBySmsCode() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        // Card 0 is a running plan, and it opens with its last bid of 1.5 in the stepper.
        PrecisionMarketingActicity edit = manage(hub, 0);
        EditText bid = edit.findViewById(R.id.stepper_view_value_ET);
        assertShows("1.5", bid);
        // Opening the running plan posts its status. After settling, the count must still be one,
        // so handling the answer must not post again.
        call("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx");
        settle();
        assertEquals(1, backend.getCalls("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx").size());
        EditText budget = edit.findViewById(R.id.everyday_budget_ET);
        View submit = edit.findViewById(R.id.submit_bottom_BT);

        // A running plan's budget may not drop below the last one set. 40 is rejected with the
        // error text and a disabled submit, and 80 is accepted.
        budget.setText("40");
        assertEquals("预算不能小于上次设置", ((TextView) edit.findViewById(R.id.errorMessage_TV)).getText().toString());
        assertFalse(submit.isEnabled());
        budget.setText("80");
        assertTrue(submit.isEnabled());
        assertTrue(bid.isEnabled());
        // 0.3 is not an allowed bid, so submit turns off. Back at 1.5, one tap on increase gives
        // the 1.6 that the save request carries.
        bid.setText("0.3");
        assertFalse(submit.isEnabled());
        bid.setText("1.5");
        tap(edit.findViewById(R.id.stepper_view_increase_TV));
        assertTrue(submit.isEnabled());
        tap(submit);
        PrecisionMarketingConfirmActicity confirm = next(edit, PrecisionMarketingConfirmActicity.class);
        tap(confirm.findViewById(R.id.toPay_BT));

        BackendStub.Call save = call("/IntegrityAlliance/V1/recommend/SaveCarAdPlan.ashx");
        // The bid is the stepped 1.6, the budget 80 is sent as "80.0", and planids is card 0's
        // plan.
        assertEquals("1.6", save.params.get("price"));
        assertEquals("80.0", save.params.get("budget"));
        assertEquals("1201", save.params.get("planids"));
        // Payment asks for an SMS code in a dialog, and the typed 1234 goes through unchanged as
        // the payment's code.
        Dialog code = codeDialog();
        ((EditText) code.findViewById(R.id.dialog_input_code_et)).setText("1234");
        tap(code.findViewById(R.id.dialog_submit));

        BackendStub.Call pay = call("/private/addproducts/paymentconfirm");
        assertEquals("PC20261212001", pay.params.get("productno"));
        assertEquals("1234", pay.params.get("code"));
        // The payment answer is a failure: a 支付失败 dialog shows and the confirmation screen stays
        // open.
        assertTrue(dialogShows("支付失败"));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aRefusedStatusChangeIsSetBackWithoutPostingAgain() throws Exception {
        PrecisionMarketingActicity plan = manage(openHub(), 1);
        // opening the running plan posts its status; the stand-in refuses it for plan 1202
        call("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx", "planids", "1202");
        // Settling twice gives the refusal's answer and whatever it triggers time to run. The
        // count of one shows that setting the switch back posted nothing.
        settle();
        settle();
        assertEquals(1, backend.getCalls("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx").size());
        // The switch ends unchecked, so the refused change is undone on screen.
        assertFalse(((CompoundButton) plan.findViewById(R.id.state_switchBT)).isChecked());
    }

    @Test
    public void aNewPlanStartsAtTheDefaultBidAndGoesToTheConfirmation() throws Exception {
        MainActivity main = logIn();
        tapText(main, "车源");
        touchRow(main, "Toyota Corolla 2020 1.2T");
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        // The detail page gets CAR as its carmanagedetail data, so the promotion that follows is
        // for infoid 30002.
        page(detail, "carmanagedetail", new JSONObject(CAR));
        tapText(detail, "去推广");
        tapText(dialog(), "精准营销");
        PrecisionMarketingActicity plan = next(detail, PrecisionMarketingActicity.class);
        // The new plan screen loads the car's ad statistics by its infoid.
        assertEquals("30002", call("/tradercloud/v101/carad/GetAdStatic.ashx").params.get("infoid"));
        // A new plan starts at bid 0.5 and daily budget 50.0, and asks for its ranking at that
        // same 0.5 price.
        assertShows("0.5", plan.findViewById(R.id.stepper_view_value_ET));
        assertShows("50.0", plan.findViewById(R.id.everyday_budget_ET));
        assertEquals("0.5", call("/tradercloud/v160/cpc/GetAdSort.ashx").params.get("price"));

        View submit = plan.findViewById(R.id.submitBT);
        // Submit enables only once loading is done, so the test waits with until instead of
        // asserting at once.
        assertTrue(until(submit::isEnabled));
        tap(submit);
        PrecisionMarketingConfirmActicity confirm = next(plan, PrecisionMarketingConfirmActicity.class);
        tap(confirm.findViewById(R.id.toPay_BT));
        BackendStub.Call save = call("/IntegrityAlliance/V1/recommend/SaveCarAdPlan.ashx");
        // The save carries the car's infoid and the unchanged defaults; the test stops once the
        // code input shows.
        assertEquals("30002", save.params.get("infoid"));
        assertEquals("0.5", save.params.get("price"));
        assertEquals("50.0", save.params.get("budget"));
        assertTrue(codeDialog().findViewById(R.id.dialog_input_code_et).isShown());
    }

    @Test
    public void theHubOpensThePlanListThroughItsViewAllRow() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        ViewGroup cpc = block(hub, "精准营销");
        // Row 3 of the CPC block is its 查看全部 row, checked by its text before the tap.
        View viewAll = blockRow(cpc, 3);
        assertEquals("查看全部", ((TextView) viewAll.findViewById(R.id.tv_create_more)).getText().toString());
        tap(viewAll);
        PrecisionMarketingListActivity list = next(hub, PrecisionMarketingListActivity.class);
        // The plan list asks for 20 plans per page, and the test checks the listed car appears.
        assertEquals("20", call("/tradercloud/v190/cpc/GetCarAdPlanList.ashx").params.get("pagesize"));
        shown(list, "Volkswagen Lavida 2019 1.5L");
    }

    @Test
    public void thePlanEffectOpensFromItsLink() throws Exception {
        logIn();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("autotradercloud://app/cpcadvertisingeffectlist?param={\"planid\":1201,\"infoid\":\"30001\",\"cid\":110100}"));
        // The link's JSON param names plan 1201, and the effect screen requests that plan's
        // history detail.
        PrecisionMarketingConsumeActicity effect = openLink(link, PrecisionMarketingConsumeActicity.class);
        assertEquals("1201", call("/tradercloud/v197/cpc/GetCarAdvertisingHistoryDetail.ashx").params.get("planid"));
        shown(effect, "2026.12.10");
        shown(effect, "25");
        // one divider a row: the list's default decoration, added once
        assertEquals(1, find(effect.getWindow().getDecorView(), AHRefreshLayout.class).getRecyclerView().getItemDecorationCount());
    }
}
