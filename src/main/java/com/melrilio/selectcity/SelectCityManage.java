/*
 * Offers three ways to open the region picker with a given Builder: as an activity started for a
 * result, as a dialog fragment, or as a bare fragment the caller places itself. Each one ends up
 * passing the Builder to SelectCityFragment.setSelectCityBuilder.
 */
package com.melrilio.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

public class SelectCityManage {

    /**
     * 以activity模式启动选择城市界面
     *
     * @param requestCode onActivityResult中的RequestCode
     */
    public static void openSelectCityActivity(Activity activity, int requestCode, SelectCityFragment.Builder builder) {
        // A null activity does nothing at all. The result comes back to the caller's
        // onActivityResult with the selection under the "selectCity" extra.
        if (activity != null) {
            Intent intent = new Intent(activity, SelectCityActivity.class);
            intent.putExtra(SelectCityActivity.KEY_BUILDER, builder);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 以DialogFragment模式启动选择城市界面
     */
    public static void openSelectCityDialogFragment(FragmentManager fragmentManager, SelectCityFragment.Builder builder) {
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        selectCityFragment.setSelectCityBuilder(builder);
        // The fragment is shown under the tag "selectCityDialog"; results reach the caller only
        // through the Builder's listener.
        selectCityFragment.show(fragmentManager, "selectCityDialog");
    }

    /**
     * 以Fragment模式启动选择城市界面
     *
     * @return SelectCityFragment
     */
    public static SelectCityFragment getSelectCityFragment(SelectCityFragment.Builder builder) {
        // The caller must add the returned fragment itself; in this mode saveRecord closes
        // nothing.
        SelectCityFragment selectCityFragment = new SelectCityFragment();
        selectCityFragment.setSelectCityBuilder(builder);
        return selectCityFragment;
    }
}
