/*
 * Hosts SelectCityFragment full-screen, rebuilding its configuration from the Builder put in the
 * launching Intent under KEY_BUILDER.
 */
package com.melrilio.selectcity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SelectCityActivity extends FragmentActivity {
    public static final String KEY_BUILDER = "builder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_activity);
        // If the extra is missing, builder is null, setSelectCityBuilder ignores it, and the
        // fragment's onCreate falls back to a default Builder.
        SelectCityFragment.Builder builder = (SelectCityFragment.Builder) getIntent().getSerializableExtra(KEY_BUILDER);
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        selectCityFragment.setSelectCityBuilder(builder);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace rather than add, so a second onCreate swaps in a fresh fragment instead of
        // stacking another one.
        ft.replace(R.id.select_city_activity_FrameLayout,selectCityFragment);
        ft.commit();
    }
}
