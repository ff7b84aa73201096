/*
 * Hosts the transaction service bill list, whose cards are TransactionServiceBillCellView rows.
 * The TransactionServiceBillViewListener given to the constructor feeds the list through the base
 * class and receives back and add-order taps from the top bar. Each card picks it up at bind time
 * and sends it row taps with the bound bean.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;

/**
 * @Description: 交易服务账单列表
 */

public class TransactionServiceBillView extends BaseWrapListView<TransactionServiceBillBean, TransactionServiceBillCellView> {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private TransactionServiceBillViewListener mController;

    public TransactionServiceBillView(Context context, TransactionServiceBillViewListener wrapListInterface) {
        super(context, R.layout.activity_transaction_service_bill, wrapListInterface);
        mController = wrapListInterface;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both top-bar handlers ignore taps while no controller is set.
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mTopBar.addRightFunction(R.drawable.icon_order_add, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onCreateOrderClick();
            }
        });

        // Removes the list dividers and sets the list background from the theme attribute
        // ucui_color_21.
        getRefreshView().removeItemDecoration();
        getRefreshView().setBackgroundColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_21));
    }

    public interface TransactionServiceBillViewListener extends WrapListInterface {

        void onItemClick(TransactionServiceBillBean data);

        void onBack();

        void onCreateOrderClick();
    }
}
