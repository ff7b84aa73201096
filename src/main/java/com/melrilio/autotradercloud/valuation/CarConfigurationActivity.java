/*
 * Shows the configuration parameters of one car model, using a JumpConfigurationCarInfoBean passed
 * in the intent. onCreate builds the view, sets the car name and calls getSpecConfig.
 * getSpecConfig requests the spec's parameters by specId and flattens the returned groups into one
 * list for CarConfigurationView.
 */
package com.melrilio.autotradercloud.valuation;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.buycar.analytics.BuyCarAnalytics;
import com.melrilio.autotradercloud.valuation.bean.JumpConfigurationCarInfoBean;
import com.melrilio.autotradercloud.valuation.bean.SpecConfigBean;
import com.melrilio.autotradercloud.valuation.model.ValuationModel;
import com.melrilio.autotradercloud.valuation.view.CarConfigurationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 车型配置
 */
public class CarConfigurationActivity extends BaseActivity implements CarConfigurationView.CarConfigurationViewListener {

    private CarConfigurationView mView;
    private JumpConfigurationCarInfoBean jumpConfigurationCarInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarConfigurationView(this, this);
        setContentView(mView);
        // The name and the fetch happen only when the intent carries a
        // JumpConfigurationCarInfoBean. With any other payload the field stays null, so no request
        // is made and the page stays empty.
        if (getIntentData() != null && getIntentData() instanceof JumpConfigurationCarInfoBean) {
            jumpConfigurationCarInfoBean = (JumpConfigurationCarInfoBean) getIntentData();
            mView.setCarName(jumpConfigurationCarInfoBean.carName);
            getSpecConfig();
        }
        // The page-view event is sent only for beans whose type is 1.
        if (jumpConfigurationCarInfoBean != null && jumpConfigurationCarInfoBean.type == 1) {
            BuyCarAnalytics.PV_APP_CSY_SCB_REPORT_PEIZHI(this, getPageName());
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /** 获取车型配置 */
    private void getSpecConfig() {
        if (jumpConfigurationCarInfoBean == null) {
            return;
        }
        // Loading is shown here and dismissed in both callbacks, so no request path leaves the
        // indicator running.
        mView.showLoading();
        ValuationModel.getSpecConfig(getRequestTag(), jumpConfigurationCarInfoBean.specId, new ResponseCallback<SpecConfigBean>() {
            @Override
            public void success(SpecConfigBean specConfigBean) {
                // If the response or its group list is null, setListData is skipped and the list
                // keeps its previous content, but loading is still dismissed below.
                if (specConfigBean != null && specConfigBean.paramtypeitems != null) {
                    List<SpecConfigBean.Item> listData = new ArrayList<>();
                    for (int i = 0; i < specConfigBean.paramtypeitems.size(); i++) {
                        SpecConfigBean.Group group = specConfigBean.paramtypeitems.get(i);
                        if (group != null) {
                            // Each non-null group adds a row built from its name and "-1", placed
                            // before its own items. For example, groups Engine[a,b] and Body[c]
                            // flatten to Engine, a, b, Body, c.
                            listData.add(new SpecConfigBean.Item(group.name, "-1"));
                            if (group.paramitems != null) {
                                for (int j = 0; j < group.paramitems.size(); j++) {
                                    // Items whose name equals this literal (the model-name row, as
                                    // the trailing note says) are left out of the list.
                                    if (!"车型名称".equals(group.paramitems.get(j).name)) {//去掉车型名称
                                        listData.add(group.paramitems.get(j));
                                    }
                                }
                            }
                        }
                    }
                    mView.setListData(listData);
                }
                mView.dismissLoading();
            }

            @Override
            public void failed(int stateCode, ApiException apiException) {
                mView.dismissLoading();
            }
        });
    }

}
