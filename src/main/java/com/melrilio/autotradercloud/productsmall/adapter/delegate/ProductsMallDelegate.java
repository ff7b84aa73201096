/*
 * Renders product cards in the products mall list and claims every position. Each ViewHolder wires
 * the add-to-cart icon once in its constructor and remembers the last bound bean in a field. The
 * click listener outlives any single bind, so it reports the current product to the adapter
 * callback together with the icon's window position. bindData fills the text, greys out products
 * that cannot be bought, shows or hides optional lines, and sizes the title once the card has been
 * measured.
 */
package com.melrilio.autotradercloud.productsmall.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.productsmall.adapter.ProductsMallAdapter;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;

import java.util.List;

/**
 * mTitleIconIV（产品图标）
 * mTitleTV（产品名称）
 * mExplainTV（产品介绍）
 * mStatusTv（产品状态）
 * mValiddaysTv（有效时间）
 * mSubtitleTv（折扣信息）
 * mSellingPriceTV（售价）
 * mAddIV（加入购物车）
 */
public class ProductsMallDelegate extends AbsAdapterDelegate<List<ProductsBean>> {
    /**
     * Kept here because this delegate calls the super constructor with only the view type. All
     * inflation, colour and string lookups go through this field.
     */
    private Context mContext;
    /**
     * When null, taps on the add icon do nothing.
     */
    private ProductsMallAdapter.ProductsMallAdapterInterface mProductsMallAdapterInterface;

    public ProductsMallDelegate(Context mContext, int viewType, ProductsMallAdapter.ProductsMallAdapterInterface productsMallAdapterInterface) {
        super(viewType);
        this.mContext = mContext;
        this.mProductsMallAdapterInterface = productsMallAdapterInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the layout parameters of the layout file's root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_products_mall_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ProductsBean> dataSource, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).bindData(dataSource.get(position));
    }

    @Override
    public int getItemViewType() {
        return super.getItemViewType();
    }

