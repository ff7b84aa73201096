/*
 * Submits an appeal for a car source, carrying a car name and a phone number. initData needs a
 * JumpCarInfoBean in the intent, or the page closes. The car name is assembled from BrandBean
 * events received on the main thread while the page is registered with EventBus. A successful
 * submit closes the page and broadcasts refresh actions for the detail and list pages.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ucbrand.bean.BrandBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarAppealView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车源申诉
 */
public class CarAppealActivity extends BaseActivity implements CarAppealView.CarAppealViewListener {

    /**
     * Set in initData; onSubmit reads its infoid.
     */
    private CarInfoBean mCarInfoBean;
    private CarAppealView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarAppealView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        // Without a JumpCarInfoBean there is no car to appeal, so the page closes before
        // mCarInfoBean or the view is used.
        if (getIntentData() == null || !(getIntentData() instanceof JumpCarInfoBean)) {
            finish();
            return;
        }
        mCarInfoBean = ((JumpCarInfoBean) getIntentData()).getCarInfoBean();
        mView.setCarData(mCarInfoBean.getCarStatusCardBean());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard keeps repeated resumes from registering twice. The registration lasts until
        // onDestroy, so events posted while another page is on top still arrive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBack() {
        finish();
    }


    @Override
    public void onSubmit() {
        // An empty car name ends the submit with no message.
        if (TextUtils.isEmpty(mView.getCarName())) {
            return;
        }
        mView.showLoading("加载中");
        // Description and reason go out empty, the two int arguments are fixed at 1, and the car
        // name is passed last.
        CarStatusOperateModel.addQuotePriceAppeal(getRequestTag(), mCarInfoBean.infoid, "", "",
                mView.getPhoneNumber(), 1, 1, mView.getCarName(), new ResponseCallback() {
                    @Override
                    public void success(Object data) {
                        mView.dismissLoading();
                        ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                        // The page closes first, and both refresh broadcasts are still sent from
                        // this context afterwards.
                        finish();
                        LocalBroadcastManager.getInstance(CarAppealActivity.this).sendBroadcast(new Intent("refresh_car_detail_action")); //刷新详情页面
                        LocalBroadcastManager.getInstance(CarAppealActivity.this).sendBroadcast(new Intent("refresh_car_list_action")); //刷新列表页面
                    }

                    @Override
                    public void failed(int errorCode, ApiException error) {
                        mView.dismissLoading();
                        // An empty error text falls back to the fixed failure message.
                        ToastUtil.show(TextUtils.isEmpty(error.toString()) ? "提交失败" : error.toString(), ToastUtil.Type.FAILED);
                    }
                });
    }

    @Override
    public void showBrandSelecter() {
        JumpPageController.goBrandSelectActivity(this, null);
    }

    /**
     * Turns a posted BrandBean into the car name; a null event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        if (brandBean == null) {
            return;
        }
        // Joins the parts that are present, with a space after brand and after series, and uses
        // only the first spec. For example, brand A, series B and specs [C, D] give "A B C"; brand
        // A alone gives "A ".
        StringBuffer sb = new StringBuffer();
        if (brandBean.mBrands != null) {
            sb.append(brandBean.mBrands.getBrandName() + " ");
        }
        if (brandBean.mSeries != null) {
            sb.append(brandBean.mSeries.getSeriesName() + " ");
        }
        if (brandBean.mSpecList != null && brandBean.mSpecList.size() > 0) {
            sb.append(brandBean.mSpecList.get(0).getSpecName());
        }
        mView.setCarName(sb.toString());
    }

}
