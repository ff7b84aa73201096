/*
 * Hosts the shared BrandFragment picker in an activity and gives it the database set through the
 * static setBrandSeriesSpecDb before launch. A finished pick is posted on the default EventBus as
 * a SelectedBrandBean. Back, done and a missing intent all go through closeActivity, which drops
 * the database references and exits with a slide-out animation.
 */
package com.melrilio.autotradercloud.market.widget.brand;

import android.content.Intent;
import android.os.Bundle;

import com.calbedor.ucbrand.BrandFragment;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.db.BrandSeriesSpecDb;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.market.widget.brand.bean.SelectedBrandBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarBrandSelectActivity extends BaseActivity {

    private BrandFragment mBrandFragment = null;

    /**
     * This is static so a caller can pass the database before starting the activity. It must be
     * set before onCreate reads it, and closeActivity clears it, so each launch needs a new call.
     */
    private static BrandSeriesSpecDb mDb = null;

    public static void setBrandSeriesSpecDb(BrandSeriesSpecDb db) {
        mDb = db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucbrand_layout_null);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent extras are handed to the fragment as its arguments.
            mBrandFragment = BrandFragment.getInstance(intent.getExtras());
            mBrandFragment.setBrandSeriesSpecDb(mDb);
            mBrandFragment.setOnCallBack(new BrandFragment.OnBrandCallBackListener() {
                @Override
                public void onBack() {
                    closeActivity();
                }

                @Override
                public void onDone(MBrands pBrand, MSeries pSeries, List<MSpec> pSpecList) {
                    // Results reach the caller only through this event; nothing is set as an
                    // activity result.
                    EventBus.getDefault().post(new SelectedBrandBean(pBrand, pSeries, pSpecList));
                    closeActivity();
                }
            });
            loadRootFragment(R.id.layout_root, mBrandFragment);
        } else {
            closeActivity();
        }
    }

    @Override
    public void onBackPressedSupport() {
        closeActivity();
    }

    /**
     * Clears both the static and the fragment's reference to the database before finishing, so
     * neither holds it after this screen closes.
     */
    private void closeActivity() {
        if (mDb != null) {
            mDb = null;
        }
        if (mBrandFragment != null) {
            mBrandFragment.setBrandSeriesSpecDb(null);
        }
        finishNoAnim();
        overridePendingTransition(R.anim.layout_no_move, R.anim.slide_out_right);
    }
}
