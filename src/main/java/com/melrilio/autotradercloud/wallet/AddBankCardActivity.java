/*
 * Hosts the add-bank-card web page. When the page calls bankcardApplySuccess through the
 * JavaScript bridge, the activity sends the local broadcast "action_refresh_my_bank_card" and
 * finishes. Back asks for confirmation before the entered details are discarded.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

public class AddBankCardActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(WalletModel.ADD_BANK_CARD_URL);
        bindJS();
    }

    private void bindJS() {
        // The page triggers this by name. The object and callback arguments are not used.
        mJsb.bindMethod("bankcardApplySuccess", new JavascriptBridge.Method() {
            @Override
            public void execute(Object obj, JavascriptBridge.Callback callback) {
                // A LocalBroadcastManager broadcast reaches only receivers registered in this app
                // process, such as a bank-card list waiting to refresh.
                LocalBroadcastManager.getInstance(AddBankCardActivity.this)
                        .sendBroadcast(new Intent("action_refresh_my_bank_card"));
                finish();
            }
        });
    }


    @Override
    public void onBackClick() {
        // "Confirm" finishes the activity. "Cancel" does nothing, so the page and its input stay
        // open.
        DialogUtils.showConfirm(this, "请确认放弃此次填写的内容！", "确认", "取消", new IConfirmCallback() {

            @Override
            public void sure() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
