/*
 * Bid-entry page for a dealer promotion. It shows the promotion passed in, refreshes the gold-bean
 * balance on every resume and asks for an estimated ranking when the view requests one. onConfirm
 * checks the entered price against a minimum, then opens the confirm page for a result with
 * REQUEST_PAY. A RESULT_OK from that page closes this page too.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.bean.JumpDealerPromotionEditBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.DealerPromotionEditView;
import com.google.gson.JsonObject;

public class DealerPromotionEditActivity extends BaseActivity implements DealerPromotionEditView.DealerPromotionEditListener {

    private DealerPromotionEditView mView;
    /**
     * Matched in onActivityResult. The confirm page sets RESULT_OK only after a successful
     * payment.
     */
    private int REQUEST_PAY = 8978;
    private DealerPromotionBean dealerPromotionBean;
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new DealerPromotionEditView(this, this);
        setContentView(mView);
        // Without valid extras the page stays open with a null bean, and onConfirm then uses the
        // fixed 400 floor.
        if (getIntentData() == null || !(getIntentData() instanceof JumpDealerPromotionEditBean))
            return;
        JumpDealerPromotionEditBean dealerBean = (JumpDealerPromotionEditBean) getIntentData();
        dealerPromotionBean = dealerBean.getDealerPromotionBean();
        source = dealerBean.getSource();
        mView.updateView(dealerPromotionBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGoldBeansInfo();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onGoBuyGoldBean() {
        JumpPageController.goBuyGoldBeansWebActivity(this);
    }

    @Override
    public void onConfirm() {
        // An input error reported by the view blocks confirmation.
        if (mView.isError())
            return;
        final double price = mView.getPrice();
        if (dealerPromotionBean != null) {
            // Only a price strictly below pricemin is rejected, e.g. with a pricemin of 500, a bid
            // of 500 passes and 499 shows the error.
            if (price < dealerPromotionBean.pricemin) {
                mView.showError("请输入大于" + NumberUtils.formatPrice(dealerPromotionBean.pricemin) + "的出价");
                return;
            }
        } else {
            if (price < 400) {
                mView.showError("请输入大于400.00的出价");
                return;
            }
        }
        // The bean may be null here when the page opened without extras.
        JumpPageController.goDealerPromotionConfirmActivity(this, REQUEST_PAY, dealerPromotionBean, price, source);
    }

    private void getGoldBeansInfo() {
        // Failures are ignored, so the view keeps whatever balance it last showed.
        MarketModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<String>() {
            @Override
            public void success(String goldBeans) {
                mView.setGoldBeans(goldBeans);
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        });
    }

    @Override
    public void onRequestRanking() {
        getDealerAdSortByPrice();//获取预估排名
    }

    private void getDealerAdSortByPrice() {
        // The ranking is requested for whatever price the view holds at the moment of the request.
        final int price = mView.getPrice();
        MarketModel.getDealerAdSortByPrice(getRequestTag(), price, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // The estimated position comes from the integer field ordernum of the
                    // response.
                    int ranking = jsonObject.get("ordernum").getAsInt();
                    mView.setRanking(ranking);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so cancelling the confirm page keeps
        // this page open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY) {
            finish();
        }
    }
}
