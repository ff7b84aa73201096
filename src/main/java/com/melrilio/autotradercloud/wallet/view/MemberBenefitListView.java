/*
 * Screen listing the user's member benefits, built on BaseWrapListView with MemberBenefitCellView
 * rows. The controller passed in is handed to the base and also kept here. Its goSpendDetail is
 * reached from each cell, while onBack and goProductsMall are wired from the top bar and the
 * empty-state button. initView styles the top bar after the base setup, and iniRefreshView adds a
 * 10 dp gap between rows and configures the empty state.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitBean;

public class MemberBenefitListView extends BaseWrapListView<MemberBenefitBean, MemberBenefitCellView> {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    private MemberBenefitListInterface mController;

    public MemberBenefitListView(Context context, MemberBenefitListInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // initTopBar dereferences mTopBar, so the base setup runs first.
        super.initView();
        initTopBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Row gap of 10 dp converted to pixels; the details screen uses 0.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));

        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        getRefreshView().setEmptyTextSize(mContext.getResources().getDimension(R.dimen.ucui_dp_16));
        // Taps caught by ClickUtil.isMultiClick are dropped. Otherwise the controller, when
        // present, opens the products mall.
        getRefreshView().setEmptyText("暂无权益", "立即购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController != null) {
                    mController.goProductsMall();
                }
            }
        });
        getRefreshView().setEmptySubText("购买会员权益，享受会员折扣");

    }

    private void initTopBar() {
        // White background, with the title from the wallet_member_benefit string resource.
        mTopBar.setBackgroundColor(Color.WHITE);
        mTopBar.setTitle(mContext.getString(com.melrilio.autotradercloud.R.string.wallet_member_benefit));

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }


    /**
     * Implemented by the screen's controller. MemberBenefitCellView casts the list interface it
     * receives to this type to reach goSpendDetail.
     */
    public interface MemberBenefitListInterface extends WrapListInterface {
        void onBack();

        void goSpendDetail(MemberBenefitBean data);

        void goProductsMall();
    }
}
