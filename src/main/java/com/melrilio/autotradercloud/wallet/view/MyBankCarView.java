/*
 * Bank card list screen: a BaseWrapListView of MyBankCardItemView rows. The top bar carries back
 * and add-card actions, and the list has a configured empty state. Both the add action and the
 * empty-state button call goAddBankCardPage, while edit and delete come from each card row through
 * the same controller. The add action starts disabled and changes only through
 * setAddBankCardEnable.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.BankCardBean;

public class MyBankCarView extends BaseWrapListView<BankCardBean, MyBankCardItemView> {

    private MyBankCarViewInterface mController;
    /**
     * Set from addRightFunction's return value in initView. It is null before that, which
     * setAddBankCardEnable checks.
     */
    private TextView addBankCardTv;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    public MyBankCarView(Context context, MyBankCarViewInterface controller) {
        super(context, R.layout.activity_my_bank_card, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // This action and the empty-state button behave the same: drop repeated taps, do nothing
        // without a controller, otherwise open the add-card page.
        addBankCardTv = mTopBar.addRightFunction(mContext.getString(R.string.add_bank_card), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController == null) {
                    return;
                }
                mController.goAddBankCardPage();
            }
        });
        // A colour state list, so the disabled state set on the next line shows its own colour.
        addBankCardTv.setTextColor(mContext.getResources().getColorStateList(R.color.text_black_gray_2_selecter));
        // Stays disabled until the owner calls setAddBankCardEnable(true).
        addBankCardTv.setEnabled(false);

        refreshView.setEmptyText("暂无银行卡信息",
                "添加银行卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        if (mController == null) {
                            return;
                        }
                        mController.goAddBankCardPage();
                    }
                });
        // Text sizes here are dp values converted to pixels by UIUtil.dip2px: 16 for the main text
        // and 14 for the sub text.
        refreshView.setEmptyTextSize(UIUtil.dip2px(16));
        refreshView.setEmptyTextColor(mContext.getResources().getColor(R.color.UCColorGray2));
        refreshView.setEmptySubText("为了不影响您的业务，请立即添加");
        refreshView.setEmptySubTextSize(UIUtil.dip2px(14));
        refreshView.setEmptySubTextColor(mContext.getResources().getColor(R.color.UCColorGray3));
    }

    /**
     * Does nothing if called before initView has created the add action.
     */
    public void setAddBankCardEnable(boolean enable) {
        if (addBankCardTv != null) {
            addBankCardTv.setEnabled(enable);
        }
    }

    /**
     * Extends WrapListInterface so the base list and each MyBankCardItemView receive the same
     * object. goEditBankCard gets the bound card, while goDeleteBankCard is called with no
     * argument.
     */
    public interface MyBankCarViewInterface extends BaseWrapListView.WrapListInterface {
        void onBack();

        void goAddBankCardPage();

        void goDeleteBankCard();

        void goEditBankCard(BankCardBean mData);
    }
}
