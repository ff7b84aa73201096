/*
 * Creates a CPD from the hub's CPD block. The test opens the car picker from the create screen and
 * touches a car that is already in another promotion, which is refused with a dialog. It then
 * picks an eligible car, returns the choice, submits, and checks the posted car id, that the
 * screen closes, and the success toast.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;

import com.melrilio.autotradercloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CpdJobTest extends MarketJobTest {

    @Test
    public void aCpdIsCreatedForThePickedCars() throws Exception {
        MarketingManagementNewActivity hub = openHub();
        tap(block(hub, "CPD管理").findViewById(R.id.new_BT));
        CpdCreateActivity create = next(hub, CpdCreateActivity.class);
        tap(create.findViewById(R.id.btn_select_car));
        Intent pick = nextIntent(create);
        CpdSelectCarListActivity select = open(CpdSelectCarListActivity.class, pick);

        // This car is already in another promotion, so the picker refuses it with a dialog, and
        // the dialog must be dismissed before another row can be touched.
        touchRow(select, "Honda Civic 2018 1.5T");
        assertTrue(dialogShows("此车源正在进行其他推广，如需进行快捷推荐，请先取消当前推广"));
        tapDialogText("我知道了");
        touchRow(select, "Toyota Corolla 2020 1.2T");
        tap(select.findViewById(R.id.btn_confirm));
        returnResult(create, pick, select);
        shown(create, "Toyota Corolla 2020 1.2T");
        tap(create.findViewById(R.id.btn_submit));

        // Only the second car's id is posted, which proves the refused car was never added to the
        // selection.
        assertEquals("30002", call("/private/cpd/car/add").params.get("infoids"));
        assertTrue(finishes(create));
        assertEquals("成功加入1辆", ShadowToast.getTextOfLatestToast());
    }
}
