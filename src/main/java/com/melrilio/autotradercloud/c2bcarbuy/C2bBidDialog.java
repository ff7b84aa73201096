/*
 * Bottom dialog that takes a bid price. Cancel dismisses it. Bid parses the typed number and sends
 * it with the car's market and auction ids as a buy order. The listener hears the price only after
 * the order succeeds. A failure shows a toast and leaves the dialog open.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarCheckInfoBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

/**
 * Bid dialog of an auction car's test report: the dealer types a price, which is sent as a buy
 * order for the car's auction; the listener hears the price once the order is taken.
 */
public class C2bBidDialog extends BottomShellDialog {

    private final CarCheckInfoBean mCarCheckInfoBean;
    private C2bBidDialogListener mListener;
    private EditText mPriceET;

    public C2bBidDialog(@NonNull Context context, CarCheckInfoBean carCheckInfoBean) {
        super(context);
        mCarCheckInfoBean = carCheckInfoBean;
    }

    public C2bBidDialog setListener(C2bBidDialogListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mPriceET = new EditText(getContext());
        // Number input limits the keyboard to digits, but parsing can still fail.
        mPriceET.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPriceET.setHint("请输入出价（元）");
        addContentView(mPriceET);
        setTitle("出价");
        setTitleDividerVisible();
        setLeftButtonVisible();
        setLeftButton("取消", new OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                dismiss();
            }
        });
        setRightButtonVisible();
        setRightButton("出价", new OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                bid();
            }
        });
    }

    private void bid() {
        // Leading and trailing spaces are trimmed; text of only spaces counts as empty.
        String text = mPriceET.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入出价");
            return;
        }
        final int price;
        try {
            // Digits beyond the int range fail here, e.g. 3000000000 throws NumberFormatException
            // and gets the toast.
            price = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入正确的出价");
            return;
        }
        // The request is tagged with the class simple name, "C2bBidDialog".
        CarBuyModel.addTTPaiSalesBuyOrders(getClass().getSimpleName(), mCarCheckInfoBean.getMarketid(),
                mCarCheckInfoBean.getAuctionid(), price, new ResponseCallback() {
                    @Override
                    public void success(Object data) {
                        // The dialog closes before the listener hears the accepted price.
                        dismiss();
                        if (mListener != null) {
                            mListener.onBidSucceed(price);
                        }
                    }

                    @Override
                    public void failed(int code, ApiException exception) {
                        ToastUtil.show(exception.toString());
                    }
                });
    }

    public interface C2bBidDialogListener {
        void onBidSucceed(int price);
    }
}
