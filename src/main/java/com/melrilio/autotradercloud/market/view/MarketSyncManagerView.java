/*
 * Shows the market sync list under a top bar whose title opens a drop-down of sync statuses. The
 * controller owns the chosen status: initTopFilterView checks the menu item whose value equals
 * getFilterStatus. Picking an item checks it, copies its title to the bar, passes its value to
 * setFilterStatus and closes the menu. The menu's shown state drives the title arrow. The list
 * adapter receives the same controller so it can reach the row methods the interface declares.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.adapter.MarketSyncManagerAdapter;
import com.melrilio.autotradercloud.market.bean.MarketSyncBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class MarketSyncManagerView extends BaseWrapListView {

    public interface MarketSyncManagerInterface extends WrapListInterface {

        void back();

        void goCarSynIng();

        void itemClick(MarketSyncBean marketSyncBean);

        void retryCar(MarketSyncBean marketSyncBean);

        void editCar(MarketSyncBean marketSyncBean);

        /**
         * The status is a string that must equal one of the menu items' values, both when it is
         * read at setup and when it is written back on a pick.
         */
        void setFilterStatus(String status);

        String getFilterStatus();

    }

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.pml_sync_menu)
    private PopMenuLayout mPmlMenu;

    private MarketSyncManagerInterface mController;

    private MultiSection mTitleFilterData;

    public MarketSyncManagerView(Context context, MarketSyncManagerInterface controller) {
        super(context, R.layout.activity_market_sync, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTopFilterView();
    }

    private void initTopBar() {
        mTopBar.setTitleSelectColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title click toggles the menu: it closes the menu if it is shown and opens it
                // otherwise.
                if (mPmlMenu.isPopMenuShown()) {
                    hidePopMenu();
                } else {
                    showPopMenu();
                }
            }
        });

        mTopBar.addRightFunction(mContext.getString(R.string.syn_ing), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null){
                    mController.goCarSynIng();
                }
            }
        });
    }


    private void initTopFilterView() {
        TitleFilterAdapter adapter = new TitleFilterAdapter();
        mTitleFilterData = MarketModel.getSyncFilterData();
        // The controller's current status is marked checked before the data reaches the adapter,
        // so the menu first opens with that entry selected.
        mTitleFilterData.containsItemValue(mController.getFilterStatus()).setChecked(true);
        adapter.setData(mTitleFilterData);
        mPmlMenu.setAdapter(adapter);
        mPmlMenu.setAutoWidth(false);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int position) {
                if (item != null && item instanceof MultiItem) {
                    MultiItem multiItem = (MultiItem) item;
                    multiItem.setChecked(true);
                    mTopBar.setTitle(multiItem.title);
                    if (mController != null) {
                        mController.setFilterStatus(multiItem.value);
                    }
                }
                // The menu closes on every click, including non-MultiItem items, which change
                // nothing else.
                hidePopMenu();
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShown) {
                // The title arrow follows the menu state on every open and close, whether the
                // change came from the title or from an item pick.
                mTopBar.updateTitleArrowState(isShown);
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds a 5dp gap, converted to pixels, between list items.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 5f));
    }

    public void showPopMenu() {
        mPmlMenu.showPopMenu(mTopBar);
    }

    public void hidePopMenu() {
        mPmlMenu.close();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new MarketSyncManagerAdapter(mContext, mController);
    }

    /**
     * Returns the same section the menu adapter displays, so checking items on it affects the
     * menu.
     */
    public MultiSection getTitleFilterData() {
        return mTitleFilterData;
    }

    public void setTopTitle(String title) {
        mTopBar.setTitle(title);
    }

    /**
     * Selects by position in the menu, not by status value, and does not change the title;
     * setTopTitle does that separately.
     */
    public void setTopFilterSelect(int position) {
        mPmlMenu.select(position);
    }

}
