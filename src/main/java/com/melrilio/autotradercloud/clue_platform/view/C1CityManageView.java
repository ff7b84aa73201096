/*
 * Screen view for C1 city management: a pop-menu list of C1SetCityBean rows drawn by
 * C1CityManageItemView, with the top bar's back button routed to the controller's goBack.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;

/**
 * 说明：C1城市管理
 **/
public class C1CityManageView extends BaseWrapPopMenuListView<C1SetCityBean, C1CityManageItemView> {

    /**
     * Extends the list interface so the same controller can be handed to each row, which calls
     * goClueDetailPage on it.
     */
    public interface C1CityManageInterface extends BaseWrapPopMenuListView.WrapPopMenuListInterface {
        void goBack();

        void goClueDetailPage(C1SetCityBean cityBean);
    }

    private C1CityManageInterface mController;
    @FindView(R.id.atc_top_bar)
    private TopBar mTopBar;

    public C1CityManageView(Context context, C1CityManageInterface controller) {
        super(context, R.layout.activity_c1_city_manage, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        setShowMode(1);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                // mController is only read here, at click time, so assigning it after the super
                // constructor call is enough.
                mController.goBack();
            }
        });
    }

}
