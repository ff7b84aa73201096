/*
 * Lists the paged details of one member benefit, whose id is taken from the intent bean. The view
 * calls back onRefresh and onLoadMore. Both set mParams.pageindex and then call getDetails, which
 * keeps that shared page number in step with the response. Page 1 replaces the list and later
 * pages are appended. Without a JumpMemberBenefitDetailsBean the page closes at once.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.wallet.bean.JumpMemberBenefitDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.params.MemberBenefitDetailsParams;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.MemberBenefitDetailsView;

public class MemberBenefitDetailsActivity extends BaseActivity implements MemberBenefitDetailsView.MemberBenefitDetailsViewListener {

    private MemberBenefitDetailsView mView;
    /**
     * Carries the benefit id and the current page number for every request.
     */
    private MemberBenefitDetailsParams mParams = new MemberBenefitDetailsParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MemberBenefitDetailsView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof JumpMemberBenefitDetailsBean) {
            JumpMemberBenefitDetailsBean mBean = (JumpMemberBenefitDetailsBean) getIntentData();
            if (mBean != null) {
                mParams.id = mBean.getId();
                onRefresh();
            }
        } else {
            // There is no id to query without the expected intent bean.
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it; a failure moves the number back.
        mParams.pageindex ++;
        getDetails();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace the list instead of being appended.
        mParams.pageindex = 1;
        getDetails();
    }

    private void getDetails() {
        WalletModel.getMemberBenefitDetails(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<MemberBenefitDetailsBean>>() {
            @Override
            public void success(BaseWrapList<MemberBenefitDetailsBean> response) {
                mView.clearStatus();
                // An empty response stops paging, and clears the list only for the first page.
                if (response == null || response.data == null){
                    mView.setHashMore(false);
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(null);
                    }

                    return;
                }

                // Page 1 replaces the shown list, and any later page is added to it.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(response);
                } else {
                    mView.addDataSource(response);
                }
            }

            @Override
            public void failed(int errcode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
                // Only a failed load-more needs the view's load-more failure state; a failed first
                // page just clears the status.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Rolls back the page number so the next load-more asks for the same page again.
                // For example, a failed request for page 3 leaves pageindex at 2, so the next
                // load-more asks for page 3 again. A failed refresh leaves it at 0, so the next
                // load-more asks for page 1.
                mParams.pageindex--;
            }
        });
    }

}
