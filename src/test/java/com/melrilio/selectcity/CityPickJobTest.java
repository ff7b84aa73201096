/*
 * Drives the city picker drawer on the valuation helper. openCityPicker logs in, taps the bench
 * item, routes its intent through SchemeActivity, taps the city field and draws so the drawer is
 * laid out. One test picks a province and then a city and checks the field text and ids; the other
 * taps the picker's back and checks that only the drawer closes.
 */
package com.melrilio.selectcity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.ahview.TitleBar;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.scheme.SchemeActivity;
import com.melrilio.autotradercloud.valuation.ValuationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CityPickJobTest extends JobTest {

    @Test
    public void theCityPickedForTheValuationHelperIsItsRegistrationCity() throws Exception {
        ValuationActivity valuation = openCityPicker();
        tapItem(valuation, "湖北");
        // Drawing after each tap lays out the next list before its item is tapped.
        draw(valuation);
        tapItem(valuation, "武汉");
        draw(valuation);

        EditText city = valuation.findViewById(R.id.aiv_city).findViewById(R.id.item_value);
        // The field shows the province and the city joined by a hyphen.
        assertEquals("湖北-武汉", city.getText().toString());
        // The query keeps the city id 420100 and the province id 420000.
        assertEquals(420100L, valuation.getQueryBean().getCid());
        assertEquals(420000L, valuation.getQueryBean().getPid());
        // Picking a city must also close the drawer.
        assertFalse(((DrawerLayout) valuation.findViewById(R.id.drawerLayout)).isDrawerOpen(valuation.findViewById(R.id.sliding_layout_right)));
    }

    @Test
    public void backInTheCityPickerClosesOnlyThePicker() throws Exception {
        ValuationActivity valuation = openCityPicker();
        TitleBar bar = find(valuation.findViewById(R.id.sliding_layout_right), TitleBar.class);
        // The first child of the title bar's left group is taken to be its back button.
        tap(((ViewGroup) bar.findViewById(R.id.id_ll_left)).getChildAt(0));
        draw(valuation);

        // Back must not finish the valuation screen itself.
        assertFalse(valuation.isFinishing());
        assertFalse(((DrawerLayout) valuation.findViewById(R.id.drawerLayout)).isDrawerOpen(valuation.findViewById(R.id.sliding_layout_right)));
    }

    /** The valuation helper from the bench, its city field tapped: the city picker open over it. */
    private ValuationActivity openCityPicker() throws Exception {
        MainActivity main = logIn();
        tapItem(main, "估价助手");
        // The bench item's intent is handed to SchemeActivity, which must start the valuation
        // screen.
        Activity scheme = open(SchemeActivity.class, nextIntent(main));
        ValuationActivity valuation = next(scheme, ValuationActivity.class);
        tap(valuation.findViewById(R.id.aiv_city).findViewById(R.id.item_content));
        draw(valuation);
        return valuation;
    }
}
