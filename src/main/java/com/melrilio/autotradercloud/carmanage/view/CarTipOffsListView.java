/*
 * Builds the reported-cars list page on BaseWrapListView, with a back button and three filter
 * tabs. Each tab tap goes to the controller with its TAB_ constant, and the controller decides
 * what opens. It may open the sort menu through showPopMenu or use the drawer from
 * getDrawerLayoutManager. menuItemClick applies a chosen sort and asks for a reload. The list rows
 * report taps through the same controller, which the adapter is given.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.carmanage.adapter.CarTipOffsListAdapter;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.model.params.GetCarTipOffsListParams;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

/**
 * 车源爆料列表: three filter tabs (sort, brand, sales person), the sort menu, the side drawer for
 * the selectors and the list of reported cars.
 */
public class CarTipOffsListView extends BaseWrapListView {

    /**
     * Tab positions passed to onTabChange.
     */
    public static final int TAB_SORT = 0;
    public static final int TAB_BRAND = 1;
    public static final int TAB_SALES = 2;

    @FindView(R.id.root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ll_tab)
    private LinearLayout mTabLL;
    @FindView(R.id.tv_sort)
    private TextView mSortTV;
    @FindView(R.id.tv_brand)
    private TextView mBrandTV;
    @FindView(R.id.tv_sales)
    private TextView mSalesTV;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;

    private final CarTipOffsListViewInterface mController;
    private CarTipOffsListAdapter mAdapter;
    private TitleFilterAdapter mTitleFilterAdapter;
    private DrawerLayoutManager mDrawerLayoutManager;

    public CarTipOffsListView(Context context, CarTipOffsListViewInterface controller) {
        super(context, R.layout.activity_car_tip_offs_list, controller);
        mController = controller;
        mAdapter = new CarTipOffsListAdapter(context, controller);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("车源爆料");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.back();
            }
        });
        // Each tab reports only its constant; the controller chooses the menu or drawer to open.
        bindTab(mSortTV, TAB_SORT);
        bindTab(mBrandTV, TAB_BRAND);
        bindTab(mSalesTV, TAB_SALES);

        mPmlMenu.setAutoWidth(false);
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int position) {
                // Menu taps go to the controller, which is expected to pass the chosen item on to
                // menuItemClick.
                mController.onPopMenuClick(item, position);
            }
        });
        // Puts a 10 dp gap, converted to pixels, between the list items.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        setListEmptyText("暂无爆料车源");
        // Built last, over the drawer and its right panel.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    private void bindTab(TextView tab, final int position) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onTabChange(position);
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Creates the adapter on demand when it isn't set yet; otherwise returns the one made in
        // the constructor.
        if (mAdapter == null) {
            mAdapter = new CarTipOffsListAdapter(mContext, mController);
        }
        return mAdapter;
    }

    public View getTabFilter() {
        return mTabLL;
    }

    public void showPopMenu(View anchor, MultiSection section) {
        // A second tap on the sort tab closes the open menu.
        if (mPmlMenu.isPopMenuShown()) {
            hidePopMenu();
            return;
        }
        // These settings are applied on every open, before the section's items go to the adapter
        // and the menu is shown under the anchor.
        mPmlMenu.setPopMenuDividerMargin(0);
        mPmlMenu.setMaskViewVisible(true);
        mPmlMenu.setOutsideTouchable(false);
        mPmlMenu.setShowArrow(false);
        mPmlMenu.setAutoShowGravty(false);
        mPmlMenu.setOrientation(LinearLayout.VERTICAL);
        mTitleFilterAdapter.setData(section);
        mPmlMenu.showPopMenu(anchor);
    }

    public void hidePopMenu() {
        mPmlMenu.close();
    }

    /**
     * Checks the chosen sort item, shows it on the sort tab and reloads the list.
     */
    public void menuItemClick(MultiItem item) {
        item.setChecked();
        mSortTV.setText(item.title);
        hidePopMenu();
        // The menu closes before the controller is asked to reload.
        mController.onRefresh();
    }

    public void setBrand(String brand) {
        // Sets only the tab label; nothing is reloaded here.
        mBrandTV.setText(brand);
    }

    public void setSales(String sales) {
        mSalesTV.setText(sales);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface CarTipOffsListViewInterface extends WrapListInterface {
        void back();

        void onTabChange(int position);

        void onPopMenuClick(Object item, int position);

        /**
         * Called from the list adapter, which holds this controller.
         */
        void onHandleClick(CarTipOffsBean carTipOffsBean);

        void onItemClick(CarTipOffsBean carTipOffsBean);

        // Not getParams(): Context has a getParams() of its own since API 31.
        GetCarTipOffsListParams getListParams();
    }
}
