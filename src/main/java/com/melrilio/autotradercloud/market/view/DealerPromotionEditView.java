/*
 * Edits the bid for a weekly promotion slot. updateView loads the bid bounds, previous bid,
 * ranking and permissions from a DealerPromotionBean, prefills the bid field, and switches the
 * layout between create, modify and a disabled closed state. A TextWatcher on the bid field checks
 * each digits-only entry against the shared fields pricemin, pricemax and youBid, shows or hides
 * the error line, and then asks the listener for a fresh ranking. The controller reads the outcome
 * through getPrice and isError, and pushes ranking and balance back through setRanking and
 * setGoldBeans.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;

/**
 * 商家推广出价编辑页面
 */
public class DealerPromotionEditView extends BaseView {

    public enum ShowTypeEnum {
        NEW,//首次
        EDIT,//编辑
        END,//没有购买下一期，无法设置
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.buy_time_hint_TV)
    private TextView mBuyTimeHintTV;
    @FindView(R.id.go_buy_TV)
    private TextView mGoBuyTV;
    @FindView(R.id.current_ranking_LL)
    private LinearLayout mCurrentRankingLL;
    @FindView(R.id.current_ranking_hint_TV)
    private TextView mCurrentRankingHintTV;
    @FindView(R.id.current_ranking_TV)
    private TextView mCurrentRankingTV;
    @FindView(R.id.edit_price_LL)
    private LinearLayout mEditPriceLL;
    @FindView(R.id.you_bid_LL)
    private LinearLayout mYouBidLL;
    @FindView(R.id.you_bid_TV)
    private TextView mYouBidTV;
    @FindView(R.id.gold_bean_TV)
    private TextView mGoldBeanTV;
    @FindView(R.id.edit_price_title_TV)
    private TextView mEditPriceTitleTV;
    @FindView(R.id.edit_price_ET)
    private EditText mEditPriceET;
    @FindView(R.id.floor_price_TV)
    private TextView mFloorPriceTV;
    @FindView(R.id.error_TV)
    private TextView mErrorTV;
    @FindView(R.id.confirm_TV)
    private TextView mConfirmTV;

    /**
     * Default bid range, used until updateView replaces it with the bean's values.
     */
    private double pricemin = 400;
    private double pricemax = 99999;
    /**
     * A value of 0 means there is no previous bid, which turns off the greater-than-last-bid
     * check.
     */
    private double youBid = 0;//最后一次的出价

    private DealerPromotionEditListener mListener;

