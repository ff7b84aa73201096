/*
 * Activity for assigning a clue to a seller: it loads all sellers in one request, preselects the
 * one whose memberid equals the seller id from the JumpNewClueAssignBean, and sends the choice
 * with CustomerModel.toAssignClue. The checked seller lives in mCheckedItem, which the view reads
 * through getCheckedItem and changes through setCheckItem. On success it sends two local refresh
 * broadcasts, returns RESULT_OK and finishes.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueAssignBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.NewClueAssignView;

/**
 * 分配客户: picks the seller a clue goes to; the current seller starts checked.
 */
public class NewClueAssignActivity extends BaseActivity implements NewClueAssignView.NewClueAssignInterface {

    private NewClueAssignView mView;
    /**
     * Both ids are read from the intent once and never changed afterwards.
     */
    private long mCdrId;
    private long mSellerMemberId;
    /**
     * Null until a seller is preselected or tapped; submit refuses to send while it is null.
     */
    private ClueSellerBean mCheckedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getIntentData() instanceof JumpNewClueAssignBean)) {
            finish();
            return;
        }
        JumpNewClueAssignBean bean = getIntentData();
        mCdrId = bean.getCdrId();
        mSellerMemberId = bean.getSellerMemberId();
        mView = new NewClueAssignView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        CustomerModel.getClueSellerListData(getRequestTag(), new ResponseCallback<BaseWrapList<ClueSellerBean>>() {
            @Override
            public void success(BaseWrapList<ClueSellerBean> data) {
                mView.clearStatus();
                if (data == null) {
                    return;
                }
                // Preselection runs only while nothing is checked, so a refresh after the user
                // tapped a seller keeps that choice. For example, sellers with memberid 5 and 7
                // and a seller id of 7 check the second row; with no match nothing is checked.
                if (data.data != null && mCheckedItem == null) {
                    for (ClueSellerBean seller : data.data) {
                        // Null rows are skipped; memberid is compared as a number with ==.
                        if (seller != null && seller.memberid == mSellerMemberId) {
                            mCheckedItem = seller;
                            break;
                        }
                    }
                }
                mView.setDataSource(data);
                // setHashMore(false) follows every load, since all sellers come from the one
                // request.
                mView.setHashMore(false);
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // the sellers come in one page
        mView.clearStatus();
    }

    @Override
    public ClueSellerBean getCheckedItem() {
        return mCheckedItem;
    }

    @Override
    public void setCheckItem(ClueSellerBean item) {
        mCheckedItem = item;
        // The view is told to redraw so the check mark moves to the new item at once.
        mView.notifyDataSetChanged();
    }

    @Override
    public void submit() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mCheckedItem == null) {
            ToastUtil.show(getString(R.string.distribution_salesman));
            return;
        }
        mView.showLoading();
        // Both ids are sent as decimal strings, so 1024 becomes "1024".
        CustomerModel.toAssignClue(getRequestTag(), String.valueOf(mCdrId), String.valueOf(mCheckedItem.memberid), new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_success));
                // These two actions let other screens listening for them reload;
                // refresh_chance_detail_list_action is not among them.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_chance_manage_list_action"));
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_customer_list_action"));
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                // On failure the choice and the page stay, so the user can submit again.
                ToastUtil.show(getString(R.string.distribute_failed));
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }
}
