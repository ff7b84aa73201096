/*
 * Shows a product's consumption records in a pull-to-refresh list built on BaseWrapListView, with
 * ProduCtconsumptionDetailsItemView as the row type. The ProductPackagePurchaseRecordsController
 * passed to the constructor feeds the list through the base class. It also receives the back tap
 * and the empty-state button tap. The empty state gets its message and button only after
 * setEmptyText is called with buy info; until then it stays as the base class sets it.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.wallet.bean.ProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.ProductPackageDetailResultBean;

/**
 * @Description: 消耗记录view
 */

public class ProductConsumptionDetailsView extends BaseWrapListView<ProduCtconsumptionDetailsBean, ProduCtconsumptionDetailsItemView> {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    /**
     * Kept with its narrow type so back and empty-state taps can call onBack and onNew; the base
     * class receives the same object.
     */
    private ProductPackagePurchaseRecordsController mController;

    public ProductConsumptionDetailsView(Context context, ProductPackagePurchaseRecordsController wrapListInterface) {
        super(context, R.layout.activity_produ_ctconsumption_details, wrapListInterface);
        mController = wrapListInterface;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Drops any existing decoration first so only the vertical divider drawable separates
        // rows.
        refreshView.removeItemDecoration();
        refreshView.addItemDecoration(mContext, true, true,
                mContext.getResources().getDrawable(R.drawable.divider_list_v));
    }

    /**
     * With null buy info nothing changes. Otherwise the empty state gets a message, a button
     * labelled with getButtonname, and a click that opens getBuyurl through SchemeUtil before
     * notifying the controller via onNew.
     */
    public void setEmptyText(final ProductPackageDetailResultBean.BuyInfo buyInfo) {
        if (buyInfo != null) {
            getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            getRefreshView().setEmptyTextSize(mContext.getResources().getDimension(R.dimen.ucui_dp_16));
            getRefreshView().setEmptyText("您还没有任何消耗记录", buyInfo.getButtonname(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeUtil.startScheme(mContext, buyInfo.getBuyurl(), null);
                    if (mController != null) {
                        mController.onNew();
                    }
                }
            });
        }
    }

    public interface ProductPackagePurchaseRecordsController extends BaseWrapListView.WrapListInterface {
        void onNew();

        void onBack();
    }
}
