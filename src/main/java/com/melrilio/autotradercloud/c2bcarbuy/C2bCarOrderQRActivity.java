/*
 * Shows the QR code screen for one C2B order. onCreate builds C2bCarOrderQRView with this activity
 * as both context and callback, installs its root view, then passes it the order code from the
 * jump bean. The view calls back() to close the screen.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpC2bCarOrderQRBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.C2bCarOrderQRView;

/**
 * Description: C2b订单二维码
 */
public class C2bCarOrderQRActivity extends BaseActivity implements C2bCarOrderQRView.C2bCarOrderQRInterface {

    private C2bCarOrderQRView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C2bCarOrderQRView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        BaseJumpBean baseJumpBean = getIntentData();
        // When the intent carries no bean, or a bean of another type, setData is never called and
        // the view keeps its initial state.
        if (!ATCEmptyUtil.isEmpty(baseJumpBean) && baseJumpBean instanceof JumpC2bCarOrderQRBean) {
            JumpC2bCarOrderQRBean jumpC2bCarOrderQRBean = (JumpC2bCarOrderQRBean) baseJumpBean;
            mView.setData(jumpC2bCarOrderQRBean.getOrderCode());
        }
    }

    @Override
    public void back() {
        finish();
    }
}
