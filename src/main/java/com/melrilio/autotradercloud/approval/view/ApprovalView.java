/*
 * Drives the approval list screen on top of BaseWrapListView. A tap on the title toggles a
 * dropdown of approval scopes. Choosing a scope changes the title, rebuilds the status tabs for
 * that scope, sends the scope value to the controller and resets the tabs to the first one.
 * Selecting a tab sends that tab's value as the approval status, and the create button calls
 * goApprovalType. togglePermissionState switches the whole screen into a locked, empty
 * no-permission state.
 */
package com.melrilio.autotradercloud.approval.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.adapter.ApprovalAdapter;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.constant.ApprovalConstants;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class ApprovalView extends BaseWrapListView {
    private ApprovalInterface mController;
    
    @FindView(R.id.topbar)
    private TopBar mTopBar;// 标题
    
    @FindView(R.id.pml_approval_menu)
    private PopMenuLayout mPmlMenu; // 下拉筛选器
    
    @FindView(R.id.iv_approval_create)
    private UCDrawableTextView mIvCreateApprovalBtn;// 新增审批角标
    /**
     * Item 0 starts checked and is where setUnDealNumber stores its tag.
     */
    private MultiSection mTitleFilterData; // 全部审批和我发起的审批数据
    
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;// 筛选
    
    public ApprovalView(LayoutInflater layoutInflater, ViewGroup container, ApprovalInterface controller) {
        super(layoutInflater, container, R.layout.fragment_approval, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // The base list setup runs first, before the top bar, menu, tabs and create button are
        // configured.
        super.initView();
        iniTopBar();
        initTopFilterView();
        initTabFilter();
        mIvCreateApprovalBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.goApprovalType();
                }
            }
        });
    }
    
    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // This adds a 5dp gap between list items, converted to pixels for the current screen
        // density.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 5f));
        setListEmptyText(mContext.getString(R.string.empty_approval_list));
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The controller is also passed to the adapter.
        return new ApprovalAdapter(mContext, mController);
    }
    
    private void iniTopBar() {
        // The starting title is the APPROVAL_TYPE entry keyed "1".
        mTopBar.setTitle(ApprovalConstants.APPROVAL_TYPE.get("1"));
        mTopBar.setTitleSelectColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTopBar.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title acts as a toggle, closing the menu if it is open and opening it
                // otherwise.
                if (mPmlMenu.isPopMenuShown()) {
                    hidePopMenu();
                } else {
                    showPopMenu();
                }
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.onBack();
                }
                
            }
        });
    }
    
    private void initTopFilterView() {
        mPmlMenu.setAutoWidth(false);
        TitleFilterAdapter adapter = new TitleFilterAdapter();
        mTitleFilterData = ApprovalModel.getTitleFilterData();
        // This needs getTitleFilterData to return at least one item, because index 0 is read
        // unconditionally.
        mTitleFilterData.getItem(0).setChecked(true);
        adapter.setData(mTitleFilterData);
        mPmlMenu.setAdapter(adapter);
        
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object object, int position) {
                // A null or non-MultiItem object, or a missing controller, skips the update, but
                // the menu still closes at the end.
                if (null != object && object instanceof MultiItem && null != mController) {
                    MultiItem multiItem = (MultiItem) object;
                    multiItem.setChecked(true);
                    mTopBar.setTitle(multiItem.title);
                    // The tabs are rebuilt before setCurrentItem(0), so index 0 is the new first
                    // tab; for example, scope "3" selects "进行中" with value "0", and scope "2"
                    // selects "已完成" with value "1".
                    updateTabFilter(multiItem.value);
                    mController.setFilterType(multiItem.value);
                    mTabFilter.setCurrentItem(0);
                }
                hidePopMenu();
            }
        });
        
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            
            @Override
            public void onPopMenuStateChange(boolean isShow) {
                // The title arrow follows every open and close, including the close that follows
                // an item click.
                mTopBar.updateTitleArrowState(isShow);
                
            }
        });
        
    }
    
    private void initTabFilter() {// 审批状态筛选tab
        // A color resource id is passed, not a resolved color.
        mTabFilter.setTabTextColor(R.color.ColorGray1);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object object) {
                if (mController != null) {
                    // The object is the value given to addTab, so "已终止" sends "2"; a null object
                    // would send the text "null".
                    mController.setApprovalStatue(String.valueOf(object));
                }
                
            }
            
            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object object) {
            }
        });
        
    }
    
    private void updateTabFilter(String type) {
        // Scope "1" hides the bar and leaves it empty, "2" adds two tabs, "3" adds three, and any
        // other value shows an empty bar; a null type throws NullPointerException at the switch.
        mTabFilter.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
        mTabFilter.removeAllTabs();
        switch (type) {
            case "2":
                mTabFilter.addTab("已完成", "1");
                mTabFilter.addTab("已终止", "2");
                break;
            case "3":
                mTabFilter.addTab("进行中", "0");
                mTabFilter.addTab("已完成", "1");
                mTabFilter.addTab("已终止", "2");
                break;
        }
    }
    
    /**
     * interface: 审批List
     */
    public interface ApprovalInterface extends BaseWrapListView.WrapListInterface {
        public void onBack();
        
        public void setFilterType(String subTitle);
        
        public void setApprovalStatue(String status);
        
        public void goApprovalType();
        
        void itemClick(ApprovalBean dataBean);
    }
    
    public void showPopMenu() {
        // The menu is anchored to the top bar.
        mPmlMenu.showPopMenu(mTopBar);
    }
    
    public void hidePopMenu() {
        mPmlMenu.close();
    }
    
    public PopMenuLayout getTopFilterLayout() {
        return mPmlMenu;
    }
    
    public void setUnDealNumber(String value) {
        // The count is stored only as item 0's tag, and nothing here redraws the menu.
        if (!ATCEmptyUtil.isEmpty(mTitleFilterData)) {
            mTitleFilterData.getItem(0).tag = value;
        }
    }
    
    public void togglePermissionState() {
        // The locked state uses a fixed title that cannot be clicked, so the menu cannot open; it
        // also hides the tabs, disables refresh and shows EMPTY with the no-permission text.
        mTopBar.setTitle(mContext.getString(R.string.tab_approval));
        mTopBar.setTitleClickable(false);
        mTabFilter.setVisibility(View.GONE);
        getRefreshView().setEnabled(false);
        getRefreshView().setStatus(StatusLayout.Status.EMPTY);
        getRefreshView().setEmptyText(mContext.getString(R.string.list_no_permission));
    }
    
    /**
     * The button's click handler is already set in initView, so the caller gets a button that
     * already calls goApprovalType.
     */
    public UCDrawableTextView getCreateButton() {
        return mIvCreateApprovalBtn;
    }
}
