package com.melrilio.autotradercloud.market;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.stub.BackendStub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PriorityTopJobTest extends MarketJobTest {

    @Test
    public void theDailyBudgetIsSetFromTheHub() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        shown(hub, "100金豆");
        tap(hub.findViewById(R.id.btn_edit_budget));
        PriorityTopBudgetSettingActivity setting = next(hub, PriorityTopBudgetSettingActivity.class);
        EditText beans = setting.findViewById(R.id.et_bean);
        assertShows("100", beans);
        beans.setText("120");
        tap(setting.findViewById(R.id.btn_confirm));

        BackendStub.Call call = call("/private/v2/firsttop/setbudget");
        assertEquals("120", call.params.get("limitbean"));
        assertTrue(finishes(setting));
    }

    @Test
    public void theBudgetLogListsTheBudgetChanges() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tapText(hub, "预算调整记录");
        PriorityTopBudgetListActivity log = next(hub, PriorityTopBudgetListActivity.class);
        assertEquals("1001", call("/private/v2/firsttop/budgetlog").params.get("dealerid"));
        shown(log, "修改预算");
        shown(log, "2026-11-20 09:30:00");
        shown(log, "共找到2个结果");
    }

    @Test
    public void carsAreAddedToThePromotionButNotOneInAnotherPromotion() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(hub.findViewById(R.id.btn_promotion_management));
        PriorityTopListActivity list = next(hub, PriorityTopListActivity.class);
        shown(list, "Volkswagen Lavida 2019 1.5L");
        tapText(list, "添加车源");
        PriorityTopCarSelectActivity select = next(list, PriorityTopCarSelectActivity.class);

        shown(select, "Honda Civic 2018 1.5T");
        tapText(select, "Honda Civic 2018 1.5T");
        assertTrue(dialogShows(select.getString(R.string.priority_top_select_car_conflict_promotion)));
        tapDialogText("知道了");
        tapText(select, "Toyota Corolla 2020 1.2T");
        assertTrue(shows(select, "确定(已选1辆)"));
        tap(select.findViewById(R.id.btn_confirm));

        BackendStub.Call call = call("/private/v2/firsttop/car/add");
        assertEquals("30002|Toyota Corolla 2020 1.2T|3|526|41001", call.params.get("cars"));
        assertTrue(dialogShows("成功加入1辆，0辆不符合条件"));
        tapDialogText("知道了");
        assertTrue(finishes(select));
    }
}
