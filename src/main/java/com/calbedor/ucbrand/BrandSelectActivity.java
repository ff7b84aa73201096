/*
 * Hosts BrandFragment as a standalone screen and passes the launching intent's extras as its
 * arguments. A static listener, set before launch, receives the selection as a new BrandBean, and
 * both back and done close the activity.
 */
package com.calbedor.ucbrand;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;

import java.util.List;

/**
 * 车型筛选独立跳转页面
 */
public class BrandSelectActivity extends BaseActivity {
    private BrandFragment mBrandFragment = null;
    /**
     * Static so it can be set before the activity exists; it is shared by every instance and stays
     * set after the activity finishes.
     */
    private static BrandSelectedListener mListener;

    public static void setOnBrandSeletedListener(BrandSelectedListener listener) {
        BrandSelectActivity.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucbrand_layout_null);
        Intent intent = getIntent();
        if (intent != null) {
            mBrandFragment = BrandFragment.getInstance(intent.getExtras());
            mBrandFragment.setOnBrandSeletedListener(mListener);
            // Setting this callback stops the fragment from popping itself and makes it close the
            // whole activity instead.
            mBrandFragment.setOnCallBack(new BrandFragment.OnBrandCallBackListener() {
                @Override
                public void onBack() {
                    closeActivity();
                }

                @Override
                public void onDone(MBrands brand, MSeries series, List<MSpec> specList) {
                    if (mListener != null) {
                        BrandBean brandSelcet = new BrandBean();
                        brandSelcet.setBrandSeriesSpec(brand, series, specList);
                        mListener.onSelectedBrand(brandSelcet);
                    }
                    closeActivity();
                }
            });
            loadRootFragment(R.id.layout_root, mBrandFragment, false, false);
        } else {
            // Without an intent there are no arguments, so the activity closes at once.
            closeActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key finishes directly and is consumed, so the fragment's own back handling
            // does not run.
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }
}
