/*
 * Shows an order code and its POS code from a JumpAllianceOrderPosBean; back is the only action
 * reported to the controller.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.order.bean.JumpAllianceOrderPosBean;

/**
 * The order number and its POS code, shown to be paid at the POS terminal.
 */
public class AllianceOrderPosView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_order_code)
    private TextView mOrderCodeTV;
    @FindView(R.id.tv_order_pos_code)
    private TextView mOrderPosCodeTV;

    private final AllianceOrderPosViewInterface mController;

    public AllianceOrderPosView(Context context, AllianceOrderPosViewInterface controller) {
        super(context, R.layout.activity_alliance_order_pos);
        mController = controller;
        // initView runs in the constructor once mController is set, so the back listener is wired
        // before the constructor returns.
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
    }

    /**
     * bean is used without a null check, so callers must pass a non-null bean.
     */
    public void setData(JumpAllianceOrderPosBean bean) {
        // The order code is formatted into the order_code string resource, while the POS code
        // below is shown as given.
        mOrderCodeTV.setText(mContext.getString(R.string.order_code, bean.getOrderCode()));
        mOrderPosCodeTV.setText(bean.getOrderPosCode());
    }

    public interface AllianceOrderPosViewInterface {
        void onBack();
    }
}
