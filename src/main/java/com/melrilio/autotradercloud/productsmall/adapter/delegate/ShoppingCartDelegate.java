/*
 * Renders one plain shopping-cart row: product image, name, price line, quantity stepper, a grid
 * of sub-products and an optional city picker. The adapter calls isForViewType to pick this
 * delegate. It then calls onCreateViewHolder to inflate the row and onBindViewHolder to pass the
 * item at that position to ViewHolder.bindData. The holder keeps the bound bean in mProductsBean,
 * and its listeners read that field when an event fires. So a recycled holder always reports the
 * item it currently shows. Picking a grid entry reruns setData with that entry, which redraws the
 * stepper and price.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.ahuikit.stepper.AHStepperView;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.ShoppingCartType;
import com.melrilio.autotradercloud.productsmall.adapter.ShoppingCartSelectAdapter;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.view.ShoppingCartView;
import com.melrilio.autotradercloud.widget.NoScrollGridview;

import java.util.List;

/**
 * 普通购物车
 */

public class ShoppingCartDelegate extends AbsHeaderDelegate<List<ProductsBean>> {
    private Context mContext;
    private ShoppingCartView.ShoppingCartViewInterface mShoppingCartViewInterface;

    public ShoppingCartDelegate(Context context, @ShoppingCartType int viewType, ShoppingCartView.ShoppingCartViewInterface shoppingCartViewInterface) {
        super(viewType);
        this.mContext = context;
        this.mShoppingCartViewInterface = shoppingCartViewInterface;
    }

    @Override
    public boolean isForViewType(@NonNull List<ProductsBean> productsBeen, int position) {
        // Selection depends only on the bean's own view type matching the type given to the
        // constructor, so position must be a valid index into the list.
        return mViewType == productsBeen.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductsBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(items.get(position));
    }

    /**
     * Listeners are created once per holder, not per bind, so they must go through mProductsBean
     * rather than capture a bean.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIconIV;
        private TextView mTitleTV;
        private TextView mPriceTV;
        private AHStepperView mAHStepperView;
        private LinearLayout mRadioButtonLL;
        private NoScrollGridview mGridView;
        private LinearLayout mCityLL;
        private TextView mCityTV;
        private ProductsBean mProductsBean;
        private ShoppingCartSelectAdapter mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            mIconIV = (ImageView) itemView.findViewById(R.id.icon_IV);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_TV);
            mPriceTV = (TextView) itemView.findViewById(R.id.price_TV);
            mAHStepperView = (AHStepperView) itemView.findViewById(R.id.AHStepperView);
            mRadioButtonLL = (LinearLayout) itemView.findViewById(R.id.radio_button_LL);
            mGridView = (NoScrollGridview) itemView.findViewById(R.id.gridview);
            mCityLL = (LinearLayout) itemView.findViewById(R.id.city_LL);
            mCityTV = (TextView) itemView.findViewById(R.id.city_TV);
            mCityLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShoppingCartViewInterface != null) {
                        mShoppingCartViewInterface.onSelectCity(mProductsBean);
                    }
                }
            });
            mAHStepperView.setAHOnValueChangeListener(new AHStepperView.AHOnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    // The stepper reports a float that is truncated to the stored int count, e.g.
                    // 3.0 becomes 3.
                    if (mProductsBean != null) {
                        mProductsBean.setCount((int) value);
                    }
                    // The callback still fires when no bean is bound, and then receives null.
                    if (mShoppingCartViewInterface != null) {
                        mShoppingCartViewInterface.onQuantityChange(mProductsBean);
                    }
                }
            });
            mAdapter = new ShoppingCartSelectAdapter(mContext);
            mAdapter.setOnSelectItem(new ShoppingCartSelectAdapter.ShoppingCartSelectAdapterListener() {
                @Override
                public void onSelectItem(ProductsBean item) {
                    if (mShoppingCartViewInterface != null) {
                        mShoppingCartViewInterface.onCommodityTypeChange(item);
                    }
                    // The callback runs first, then setData redraws the stepper and price from the
                    // chosen sub-product; the bound bean's count is not changed here.
                    setData(item);
                }
            });
            mGridView.setAdapter(mAdapter);
        }

        /**
         * setData runs after the stepper visibility is set for this item, since its price check
         * reads that visibility.
         */
        public void bindData(ProductsBean productsBean) {
            mProductsBean = productsBean;
            if (mProductsBean != null) {
                ImageLoader.display(mContext, productsBean.getApp_icon(), mIconIV);
                mTitleTV.setText(productsBean.getProductname());
                //套餐不显示数量选择
                if (mProductsBean.getSubproducts() == null || mProductsBean.getSubproducts().isEmpty()) {
                    mAHStepperView.setVisibility(View.VISIBLE);
                } else {
                    mAHStepperView.setVisibility(View.GONE);
                }
                setData(productsBean);
                //套餐组合
                if (productsBean.getSubproducts() == null || productsBean.getSubproducts().isEmpty()) {
                    mRadioButtonLL.setVisibility(View.GONE);
                } else {
                    // Grid data is replaced only for packages; for other products the row is
                    // hidden and the adapter keeps whatever it held before.
                    mAdapter.setGridData(productsBean.getSubproducts());
                    mRadioButtonLL.setVisibility(View.VISIBLE);
                }
                //城市
                if (productsBean.getCityinfo() == 1) {
                    mCityLL.setVisibility(View.VISIBLE);
                    String city = TextUtils.isEmpty(productsBean.getCname()) ? "城市" : productsBean.getCname();
                    mCityTV.setText(city);
                } else {
                    mCityLL.setVisibility(View.GONE);
                }

            }
        }

        private void setData(ProductsBean productsBean) {
            if (productsBean != null) {
                // The muchbuy flag controls both the step buttons and direct typing in the
                // stepper.
                mAHStepperView.setByStepEnable(productsBean.isMuchbuy());
                mAHStepperView.setEditEnable(productsBean.isMuchbuy());
                mAHStepperView.setValue(productsBean.getCount());
                String title;
                if (productsBean.hasDiscount()) {
                    title = mContext.getString(R.string.discount_price);
                } else {
                    title = mContext.getString(R.string.unit_price);
                }
                // The two trailing spaces separate the current price from the struck original
                // price when both are shown.
                String disPrice = NumberUtils.formatUnitNumber(String.valueOf(productsBean.getDisprice()), false, false, 2) + "金豆  ";
                // The original price and discount text appear only for packages, where the stepper
                // is hidden, that also have a discount.
                if (mAHStepperView.getVisibility() == View.GONE && productsBean.hasDiscount()) {
                    String price = NumberUtils.formatUnitNumber(String.valueOf(productsBean.getPrice()), false, false, 2) + "金豆";
                    String disCount = "  " + productsBean.getDiscountText() + "折";
                    //设置原价删除线
                    Spannable spannableString = new SpannableString(title + disPrice + price + disCount);
                    // The span starts after title plus current price and covers exactly the
                    // original price text. For example, with a title of 4 chars, disPrice of 8 and
                    // price of 7, it strikes indices 12 to 19, leaving the discount text unstruck.
                    spannableString.setSpan(new StrikethroughSpan(), title.length() + disPrice.length(), title.length() + disPrice.length() + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mPriceTV.setText(spannableString);
                } else {
                    mPriceTV.setText(title + disPrice);
                }
            }
        }
    }
}
