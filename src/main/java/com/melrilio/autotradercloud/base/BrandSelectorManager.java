/*
 * Passes brand-selection options as Bundle extras to CarBrandSelectActivity and starts it. A
 * chosen BrandBean is delivered back through EventBus to onEventSelectBrand and handed to the
 * registered callback. Events arrive only while this instance is registered with an EventBus. The
 * setters must be called before openBrandSelector, because their values are read only when the
 * Intent is built.
 */
package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.ucbrand.bean.BrandBean;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandSelectorManager {
    public interface ISelectorBrandCallback {
        void callBack(BrandBean brandBean);
    }

    private boolean multiple;
    private boolean isShowAll;
    private int selectLevel;
    private boolean hasHistory;
    private ISelectorBrandCallback mCallback;
    private boolean hasHotBrand;

    /**
     * The extra keys "multiple", "isShowAll", "level", "hasHistory" and "hasHotBrand" are the
     * contract with the selection screen. Fields that were never set go out as false or 0.
     */
    public void openBrandSelector(Context ctx) {
        Intent intent = new Intent(ctx, CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", multiple);
        bundle.putBoolean("isShowAll", isShowAll);
        bundle.putInt("level", selectLevel);
        bundle.putBoolean("hasHistory", hasHistory);
        bundle.putBoolean("hasHotBrand", hasHotBrand);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Delivered on the main thread; the event is dropped when no callback is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        if (mCallback != null)
            mCallback.callBack(brandBean);
    }

    public void setSelectLevel(int selectLevel) {
        this.selectLevel = selectLevel;
    }

    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setHasHotBrand(boolean hasHotBrand) {
        this.hasHotBrand = hasHotBrand;
    }

    public void setCallback(ISelectorBrandCallback callback) {
        mCallback = callback;
    }
}
