/*
 * Native top-up screen. The pay button, guarded against double taps, runs submit, which checks the
 * typed amount and asks the wallet model to create a money order. On success it opens the cashier
 * with the returned address and order number. Nothing is kept between calls except the amount
 * field.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.model.WalletModel;

/**
 * 钱包充值: the amount to put into the wallet; the order it creates is paid by the payer on the
 * cashier page.
 */
public class PayMoneyActivity extends BaseActivity {

    private EditText mMoneyET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        mMoneyET = (EditText) findViewById(R.id.et_pay_money);
        ((TopBar) findViewById(R.id.top_bar)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isMultiClick()) {
                    submit();
                }
            }
        });
    }

    private void submit() {
        String money = mMoneyET.getText().toString().trim();
        double amount;
        try {
            // Text that is not a number, an empty field included, counts as 0 and gets the same
            // prompt as a zero or negative amount: "abc", "0" and "-5" all show the prompt, while
            // "12.5" goes on.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtil.show(getString(R.string.input_pay_money));
            return;
        }
        // The trimmed text is sent as typed, not the parsed double, so "12.50" reaches the server
        // as "12.50".
        WalletModel.createMoneyPayOrder(getRequestTag(), money, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                // A reply missing either field opens nothing and shows nothing.
                if (jsonObject == null || !jsonObject.has("msg") || !jsonObject.has("orderno")) {
                    return;
                }
                JumpPageController.goCashier(PayMoneyActivity.this, jsonObject.get("msg").getAsString(),
                        jsonObject.get("orderno").getAsString(), null);
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e.toString());
            }
        });
    }
}