    @Override
    public boolean isForViewType(@NonNull List<ProductsBean> dataSource, int position) {
        return true;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mTitleIconIV;
        private TextView mTitleTV;
        private TextView mExplainTV;
        private TextView mStatusTv;
        private TextView mValiddaysTv;
        private TextView mSubtitleTv;
        private TextView mSellingPriceTV;
        private ImageView mAddIV;
        private RelativeLayout mContentRl;
        /**
         * Updated on every non-null bind and read by the add click listener, so a recycled holder
         * reports the product it currently shows.
         */
        private ProductsBean productsBean;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleIconIV = (ImageView) itemView.findViewById(R.id.title_icon_IV);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_TV);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_TV);
            mSellingPriceTV = (TextView) itemView.findViewById(R.id.sellingPrice_TV);
            mExplainTV = (TextView) itemView.findViewById(R.id.explain_Tv);
            mAddIV = (ImageView) itemView.findViewById(R.id.add_IV);
            mContentRl = (RelativeLayout) itemView.findViewById(R.id.content_rl);

            mAddIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtil.isMultiClick reports a repeated tap.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }

                    if (mProductsMallAdapterInterface != null) {
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        //获取view在窗口内的位置坐标
                        int x = location[0];
                        int y = location[1];

                        // x is the icon's left edge in the window. y is one icon height above its
                        // top, so an icon at window y 600 with height 48 sends 552.
                        mProductsMallAdapterInterface.onClickAdd(mAddIV, x, y - mAddIV.getHeight(), productsBean);
                    }
                }
            });

            mSubtitleTv = (TextView) itemView.findViewById(R.id.tv_product_sub);
            mValiddaysTv = (TextView) itemView.findViewById(R.id.tv_product_validdays);
        }

        public void bindData(final ProductsBean bean) {
            if (bean == null)
                return;
            // A null bean returns before this assignment, so productsBean and all views keep the
            // previous bind's values.
            productsBean = bean;

            //产品图标
            ImageLoader.display(mContext, bean.getApp_icon(), R.drawable.image_default, mTitleIconIV);

            //产品标题
            mTitleTV.setText(bean.getProductname());
            // Products that cannot be bought use ColorGray3 for title, discount, validity and
            // explanation text; the others use ColorGray1.
            mTitleTV.setTextColor(bean.isCanBuy() ? mContext.getResources().getColor(R.color.ColorGray1) : mContext.getResources().getColor(R.color.ColorGray3));

            //售卖价格（有规格时显示规格价格文案）
            if (bean.getSubproducts() == null || bean.getSubproducts().isEmpty()) {
                // Without subproducts, the numeric getDisprice goes through
                // NumberUtils.formatUnitNumber with 2 as its last argument. With subproducts, the
                // getDispricestr text is shown as is.
                mSellingPriceTV.setText(NumberUtils.formatUnitNumber(String.valueOf(bean.getDisprice()), false, true, 2) + "金豆");
            } else {
                mSellingPriceTV.setText(bean.getDispricestr() + "金豆");
            }

            //是否已购买
            mStatusTv.setVisibility(bean.isShowPurchased() ? View.VISIBLE : View.GONE);

            //设置标题最大宽度
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so the width is computed once per bind.
                    // Each bind adds a fresh listener, and returning true lets the draw go ahead.
                    itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int maxWidth;
                    // The title may use the content width minus the price width and a 10dp gap.
                    // For example, at a density where 10dp is 30px, 1000px minus 240px minus 30px
                    // leaves 730px.
                    maxWidth = mContentRl.getMeasuredWidth() - mSellingPriceTV.getMeasuredWidth() - UIUtil.dip2px(10);
                    // For products that cannot be bought, the status label width and another 10dp
                    // gap are also subtracted, so 730px with a 120px label leaves 580px.
                    if (!bean.isCanBuy()) {
                        maxWidth = maxWidth - mStatusTv.getMeasuredWidth() - UIUtil.dip2px(10);
                    }
                    mTitleTV.setMaxWidth(maxWidth);

                    return true;
                }
            });

            //是否有折扣
            if (bean.hasDiscount()) {
                //折扣文案
                if (bean.getSubproducts() == null || bean.getSubproducts().isEmpty()) {
                    // Without subproducts, the discount_info string is filled with the numeric
                    // getPrice; with subproducts, it takes the getPricestr text.
                    mSubtitleTv.setText(mContext.getString(R.string.discount_info, bean.getPrice() + ""));
                } else {
                    mSubtitleTv.setText(mContext.getString(R.string.discount_info, bean.getPricestr()));
                }

                mSubtitleTv.setVisibility(View.VISIBLE);
                mSubtitleTv.setTextColor(bean.isCanBuy() ? mContext.getResources().getColor(R.color.ColorGray1) : mContext.getResources().getColor(R.color.ColorGray3));
            } else {
                mSubtitleTv.setVisibility(View.GONE);
            }

            //有效期
            if (TextUtils.isEmpty(bean.getValiddaysText())) {
                // The validity line is hidden when its text is empty; otherwise it is prefixed
                // with 有效期：.
                mValiddaysTv.setVisibility(View.GONE);
            } else {
                mValiddaysTv.setVisibility(View.VISIBLE);
                mValiddaysTv.setText("有效期：" + bean.getValiddaysText());
                mValiddaysTv.setTextColor(bean.isCanBuy() ? mContext.getResources().getColor(R.color.ColorGray1) : mContext.getResources().getColor(R.color.ColorGray3));
            }

            //产品介绍
            mExplainTV.setText(bean.getProductexplain());
            mExplainTV.setTextColor(bean.isCanBuy() ? mContext.getResources().getColor(R.color.ColorGray1) : mContext.getResources().getColor(R.color.ColorGray3));

            //控制产品详情跳转
            if (!TextUtils.isEmpty(bean.getExplainurl())) {
                // With a detail URL, the explanation gets 查看详情 appended, and the four characters
                // after the original explanation are highlighted in ColorBlue. getProductexplain
                // must be non-null here because its length is taken. Tapping the text opens the
                // URL through JumpPageController.
                String productExplain = bean.getProductexplain();
                String expertContent = productExplain + "查看详情";
                mExplainTV.setText(StringUtils.highLightText(expertContent, mContext.getResources().getColor(R.color.ColorBlue), productExplain.length(), productExplain.length() + 4));
                mExplainTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpPageController.goOrdinaryWebActivity(mContext, bean.getExplainurl(), null);
                    }
                });
            } else {
                // Clearing the listener stops a recycled holder from opening the previous
                // product's URL. The add icon below is disabled for products that cannot be
                // bought, so its click listener does not fire for them.
                mExplainTV.setOnClickListener(null);
            }

            //加入购物车是否可用
            mAddIV.setEnabled(bean.isCanBuy());
        }
    }
}
