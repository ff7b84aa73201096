/*
 * Shows the product package overview list with ProductPackageOverviewItemView rows. The
 * ProductPackageOverviewViewController passed in feeds the list through the base class. It also
 * gets back taps and row taps. Rows are reported only by position, so the controller must map the
 * index to its own data.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.OnItemClickListener;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageOverviewBean;

/**
 * @Description: 产品套餐总览
 */

public class ProductPackageOverviewView extends BaseWrapListView<ProductPackageOverviewBean, ProductPackageOverviewItemView> {

    private ProductPackageOverviewViewController mController;

    @FindView(R.id.topbar)
    private TopBar mTopbar;

    public ProductPackageOverviewView(Context context, ProductPackageOverviewViewController wrapListInterface) {
        super(context, R.layout.activity_product_package_overview, wrapListInterface);
        // Stored with its narrow type for onBack and onItemClick; the base class holds the same
        // object.
        mController = wrapListInterface;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopbar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });

        setHashMore(false);
        refreshView.removeItemDecoration();
        // Existing decoration is removed first so only the vertical divider drawable applies.
        refreshView.addItemDecoration(mContext, true, true, mContext.getResources().getDrawable(R.drawable.divider_list_v));

        // Row taps pass only the adapter position; nothing happens when the controller is null.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (mController != null) {
                    mController.onItemClick(position);
                }
            }
        });
    }

    public interface ProductPackageOverviewViewController extends BaseWrapListView.WrapListInterface {
        void onBack();

        void onItemClick(int index);
    }
}
