/*
 * Shows a shopping cart built from the orders in the launching intent and hands it to the
 * confirm-order screen on checkout. The item count and total price are recomputed from
 * ShoppingCartView's items after every quantity, type or deletion change. Set-meal entries start
 * with no count and no selectable sub-products, and buying is disabled until a stock request for
 * the entry's product type and city returns. mItemProductsBean names the entry whose city or stock
 * is being refreshed; onSelectCity, onActivityResult and the stock callback all read it. While the
 * cart count is above zero, back navigation first shows a confirm dialog.
 */
package com.melrilio.autotradercloud.productsmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.bean.JumpConfirmOrderBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductGropBean;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.productsmall.view.ShoppingCartView;
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.SelectCityManage;
import com.melrilio.selectcity.bean.SelectCityBean;

import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements ShoppingCartView.ShoppingCartViewInterface {
    /**
     * Request code for the city picker. onActivityResult treats any other RESULT_OK reply as a
     * finished purchase and closes this screen with RESULT_OK.
     */
    public static final int REQUEST_CITY_CODE = 561;
    /**
     * Set by the wallet request and passed to the confirm-order screen. It stays 0 until that
     * request succeeds.
     */
    private double usableGoldBeans;
    private ShoppingCartView mView;
    /**
     * Entry whose product type drives the stock refresh. It is set on entry to the first order
     * when a set meal exists, and again on each city pick.
     */
    private ProductsBean mItemProductsBean;
    /**
     * First order from the intent. Its agreement settings decide whether checkout needs the
     * agreement ticked.
     */
    private ProductsBean mProductsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ShoppingCartView(this, this);
        setContentView(mView);
        setAutoHideKeyKeyboardClearFocus(true);
        // initData writes into mView and reads its items back, so the view must be created and set
        // first.
        initData();
    }

    private void initData() {
        // A null bean leaves the cart empty, but the gold-bean request below still runs.
        JumpConfirmOrderBean confirmOrderBean = (JumpConfirmOrderBean) getIntentData();
        boolean hasSetMeal = false;
        if (confirmOrderBean != null) {
            //判断是否是套餐组合
            if (confirmOrderBean.getOrders() != null) {
                for (ProductsBean bean : confirmOrderBean.getOrders()) {
                    if (bean.getViewType() == ShoppingCartType.SETMEAL) {
                        hasSetMeal = true;
                        // A set meal starts with count 0 and every sub-product disabled and
                        // unselected. It therefore adds nothing to the price and offers no choice
                        // until the stock reply re-enables sub-products that have stock.
                        bean.setCount(0);
                        if (bean.getSubproducts() != null) {
                            for (ProductsBean subProduct : bean.getSubproducts()) {
                                subProduct.setEnable(false);
                                subProduct.setIsselect(0);
                            }
                        }
                    }
                }
            }
            BaseWrapList wrapList = new BaseWrapList();
            wrapList.data = confirmOrderBean.getOrders();
            mView.setDataSource(wrapList);
            // Count and price are read back from mView's items, so they must come after
            // setDataSource.
            mView.setShoppingCartCount(getOrderCount());
            mView.setOrderPrice(getOrderPric());
            if (confirmOrderBean.getOrders() != null && !confirmOrderBean.getOrders().isEmpty()) {
                mProductsBean = confirmOrderBean.getOrders().get(0);
                mView.setAgreementInfo(mProductsBean);
            }
        }
        getGoldBeansInfo();
        // hasSetMeal can only be true when the orders list is non-empty, so mProductsBean is set
        // here. The first order's type and city are queried even if the set meal is a later entry.
        if (hasSetMeal) {
            //进入时刷新库存
            mItemProductsBean = mProductsBean;
            // Buying stays off until the stock reply finds at least one sub-product in stock.
            mView.setToBuyEnable(false);
            getProductStockRepertory(mItemProductsBean.getProducttype(), mItemProductsBean.getCid());
        }

    }

    @Override
    public void ToSettleAccounts() {
        // A repeated tap that ClickUtil reports as a multi-click is dropped.
        if (ClickUtil.isMultiClick())
            return;
        // For an agreement-bound product the user must tick the agreement first; the dialog text
        // names that agreement.
        if (mProductsBean.isAgreement()
                && !mView.isAgreeAgreement()) {
            DialogUtils.showConfirm(ShoppingCartActivity.this, "请先阅读并同意" + mProductsBean.getAgreement(), "我知道了", null);
            return;
        }
        // The count is the sum of the item counts, so zero means nothing has been chosen, e.g.
        // only untouched set meals.
        if (getOrderCount() == 0) {
            ToastUtil.show("请选择套餐类型");
            return;
        }
        // Passes the wallet balance, the total from getOrderPric and the live item list.
        JumpPageController.goConfirmOrder(ShoppingCartActivity.this, usableGoldBeans, getOrderPric(), mView.getItems());
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    @Override
    public void onDeleteItem(final RecyclerView.ViewHolder viewHolder, final int position) {
        DialogUtils.showConfirm(this,
                "是否删除？", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        // The item is looked up by position only when the user confirms, then the
                        // totals are recomputed. onQuantityChange ignores its argument, so null is
                        // passed.
                        mView.removeItem(viewHolder, mView.getItems().get(position));
                        onQuantityChange(null);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    //获取可用金豆数
    private void getGoldBeansInfo() {
        // The request runs asynchronously and usableGoldBeans keeps its old value until success
        // arrives. On failure only a toast is shown.
        WalletModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<GoldBeansInfoBean>() {
            @Override
            public void success(GoldBeansInfoBean response) {
                if (response != null) {
                    usableGoldBeans = response.getUsableCount();
                    mView.setUsableGoldBeans(usableGoldBeans);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show("获取金豆信息失败");
            }
        });
    }


    //获取总的数量
    private int getOrderCount() {
        if (mView.getItems() == null) {
            return 0;
        }
        // Sums the count of every item, e.g. counts 2 and 1 give 3. A missing item list gives 0.
        int allCicount = 0;
        for (int i = 0; i < mView.getItems().size(); i++) {
            ProductsBean orderBean = mView.getItems().get(i);
            allCicount += orderBean.getCount();
        }
        return allCicount;
    }

    //获取总的价格
    private double getOrderPric() {
        if (mView.getItems() == null) {
            return 0f;
        }
        // A plain item costs count × disprice. A set meal costs its count times the disprice of
        // each checked sub-product. E.g. a set meal with count 2 and checked sub-products at 10
        // and 5 gives 2×10 + 2×5 = 30. Add a plain item at 1 × 8 and the total is 38. Unchecked
        // sub-products and count-0 set meals add nothing.
        double orderPrice = 0f;
        for (int i = 0; i < mView.getItems().size(); i++) {
            ProductsBean productsBean = mView.getItems().get(i);
            double priced = 0;
            if (productsBean.getSubproducts() == null || productsBean.getSubproducts().isEmpty()) {  //非套餐组合购物车
                priced = productsBean.getCount() * productsBean.getDisprice();
            } else {
                double count = 0;
                for (int j = 0; j < productsBean.getSubproducts().size(); j++) {
                    ProductsBean bean = productsBean.getSubproducts().get(j);
                    if (bean.isChecked()) {
                        count += productsBean.getCount() * bean.getDisprice();
                    }
                }
                priced += count;
            }
            orderPrice += priced;
        }
        return orderPrice;
    }

    @Override
    public void onQuantityChange(ProductsBean productsBean) {
        // Both change callbacks ignore the product passed in and recompute count and price from
        // all items.
        mView.setShoppingCartCount(getOrderCount());
        mView.setOrderPrice(getOrderPric());
    }

    @Override
    public void onCommodityTypeChange(ProductsBean productsBean) {
        mView.setShoppingCartCount(getOrderCount());
        mView.setOrderPrice(getOrderPric());
    }

    public void onLoadMore() {

    }

    public void onRefresh() {

    }

    @Override
    public void onBackPressedSupport() {
        // With items still counted, the dialog's second button (cancel) finishes the screen, and
        // its first button (sure) only closes the dialog.
        if (getOrderCount() > 0) {
            showDialog();
        } else {
            super.onBackPressedSupport();
        }
    }

    private void showDialog() {
        DialogUtils.showConfirm(this,
                "您购物车内尚有产品未结算，请结算或删除该产品", "去结算", "删除", new IConfirmCallback() {
                    @Override
                    public void sure() {
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY_CODE) {
                // The picker returns the chosen city as a serializable extra under "selectCity".
                SelectCityBean mCityBean = (SelectCityBean) data.getSerializableExtra("selectCity");
                if (mCityBean != null) {
                    //更换城市同时更换所有套餐组合的城市
                    if (mView.getItems() != null) {
                        // Every entry gets the new city id and name, not only the tapped one.
                        for (ProductsBean productsBean : mView.getItems()) {
                            productsBean.setCid(mCityBean.getCI());
                            productsBean.setCname(mCityBean.getCN());
                        }
                    }
                    // For a set-meal entry, the stock for its product type is reloaded for the new
                    // city, and that reply redraws the list; other entries are redrawn at once.
                    if (mItemProductsBean != null && mItemProductsBean.getViewType() == ShoppingCartType.SETMEAL) {
                        getProductStockRepertory(mItemProductsBean.getProducttype(), mCityBean.getCI());
                    } else {
                        mView.notifyDataSetChanged();
                    }
                }
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 选择城市
     */
    @Override
    public void onSelectCity(ProductsBean productsBean) {
        // Remembered so that onActivityResult knows which entry's product type to reload stock
        // for.
        mItemProductsBean = productsBean;
        SelectCityFragment.Builder builder = new SelectCityFragment.Builder();
        builder.setShowHotArea(false)
                .setAreaLevel(2311528)
                .setShowRecords(false)
                .setShowLocation(false)
                .setShowSearchBar(true)
                .setShowUnlimited(false);
        // The picker opens for a result under REQUEST_CITY_CODE, with a search bar and without hot
        // areas, records, location or an unlimited option.
        SelectCityManage.openSelectCityActivity(this, REQUEST_CITY_CODE, builder);
    }

    //获取套餐组合购物车成套库存
    private void getProductStockRepertory(final int productType, long cid) {
        // Sub-products are matched to the reply by index: sub-product j takes remaincount from
        // reply item j, or 0 when that item is null or absent. Every sub-product of the matching
        // type is reset to unchecked and is enabled only with stock above 0.
        ProductsMallModel.getProductStockRepertory("", productType, cid, new ResponseCallback<BaseWrapList<ProductGropBean>>() {
            @Override
            public void success(BaseWrapList<ProductGropBean> response) {
                // Without a reply, an item list or a current entry, nothing in the list changes.
                if (response == null || response.data == null || mView.getItems() == null || mItemProductsBean == null) {
                    return;
                }
                List<ProductGropBean> wrapList = response.data;
                boolean isEnableToBuy = false;
                for (int i = 0; i < mView.getItems().size(); i++) {
                    ProductsBean bean = mView.getItems().get(i);
                    if (bean != null && bean.getSubproducts() != null) {
                        //只刷新同类型产品的库存
                        if (bean.getProducttype() == mItemProductsBean.getProducttype()) {
                            for (int j = 0; j < bean.getSubproducts().size(); j++) {
                                ProductsBean subChildProductsBean = bean.getSubproducts().get(j);
                                if (subChildProductsBean != null) {
                                    // E.g. three sub-products and a two-item reply: the third gets
                                    // remaincount 0 and is disabled.
                                    if (wrapList.size() > j) {
                                        ProductGropBean groupBean = wrapList.get(j);
                                        if (groupBean != null) {
                                            //更新库存
                                            subChildProductsBean.setRemaincount(groupBean.getRemaincount());
                                        } else {
                                            subChildProductsBean.setRemaincount(0);
                                        }
                                    } else {
                                        subChildProductsBean.setRemaincount(0);
                                    }
                                    subChildProductsBean.setChecked(false);        //默认不选中
                                    subChildProductsBean.setIsselect(0);
                                    subChildProductsBean.setEnable(subChildProductsBean.getRemaincount() > 0);
                                    if (subChildProductsBean.isEnable()) {
                                        isEnableToBuy = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // One in-stock sub-product in any matching entry is enough to enable buying.
                mView.setToBuyEnable(isEnableToBuy);
                mView.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });

    }

}
