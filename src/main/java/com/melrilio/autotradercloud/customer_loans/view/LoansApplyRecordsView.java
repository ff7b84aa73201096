/*
 * Shows the list of loan application records, with a top bar holding a read-only search box and a
 * two-tab filter bar for status and source. Tapping the search box only calls the controller's
 * goSearch. Each tab opens a shared pop menu with its own adapter, and mCurrentType records which
 * tab's menu is open. Picking an item marks it checked, renames the tab, tells the controller and
 * closes the menu. When the menu reports that it is hidden, every tab arrow is reset and
 * mCurrentType goes back to -1. Status options are reloaded on every open, while the source
 * adapter is built once and keeps its selection.
 */
package com.melrilio.autotradercloud.customer_loans.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.customer_loans.LoansApplyRecordsActivity;
import com.melrilio.autotradercloud.customer_loans.adapter.LoanRecordAdapter;
import com.melrilio.autotradercloud.customer_loans.bean.LoanApplyStatus;
import com.melrilio.autotradercloud.customer_loans.model.CustomerLoansModel;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class LoansApplyRecordsView extends BaseWrapListView {
    //---------------------------------筛选栏------------------------------------------------
    private static final int APPLY_STATUS = 0;

    private static final int APPLY_FROM = 1;
    @FindView(R.id.popMenuLayout)
    private PopMenuLayout mPopMenuLayout;
    @FindView(R.id.filterBar)
    private ATCTabFilterBar mFilterBar;
    /**
     * -1 means no filter menu is open. onTabClick sets it to a tab tag, and the menu's hide
     * callback resets it.
     */
    private int mCurrentType = -1;
    private LoansApplyRecordsActivity mController;
    /**
     * Created on the first open of the status tab and reused after that, though its list is
     * replaced on every open.
     */
    private FilterItemGridAdapter mStatusAdapter;
    /**
     * Created and seeded only on the first open of the source tab, so later opens show whatever
     * was last picked.
     */
    private TitleFilterAdapter mFilterAdapter;
    @FindView(R.id.topBar)
    private TopBar mTopBar;

    public LoansApplyRecordsView(Context context, LoansApplyRecordsActivity controller) {
        super(context, R.layout.activity_loans_apply_records, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mPopMenuLayout.setAutoWidth(false);
        initFilterBar();
        initRefreshLayout();
        initTopBar();
    }


    private void initTopBar() {
        ATCSearchBar atcSearchBar = new ATCSearchBar(mContext);
        atcSearchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
        atcSearchBar.setShowRightButton(false);
        atcSearchBar.setHintText(mContext.getString(R.string.input_orderid_customer_name));
        // The search bar is 45dp tall, fills the width and is centred, with 15dp of right padding
        // in place of the hidden right button.
        atcSearchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        atcSearchBar.setLayoutParams(params);
        // The edit text cannot take focus, so tapping it never opens a keyboard here and only
        // fires the click listener that calls goSearch.
        atcSearchBar.getInputEditText().setFocusable(false);
        atcSearchBar.getInputEditText().setClickable(true);
        atcSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        mTopBar.setBetweenLeftRightView(atcSearchBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    private void initRefreshLayout() {
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(5));
    }

    //---------------------------------筛选栏----------------------------------------------------------------
    private void initFilterBar() {
        mFilterBar.setTabTextColor(R.color.ColorGray1);
        mFilterBar.addTab(mContext.getString(R.string.apply_status), APPLY_STATUS, true, false);
        mFilterBar.addTab(mContext.getString(R.string.apply_from), APPLY_FROM, true, false);
        mFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object extraData) {
                // All open and close handling for a tab press goes through onTabClick.
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object extraData) {
                // Deselecting a tab only turns its arrow back to the closed state; the menu itself
                // is closed elsewhere.
                ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
                if (atcTabItem != null) {
                    atcTabItem.updateTitleArrowState(false);
                }
            }
        });
        mPopMenuLayout.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int position) {
                // If no tab exists at mCurrentType, the click is ignored and the menu stays open.
                ATCTabLayout.Tab tab = mFilterBar.getTabAt(mCurrentType);
                if (tab == null) {
                    return;
                }
                ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
                String selectName = "";
                switch (mCurrentType) {
                    case APPLY_STATUS:
                        LoanApplyStatus applyStatus = (LoanApplyStatus) item;
                        applyStatus.checked();
                        // The first entry restores the tab's default label. For example, picking
                        // position 0 under status sets the title back to the apply_status string
                        // instead of that item's name.
                        if (position == 0) {
                            selectName = mContext.getString(R.string.apply_status);
                        } else {
                            selectName = applyStatus.getName();
                        }
                        if (mController != null) {
                            mController.onSelectApplyStatus(applyStatus);
                        }
                        break;
                    case APPLY_FROM:
                        // The cast relies on onTabClick having set the source adapter whenever
                        // mCurrentType is APPLY_FROM.
                        MultiItem multiItem = (MultiItem) item;
                        // This marks only the picked item as checked; nothing here unchecks the
                        // other entries.
                        multiItem.setChecked(true);
                        if (position == 0) {
                            selectName = mContext.getString(R.string.apply_from);
                        } else {
                            selectName = multiItem.title;
                        }
                        if (mController != null) {
                            mController.onSelectApplyFrom(multiItem);
                        }
                        break;
                    default:
                        break;
                }
                if (atcTabItem != null) {
                    atcTabItem.setText(selectName);
                }
                // mCurrentType is not cleared here; it is reset in the state listener below when
                // the menu reports that it is hidden.
                closePopMenu();
            }
        });
        mPopMenuLayout.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShow) {
                // Only the hide event is handled. Resetting mCurrentType to -1 makes the next tab
                // press open a menu instead of being treated as a repeat press that closes it.
                if (!isShow) {
                    for (int i = 0; i < mFilterBar.getTabCount(); i++) {
                        ATCTabLayout.Tab tab = mFilterBar.getTabAt(i);
                        if (tab == null) {
                            continue;
                        }
                        ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
                        if (atcTabItem != null) {
                            atcTabItem.updateTitleArrowState(false);
                        }
                    }
                    mCurrentType = -1;
                }
            }
        });
    }

    private void onTabClick(ATCTabLayout.Tab tab) {

        // The tab tag must be an Integer, because unboxing a null tag here throws a
        // NullPointerException.
        int position = (int) tab.getTag();
        // Pressing the tab whose menu is already open closes it. For example, with the status menu
        // open (mCurrentType 0), tapping status again only closes the menu.
        if (mCurrentType == position) {
            closePopMenu();
            return;
        }
        ATCTabItem atcTabItem = (ATCTabItem) tab.getCustomView();
        if (atcTabItem != null) {
            atcTabItem.updateTitleArrowState(true);
        }
        switch ((int) tab.getTag()) {
            case APPLY_STATUS:
                if (mStatusAdapter == null) {
                    mStatusAdapter = new FilterItemGridAdapter();
                }
                // The status options are fetched again on every open. If none is checked, ALL is
                // checked so that one entry always shows as selected.
                mStatusAdapter.setList(CustomerLoansModel.getApplyStatus());
                if (LoanApplyStatus.getChecked() == null) {
                    LoanApplyStatus.ALL.checked();
                }
                mPopMenuLayout.setAdapter(mStatusAdapter);
                mPopMenuLayout.showPopMenu(mFilterBar);
                break;
            case APPLY_FROM:
                if (mFilterAdapter == null) {
                    mFilterAdapter = new TitleFilterAdapter();
                    MultiSection section = CustomerLoansModel.getApplyFrom();
                    MultiItem item = section.getItem(0);
                    // The first source entry is checked only when the adapter is first built.
                    item.setChecked(true);
                    mFilterAdapter.setData(section);
                }
                mPopMenuLayout.setAdapter(mFilterAdapter);
                mPopMenuLayout.showPopMenu(mFilterBar);
                break;
            default:
                break;
        }
        // The tab is recorded only after its menu has been shown; a tag that matches neither case
        // still becomes mCurrentType.
        mCurrentType = (int) tab.getTag();
    }

    /**
     * Public so the controller can close the menu; it is also safe to call when the pop menu is
     * absent.
     */
    public void closePopMenu() {
        if (mPopMenuLayout != null) {
            mPopMenuLayout.close();
        }
    }


    @Override
    public AbsWrapListAdapter initAdapter() {
        // The second callback is null here, unlike in the search view, which passes its
        // controller.
        return new LoanRecordAdapter(mContext, mController, null);
    }


    /**
     * These are the controller callbacks this view triggers: back, opening search and the two
     * filter picks.
     */
    public interface LoansApplyRecordsInterface extends WrapListInterface {

        void onBack();

        void goSearch();

        void onSelectApplyFrom(MultiItem item);

        void onSelectApplyStatus(LoanApplyStatus loanApplyStatus);
    }
}
