/*
 * Shows the list of member benefits, loaded in one request with no paging. The view calls back to
 * refresh, open a benefit's details or open the products mall. The list is refreshed again
 * whenever a started page returns RESULT_OK. getRefreshAction exposes REFRESH_LIST_ACTION for the
 * base class to use.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Intent;
import android.os.Bundle;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.MemberBenefitListView;

public class MemberBenefitListActivity extends BaseActivity implements MemberBenefitListView.MemberBenefitListInterface {
    /**
     * Returned by getRefreshAction below.
     */
    public static String REFRESH_LIST_ACTION = "refresh_MemberBenefitList_list_action";

    private MemberBenefitListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MemberBenefitListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_LIST_ACTION;
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Empty because the whole list arrives in one request, and setHashMore(false) turns paging
     * off.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void goSpendDetail(MemberBenefitBean bean) {
        // Ignores rapid repeat taps so the details page is not opened twice.
        if (ClickUtil.isMultiClick()) return;
        // The details page is identified by the benefit's dvsid.
        JumpPageController.goMemberBenefitDetailsActivity(this, bean.dvsid);
    }

    @Override
    public void goProductsMall() {
        JumpPageController.goProductsMall(this, true);
    }

    @Override
    public void onRefresh() {
        // Shows the pull-to-refresh spinner, so a refresh started from code looks the same as one
        // started by the user.
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page that returns RESULT_OK makes the list reload; any other result leaves it as it
        // is.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    private void requestListData() {
        WalletModel.getServiecePackageList(getRequestTag(), new ResponseCallback<BaseWrapList<MemberBenefitBean>>() {
            @Override
            public void success(BaseWrapList<MemberBenefitBean> listDataResult) {
                mView.clearStatus();

                // A null result is turned into an empty wrapper, so the view still receives a data
                // source and can show its empty state.
                if (listDataResult == null) {
                    listDataResult = new BaseWrapList<>();
                }
                mView.setHashMore(false);
                if (!EmptyUtil.isEmpty(listDataResult.data)) {
                    // The total is the number of rows in this single response. For an empty list
                    // the wrapper's totalcount is passed on unchanged.
                    listDataResult.totalcount = listDataResult.data.size();
                }
                mView.setDataSource(listDataResult);
            }

            @Override
            public void failed(int errorcode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });
    }

}
