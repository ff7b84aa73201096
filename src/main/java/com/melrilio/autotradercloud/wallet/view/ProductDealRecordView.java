/*
 * Hosts the generic product deal record list, whose rows are ProductDealRecordItemView cards. The
 * ProductDealRecordInterface given to the constructor feeds the list through the base class and
 * handles back, buy-now and row taps. Rows pick it up from the wrap-list interface at bind time.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.ProductRecordBean;

/**
 * @Description: 交易记录View(产品通用)
 */

public class ProductDealRecordView extends BaseWrapListView<ProductRecordBean, ProductDealRecordItemView> {
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    private ProductDealRecordInterface mController;

    public ProductDealRecordView(Context context, ProductDealRecordInterface wrapListInterface) {
        super(context, R.layout.activity_product_record, wrapListInterface);
        mController = wrapListInterface;
        initView();
    }

    /**
     * Skips the title while the top bar field is still null.
     */
    public void setTitle(String title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMultiClick filters out rapid repeat taps; mController is not null-checked
                // here, so the interface passed to the constructor has to be non-null.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.onBack();
            }
        });
        refreshView.removeItemDecoration();
        refreshView.addItemDecoration(mContext, true, true,
                mContext.getResources().getDrawable(R.drawable.divider_list_v));
        // The empty state shows the empty-list tip and a buy-now button that forwards to goBuyNow,
        // behind the same repeat-tap filter.
        refreshView.setEmptyText(mContext.getString(R.string.empty_list_tip), mContext.getString(R.string.buy_now), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goBuyNow();
            }
        });
    }

    public interface ProductDealRecordInterface extends BaseWrapListView.WrapListInterface {

        void goBuyNow();

        void goProductUseDetail(ProductRecordBean bean);

        void onBack();
    }
}
