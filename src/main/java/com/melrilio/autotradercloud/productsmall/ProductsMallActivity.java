/*
 * Lists the mall's products and sends a chosen product to the shopping cart. The intent can carry
 * a product id; after the list loads, goCart finds that id among the products or their
 * sub-products and opens the cart for it. The id is then cleared so later refreshes don't open the
 * cart again. Any RESULT_OK from a started screen sets mOperationSuccess, which makes back
 * navigation return RESULT_OK. It then either closes this screen, when isClose came in the intent,
 * or reloads the list.
 */
package com.melrilio.autotradercloud.productsmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.bean.JumpProductsMallBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsListBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.productsmall.view.ProductsMallView;
import com.melrilio.autotradercloud.user.bean.DealerDiscountsInfo;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductsMallActivity extends BaseActivity implements ProductsMallView.ProductsMallViewInterface {
    private ProductsMallView mView;
    /**
     * 是否操作成功，操作成功则返回上页的时候刷新
     */
    private boolean mOperationSuccess;

    /**
     * When true, a successful result from a started screen closes this screen instead of
     * refreshing it.
     */
    private boolean isClose = false;
    /**
     * A value of 0 means there is no product to open in the cart automatically.
     */
    private int productId;
    private List<ProductsBean> shoppingCartList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ProductsMallView(this, this);
        setContentView(mView);
        if (getIntentData() != null && getIntentData() instanceof JumpProductsMallBean) {
            isClose = ((JumpProductsMallBean) getIntentData()).isClose();
            productId = ((JumpProductsMallBean) getIntentData()).getProductid();
        }
        onRefresh();
    }

    private void initDiscountsInfo() {
        // A tip is shown only when the remark is non-blank after trimming; it is hidden when the
        // remark is blank or the request fails.
        UserModel.getDealerDiscountsInfo(getRequestTag(), new ResponseCallback<DealerDiscountsInfo>() {
            @Override
            public void success(DealerDiscountsInfo dealerDiscountsInfo) {
                //remark 不为空才展示公告
                if (dealerDiscountsInfo != null && dealerDiscountsInfo.remark != null && !ATCEmptyUtil.isEmpty(dealerDiscountsInfo.remark.trim())) {
                    mView.showTips(true, dealerDiscountsInfo.remark);
                } else {
                    mView.showTips(false, null);
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                //报错不展示
                mView.showTips(false, null);
            }
        });
    }

    @Override
    public void onBuyRecords() {
        JumpPageController.goGoldBeanDetailsWebActivity(this, "1235", "");
    }

    @Override
    public void onToBuy() {

    }


    @Override
    public void onRefresh() {
        mView.showLoading();
        ProductsMallModel.getProducts(getRequestTag(), "", new ResponseCallback<ProductsListBean>() {
            @Override
            public void success(ProductsListBean productsListBean) {
                mView.dismissLoading();
                mView.clearStatus();
                BaseWrapList<ProductsBean> baseWrapList = new BaseWrapList<>();
                // A null response gives a wrapper with null data.
                if (productsListBean != null) {
                    baseWrapList.data = productsListBean.productlist;
                }
                mView.setDataSource(baseWrapList);


                if (productId > 0 && productsListBean != null && productsListBean.productlist != null) {
                    goCart(productsListBean.productlist);
                }

                // Cleared on both success and failure, so the automatic cart jump happens at most
                // once for each id passed in.
                productId = 0;
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                mView.clearStatus();
                ToastUtil.show("获取产品列表失败");
                productId = 0;
            }
        });
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        // RESULT_OK is set only after some started screen has returned RESULT_OK at least once.
        if (mOperationSuccess) {
            setResult(RESULT_OK);
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onAddToShoppingCart(final ProductsBean productsBean) {
        if (productsBean == null) {
            return;
        }

        //是否能被购买
        if (productsBean.isCanBuy() && !TextUtils.isEmpty(productsBean.getCantbuyreason())) {
            DialogUtils.showConfirm(this, productsBean.getCantbuyreason(), "知道了", null);
        } else if (productsBean.isVideo() && !productsBean.isCanBuyVideo()) {
            DialogUtils.showConfirm(this, "该产品将于2019.1.10开始售卖，敬请期待！", "我知道了", null);
        } else {
            // The product goes to the cart as a one-element list. When cityinfo is 1 and dealer
            // info exists, the product's city id and name are first overwritten with the dealer's.
            List<ProductsBean> list = new ArrayList<>();
            list.add(productsBean);

            //强制选中账号所在城市
            for (ProductsBean dataListBean : list) {
                if (dataListBean.getCityinfo() == 1 && UserModel.getDealerInfo() != null) {
                    dataListBean.setCid(UserModel.getDealerInfo().cid);
                    dataListBean.setCname(UserModel.getDealerInfo().cname);
                }
            }
            JumpPageController.goShoppingCart(this, list);
        }
    }

    private int getOrderCount() {
        // Sums the counts of all cart items and returns 0 when there is no list; for example,
        // counts 2 and 3 give 5.
        if (shoppingCartList == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < shoppingCartList.size(); i++) {
            count += shoppingCartList.get(i).getCount();
        }
        return count;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mOperationSuccess is set before onBack, so closing through isClose also returns
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            mOperationSuccess = true;
            if (isClose) {
                onBack();
            } else {
                onRefresh();
            }
        }
    }


    private void goCart(List<ProductsBean> list) {
        // Null and non-buyable products are skipped. A product without sub-products matches on its
        // own id; a product with sub-products matches when any child has the id.
        for (ProductsBean bean : list) {
            if (bean == null) continue;

            if (!bean.isCanBuy()) continue;
            if (bean.getSubproducts() == null || bean.getSubproducts().isEmpty()) {
                if (bean.getProductid() == productId) {
                    onAddToShoppingCart(bean);
                    break;
                }
                continue;
            }
            boolean can = false;
            for (ProductsBean child : bean.getSubproducts()) {
                if (child != null && child.getProductid() == productId) {
                    can = true;
                    break;
                }
            }
            if (!can) continue;

            // Marks the matching child with isselect 1 and every other child with 0, so the cart
            // receives that option selected. For example, with productId 7 and children 5 and 7,
            // child 7 gets 1, child 5 gets 0, and the parent is passed on.
            for (ProductsBean child : bean.getSubproducts()) {
                if (child != null) {
                    if (child.getProductid() == productId) {
                        // 选中目标子产品，其余置为 0
                        child.setIsselect(1);
                    } else {
                        child.setIsselect(0);
                    }
                }
            }
            // onAddToShoppingCart still applies its own buyability checks, and the loop stops at
            // the first match.
            onAddToShoppingCart(bean);
            break;
        }

    }

    @Override
    public void onLoadMore() {

    }
}
