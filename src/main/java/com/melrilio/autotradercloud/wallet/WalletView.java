/*
 * Builds the shop wallet screen and forwards every user action on it to a WalletViewInterface
 * supplied at construction. The constructor stores that interface before calling initView, so the
 * listeners created there can reach it. initView sets up the click targets and static text, then
 * the host fills in figures through the setter methods. Those setters format money strings with
 * the _yuan resource, and most of them skip the update when the widget or the value is null.
 * setDiscountData and showMemberDiscount both write to the one ATCHintBarView, so whichever of
 * them runs last decides its message and tap target.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.ArithUtil;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.ATCIconVText;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.Locale;

/**
 * Serves as the shared OnClickListener for the ids registered in initView. The back button, the
 * withdraw value and the products mall button use their own anonymous listeners instead.
 */
public class WalletView extends BaseView implements View.OnClickListener {
    /**
     * Callbacks the host implements, and the only way actions leave this view. Every call site
     * checks the interface for null before calling it.
     */
    public interface WalletViewInterface {
        void onBackClick();

        void onBuyClick();

        void onDetailClick();

        void onBondDetailClick();

        void onBuyGoldBeansClick();

        void withdrawCash();

        void goAccountPage();

        void goProductsMall();

        void goTransactionServiceBill();

        void onGoldBeanDetailClick();

        void onHistoryDiscount();

        void goMemberDiscount();

        void goMyBankCard();

        void goMemberBenefitList();

        void goMemberPackage();
    }

