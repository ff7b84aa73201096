/*
 * One bank card row. initView inflates the row and caches its views. Each bind writes the bank
 * name, card number, audit status and any failure reason, then attaches edit and delete tap
 * handlers. The controller is captured from the list interface on the first bind where it is a
 * MyBankCarViewInterface, and kept afterwards.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.BankCardBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class MyBankCardItemView extends AbsCardView<BankCardBean> {

    private TextView tv_bank_name;
    private TextView tv_bank_card_number;
    private TextView tv_reason;
    private FrameLayout fl_modify_account;
    private FrameLayout fl_delete_account;
    private TextView tv_status;
    /**
     * Assigned at most once; later binds never replace it.
     */
    private MyBankCarView.MyBankCarViewInterface mController;

    public MyBankCardItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_my_bank_card, this);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_card_number = (TextView) findViewById(R.id.tv_bank_card_number);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        fl_modify_account = (FrameLayout) findViewById(R.id.fl_modify_account);
        fl_delete_account = (FrameLayout) findViewById(R.id.fl_delete_account);
        tv_status = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface, final BankCardBean data) {

        // Runs before the null-data return, so even a bind without a bean can supply the
        // controller.
        if (mController == null && wrapListInterface instanceof MyBankCarView.MyBankCarViewInterface) {
            mController = (MyBankCarView.MyBankCarViewInterface) wrapListInterface;
        }

        if (data == null) {
            return;
        }
        tv_bank_name.setText(data.bankname);
        tv_bank_card_number.setText(data.accountcode_text);
        // The reason line appears only for a not-passed card and is hidden otherwise, so a
        // recycled row never keeps an old reason.
        if (data.isNotPass()) {
            tv_reason.setText(getContext().getString(R.string.fail_reason, data.reason));
            tv_reason.setVisibility(VISIBLE);
        } else {
            tv_reason.setVisibility(GONE);
        }
        // isPass() picks green and every other case picks red. A status that is neither passed nor
        // not-passed therefore also gets red, with no reason line.
        tv_status.setBackgroundResource(data.isPass() ? R.drawable.bg_corners_left_bottom_green : R.drawable.bg_corners_left_bottom_red);
        tv_status.setText(data.auditstatus_show);
        // Both listeners are replaced on each bind, so edit always receives the bean this row
        // currently shows.
        fl_modify_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps caught by ClickUtil.isMultiClick are ignored, as is any tap before
                // a controller is captured.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController == null) {
                    return;
                }
                mController.goEditBankCard(data);
            }
        });

        fl_delete_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController == null) {
                    return;
                }
                mController.goDeleteBankCard();
            }
        });
    }
}
