/*
 * Renders one product package summary row: the package name and a remaining-quantity line. All
 * three constructors inflate the same layout and cache both text views. setCardData fills them on
 * each bind, and a null bean leaves the previous text.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageOverviewBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * @Description: 产品套餐总览
 */

public class ProductPackageOverviewItemView extends AbsCardView<ProductPackageOverviewBean> {

    private TextView mTitleTV;
    private TextView mResidualTV;

    public ProductPackageOverviewItemView(Context context) {
        super(context);
        initView();
    }

    public ProductPackageOverviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductPackageOverviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_product_package_overview, this);
        mTitleTV = findViewById(R.id.title_TV);
        mResidualTV = findViewById(R.id.residual_TV);
    }

    /**
     * The holder and list interface are not used here.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface, ProductPackageOverviewBean bean) {
        if (bean != null) {
            mTitleTV.setText(bean.getPackagename());
            // A positive count adds the expiry remark, for example 5 with unit 次 reads 剩余5次
            // followed by the remark; zero or negative counts print 0 with the unit and no remark.
            if (bean.getOverplusnum() > 0) {
                mResidualTV.setText("剩余" + bean.getOverplusnum() + bean.getUnit() + bean.getExpireremark());
            } else {
                mResidualTV.setText("剩余" + 0 + bean.getUnit());
            }
        }
    }
}