    @FindView(R.id.ATCHintBarView)
    private ATCHintBarView mATCHintBarView;
    /**
     * Assigned once in the constructor. If it is null, all clicks and bar taps are silently
     * ignored.
     */
    private WalletViewInterface mWalletViewInterface;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ivt_account_balance)
    private ATCIconVText mIvtBalance;
    @FindView(R.id.ivt_freeze_fund)
    private ATCIconVText mIvtFreeze;
    @FindView(R.id.ivt_bond)
    private ATCIconVText mIvtBond;
    @FindView(R.id.ivt_available_funds)
    private ATCIconVText mIvtAvailableFunds;
    @FindView(R.id.products_mall_Btn)
    private Button mProductsMallBT;
    @FindView(R.id.wallet_pay_service_TV)
    private TextView mWalletPayServiceTV;
    @FindView(R.id.wallet_available_gold_beans_TV)
    private TextView mAvailableGoldBeansTV;
    @FindView(R.id.wallet_freeze_gold_beans_TV)
    private TextView mFreezeGoldBeansTV;
    @FindView(R.id.wallet_buy_member)
    private TextView mMemberTv;
    @FindView(R.id.wallet_member_benefit)
    private SettingItem mSiMemberBenefit;
    @FindView(R.id.wallet_account_my_bank_card)
    private SettingItem mMyBankCardSI;

    public WalletView(Context context, WalletViewInterface viewInterface) {
        super(context, R.layout.my_wallet);
        // Must be assigned before initView runs, because the anonymous listeners and onClick read
        // this field when a click happens.
        mWalletViewInterface = viewInterface;
        initView();
    }

    @Override
    public void initView() {
        // The transaction service bill row is shown or hidden only when dealer info exists. With
        // no dealer it keeps its visibility from the layout.
        CZYDealerBean dealer = UserModel.getDealerInfo();
        if (dealer != null) {
            boolean canSeePayBill = dealer.hasPayBill();
            findView(R.id.wallet_transaction_service_bill_layout).setVisibility(canSeePayBill ? View.VISIBLE : View.GONE);
        }
        findView(R.id.wallet_buy_gold_beans_Btn).setOnClickListener(this);
        findView(R.id.wallet_buy_layout).setOnClickListener(this);
        findView(R.id.wallet_detail_layout).setOnClickListener(this);
        findView(R.id.wallet_bond_detail_layout).setOnClickListener(this);
        findView(R.id.wallet_transaction_service_bill_layout).setOnClickListener(this);
        findView(R.id.goldbean_detail_layout).setOnClickListener(this);
        findView(R.id.wallet_buy_member).setOnClickListener(this);
        findView(R.id.ivt_account_balance).setOnClickListener(this);
        mSiMemberBenefit.setOnClickListener(this);
        mMyBankCardSI.setOnClickListener(this);
        mTopBar.setTitle("店铺钱包");
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWalletViewInterface != null) {
                    mWalletViewInterface.onBackClick();
                }
            }
        });

        // Seeds the frozen gold beans label with a zero value, so the label text shows before real
        // data arrives.
        setFreezeGoldBeans("0.00");
        // Tapping the second value of the available funds item requests a withdrawal.
        // updateAvailableFunds controls whether that value is visible.
        mIvtAvailableFunds.setValu2ClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWalletViewInterface != null) {
                    mWalletViewInterface.withdrawCash();
                }
            }

        });
        mProductsMallBT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWalletViewInterface != null) {
                    mWalletViewInterface.goProductsMall();
                }
            }
        });
        // The member benefit row is only visible to personal managers. onClick routes it to
        // goMemberBenefitList.
        mSiMemberBenefit.setVisibility(UserModel.isPersonalManager() ? View.VISIBLE : View.GONE);
        // Builds the balance title as the resource text, three spaces, then the CZ label. Both
        // spans cover the last CZ.length() characters, so only that label is orange and bold. For
        // example, a 4-character resource gives a 10-character string with spans from 7 to 10.
        String balance = mContext.getResources().getString(R.string.wallet_account_balance);
        final String CZ = "去充值";
        balance = balance + "   " + CZ;
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.UCColorOrange));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(balance);
        spannableStringBuilder.setSpan(redSpan, balance.length() - CZ.length(), balance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold uses EXCLUSIVE_INCLUSIVE and the color uses EXCLUSIVE_EXCLUSIVE. Text appended to
        // this builder later would therefore stay bold but not orange.
        spannableStringBuilder.setSpan(boldSpan, balance.length() - CZ.length(), balance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mIvtBalance.setTitle(spannableStringBuilder);
    }


    @Override
    public void onClick(View v) {
        // Drops the click when there is no interface or when ClickUtil.isMultiClick returns true,
        // so rapid repeated taps fire only one callback.
        if (mWalletViewInterface == null
                || ClickUtil.isMultiClick()) {
            return;
        }
        // Dispatches by view id. An id not matched below does nothing.
        int i = v.getId();
        if (i == R.id.wallet_buy_gold_beans_Btn) {
            mWalletViewInterface.onBuyGoldBeansClick();
        } else if (i == R.id.wallet_buy_layout) {
            mWalletViewInterface.onBuyClick();
        } else if (i == R.id.wallet_detail_layout) {
            mWalletViewInterface.onDetailClick();
        } else if (i == R.id.wallet_bond_detail_layout) {
            mWalletViewInterface.onBondDetailClick();
        } else if (i == R.id.wallet_transaction_service_bill_layout) {
            mWalletViewInterface.goTransactionServiceBill();
        } else if (i == R.id.goldbean_detail_layout) {
            mWalletViewInterface.onGoldBeanDetailClick();
        } else if (i == R.id.wallet_buy_member) {
            mWalletViewInterface.goMemberPackage();
        } else if (i == R.id.wallet_member_benefit) {
            mWalletViewInterface.goMemberBenefitList();
        } else if (i == R.id.wallet_account_my_bank_card) {
            mWalletViewInterface.goMyBankCard();
        } else if (i == R.id.ivt_account_balance) {
            mWalletViewInterface.goAccountPage();
        }
    }

    /**
     * 设置账户余额
     *
     * @param balance
     */
    public void setBalanceText(String balance) {
        // A null balance leaves the previous value on screen rather than clearing it.
        if (mIvtBalance != null && balance != null) {
            mIvtBalance.setValue(mContext.getResources().getString(R.string._yuan, balance));
        }
    }

    /**
     * 设置冻结金额
     *
     * @param freezeText 冻结金额
     */
    public void setFreezeFundText(String freezeText) {
        if (mIvtFreeze != null && freezeText != null) {
            mIvtFreeze.setValue(mContext.getResources().getString(R.string._yuan, freezeText));
        }
    }

    /**
     * 设置保证金
     *
     * @param money 保证金
     */
    public void setBond(String money) {
        // Unlike the other money setters, this one checks only the widget, not the value.
        if (mIvtBond != null) {
            mIvtBond.setValue(mContext.getResources().getString(R.string._yuan, money));
        }
    }

    /**
     * 设置可提现余额
     *
     * @param funds
     */
    public void setAvailableFunds(String funds) {
        if (mIvtAvailableFunds != null && funds != null) {
            mIvtAvailableFunds.setValue(mContext.getResources().getString(R.string._yuan, funds));
        }
    }

    /**
     * Shows or hides the withdraw value registered in initView, which hides the withdraw tap
     * target along with it.
     */
    public void updateAvailableFunds(boolean isAtcpayEnable) {
        if (mIvtAvailableFunds != null) {
            mIvtAvailableFunds.updateValue2Visible(isAtcpayEnable);
        }
    }

    public void setAvailableGoldBeans(String availableGoldBeans) {
        if (mAvailableGoldBeansTV != null && availableGoldBeans != null) {
            mAvailableGoldBeansTV.setText(availableGoldBeans);
        }
    }

    public void setFreezeGoldBeans(String freezedGoldBeans) {
        if (mFreezeGoldBeansTV != null && freezedGoldBeans != null) {
            String freezeText = mContext.getString(R.string.wallet_freeze_gold_beans);
            // Appends the count directly after the label text with no separator. The caller
            // supplies any formatting.
            mFreezeGoldBeansTV.setText(freezeText + freezedGoldBeans);
        }
    }

    public void setPayServiceFee(Double fee) {
        if (mWalletPayServiceTV != null) {
            String serviceFeeText = mContext.getString(R.string.order_pay_service_fee_2);
            // The fee is passed to StringFormatUtils.moneyFormat as given, and the label resource
            // is prepended.
            mWalletPayServiceTV.setText(serviceFeeText + StringFormatUtils.moneyFormat(fee));
        }
    }

    /**
     * Controls visibility only. The text comes separately from setPayServiceFee.
     */
    public void setIsShowPayServiceFee(boolean isShow) {
        mWalletPayServiceTV.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShowMyBankCard(boolean showMyBankCard) {
        mMyBankCardSI.setVisibility(showMyBankCard ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar is dismissed unless the discount lies strictly between 0 and 1. A value of 1.0 (no
     * discount), 0, or a null entity hides it. For 0.85, ArithUtil.mul by 10 gives 8.5, which is
     * the figure shown before the 折 suffix.
     */
    public void setDiscountData(DiscountLogBean discountEntity) {
        if (discountEntity == null
                || !(discountEntity.getDiscount() < 1.0F
                && discountEntity.getDiscount() > 0.0F)) {
            mATCHintBarView.dismiss();
            return;
        }

        StringBuilder discountShowText = new StringBuilder();
        // Personal managers get a bar with no tap action and no end image. Other users get a
        // tappable bar that opens the discount history through onHistoryDiscount.
        if (UserModel.isPersonalManager()) {
            mATCHintBarView.setOnItemClick(null);
            mATCHintBarView.setShowEndImage(false);
            discountShowText.append(String.format(Locale.CHINESE, "尊敬的个人付费会员，您当前享受%s折！",
                    NumberUtils.formatStripZeroPrice("" + ArithUtil.mul(discountEntity.getDiscount(), 10.0F))));
        } else {
            mATCHintBarView.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWalletViewInterface != null) {
                        mWalletViewInterface.onHistoryDiscount();
                    }
                }
            });
            discountShowText.append("年累计充值");
            // Shows the jicai paid beans when getJicai_dealerid() is positive, otherwise the plain
            // paid beans.
            discountShowText.append(NumberUtils.formatStripZeroPrice((discountEntity.getJicai_dealerid() > 0 ?
                    discountEntity.getPaidbeanjicai() : discountEntity.getPaidbean()) + ""));
            discountShowText.append("金豆，当前折扣");
            discountShowText.append(NumberUtils.formatStripZeroPrice("" + ArithUtil.mul(discountEntity.getDiscount(), 10.0F)));
            discountShowText.append("折 查看历史折扣");
        }

        // Uses the same style and level settings as showMemberDiscount before showing the bar.
        mATCHintBarView.setMessage(discountShowText.toString());
        mATCHintBarView.switchShowStyle(1);
        mATCHintBarView.setLevel(4);
        mATCHintBarView.show();
    }

    public void showMemberDiscount() {
        // Returns without touching the bar when the member protocol is not confirmed, so any
        // message set earlier by setDiscountData stays visible.
        if (!UserModel.getDealerInfo().isConfirmMemberProtocol()) {
            return;
        }
        StringBuilder memberDisCount = new StringBuilder();
        // VIP dealers see their company short name and package name, with a prompt to upgrade.
        // Other dealers see a prompt to buy a member package.
        if (UserModel.getDealerInfo().isVip()) {
            memberDisCount.append("尊敬的");
            memberDisCount.append(UserModel.getDealerInfo().companysimple);
            memberDisCount.append("，您当前是");
            memberDisCount.append(UserModel.getDealerInfo().dealerpackage.vsname);
            memberDisCount.append("，想获取更高优惠，立即提升会员等级");
        } else {
            memberDisCount.append("尊敬的");
            memberDisCount.append(UserModel.getDealerInfo().companysimple);
            memberDisCount.append("，购买会员套餐享金豆充返权益，查看详情");
        }
        // Both message variants send a bar tap to goMemberDiscount. This replaces any listener set
        // earlier by setDiscountData.
        mATCHintBarView.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWalletViewInterface != null) {
                    mWalletViewInterface.goMemberDiscount();
                }
            }
        });
        mATCHintBarView.setMessage(memberDisCount.toString());
        mATCHintBarView.switchShowStyle(1);
        mATCHintBarView.setLevel(4);
        mATCHintBarView.show();
    }
}
