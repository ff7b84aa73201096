/*
 * Runs SelectCityFragment on its own in a bare FragmentActivity, fed by Data for provinces and
 * cities and reporting the pick into Result. It checks that the adapter groups provinces under
 * first-letter sections sorted A, F, G, H although they are given unsorted, keeping the given
 * order inside a letter, then clicks the 湖北 row and its city and checks the bean that reaches the
 * callback.
 */
package com.melrilio.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrilio.ahuikit.mutablelist.ATCMutableListView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.selectcity.adapter.SelectCityAdapter;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SelectCityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectCityFragmentTest {

    /**
     * Builds a province from its id, name and first letter; the letter is what the page groups by.
     */
    private static ProvinceBean province(long id, String name, String letter) {
        ProvinceBean p = new ProvinceBean();
        p.setPI(id);
        p.setPN(name);
        p.setFL(letter);
        return p;
    }

    /** Provinces and cities the page shows, as the app hands them in (C1 city list). */
    static class Data implements ICustomDataCallback {
        @Override
        public List<ProvinceBean> getProvinceBeans() {
            // Given unsorted and with two provinces under H, so both the order of the sections and
            // the order inside one section are tested; each call returns a new list.
            return new ArrayList<>(Arrays.asList(province(440000, "广东", "G"), province(340000, "安徽", "A"),
                    province(350000, "福建", "F"), province(420000, "湖北", "H"), province(430000, "湖南", "H")));
        }

        @Override
        public List<CityBean> getCitiesByProvinceId(boolean isShowUnlimited, long id) {
            // Every province gets one city whose id is the province id plus 100, so 420000 gives
            // 420100, named 武汉 only for that province.
            CityBean city = new CityBean();
            city.setCI(id + 100);
            city.setCN(id == 420000 ? "武汉" : "其他");
            city.setPI(id);
            return new ArrayList<>(Arrays.asList(city));
        }
    }

    static class Result implements SelectCityFragment.SelectCityCallbacksListener {
        /**
         * Static so the test can read the pick without holding the listener; nothing clears it
         * between tests.
         */
        static SelectCityBean chosen;

        @Override
        public void finish(SelectCityBean selectCityBean) {
            chosen = selectCityBean;
        }

        @Override
        public void onBack() {
        }
    }

    /**
     * Depth-first search that returns the view itself or its first descendant of the given type,
     * or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void provincesAreGroupedByLetterAndTheChosenCityReachesTheCallback() {
        // the app's Application hands its context to the libraries
        ContextProvider.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectCityFragment fragment = new SelectCityFragment();
        fragment.setSelectCityBuilder(new SelectCityFragment.Builder()
                .setCustomDataCallback(new Data())
                .setAreaLevel(SelectCityFragment.Builder.CITY)
                .setShowLocation(false).setShowRecords(false).setShowHotArea(false).setShowUnlimited(false)
                .setSelectCityCallbacksListener(new Result()));
        // commitNow adds the fragment at once, and idling the main looper runs its posted work so
        // the lists are filled before they are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ATCMutableListView listView = fragment.getView().findViewById(R.id.listview_cityselect);
        SelectCityAdapter adapter = (SelectCityAdapter) listView.getMutableListAdapter();
        LinkedHashMap<String, List<? extends Object>> page = adapter.getPageData(0);
        // Sections come out in letter order, although the provinces were given starting with G.
        assertEquals(Arrays.asList("A", "F", "G", "H"), new ArrayList<>(page.keySet()));
        List<? extends Object> h = page.get("H");
        assertEquals(2, h.size());
        assertEquals("湖北", ((ProvinceBean) h.get(0)).getPN());
        assertEquals("湖南", ((ProvinceBean) h.get(1)).getPN());

        // 湖北: the fifth row after four section headers and three provinces
        ListView provinces = find(listView.getChildViewAt(0), ListView.class);
        assertNotNull(provinces);
        // The position counts from zero, so the 2 + 3 + 2 rows before 湖北 put it at 7.
        clickItem(provinces, 2 + 3 + 2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = find(listView.getChildViewAt(1), ListView.class);
        // Data gives one city per province, yet position 1 is clicked, so the test expects one row
        // ahead of 武汉 in this list.
        clickItem(cities, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(Result.chosen);
        assertEquals("湖北", Result.chosen.getPN());
        assertEquals("武汉", Result.chosen.getCN());
        // 420100 is 湖北's 420000 plus the 100 that Data adds.
        assertEquals(420100, Result.chosen.getCI());
    }

    private static void clickItem(ListView list, int position) {
        // Clicks with no view but with the adapter's own id for the position, so the listener gets
        // the id a real tap would give.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }
}