    public DealerPromotionEditView(Context context, DealerPromotionEditListener listener) {
        super(context, R.layout.activity_dealer_promotion_edit);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        // Highlights the first 16 characters of the notice in the blue color.
        SpannableString spannableString = StringUtils.highLightText("每周一10:00至周四15:00，购买下一周的推广位。", mContext.getResources().getColor(R.color.ColorBlue), 0, 16);
        mBuyTimeHintTV.setText(spannableString);
        mGoBuyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGoBuyGoldBean();
                }
            }
        });
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });


        mEditPriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-digit text skips validation, so the error line keeps whatever state
                // it already had.
                if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                    long fee = Long.parseLong(s.toString());
                    // Checks run in order and the first failure wins; take pricemin 400 and
                    // pricemax 99999. With youBid 500, "500" fails the previous-bid check. With no
                    // previous bid, "390" fails the floor check. "515" is within range but fails
                    // the multiple-of-10 check because it ends in 5, and "520" clears the error.
                    if (youBid > 0 && fee <= youBid) {
                        showError("请输入大于上一次的出价");

                    } else if (fee < pricemin) {
                        showError("请输入大于" + NumberUtils.formatPrice(pricemin) + "的出价");

                    } else if (fee > pricemax) {
                        showError("请输入小于" + NumberUtils.formatPrice(pricemax) + "的出价");
                    } else if (!s.toString().endsWith("0")) {
                        showError("出价必须为10的倍数");
                    } else {
                        showError(null);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including empty or invalid text, so the listener is
                // asked for a ranking even when getPrice would return 0 or isError is true.
                if (mListener != null) {
                    mListener.onRequestRanking();
                }
            }
        });


    }


    public void showError(String msg) {
        // Null or "" hides the line; isError reads that visibility as the validation result.
        if (TextUtils.isEmpty(msg)) {
            mErrorTV.setVisibility(View.GONE);
        } else {
            mErrorTV.setVisibility(View.VISIBLE);
            mErrorTV.setText(msg);
        }
    }

    public void updateView(DealerPromotionBean dealerPromotionBean) {
        if (dealerPromotionBean != null) {
            // The range and previous bid are set before setText below, because setText fires the
            // watcher, which validates against these fields and requests a ranking.
            pricemin = dealerPromotionBean.pricemin;
            pricemax = dealerPromotionBean.pricemax;
            youBid = dealerPromotionBean.vmprice;
            if (youBid > 0) {
                // Prefills one step above the previous bid: vmprice 500 gives "510", which passes
                // the greater-than-previous check.
                mEditPriceET.setText(String.valueOf((int) (youBid + 10)));
            } else {
                //没有出过价时，最低出价是底价
                mEditPriceET.setText(String.valueOf((int) pricemin));
            }
            //光标定位到文本框的最后
            mEditPriceET.setSelection(mEditPriceET.length());
            mFloorPriceTV.setText(NumberUtils.formatPrice(pricemin) + "个/周（加价金豆为10的倍数）");
            setRanking(dealerPromotionBean.ordernum);
            //创建广告的权限
            if (dealerPromotionBean.canput == 1) {
                //创建广告
                if (dealerPromotionBean.adid <= 0) {
                    mCurrentRankingLL.setVisibility(View.GONE);
                    mYouBidLL.setVisibility(View.GONE);
                    mConfirmTV.setEnabled(true);
                    mConfirmTV.setText("确认投放");
                    mEditPriceLL.setVisibility(View.VISIBLE);
                    mEditPriceTitleTV.setText("出价");

                    //修改广告
                } else if (dealerPromotionBean.adid > 0) {
                    mCurrentRankingLL.setVisibility(View.VISIBLE);
                    mYouBidLL.setVisibility(View.VISIBLE);
                    mConfirmTV.setEnabled(true);
                    mConfirmTV.setText("确认修改");
                    mEditPriceLL.setVisibility(View.VISIBLE);
                    mEditPriceTitleTV.setText("修改出价");
                    mYouBidTV.setText(NumberUtils.formatPrice(dealerPromotionBean.vmprice));
                }

                //不允许投放
            } else {
                // Without permission the edit area is hidden and confirm is disabled, but the
                // field was already prefilled and validated above.
                mCurrentRankingLL.setVisibility(View.GONE);
                mYouBidLL.setVisibility(View.GONE);
                mConfirmTV.setEnabled(false);
                mConfirmTV.setText("竞价已结束，每周一上午10点开始竞价");
                mEditPriceLL.setVisibility(View.GONE);

            }
        }
    }

    public void setGoldBeans(String goldBeans) {
        mGoldBeanTV.setText(NumberUtils.formatPrice(goldBeans) + "个");
    }


    public int getPrice() {
        String price = mEditPriceET.getText().toString();
        if (!TextUtils.isEmpty(price) && TextUtils.isDigitsOnly(price)) {
            // Digits-only text is parsed with Integer.parseInt; empty or non-digit text returns 0.
            return Integer.parseInt(price);
        }
        return 0;
    }

    public void setRanking(int ranking) {
        mCurrentRankingTV.setText(String.valueOf(ranking));
        // Rankings above 6 show the extra hint; 6 or better hide it.
        if (ranking > 6) {
            mCurrentRankingHintTV.setVisibility(View.VISIBLE);
        } else {
            mCurrentRankingHintTV.setVisibility(View.GONE);
        }
    }

    public boolean isError() {
        // True whenever the last validation left a message showing.
        return mErrorTV.getVisibility() == View.VISIBLE;
    }

    public interface DealerPromotionEditListener {
        void onBack();

        void onConfirm();//确认投放

        void onGoBuyGoldBean();

        void onRequestRanking();//查询当前排名，需要预估的价格

    }


}
