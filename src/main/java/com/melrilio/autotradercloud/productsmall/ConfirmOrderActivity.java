/*
 * Shows an order confirmation list built from the intent's orders plus one appended summary row,
 * then runs a purchase in three steps: a buy request, an SMS verification dialog, and a payment
 * confirmation. initData fills the list once, while onResume fetches the usable gold beans on
 * every resume and writes them onto the last list item, which is the summary row. submitOrder
 * stores the BuyProductsBean that submitPay depends on, so payment can only follow a successful
 * buy request. In either request, code 401010 leads to a dealer-binding lookup and a
 * balance-insufficient dialog; other failures offer a retry that restarts at submitOrder.
 */
package com.melrilio.autotradercloud.productsmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.productsmall.bean.BuyProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.JumpConfirmOrderBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.productsmall.view.ConfirmOrderView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean;
import com.melrilio.autotradercloud.wallet.bean.TTPGroupBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity implements ConfirmOrderView.ConfirmOrderViewInterface {

    private ConfirmOrderView mView;
    private SendSmsDialog mSendSmsDialog;
    /**
     * Set only by a successful buy request; submitPay reads its callback URL and isgroup flag from
     * it and does nothing while it is null.
     */
    private BuyProductsBean mBuyProductsBean;
    private double orderPrice;
    /**
     * Id sent in the latest buy request, which is the checked sub-product's id when there is one;
     * the payment success broadcast reports it.
     */
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new ConfirmOrderView(this, this);
        setContentView(mView);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the usable gold beans
        // on the summary row refresh when the user returns from another screen.
        getGoldBeansInfo();
    }

    private void initData() {
        JumpConfirmOrderBean bean = (JumpConfirmOrderBean) getIntentData();
        // With no intent data the view never receives a data source and the pay status is not set.
        if (bean == null) {
            return;
        }

        orderPrice = bean.getOrderPrice();

        //商品列表
        BaseWrapList<ProductsBean> baseWrapList = new BaseWrapList<>();
        // The list is created even when orders is null, so the summary row always has somewhere to
        // go.
        baseWrapList.data = new ArrayList<>();
        if (bean.getOrders() != null) {
            baseWrapList.data.addAll(bean.getOrders());
        }

        //结算汇总栏
        ProductsBean totalBean = new ProductsBean();
        totalBean.setType(ProductsMallConstant.ITEM_TYPE_ORDER_AMOUNT);  //汇总类型
        totalBean.setOrderPrice(orderPrice);

        // The count comes from the first order; the discount and price come from its first checked
        // sub-product, or from the order itself when none is checked. For example, with
        // sub-products A unchecked and B checked, B's discount and price are used.
        if (!ATCEmptyUtil.isEmpty(bean.getOrders())) {
            ProductsBean productsBean = bean.getOrders().get(0);
            totalBean.setCount(productsBean.getCount());

            ProductsBean choose = productsBean;
            if (choose != null && !ATCEmptyUtil.isEmpty(choose.getSubproducts())) {
                for (int i = 0; i < choose.getSubproducts().size(); i++) {
                    ProductsBean subBean = choose.getSubproducts().get(i);
                    if (subBean != null && subBean.isChecked()) {
                        choose = subBean;
                        break;
                    }
                }
            }

            totalBean.setDiscount(choose.getDiscount());
            totalBean.setPrice(choose.getPrice());
        }

        // The summary row must stay last, because getGoldBeansInfo writes the usable gold beans
        // onto the final item.
        baseWrapList.data.add(totalBean);
        mView.setDataSource(baseWrapList);
        mView.setCanPayStatus(true);
    }


    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onGiveUpBuying() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onToBuy() {
        submitOrder();
    }

    private void submitOrder() {
        if (mView.getAdapter() == null || mView.getAdapter().getItems() == null) {
            return;
        }

        List<ProductsBean> list = mView.getAdapter().getItems();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only the first item is submitted; the summary row at the end of the list is never sent.
        ProductsBean bean = list.get(0);
        int productId = bean.getProductid();
        // Picks the first checked sub-product's id and falls back to the parent's id when no
        // sub-product is checked.
        if (!ATCEmptyUtil.isEmpty(bean.getSubproducts())) {
            for (int i = 0; i < bean.getSubproducts().size(); i++) {
                if (bean.getSubproducts().get(i).isChecked()) {
                    productId = bean.getSubproducts().get(i).getProductid();
                    break;
                }
            }
        }

        mView.showLoading("提交订单中...");
        // Stored before the request so that the broadcast after payment reports the same id that
        // was bought.
        this.productId = productId;
        // A class id of 5 sends 1 as the fourth argument; every other class sends 0.
        ProductsMallModel.setGetBuyProducts(getRequestTag(), productId, bean.getCount(), bean.getClassid() == 5 ? 1 : 0
                , bean.getCid(), new ResponseCallback<BuyProductsBean>() {
                    @Override
                    public void success(BuyProductsBean buyProductsBean) {
                        mView.dismissLoading();
                        mBuyProductsBean = buyProductsBean;
                        // The SMS dialog opens only after the buy request succeeds, and the
                        // order's cid is carried through to payment.
                        sendSMS(bean.getCid());
                    }

                    @Override
                    public void failed(int code, ApiException apiException) {
                        // getDealerBindFactory dismisses the loading indicator in both of its
                        // callbacks, so it is not dismissed here.
                        if (code == 401010) {
                            getDealerBindFactory();
                        } else {
                            mView.dismissLoading();
                            showPayFailedDialog(apiException.toString());
                        }
                    }
                });
    }

    /**
     * 点击购买，发送手机验证码
     */
    private void sendSMS(final long cid) {
        // Without user info there is no phone number, so no dialog is shown and the flow stops
        // silently.
        if (UserModel.getUserInfo() == null) {
            return;
        }

        String phone = UserModel.getUserInfo().mobile;
        String inputHint = getString(R.string.input_receive_code_hint, StringUtils.formatPhone(phone));
        mSendSmsDialog = new SendSmsDialog.Builder(this)
                .smsType(SmsType.IMG_VERIFICATION_CODE) //设置短信验证码类型
                .phone(phone) //接收验证码手机号
                .autoSend(true) //进入SmsDialog时便发送短信验证码
                .autoPopSoftKeyBoard(true)  // 自动弹出软键盘
                .loadingBtnText(getString(R.string.paying)) //提交按钮loading文案
                .submitText(getString(R.string.confirm))//提交按钮默认状态文案
                .textMsg(inputHint)
                .title(getString(R.string.input_code_hint))
                .submitCallback(new ISubmitCodeCallback() {
                    @Override
                    public void callBack(Dialog dialog, String code, String phone, String vCodekey) {
                        // The keyboard and dialog close before payment starts, so the loading
                        // indicator is not hidden behind the dialog.
                        KeyBoardUtil.closeKeybord(ConfirmOrderActivity.this);
                        mSendSmsDialog.dismiss();
                        submitPay(phone, code, vCodekey, cid);
                    }
                }).builder();
        mSendSmsDialog.show();
    }

    /**
     * 用户检验支付
     */
    private void submitPay(String phone, String codeNum, String vCodekey, long cid) {
        if (mBuyProductsBean == null) {
            return;
        }

        mView.showLoading("支付中...");
        ProductsMallModel.submitPaymentConfirm(getRequestTag(), mBuyProductsBean.getCallbackurl(), codeNum, phone
                , vCodekey, mBuyProductsBean.isgroup, cid, new ResponseCallback() {
                    @Override
                    public void success(Object o) {
                        mView.dismissLoading();

                        // 支付成功广播：成功购买商品采购单
                        Intent intent = new Intent("successful_purchase_product_action");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("productId", String.valueOf(productId));
                            intent.putExtra("key_broadcast_data", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LocalBroadcastManager.getInstance(ConfirmOrderActivity.this).sendBroadcast(intent);

                        ToastUtil.show("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failed(int code, ApiException apiException) {
                        if (code == 401010) {
                            getDealerBindFactory();
                        } else {
                            mView.dismissLoading();
                            showPayFailedDialog(apiException.toString());
                        }
                    }
                });
    }


    /**
     * 获取金豆
     */
    private void getGoldBeansInfo() {
        mView.showLoading("正在获取可用金豆...");
        WalletModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<GoldBeansInfoBean>() {
            @Override
            public void success(GoldBeansInfoBean goldBeansInfoBean) {
                mView.dismissLoading();
                if (goldBeansInfoBean != null && mView.getAdapter() != null && mView.getAdapter().getItems() != null) {
                    List<ProductsBean> productsBeans = mView.getAdapter().getItems();
                    if (productsBeans == null || productsBeans.isEmpty()) {
                        return;
                    }
                    // The last item is the summary row appended in initData.
                    productsBeans.get(productsBeans.size() - 1).setUsableGoldBeans(goldBeansInfoBean.getUsableCount());
                    mView.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                ToastUtil.show("获取金豆信息失败");
            }
        });
    }


    /**
     * 支付失败弹窗
     */
    private void showPayFailedDialog(String message) {
        DialogUtils.showConfirm(this, "支付失败", message
                , "重新支付", "取消", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        // A retry re-runs the whole flow from submitOrder, including a new buy
                        // request and a new SMS code.
                        onToBuy();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 判断是否开通TTP || TTP集团
     */
    private void getDealerBindFactory() {
        ProductsMallModel.getDealerBindFactory(getRequestTag(), new ResponseCallback<TTPGroupBean>() {
            @Override
            public void success(TTPGroupBean bean) {
                mView.dismissLoading();
                // A null response, or any isttpgroup other than 1, is treated as not a TTP group.
                boolean isTtpGroup = bean != null && bean.isttpgroup == 1;
                WalletModel.showBalanceInsufficientDialog(ConfirmOrderActivity.this, isTtpGroup, true);
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                ToastUtil.show(apiException.toString());
            }
        });
    }

}
