/*
 * Full-screen list of member-benefit usage records. It has a top bar whose back button reports to
 * the listener, and an empty state whose action button opens the new-car page itself. The
 * constructor calls initView after the base constructor. iniRefreshView extends the base setup of
 * the refresh view with row spacing and the empty-state image, colours and texts.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitDetailsBean;

public class MemberBenefitDetailsView extends BaseWrapListView<MemberBenefitDetailsBean, MemberBenefitDetailsCellView> {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    /**
     * Kept here as the narrower listener type so onBack can be called; it is null-checked before
     * use.
     */
    private MemberBenefitDetailsViewListener mController;

    public MemberBenefitDetailsView(Context context, MemberBenefitDetailsViewListener controller) {
        super(context, R.layout.activity_member_benefit_details, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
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
        // Zero spacing, so usage rows sit directly against each other.
        getRefreshView().addItemSpace(mContext, 0);

        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        getRefreshView().setEmptyTextSize(mContext.getResources().getDimension(R.dimen.ucui_dp_16));
        // The button ignores repeat taps caught by ClickUtil.isMultiClick, and it navigates
        // through JumpPageController without going through the listener.
        getRefreshView().setEmptyText("暂无记录", "立即发车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                JumpPageController.goNewCarActivity(mContext);
            }
        });
        getRefreshView().setEmptySubText("您还没有任何发车消耗记录");

    }

    /**
     * Extends WrapListInterface so one object can serve both as the base list's controller and as
     * this screen's back handler.
     */
    public interface MemberBenefitDetailsViewListener extends WrapListInterface {
        void onBack();
    }
}
