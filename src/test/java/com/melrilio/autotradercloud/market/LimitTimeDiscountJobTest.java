/*
 * Covers limited-time discounts from two entry points: creating one from the marketing hub's 限时优惠
 * block, and cancelling one from a car's detail page. The create test first submits an empty form
 * to see the car and date errors. It then picks a car through its picker, accepts the date
 * dialog's preset, tries a price outside the allowed range, and only then submits a valid form.
 * The cancel test makes the backend stub answer result false and checks that no success toast
 * follows.
 */
package com.melrilio.autotradercloud.market;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.stub.BackendStub;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LimitTimeDiscountJobTest extends MarketJobTest {

    @Test
    public void aDiscountIsCreatedForAPickedCarAndTheListShowsTheDiscounts() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(blockRow(block(hub, "限时优惠"), 1));
        NewTimeLimitPreferentialActivity create = next(hub, NewTimeLimitPreferentialActivity.class);
        View carItem = create.findViewById(R.id.selectCar_item);
        View priceItem = create.findViewById(R.id.activityPrice_item);

        // An empty submit must show field errors under both the car item and the start-date item.
        tap(create.findViewById(R.id.submit_BT));
        assertEquals("请选择活动车源", ((TextView) carItem.findViewById(R.id.item_error)).getText().toString());
        View dateItem = create.findViewById(R.id.startDate_item);
        assertEquals("请选择开始日期", ((TextView) dateItem.findViewById(R.id.item_error)).getText().toString());

        tap(carItem.findViewById(R.id.item_value));
        Intent pick = nextIntent(create);
        LimitTimeDiscountCarSelectActivity select = open(LimitTimeDiscountCarSelectActivity.class, pick);
        touchRow(select, "Volkswagen Lavida 2019 1.5L");
        tap(select.findViewById(R.id.btn_confirm));
        returnResult(create, pick, select);
        assertShows("Volkswagen Lavida 2019 1.5L", carItem.findViewById(R.id.item_value));

        tap(dateItem.findViewById(R.id.item_value));
        DatePickerDialog date = (DatePickerDialog) dialog();
        // The date picker's preset is accepted, and the add request is later expected to carry
        // today's date as DateFormatUtils formats it.
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        EditText price = priceItem.findViewById(R.id.item_value);
        price.setText("5");
        tap(create.findViewById(R.id.submit_BT));
        // A price of 5 is below the 6.88 to 8.59 (万) range shown for the picked car; 8.2 falls
        // inside that range.
        assertEquals("活动价格范围：6.88 ~ 8.59万", ((TextView) priceItem.findViewById(R.id.item_error)).getText().toString());
        price.setText("8.2");
        ((CheckBox) create.findViewById(R.id.read_CB)).setChecked(true);
        // No add request has been sent before the final tap, so the request asserted next comes
        // from that tap.
        assertTrue(backend.getCalls("/tradercloud/v199/carpromotion/AddCarPromotion.ashx").isEmpty());
        tap(create.findViewById(R.id.submit_BT));

        BackendStub.Call add = call("/tradercloud/v199/carpromotion/AddCarPromotion.ashx");
        assertEquals("30001", add.params.get("infoid"));
        assertEquals("8.2", add.params.get("activeprice"));
        assertEquals(DateFormatUtils.getYYYYMMDD(System.currentTimeMillis()), add.params.get("effectstartdate"));
        NewTimeLimitPreferentialResultActivity result = next(create, NewTimeLimitPreferentialResultActivity.class);
        tap(result.findViewById(R.id.left_BT));
        LimitTimeDiscountListActivity list = next(result, LimitTimeDiscountListActivity.class);
        shown(list, "Honda Civic 2018 1.5T");
    }

    @Test
    public void aCancelTheServerRefusesIsNotToldAsDone() throws Exception {
        // The refusing answer is set before anything else runs, so the later cancel request
        // receives it.
        backend.answer("/tradercloud/v199/carpromotion/CancelPromotion.ashx", "{result: false}");
        MainActivity main = logIn();
        tapText(main, "车源");
        touchRow(main, "Toyota Corolla 2020 1.2T");
        CarDetailActivity detail = next(main, CarDetailActivity.class);
        // The test expects activetype 4 to make 去推广 offer the 限时优惠中 entry.
        page(detail, "carmanagedetail", new JSONObject("{infoid: 30002, carname: 'Toyota Corolla 2020 1.2T', price: 10.8,"
                + " netstatue: 1, carstatue: 1, isopen: 0, activetype: 4}"));
        tapText(detail, "去推广");
        tapText(dialog(), "限时优惠中");
        Dialog sheet = dialog("Honda Civic 2018 1.5T");
        tap(sheet.findViewById(R.id.tv_cancel_active));
        tapText(dialog("确定要取消活动么？"), "确定");
        // The cancel request must carry id 801 for the discount chosen in the sheet.
        call("/tradercloud/v199/carpromotion/CancelPromotion.ashx", "id", "801");
        settle();
        // Only the absence of the success text is checked, so any other toast, or no toast at all,
        // passes.
        assertNotEquals("取消限时特惠成功", ShadowToast.getTextOfLatestToast());
    }
}
