/*
 * Bottom sheet that asks the user to pay a guarantee deposit. initView fills two texts from the
 * bean's dealercautionmoney and needmoney, wires Cancel to dismiss and the confirm button to
 * payBailCollect. payBailCollect requests a payment order for needmoney and opens the payment page
 * with the returned URL and order number.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.widget.BottomShellDialog;
import com.google.gson.internal.LinkedTreeMap;

public class C2bPaymentGuaranteeDialog extends BottomShellDialog {

    private TextView mGuaranteeTipTV, mGuaranteeTV;
    private CarBuyMyInfoBean mCarBuyMyInfoBean;

    public C2bPaymentGuaranteeDialog(@NonNull Context context, CarBuyMyInfoBean carBuyMyInfoBean) {
        super(context);
        this.mCarBuyMyInfoBean = carBuyMyInfoBean;
        if (mCarBuyMyInfoBean == null) {
            dismiss();
        }
    }

    /**
     * Suppresses lint's check that format arguments match the placeholders of the string resources
     * used below.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    protected void initView() {
        super.initView();
        View guaranteeLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_c2b_payment_guarantee, null);
        addContentView(guaranteeLayout);
        mGuaranteeTipTV = guaranteeLayout.findViewById(R.id.payment_guarantee_TV);
        mGuaranteeTV = guaranteeLayout.findViewById(R.id.guarantee_TV);

        // Both amounts are turned into strings by concatenation and formatted with the same
        // options; needmoneyStr is used in both texts.
        String dealercautionmoneyStr = NumberUtils.formatUnitNumber("" + mCarBuyMyInfoBean.dealercautionmoney, false, true, 2);
        String needmoneyStr = NumberUtils.formatUnitNumber("" + mCarBuyMyInfoBean.needmoney, false, true, 2);

        // The tip format takes the dealer caution money first and the needed amount second, so
        // swapping the arguments swaps them on screen.
        mGuaranteeTipTV.setText(String.format(getContext().getResources().getString(R.string.payment_guarantee_tip), dealercautionmoneyStr, needmoneyStr));
        mGuaranteeTV.setText(String.format(getContext().getResources().getString(R.string.payment_guarantee), needmoneyStr));

        setTitle("支付保证金");
        setTitleDividerVisible();

        setLeftButtonVisible();
        setLeftButton("取消", new OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                dismiss();
            }
        });
        setRightButtonVisible();
        setRightButton("支付保证金", new OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                payBailCollect();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 支付保证金--确定
     */
    private void payBailCollect() {
        // A new loading dialog is made for each tap and is held only by the callbacks, which
        // dismiss it on both success and failure.
        LoadingProgressDialog mProgressDialog = new LoadingProgressDialog(getContext());
        mProgressDialog.show(0, "加载中");
        // Sends needmoney with a return address made from the scheme host plus /testreportdetail,
        // tagged with the simple class name.
        CarBuyModel.getPayBailCollect(getClass().getSimpleName(), mCarBuyMyInfoBean.needmoney, SchemeUtil.getSchemeHost(getContext()) + "/testreportdetail", new ResponseCallback() {
            @Override
            public void success(Object data) {
                mProgressDialog.dismiss();
                // A non-empty response closes this sheet before navigating; with no response type
                // given, Gson yields a LinkedTreeMap, so payurl and payorderno are read by key.
                if (!ATCEmptyUtil.isEmpty(data)) {
                    dismiss();
                    try {
                        LinkedTreeMap result = (LinkedTreeMap) data;
                        JumpPageController.goPaymentActivity(getContext(), (String) (result.get("payurl")), (String) result.get("payorderno"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("支付失败");
                }
            }

            @Override
            public void failed(int error, ApiException e) {
                mProgressDialog.dismiss();
                // Shows the exception text, or a generic payment-failed message when that text is
                // empty.
                ToastUtil.show(TextUtils.isEmpty(e.toString()) ? "支付失败" : e.toString());
            }
        });
    }
}
