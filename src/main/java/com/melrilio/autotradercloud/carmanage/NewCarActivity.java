/*
 * Landing page for publishing a car. It offers new stock entry, a new online listing, and the
 * newest local drafts. The draft list reloads on every onResume and after a draft edit returns
 * RESULT_OK, and it shows at most three items. onNewNetwork chains asynchronous checks: first the
 * CPL state, then either a personal-manager check or a golden-bean check. The market creation page
 * opens only when the final check reports 1.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.PersonalManagerModel;
import com.melrilio.autotradercloud.carmanage.view.NewCarView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;

/**
 * 发布车源落地页
 */
public class NewCarActivity extends BaseActivity implements NewCarView.NewCarViewListener {

    /**
     * Request code (0x67 = 103) that marks results coming back from the draft editor in
     * onActivityResult.
     */
    private static final int DRAFT_EDIT_CODE = 0x67;

    private NewCarView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NewCarView(this, this);
        setContentView(mView);
        UIUtil.setStatusBarColor(this, getResources().getColor(R.color.ColorWhite));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume means drafts saved or removed on other screens appear when the
        // user returns here.
        initData();
    }

    private void initData() {
        //本地草稿数据
        List<CarInfoBean> carInfoList = PublishCarEditModel.getDraftsCarList();
        // Only the first three drafts are passed on; e.g. 5 drafts give subList(0, 3), which is
        // items 0 to 2. A null list or one with three or fewer items is passed unchanged.
        if (carInfoList != null && carInfoList.size() > 3) {
            carInfoList = carInfoList.subList(0, 3);
        }
        mView.setDraftsData(carInfoList);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onNewStock() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.C_APP_CSY_NEWCONSTRUCT_NEWCAR_STOCK(this, getPageName());
        JumpPageController.goNewStockCreate(NewCarActivity.this);
    }

    @Override
    public void onNewNetwork() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        BenchAnalytics.C_APP_CSY_NEWCONSTRUCT_NEWCAR_PUBLISH(this, getPageName());

        // The CPL state check must pass before either account check runs; if it does not call
        // onPass, nothing else happens.
        MarketModel.checkNewCPLState(this, mView, new MarketModel.CheckNewCPLStateListener() {
            @Override
            public void onPass() {
                // Personal managers are checked only by PersonalManagerModel, and the return keeps
                // the golden-bean check from also running for them.
                if (UserModel.isPersonalManager()) {
                    PersonalManagerModel.check(NewCarActivity.this, new PersonalManagerModel.CheckCallback() {
                        @Override
                        public void callBack(int status) {
                            // Any status other than 1 leaves the user on this page without a
                            // message from this code.
                            if (status == 1) {
                                JumpPageController.goNewMarketCreate(NewCarActivity.this);
                            }
                        }
                    });
                    return;
                }
                // All other users go through the golden-bean check instead, and only state 1 opens
                // the market creation page.
                MarketModel.checkGoldenBean(NewCarActivity.this, getRequestTag(), false, true,
                        null, new MarketModel.GoldenCheckCallback() {
                            @Override
                            public void callBack(int state) {
                                if (state == 1) {
                                    JumpPageController.goNewMarketCreate(NewCarActivity.this);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onDraftsEdit() {
        BenchAnalytics.C_APP_CSY_NEWCONSTRUCT_NEWCAR_DRAFT_EDIT(this, getPageName());
        JumpPageController.goCarDrafts(NewCarActivity.this);
    }

    /**
     * A null item is ignored. Otherwise the draft editor opens for a result under DRAFT_EDIT_CODE.
     */
    @Override
    public void onDraftsItem(CarInfoBean infoBean) {
        if (infoBean != null) {
            JumpPageController.goDraftEdit(this, infoBean, DRAFT_EDIT_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls onActivityResult before onResume on return, so a successful edit reloads
        // the drafts here and again in onResume.
        if (requestCode == DRAFT_EDIT_CODE && resultCode == RESULT_OK) {
            initData();
        }
    }
}
