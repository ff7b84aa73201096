/*
 * Shows the dealer's list of bid cities and opens the clue manager page for a tapped city. The
 * list is fetched once on create and again on pull-to-refresh. The view calls back through
 * C1CityManageInterface. Results from pages launched here are forwarded to C1Model.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.CityStatus;
import com.melrilio.autotradercloud.clue_platform.bean.params.UpdateBidStatusParams;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.clue_platform.view.C1CityManageView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class C1CityManageActivity extends BaseActivity implements C1CityManageView.C1CityManageInterface {

    private C1CityManageView mView;
    /**
     * mStatus and mCityId are not assigned in this class, so every request sends 0 for both.
     */
    @CityStatus
    private int mStatus;
    private int mCityId;
    /**
     * Filled with the current dealer and member ids in initData.
     */
    private UpdateBidStatusParams params = new UpdateBidStatusParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C1CityManageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // The user and dealer ids are copied before the first request is sent.
        initData();
        mView.showLoading();
        requestData();
    }

    private void initData() {
        // The dealer id is narrowed to int by a cast.
        params.dealerid = (int) UserModel.getDealerInfo().dealerid;
        params.memberid = UserModel.getUserInfo().memberid;
    }

    private void requestData() {
        C1Model.getC1DealerCityList(getRequestTag(), mCityId, mStatus, new ResponseCallback<BaseWrapList<C1SetCityBean>>() {
            @Override
            public void success(BaseWrapList<C1SetCityBean> data) {
                // Loading or refresh indicators are cleared on both success and failure, so the
                // view never stays in a loading state.
                mView.clearStatus();
                mView.setDataSource(data);

            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                // A failure keeps whatever list was shown before and only shows the error text.
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void goClueDetailPage(C1SetCityBean bean) {
        if (bean != null){
            // Null start and end dates are passed, so the manager page opens for this city without
            // a date range.
            JumpPageController.goC1ManagerPage(this, bean.cid, null, null);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void goBack() {
        onBackPressedSupport();
    }

    @Override
    public void onPopMenuClick(int position, String value) {

    }


    @Override
    public MultiSection getTopFilterData(int position) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Page results are handed to C1Model, which handles results for requests it started.
        C1Model.onActivityForResult(requestCode, resultCode, data);
    }
}
