/*
 * Shows the clue market list, whose header text triggers a refresh, and adds an optional
 * purchase-details entry to the top bar. The constructor gives the same controller to the base
 * list and to the ChanceMarketAdapter that initAdapter returns, so adapter rows can reach buyClue
 * on that controller. initView adds the purchase-details button only when isShowPurchaseDetails
 * passes, then wires back. iniRefreshView sets the empty text and image, makes the status layout
 * transparent and wires the header tap to refresh.
 */
package com.melrilio.autotradercloud.customer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.ChanceMarketAdapter;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

/**
 * 功能：线索市场
 */
public class ChanceMarketView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar                    mTopBar;
    @FindView(R.id.tv_list_head_text)
    private TextView                  mTvHeaderRefresh;
    private ChanceMarketInterface mController;
    private ChanceMarketAdapter   mAdapter;

    public ChanceMarketView(LayoutInflater inflater, ViewGroup container, ChanceMarketInterface controller) {
        super(inflater, container, R.layout.layout_chance_market, controller);
        this.mController = controller;
        mAdapter = new ChanceMarketAdapter(mContext, mController);
    }

    @Override
    public void initView() {
        super.initView();
        if(isShowPurchaseDetails()){//需要显示"购买明细"按钮
            // The object returned by addRightFunction is recolored to ColorBlue in the same chain.
            mTopBar.addRightFunction("购买明细", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击--购买明细
                    if(mController != null){
                        mController.onPurchaseDetails();
                    }
                }
            }).setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        }
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.onBack();
                }

            }
        });
    }


    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        setListEmptyText("今日线索已抢空，明天再来吧");
        setListEmptyImage(R.drawable.icon_no_data);

        // Makes the status layout's background transparent, so whatever lies behind it in the
        // layout shows through.
        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mTvHeaderRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });
    }


    @Override
    public void setListEmptyText(CharSequence emptyText) {
        // Uses the same styling as the other list views: the full empty text in ColorGray1 at
        // 16dp; a null text throws at length().
        CharSequence charSequence = StringUtils.highLightText(emptyText, mContext.getResources().getColor(R.color.ColorGray1), 0, emptyText.length(), null);
        charSequence = StringUtils.changePartTextSize(charSequence, 0, emptyText.length(), UIUtil.dip2px(16));
        super.setListEmptyText(charSequence);
    }


    @Override
    public AbsWrapListAdapter initAdapter() {
        return mAdapter;
    }

    /**
     * 购买明细-入口灰度及权限控制
     */
    private boolean isShowPurchaseDetails() {
        // Both checks must pass: the LEADS_MARKET gray-release switch must be on, and the user
        // must hold permission 1000010. The result is read once in initView, so a later change
        // does not add or remove the button.
        return AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.LEADS_MARKET) && UserPermissionsManage.hasPermission(1000010);
    }

    public interface ChanceMarketInterface extends WrapListInterface {
        void buyClue(ChanceMarketBean chanceMarketBean);
        void onBack();
        void onPurchaseDetails();
    }
}
