/*
 * Builds a pull-to-refresh list screen with a five-tab status bar, a filter button, a count header
 * and one pop menu reused in two layouts. Tab changes, filter clicks, pop menu item clicks and
 * list adapter events all go to the controller passed at construction, which decides what to load;
 * the view only reports events and shows what it is given. showPopMenu and showHorizontalPopMenu
 * reconfigure the same PopMenuLayout, so each call sets the orientation and adapter it needs
 * before showing.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.CarBuyPayPriceAdapter;
import com.melrilio.autotradercloud.c2bcarbuy.bean.MyPayPriceCarBean;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;

public class CarBuyPayPriceView extends BaseWrapListView {

    /**
     * Same object the base class receives, kept here with its narrower type so the tab, filter and
     * pop menu handlers can call the screen-specific callbacks.
     */
    private CarBuyPayPriceInterface mController;

    /**
     * Created once in initPopMenu and reattached by showPopMenu, since showHorizontalPopMenu
     * detaches it by setting a null adapter.
     */
    protected TitleFilterAdapter mTitleFilterAdapter;
    @FindView(R.id.pml_menu)
    protected PopMenuLayout mPmlMenu;

    @FindView(R.id.mTabFilter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.tv_count_num)
    private TextView tv_count_num;
    @FindView(R.id.tv_filter)
    private TextView tv_filter;


    public CarBuyPayPriceView(LayoutInflater layoutInflater, ViewGroup viewGroup, CarBuyPayPriceInterface controller) {
        super(layoutInflater, viewGroup, R.layout.fragment_car_buy_pay_price, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base initialisation; the two helpers then configure the tab bar, the
        // filter text and the menu fields.
        initTabFilter();
        initPopMenu();
    }

    private void initTabFilter() {
        // Each tab carries a status string as its tag, and onTabChange receives that tag rather
        // than the label; the third argument true marks the first tab, so "0" is the initial
        // status.
        mTabFilter.addTab("竞价中", "0", true);
        mTabFilter.addTab("交易待确认", "1");
        mTabFilter.addTab("交易成功", "3");
        mTabFilter.addTab("交易失败", "4");
        mTabFilter.addTab("未中标", "5");

        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object o) {
                // With no controller the tab change is dropped.
                if (mController != null) {
                    mController.onTabChange((String) o);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });

        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.onFilterClick();
            }
        });
    }


    protected void initPopMenu() {
        // Turns off automatic width; the listener set here serves both the vertical and horizontal
        // menus, passing the clicked item object and its position through unchanged.
        mPmlMenu.setAutoWidth(false);
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object o, int i) {
                if (mController == null) {
                    return;
                }
                mController.onPopMenuClick(o, i);
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds 10dp of spacing between cards, converted to pixels for the current density, for
        // example 30px at density 3.0.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 10), false, false);
    }


    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter is handed the same controller, giving rows access to the screen's callbacks.
        return new CarBuyPayPriceAdapter(mContext, mController);
    }

    @Override
    public void setHashMore(boolean b) {
        refreshView.setHasMore(b);
    }

    @Override
    public void clearStatus() {
        // Resets the loading dialog, the refresh indicator and the load-more indicator together,
        // so one call covers any way a load was started.
        dismissLoading();
        refreshView.setRefreshing(false);
        refreshView.setLoadingMore(false);
    }

    public void showPopMenu(View view, MultiSection section) {
        // Restores the vertical orientation and the filter adapter, either of which
        // showHorizontalPopMenu may have replaced.
        mPmlMenu.setOrientation(LinearLayout.VERTICAL);
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mTitleFilterAdapter.setData(section);
        // Limits the menu to the space below the tab bar: with the menu measured at 1200px and the
        // tab bar at 120px the menu gets 1080px. Both heights come from the last layout pass, so
        // before layout they are 0.
        mPmlMenu.setPopMenuHeight(mPmlMenu.getMeasuredHeight() - mTabFilter.getMeasuredHeight());
        mPmlMenu.showPopMenu(view);
    }

    /**
     * This changes the shared menu's orientation, mask, arrow and adapter; a later showPopMenu
     * puts back the vertical orientation and the filter adapter.
     */
    public void showHorizontalPopMenu(View view, ArrayList list) {
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(mContext, 10));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
        mPmlMenu.setOrientation(LinearLayout.HORIZONTAL);
        mPmlMenu.setAdapter(null);
        mPmlMenu.showPopMenu(view, list);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    public void setHeaderText(String content) {
        // Ignored while the count view is null.
        if (tv_count_num != null) {
            tv_count_num.setText(content);
        }
    }


    /**
     * Callbacks the view and its list adapter use to report user actions; onTabChange gets the
     * selected tab's tag, onPopMenuClick the clicked item and its index.
     */
    public interface CarBuyPayPriceInterface extends WrapListInterface {

        void onTabChange(String status);

        void onItemClick(MyPayPriceCarBean carBean);

        void onPopMenuClick(Object o, int i);

        void onFilterClick();

        void onOperateClick(View view, MyPayPriceCarBean carBean);
    }


}
