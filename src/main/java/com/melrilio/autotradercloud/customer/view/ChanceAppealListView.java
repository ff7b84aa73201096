/*
 * Lists clues that can be appealed so the user can pick one, with a top bar that offers back and
 * an info icon for the appeal rules. The constructor passes the controller to the base list and
 * stores a ChanceAppealAdapter in the inherited mAdapter, which initAdapter returns.
 * iniRefreshView sets the item spacing, the empty state and the item clicks. Every user action
 * goes to the ChanceAppealListInterface controller, and each handler checks for null first.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.ChanceAppealAdapter;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;

/**
 * 线索申诉选择线索
 */
public class ChanceAppealListView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    ChanceAppealListInterface mController;

    public ChanceAppealListView(Context context, ChanceAppealListInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        this.mController = controller;
        // The adapter is also given the controller, so rows can reach it directly; initAdapter
        // only returns whatever is stored here.
        mAdapter = new ChanceAppealAdapter(mContext, mController);
    }


    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        refreshView.addItemSpace(mContext, UIUtil.dip2px(12), false, false);
        // This call goes through the overridden setListEmptyText below, so the text is recolored
        // before the base class shows it.
        setListEmptyText(mContext.getString(R.string.empty_chance_appeal_list));
        setListEmptyImage(R.drawable.icon_no_data);
        refreshView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position, Object data) {
                // Only AppealClueBean rows are forwarded; a null item or any other item type is
                // ignored.
                if (mController != null && data != null && data instanceof AppealClueBean) {
                    mController.itemClick((AppealClueBean) data);
                }
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.select_chance_appeal));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_info_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goAppealRuleDetail();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return mAdapter;
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    @Override
    public void setListEmptyText(CharSequence emptyText) {
        // Colors the whole text, from 0 to its length, in ColorGray1; emptyText must not be null
        // because its length is read first.
        CharSequence charSequence = StringUtils.highLightText(emptyText, mContext.getResources().getColor(R.color.ColorGray1), 0, emptyText.length(), null);
        super.setListEmptyText(charSequence);
    }

    public interface ChanceAppealListInterface extends WrapListInterface {
        void itemClick(AppealClueBean item);

        void goAppealRuleDetail();

        void back();
    }
}
