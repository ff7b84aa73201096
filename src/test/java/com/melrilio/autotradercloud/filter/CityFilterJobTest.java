/*
 * Exercises the city multi-select screen opened from a dealer car list's filter. openCities logs
 * in, opens the list and its 更多筛选 filter, scrolls the filter to reach the 城市 row, and starts
 * CityMultiSelectActivity by hand from the captured intent. The filter and pick fields keep that
 * screen and that intent, so a test can hand the picker's result back and then submit the filter.
 * One test checks that the chosen cities' codes reach the list request; the other checks that a
 * province stays highlighted when tapped twice.
 */
package com.melrilio.autotradercloud.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.filter.widget.CityMultiSelectActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.SCBDealerCarListActivity;

import org.junit.Test;

/** Cities picked several at once in a list's filter reach the list request. */
public class CityFilterJobTest extends JobTest {

    /**
     * These are set by openCities, which every test calls first, so they are filled by the time
     * they are read.
     */
    private FilterActivity filter;
    private Intent pick;

    /** The list's filter, and from its 城市 row the city picker. */
    private CityMultiSelectActivity openCities() throws InterruptedException {
        MainActivity main = logIn();
        JumpPageController.goSCBDealerCarList(main);
        SCBDealerCarListActivity list = next(main, SCBDealerCarListActivity.class);
        tapText(list, "更多筛选");
        filter = next(list, FilterActivity.class);
        // A RecyclerView only creates rows near its visible range, so scrolling toward position 20
        // brings the 城市 row into existence before tapText looks for it.
        find(filter.getWindow().getDecorView(), RecyclerView.class).scrollToPosition(20);
        settle();
        tapText(filter, "城市");
        pick = nextIntent(filter);
        return open(CityMultiSelectActivity.class, pick);
    }

    @Test
    public void twoCitiesPickedInTheFilterReachTheList() throws Exception {
        CityMultiSelectActivity cities = openCities();

        tapText(cities, "北京");
        // Each city name is tapped as text first, then its check box in the city list is touched;
        // city fails the test if no check box carries the name.
        touch(city(cities, "北京"));
        tapText(cities, "天津");
        touch(city(cities, "天津"));
        tap(cities.findViewById(R.id.submit_BT));
        // receiveResult hands the picker's result code and intent to the filter as the answer to
        // pick, standing in for the return between the two screens.
        shadowOf(filter).receiveResult(pick, shadowOf(cities).getResultCode(),
                shadowOf(cities).getResultIntent());
        settle();
        // Clearing the recorded calls first means the dealerscarlist call asserted next can only
        // come from the ensure button.
        backend.clearCalls();
        tap(filter.findViewById(R.id.btn_filter_ensure));
        // 110100 and 120100 are the codes expected for 北京 and 天津, joined by a comma in the order
        // they were picked.
        assertEquals("110100,120100", call("/private/scb/dealerscarlist").params.get("cids"));
    }

    @Test
    public void theProvinceShownStaysMarkedWhenTappedAgain() throws Exception {
        CityMultiSelectActivity cities = openCities();
        ListView provinces = cities.findViewById(R.id.province_LV);
        tap(findText(provinces, "北京"));
        tap(findText(provinces, "北京"));
        // UCColorOrange marks the shown province, and a second tap on the same province must leave
        // it marked.
        assertEquals(cities.getResources().getColor(R.color.UCColorOrange),
                findText(provinces, "北京").getCurrentTextColor());
    }

    /** The city's check box in the province's city list. */
    private static View city(CityMultiSelectActivity cities, String name) {
        ListView list = cities.findViewById(R.id.city_LV);
        View found = findText(list, name);
        // Anything but a CheckBox, including a null result, fails the test with the missing city's
        // name.
        if (!(found instanceof CheckBox)) {
            throw new AssertionError("no city " + name);
        }
        return found;
    }
}
