/*
 * Renders a limited-quantity package row: name, sub-product grid, city label, remaining-stock text
 * and a quantity stepper. bindData locks the stepper at zero and shows zero stock, so no quantity
 * can be set until a sub-product is picked in the grid. The pick runs setData, which bounds the
 * stepper by that entry's remaining count and copies the result into the bound bean, and only then
 * notifies the callback. Stepper changes write the count back to the bound bean and report it
 * through the same callback.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.ahuikit.stepper.AHStepperView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.productsmall.ShoppingCartType;
import com.melrilio.autotradercloud.productsmall.adapter.ShoppingCartSelectAdapter;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.view.ShoppingCartView;
import com.melrilio.autotradercloud.widget.NoScrollGridview;

import java.util.List;

/**
 * 购物车套餐限量购
 */

public class ShoppingCartSetMealDelegate extends AbsHeaderDelegate<List<ProductsBean>> {
    private Context mContext;
    private ShoppingCartView.ShoppingCartViewInterface mShoppingCartViewInterface;

    public ShoppingCartSetMealDelegate(Context context, @ShoppingCartType int viewType, ShoppingCartView.ShoppingCartViewInterface shoppingCartViewInterface) {
        super(viewType);
        this.mContext = context;
        this.mShoppingCartViewInterface = shoppingCartViewInterface;
    }

    @Override
    public boolean isForViewType(@NonNull List<ProductsBean> productsBeen, int position) {
        // Matching depends only on the bean's view type equalling the type this delegate was built
        // with.
        return mViewType == productsBeen.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_setmeal, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductsBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(items.get(position));
    }

    /**
     * Listeners are set up once per holder and act on mProductsBean, so they follow whichever item
     * was bound last.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTV;
        private AHStepperView mAHStepperView;
        private LinearLayout mRadioButtonLL;
        private NoScrollGridview mGridView;
        private LinearLayout mCityLL;
        private TextView mCityTV;
        private TextView mResidualInventoryTV;
        private ProductsBean mProductsBean;
        private ShoppingCartSelectAdapter mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_TV);
            mAHStepperView = (AHStepperView) itemView.findViewById(R.id.AHStepperView);
            mRadioButtonLL = (LinearLayout) itemView.findViewById(R.id.radio_button_LL);
            mGridView = (NoScrollGridview) itemView.findViewById(R.id.gridview);
            mCityLL = (LinearLayout) itemView.findViewById(R.id.city_LL);
            mCityTV = (TextView) itemView.findViewById(R.id.city_TV);
            mResidualInventoryTV = (TextView) itemView.findViewById(R.id.residualInventory_TV);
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
                    // The float value is truncated to int before it is stored as the count.
                    if (mProductsBean != null) {
                        mProductsBean.setCount((int) value);
                    }
                    if (mShoppingCartViewInterface != null) {
                        mShoppingCartViewInterface.onQuantityChange(mProductsBean);
                    }
                }
            });
            mAdapter = new ShoppingCartSelectAdapter(mContext);
            mAdapter.setOnSelectItem(new ShoppingCartSelectAdapter.ShoppingCartSelectAdapterListener() {
                @Override
                public void onSelectItem(ProductsBean item) {
                    // setData runs before the callback, so the bound bean's count is already
                    // clamped when the callback sees the change.
                    setData(item);
                    if (mShoppingCartViewInterface != null) {
                        mShoppingCartViewInterface.onCommodityTypeChange(item);
                    }
                }
            });
            mGridView.setAdapter(mAdapter);
        }

        public void bindData(ProductsBean productsBean) {
            mProductsBean = productsBean;
            if (mProductsBean != null) {
                mTitleTV.setText(productsBean.getProductname());
                // Unlike the plain cart row, grid data is set on every bind, even when the list is
                // null or empty.
                mAdapter.setGridData(productsBean.getSubproducts());
                // An empty city name shows the placeholder text instead.
                String city = TextUtils.isEmpty(mProductsBean.getCname()) ? "城市" : mProductsBean.getCname();
                mCityTV.setText(city);
                mResidualInventoryTV.setText(String.format(mContext.getString(R.string.residual_inventory), String.valueOf(0)));
                // Min, max and value all at 0 with stepping off means the quantity stays 0 until a
                // sub-product is chosen.
                mAHStepperView.setMinValue(0);
                mAHStepperView.setMaxValue(0);
                mAHStepperView.setValue(0);
                mAHStepperView.setByStepEnable(false);
            }
        }

        /**
         * Applies a chosen sub-product's stock limits to the stepper and copies the resulting
         * quantity into the bound package bean.
         */
        private void setData(ProductsBean productsBean) {
            if (productsBean != null) {
                mResidualInventoryTV.setText(String.format(mContext.getString(R.string.residual_inventory), String.valueOf(productsBean.getRemaincount())));
                // This call is overridden by the later setByStepEnable, so stepping ends up
                // depending only on stock; editing still follows muchbuy.
                mAHStepperView.setByStepEnable(productsBean.isMuchbuy());
                mAHStepperView.setEditEnable(productsBean.isMuchbuy());
                mAHStepperView.setMinValue(1);
                // The stepper's maximum becomes the remaining count, so a count of 0 gives a min
                // of 1 above a max of 0.
                mAHStepperView.setMaxValue(Float.valueOf(productsBean.getRemaincount()));
                mAHStepperView.setByStepEnable(productsBean.getRemaincount() > 0);
                // With stock 5, a value of 0 is raised to 1 and a value of 8 is lowered to 5 by
                // the next check. With stock 0, any positive value is lowered to 0.
                if (productsBean.getRemaincount() > 0 && mAHStepperView.getValue() <= 0) {
                    mAHStepperView.setValue(1);
                }
                if (mAHStepperView.getValue() > productsBean.getRemaincount()) {
                    mAHStepperView.setValue(productsBean.getRemaincount());
                }
                // The clamped quantity is stored on the bound package bean, not on the selected
                // sub-product, and the float is truncated to int.
                mProductsBean.setCount((int) mAHStepperView.getValue());
            }
        }
    }
}
