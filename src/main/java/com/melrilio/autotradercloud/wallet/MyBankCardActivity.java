/*
 * Manages the dealer's single bank card. A request fetches at most one card and shows it as a
 * one-page list. The add button is enabled only when no card came back. Editing a card that has
 * not failed review, or deleting one, goes through a confirm dialog first. A successful delete
 * reloads the card through onRefresh, which re-enables adding.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.bean.BankCardBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.MyBankCarView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends BaseActivity implements MyBankCarView.MyBankCarViewInterface {
    public static final String ACTION_REFRESH_MY_BANK_CARD = "action_refresh_my_bank_card";
    private MyBankCarView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MyBankCarView(this, this);
        setContentView(mView.getRootView());
        mView.showLoading();
        requestData();
    }

    private void requestData() {
        WalletModel.getMyBankCardInfo(getRequestTag(), 0, new ResponseCallback<BankCardBean>() {

            @Override
            public void success(BankCardBean response) {
                mView.clearStatus();
                mView.dismissLoading();
                // The single card is wrapped in a one-page list, because the view takes a
                // BaseWrapList data source.
                List data = new ArrayList<>();
                if (response != null) {
                    data.add(response);

                    // Only one card is held, so adding is disabled while a card exists and enabled
                    // when none came back.
                    mView.setAddBankCardEnable(false);
                } else {
                    mView.setAddBankCardEnable(true);
                }
                BaseWrapList baseWrapList = new BaseWrapList<>();
                baseWrapList.data = data;
                baseWrapList.pagecount = 1;
                mView.setDataSource(baseWrapList);
            }

            @Override
            public void failed(int errorcode, ApiException exception) {
                // Stops loading and reports the failure; the user can refresh to try again.
                mView.clearStatus();
                mView.dismissLoading();
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void onBaseRefresh() {
        // The base class's refresh request follows the same path as the view's refresh.
        onRefresh();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        mView.showLoading();
        requestData();
    }

    @Override
    public void goAddBankCardPage() {
        JumpPageController.goAddBankCardActivity(this);
    }

    @Override
    public void goEditBankCard(BankCardBean bean) {
        // A card that did not pass review opens the add page directly. Any other card first asks
        // for confirmation, because, as the message says, editing sends the card back into review.
        if (bean.isNotPass()) {
            JumpPageController.goAddBankCardActivity(this);
        } else {
            // The message includes the card's current review status text.
            String msg = "您的银行卡" + bean.auditstatus_show + "，修改将重新进入审核，请确定是否需要修改？";
            DialogUtils.showConfirm(this, msg, getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
                @Override
                public void sure() {
                    JumpPageController.goAddBankCardActivity(MyBankCardActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void goDeleteBankCard() {
        String msg = "删除银行卡将不会保留相关信息，可能会导致转账失败，请确认是否删除？";
        // Deletion only starts after the user confirms a warning that the card's details will not
        // be kept and transfers may fail.
        DialogUtils.showConfirm(this, msg, getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
            @Override
            public void sure() {
                deleteBankCard();
            }

            @Override
            public void cancel() {

            }
        });

    }
    private void deleteBankCard(){
        mView.showLoading();
        WalletModel.deleteBankCard(getRequestTag(), new ResponseCallback<Integer>() {
            @Override
            public void success(Integer response) {
                mView.dismissLoading();
                ToastUtil.show("银行卡删除成功！");
                // Reloads the card so the list empties and adding a card is enabled again.
                onRefresh();
            }

            @Override
            public void failed(int errorcode, ApiException exception) {
                mView.dismissLoading();
                ToastUtil.show(exception.toString());
            }
        });

    }

    @Override
    public void onBack() {
        // Back is handed to onBackPressedSupport rather than calling finish directly.
        onBackPressedSupport();
    }

    @Override
    public String getRefreshAction() {
        return ACTION_REFRESH_MY_BANK_CARD;
    }
}
