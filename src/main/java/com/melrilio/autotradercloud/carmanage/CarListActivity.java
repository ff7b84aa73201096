/*
 * Hosts a single CarListFragment and forwards the filter values carried by the launching
 * JumpStockListBean into that fragment's argument bundle, under the keys declared below. When the
 * intent data is missing or of another type, the fragment is still added, with an empty bundle and
 * no parameter JSON.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.bench.bean.JumpStockListBean;

/**
 * 车辆列表
 */
public class CarListActivity extends BaseActivity {


    /**
     * Argument keys read back from the fragment's bundle; the list type and the video flag are
     * stored as ints, all the others as strings.
     */
    public static final String KEY_CAR_LIST_TYPE = "KEY_CAR_LIST_TYPE";
    public static final String KEY_DEAL_TIME_MIN = "key_deal_time_min";
    public static final String KEY_DEAL_TIME_MAX = "key_deal_time_max";

    public static final String KEY_CAR_AGE_MIN = "key_car_age_min";
    public static final String KEY_CAR_AGE_MAX = "key_car_age_max";
    public static final String KEY_CAR_PRICE_MIN = "key_car_price_min";
    public static final String KEY_CAR_PRICE_MAX = "key_car_price_max";
    public static final String KEY_CAR_IS_VIDEO = "key_car_is_video";

    private JumpStockListBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        BaseJumpBean intentData = getIntentData();
        if (intentData instanceof JumpStockListBean) {
            bean = (JumpStockListBean) intentData;
        }
        CarListFragment fragment = new CarListFragment();
        Bundle args = new Bundle();
        if (bean != null) {
            args.putInt(KEY_CAR_LIST_TYPE, bean.getCarType());
            args.putString(KEY_DEAL_TIME_MIN, bean.getDealMinTime());
            args.putString(KEY_DEAL_TIME_MAX, bean.getDealMaxTime());
            args.putString(KEY_CAR_AGE_MIN, bean.getCarAgeMin());
            args.putString(KEY_CAR_AGE_MAX, bean.getCarAgeMax());
            args.putString(KEY_CAR_PRICE_MIN, bean.getCarPriceMin());
            args.putString(KEY_CAR_PRICE_MAX, bean.getCarPriceMax());
            args.putInt(KEY_CAR_IS_VIDEO, bean.getIsVideo());
            // The parameter JSON is handed over through a setter, not through the bundle.
            fragment.setParamJsonObject(bean.getParamJsonObject());
        }
        fragment.setArguments(args);
        // replace swaps out whatever fragment is already in the container, so the activity shows
        // only this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_stock_FrameLayout, fragment).commit();
    }
}
