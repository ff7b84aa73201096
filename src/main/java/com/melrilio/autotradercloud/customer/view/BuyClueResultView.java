/*
 * Result page for claiming (领取) or rush-buying (抢购) a clue. The constructor stores the listener
 * and wires the back button and the three action buttons to it. setViewData picks the wording and
 * the pay block from isPackageDealer, and picks the layout from isSuccess. On success it shows two
 * buttons plus the order's customer and car details. On failure it shows one error button with the
 * server message or a default text.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyInfoBean;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyOrderBean;
import com.melrilio.autotradercloud.customer.bean.JumpBuyClueResultBean;

public class BuyClueResultView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.iv_icon)
    private ImageView mIvIcon;
    @FindView(R.id.tv_message)
    private TextView mTvMessage;
    @FindView(R.id.rl_pay_content)
    private RelativeLayout mRlPayContent;
    @FindView(R.id.tv_count)
    private TextView mTvCount;
    @FindView(R.id.ll_success_info)
    private LinearLayout mLlSuccessInfo;
    @FindView(R.id.tv_customer_info)
    private TextView mTvCustomerInfo;
    @FindView(R.id.tv_intent_car)
    private TextView mTvIntentCarName;
    @FindView(R.id.tv_match_car)
    private TextView mTvMatchCarName;
    @FindView(R.id.btn_left)
    private Button mBtnLeft;
    @FindView(R.id.btn_right)
    private Button mBtnRight;
    @FindView(R.id.btn_error)
    private Button mBtnError;
    /**
     * Receives back and button clicks; when it is null, every click is ignored.
     */
    private VINCodeRelieveResultListener mListener;

    /**
     * Class initialization
     *
     * @param context The context of the incoming application of the view
     */
    public BuyClueResultView(Context context, VINCodeRelieveResultListener listener) {
        super(context, R.layout.activity_buy_clue_result);
        mListener = listener;
        // initView is called from the constructor, after super(...) returns and the listener is
        // stored.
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
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                }
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick();
                }
            }
        });
        mBtnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onErrorBtnClick();
                }
            }
        });
    }

    public void setViewData(JumpBuyClueResultBean buyClueResultBean, CPLDealerBuyInfoBean buyInfoBean) {
        // If either bean is null nothing changes, so the view keeps whatever it showed before.
        if (buyClueResultBean == null || buyInfoBean == null) {
            return;
        }
        // Holds the verb chosen below, and later gets a suffix: a package dealer that succeeds
        // reads 领取成功, and a non-package failure without a message reads 抢购失败，请稍后重试.
        StringBuilder titleStr = new StringBuilder();
        // Package dealers also get rl_pay_content hidden; others have it shown.
        if (buyInfoBean.isPackageDealer()) {
            mTopBar.setTitle("领取详情");
            titleStr.append("领取");
            mRlPayContent.setVisibility(View.GONE);
        } else {
            mTopBar.setTitle("抢购详情");
            titleStr.append("抢购");
            mRlPayContent.setVisibility(View.VISIBLE);
        }
        if (buyClueResultBean.isSuccess()) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnError.setVisibility(View.GONE);
            mLlSuccessInfo.setVisibility(View.VISIBLE);
            mIvIcon.setBackgroundResource(R.drawable.icon_succeed);
            mTvMessage.setText(titleStr.append("成功").toString());
            CPLDealerBuyOrderBean orderBean = buyClueResultBean.getOrderBean();
            // Without an order bean the success layout is shown, but the customer, car and count
            // texts are left as they were.
            if (orderBean != null) {
                // Builds "phone | province city" from whichever parts exist: P, A, B gives "P | A
                // B"; a city equal to the province is dropped, giving "P | A ", and with no phone
                // the separator is skipped.
                StringBuilder customerInfo = new StringBuilder();
                if (!EmptyUtil.isEmpty(orderBean.phone)) {
                    customerInfo.append(orderBean.phone);
                }
                if (!EmptyUtil.isEmpty(orderBean.phoneprovincename) || !EmptyUtil.isEmpty(orderBean.phonecityname)) {
                    if (customerInfo.length() > 0) {
                        customerInfo.append(" | ");
                    }
                    if (!EmptyUtil.isEmpty(orderBean.phoneprovincename)) {
                        customerInfo.append(orderBean.phoneprovincename).append(" ");
                    }
                    if (!EmptyUtil.isEmpty(orderBean.phonecityname) && !orderBean.phonecityname.equals(orderBean.phoneprovincename)) {
                        customerInfo.append(orderBean.phonecityname);
                    }
                }
                // Each text fills the format argument of its string resource.
                mTvCustomerInfo.setText(mContext.getString(R.string.customer_info, customerInfo.toString()));
                mTvIntentCarName.setText(mContext.getString(R.string.intent_car_name, orderBean.intentioncarname));
                mTvMatchCarName.setText(mContext.getString(R.string.match_car_name, orderBean.carname));
                // The count comes from the dealer buy info, not from the order, with 次 appended,
                // e.g. 5 gives 5次.
                mTvCount.setText(buyInfoBean.remainbuycount + "次");
            }
        } else {
            mBtnLeft.setVisibility(View.GONE);
            mBtnRight.setVisibility(View.GONE);
            mBtnError.setVisibility(View.VISIBLE);
            mLlSuccessInfo.setVisibility(View.GONE);
            mIvIcon.setBackgroundResource(R.drawable.icon_failed);
            // A server message, when present, replaces the default failure text entirely.
            if (!EmptyUtil.isEmpty(buyClueResultBean.getErrorMessage())) {
                mTvMessage.setText(buyClueResultBean.getErrorMessage());
            } else {
                mTvMessage.setText(titleStr.append("失败，请稍后重试").toString());
            }
        }
    }

    /**
     * Host callbacks for the four clickable controls; the left and right buttons are visible only
     * in the success layout, and the error button only in the failure layout.
     */
    public interface VINCodeRelieveResultListener {

        void onBack();

        void onLeftBtnClick();

        void onRightBtnClick();

        void onErrorBtnClick();
    }

}
