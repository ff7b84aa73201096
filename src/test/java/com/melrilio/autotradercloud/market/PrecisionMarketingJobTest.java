package com.melrilio.autotradercloud.market;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrecisionMarketingJobTest extends MarketJobTest {

    @Test
    public void aRunningPlanGetsAHigherBudgetAndIsPaidBySmsCode() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        View plan = blockRow(block(hub, "精准营销"), 0);
        tap(plan.findViewById(R.id.ll_bottom));
        PrecisionMarketingActicity edit = next(hub, PrecisionMarketingActicity.class);
        assertShows("1.5", edit.findViewById(R.id.stepper_view_value_ET));
        call("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx");
        settle();
        assertEquals(1, backend.getCalls("/tradercloud/v101/carad/SetCarAdPlanStatus.ashx").size());
        EditText budget = edit.findViewById(R.id.everyday_budget_ET);
        View submit = edit.findViewById(R.id.submit_bottom_BT);

        budget.setText("40");
        assertEquals("预算不能小于上次设置", ((TextView) edit.findViewById(R.id.errorMessage_TV)).getText().toString());
        assertFalse(submit.isEnabled());
        budget.setText("80");
        assertTrue(submit.isEnabled());
        tap(submit);
        PrecisionMarketingConfirmActicity confirm = next(edit, PrecisionMarketingConfirmActicity.class);
        tap(confirm.findViewById(R.id.toPay_BT));

        BackendStub.Call save = call("/IntegrityAlliance/V1/recommend/SaveCarAdPlan.ashx");
        assertEquals("1.5", save.params.get("price"));
        assertEquals("80.0", save.params.get("budget"));
        assertEquals("1201", save.params.get("planids"));
        Dialog code = codeDialog();
        ((EditText) code.findViewById(R.id.dialog_input_code_et)).setText("1234");
        tap(code.findViewById(R.id.dialog_submit));

        BackendStub.Call pay = call("/private/addproducts/paymentconfirm");
        assertEquals("PC20261212001", pay.params.get("productno"));
        assertEquals("1234", pay.params.get("code"));
        assertTrue(dialogShows("支付失败"));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aNewPlanStartsAtTheDefaultBidAndGoesToTheConfirmation() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        // a car's 精准营销 action (CarMarketModel.precisionMarketing) opens a new plan for that car
        JumpPrecisionMarketIngBean car = new JumpPrecisionMarketIngBean();
        car.setCarId(30002);
        car.setCid(110100);
        car.setStatus(JumpPrecisionMarketIngBean.STATE_NORMAL);
        JumpPageController.goPrecisionMarketing(hub, car, 4657);
        PrecisionMarketingActicity plan = next(hub, PrecisionMarketingActicity.class);
        assertEquals("30002", call("/tradercloud/v101/carad/GetAdStatic.ashx").params.get("infoid"));
        assertShows("0.5", plan.findViewById(R.id.stepper_view_value_ET));
        assertShows("50.0", plan.findViewById(R.id.everyday_budget_ET));
        assertEquals("0.5", call("/tradercloud/v160/cpc/GetAdSort.ashx").params.get("price"));

        View submit = plan.findViewById(R.id.submitBT);
        assertTrue(until(submit::isEnabled));
        tap(submit);
        PrecisionMarketingConfirmActicity confirm = next(plan, PrecisionMarketingConfirmActicity.class);
        tap(confirm.findViewById(R.id.toPay_BT));
        BackendStub.Call save = call("/IntegrityAlliance/V1/recommend/SaveCarAdPlan.ashx");
        assertEquals("30002", save.params.get("infoid"));
        assertEquals("0.5", save.params.get("price"));
        assertEquals("50.0", save.params.get("budget"));
        assertTrue(codeDialog().findViewById(R.id.dialog_input_code_et).isShown());
    }

    @Test
    public void theHubOpensThePlanListThroughItsViewAllRow() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        ViewGroup cpc = block(hub, "精准营销");
        View viewAll = blockRow(cpc, 3);
        assertEquals("查看全部", ((TextView) viewAll.findViewById(R.id.tv_create_more)).getText().toString());
        tap(viewAll);
        PrecisionMarketingListActivity list = next(hub, PrecisionMarketingListActivity.class);
        assertEquals("20", call("/tradercloud/v190/cpc/GetCarAdPlanList.ashx").params.get("pagesize"));
        shown(list, "Volkswagen Lavida 2019 1.5L");
    }

    @Test
    public void thePlanEffectOpensFromItsLink() throws Exception {
        logIn();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("autotradercloud://app/cpcadvertisingeffectlist?param={\"planid\":1201,\"infoid\":\"30001\",\"cid\":110100}"));
        PrecisionMarketingConsumeActicity effect = openLink(link, PrecisionMarketingConsumeActicity.class);
        assertEquals("1201", call("/tradercloud/v197/cpc/GetCarAdvertisingHistoryDetail.ashx").params.get("planid"));
        shown(effect, "2026.12.10");
        shown(effect, "25");
    }
}
