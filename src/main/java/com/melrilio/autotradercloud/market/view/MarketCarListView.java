/*
 * Builds the market car list's top tab bar and its drop-down filter menus on top of the shared car
 * card list. The controller's market list type decides which tabs are added and which MultiSection
 * menu each filter key maps to in mTopFilterData. A tab click either opens that key's menu and
 * records the key in mCurrentFilterType, or hands off to the controller's brand selector or full
 * filter screen. A menu item click writes the item's value to the matching place in the
 * controller's params or salesman JSON and calls onRefresh. When the menu closes, the key is reset
 * to -1 and every tab's arrow, selection and title is rebuilt from the current params.
 */
package com.melrilio.autotradercloud.market.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.view.CarCardListView;
import com.melrilio.autotradercloud.market.constant.MarketCarType;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.MarketListParams;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCarListView extends CarCardListView {

    /**
     * Callbacks from the view to its controller. The view writes "value" into the object returned
     * for the salesman key, and later reads "value" (and "hint" for the brand key) from whatever
     * getParamByKey returns, so a tab title only shows a selection if the same object comes back.
     */
    public interface MarketInterface extends CarCardInterface {

        @MarketCarType
        int getMarketListType();

        JSONObject getParamByKey(String key) throws JSONException;

        void showCarBrandSelector(JSONObject filterItem, boolean isShowAll);

        MarketListParams getMarketListParams();

        void goFilter();
    }

    /**
     * Filter keys serve both as tab tags, read back with tab.getTag(), and as keys into
     * mTopFilterData, which ties a tab to its menu section. They must stay distinct and must never
     * equal -1, which mCurrentFilterType uses for "no menu open".
     */
    private static final int FILTER_NEW_RELEASE = 0;
    private static final int FILTER_ALL_SALESMAN = 1;
    private static final int FILTER_REMOVE_TIME = 2;
    private static final int FILTER_REMOVE_CAR_TYPE = 3;
    private static final int FILTER_NEW_SOLD = 4;
    private static final int FILTER_CAR_BRAND = 5;
    private static final int FILTER_MORE = 6;

    /**
     * Keys passed to getParamByKey: the brand JSON supplies "value" and "hint", and the salesman
     * JSON holds the chosen "value".
     */
    private static final String KEY_CAR_BRAND = "carinfotype";
    private static final String KEY_ALL_SALESMAN = "linkmanid";


    private MarketInterface mController;
    /**
     * Key of the tab whose menu was last opened, or -1. menuItemClick relies on it to decide which
     * param receives the picked value.
     */
    private int mCurrentFilterType = -1;
    /**
     * Only the keys set up for the current list type have a section. For any other key, get()
     * returns null and updateAndCheckValueState leaves that tab's text as it is.
     */
    private SparseArray<MultiSection> mTopFilterData;


    public MarketCarListView(LayoutInflater inflater, ViewGroup viewGroup, MarketInterface controller) {
        super(inflater, viewGroup, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Tabs are built before the menu data exists, so the updateAllTabStateByFilter call inside
        // initTabFilter finds mTopFilterData null. It sets no titles from menu data then; only the
        // brand tab text is applied, because that tab is handled before the data lookup.
        initTabFilter();
        initFilterData();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        setListEmptyText(mContext.getString(R.string.no_car));
    }

    @Override
    protected void initPopMenu() {
        super.initPopMenu();
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int position) {
                // Only MultiItem entries are acted on; any other item type is ignored and the menu
                // stays as it is.
                if (item != null && item instanceof MultiItem) {
                    MultiItem multiItem = (MultiItem) item;
                    menuItemClick(multiItem);
                }
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShown) {
                // Closing the menu by any route clears the open key, so the next tab click is not
                // treated as a repeat, and the tab arrows return to their closed state.
                if (!isShown) {
                    mCurrentFilterType = -1;
                    updateAllTabStateByFilter();
                }
            }
        });
    }


    /**
     * 初始化Tab
     */
    private void initTabFilter() {
        // The bar is made visible and cleared before the controller check, so a null controller
        // leaves a visible but empty bar.
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.removeAllTabs();
        if (mController == null) {
            return;
        }
        // Each list type gets its own tab set. Types 100, 1 and the default get new-release,
        // salesman and more-filter tabs; types 2 and 3 omit more-filter. Every tab that opens a
        // menu here needs a matching section in initFilterData.
        switch (mController.getMarketListType()) {
            case 100:
                mTabFilter.addTab(mContext.getString(R.string.new_release), FILTER_NEW_RELEASE, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
            case 110:
                mTabFilter.addTab(mContext.getString(R.string.remove_time_asc), FILTER_REMOVE_TIME, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_car), FILTER_REMOVE_CAR_TYPE, true, false);
                break;
            case 120:
                mTabFilter.addTab(mContext.getString(R.string.new_sold), FILTER_NEW_SOLD, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                mTabFilter.addTab(mContext.getString(R.string.brand_spec), FILTER_CAR_BRAND, false, false);
                break;
            case 1:
                mTabFilter.addTab(mContext.getString(R.string.new_release), FILTER_NEW_RELEASE, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
            case 2:
            case 3:
                mTabFilter.addTab(mContext.getString(R.string.new_release), FILTER_NEW_RELEASE, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                break;
            default:
                mTabFilter.addTab(mContext.getString(R.string.new_release), FILTER_NEW_RELEASE, true, false);
                mTabFilter.addTab(mContext.getString(R.string.all_salesman), FILTER_ALL_SALESMAN, true, false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
        }
        updateAllTabStateByFilter();
        // Selecting a tab routes to onTabClick. Unselecting only redraws the tabs, so the previous
        // tab's arrow and highlight are cleared.
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object data) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object data) {
                updateAllTabStateByFilter();
            }
        });
    }

    /**
     * 初始化头部筛选数据
     */
    private void initFilterData() {
        if (mTopFilterData == null) {
            mTopFilterData = new SparseArray<>();
        }
        switch (mController.getMarketListType()) {
            case 100:
                mTopFilterData.put(FILTER_NEW_RELEASE, MarketModel.getNewRelese());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                break;
            case 110:
                mTopFilterData.put(FILTER_REMOVE_TIME, MarketModel.getRemoveCarTime());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                mTopFilterData.put(FILTER_REMOVE_CAR_TYPE, MarketModel.getOnRemoveCarType());
                break;
            case 120:
                mTopFilterData.put(FILTER_NEW_SOLD, MarketModel.getNewSold());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                mTopFilterData.put(FILTER_CAR_BRAND, MarketModel.getOnRemoveCarType());
                break;
            case 1:
                mTopFilterData.put(FILTER_NEW_RELEASE, MarketModel.getNewRelese());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                break;
            case 2:
            case 3:
                mTopFilterData.put(FILTER_NEW_RELEASE, MarketModel.getNewRelese());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                break;
            default:
                mTopFilterData.put(FILTER_NEW_RELEASE, MarketModel.getNewRelese());
                mTopFilterData.put(FILTER_ALL_SALESMAN, MarketModel.getMarketSalesPerson());
                break;
        }
        // The first item of each non-empty section is checked as the default.
        // updateAllTabStateByFilter later moves the check to the item that matches the current
        // param value.
        for (int i = 0; i < mTopFilterData.size(); i++) {
            int key = mTopFilterData.keyAt(i);
            MultiSection multiSection = mTopFilterData.get(key);
            if (multiSection != null && multiSection.getSize() > 0) {
                multiSection.getItem(0).setChecked(true);
            }
        }
    }


    /**
     * tab点击事件
     */
    private void onTabClick(ATCTabLayout.Tab tab) {
        int filterType = (int) tab.getTag();
        // A second click on the tab whose menu is open closes that menu. FILTER_MORE and
        // FILTER_CAR_BRAND are exempt because they open another screen each time.
        if (filterType == mCurrentFilterType && filterType != FILTER_MORE
                && filterType != FILTER_CAR_BRAND) {
            //重复点击关闭弹窗
            hidePopMenu();
            return;
        }
        // Any exception from the controller calls is printed and swallowed. The key is still
        // recorded afterwards.
        try {
            switch (filterType) {
                case FILTER_NEW_RELEASE:
                case FILTER_ALL_SALESMAN:
                case FILTER_REMOVE_TIME:
                case FILTER_REMOVE_CAR_TYPE:
                case FILTER_NEW_SOLD:
                    showPopMenuByMenuType(tab, filterType);
                    break;
                case FILTER_CAR_BRAND:
                    if (mController != null) {
                        JSONObject item = mController.getParamByKey(KEY_CAR_BRAND);
                        mController.showCarBrandSelector(item, false);
                    }
                    break;
                case FILTER_MORE:
                    hidePopMenu();
                    if (mController != null) {
                        mController.goFilter();
                    }
                    break;
                default:
                    hidePopMenu();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key is also stored for FILTER_MORE and FILTER_CAR_BRAND. A menu item click in that
        // state falls to the default case and writes nothing.
        mCurrentFilterType = filterType;
    }

    /**
     * Applies a picked menu item to the filter named by mCurrentFilterType. The three ordering
     * keys share the single ordertype field, the salesman key writes into the controller's JSON,
     * and the car-type key sets isautoabroad. The list is then refreshed, and the menu is hidden
     * even if an exception was caught.
     */
    private void menuItemClick(MultiItem multiItem) {
        if (mController == null) {
            return;
        }
        // The item is marked checked before the switch, so it stays checked even when the param
        // write below throws.
        multiItem.setChecked(true);
        try {
            switch (mCurrentFilterType) {
                case FILTER_NEW_RELEASE:
                case FILTER_REMOVE_TIME:
                case FILTER_NEW_SOLD:
                    mController.getMarketListParams().ordertype = multiItem.value;
                    break;
                case FILTER_ALL_SALESMAN:
                    JSONObject jsonObject = mController.getParamByKey(KEY_ALL_SALESMAN);
                    if (jsonObject != null) {
                        jsonObject.put("value", multiItem.value);
                    }
                    break;
                case FILTER_REMOVE_CAR_TYPE:
                    mController.getMarketListParams().isautoabroad = multiItem.value;
                    break;
                default:
                    break;
            }
            mController.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hidePopMenu();
    }


    private void showPopMenuByMenuType(ATCTabLayout.Tab tab, int filterType) {
        // Every tab is reset first, so only the clicked tab ends up with its arrow up and
        // selected.
        updateAllTabStateByFilter();
        ATCTabItem customView = ((ATCTabItem) tab.getCustomView());
        if (customView != null) {
            customView.updateTitleArrowState(true);
            customView.setSelected(true);
        }
        showPopMenu(mTopFilterData.get(filterType));
    }

    /**
     * 根据当前的值更新所有tab的状态
     */
    public void updateAllTabStateByFilter() {
        if (mController == null) {
            return;
        }
        try {
            for (int i = 0; i < mTabFilter.getTabCount(); i++) {
                ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                int filterType = (int) tab.getTag();
                ATCTabItem customView = ((ATCTabItem) tab.getCustomView());
                if (customView != null) {
                    customView.updateTitleArrowState(false);
                    customView.setSelected(false);
                    String filterValue = null;
                    switch (filterType) {
                        case FILTER_ALL_SALESMAN:
                            JSONObject jsonObject = mController.getParamByKey(KEY_ALL_SALESMAN);
                            if (jsonObject != null) {
                                filterValue = jsonObject.optString("value");
                            }
                            break;
                        case FILTER_CAR_BRAND:
                            JSONObject item = mController.getParamByKey(KEY_CAR_BRAND);
                            if (item != null) {
                                String jkValue = item.optString("value");
                                String jkTitle = item.optString("hint");
                                // An empty brand value shows the default brand label instead of
                                // the stored hint.
                                if (EmptyUtil.isEmpty(jkValue)) {
                                    jkTitle = mContext.getString(R.string.brand_spec);
                                }

                                customView.setText(jkTitle);
                            }
                            // the brand tab sets its own text and has no menu section to check
                            continue;
                        case FILTER_REMOVE_CAR_TYPE:
                            filterValue = mController.getMarketListParams().isautoabroad;
                            break;
                        case FILTER_NEW_RELEASE:
                        case FILTER_REMOVE_TIME:
                        case FILTER_NEW_SOLD:
                            filterValue = mController.getMarketListParams().ordertype;
                            break;
                        default:
                            break;
                    }
                    updateAndCheckValueState(filterType, customView, filterValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches the screen to a no-permission empty state: a fixed, non-clickable title, a hidden
     * tab bar, and a disabled refresh view. Nothing in this class reverses it.
     */
    public void togglePermissionState() {
        mTopBar.setTitle(mContext.getString(R.string.tab_market));
        mTopBar.setTitleClickable(false);
        mTabFilter.setVisibility(View.GONE);
        getRefreshView().setEnabled(false);
        getRefreshView().setStatus(StatusLayout.Status.EMPTY);
        getRefreshView().setEmptyText(mContext.getString(R.string.list_no_permission));
    }

    /**
     * 根据值更新tab文字状态
     */
    private void updateAndCheckValueState(int filterType, ATCTabItem curTab, String filterValue) {
        // Returns without changing the tab when the menu data is missing or empty, when the key
        // has no section, or when no item's value matches filterValue. In those cases the tab
        // keeps its previous text.
        if (mTopFilterData == null || curTab == null || mTopFilterData.size() <= 0) {
            return;
        }
        MultiSection multiSection = mTopFilterData.get(filterType);
        if (multiSection == null) {
            return;
        }
        MultiItem multiItem = multiSection.containsItemValue(filterValue);
        if (multiItem != null) {
            multiSection.checkItem(multiItem);
        } else {
            return;
        }
        // For the remove-time tab, the values "10" and "11" show fixed labels instead of the item
        // title. Any other matching value is checked but leaves the tab text unchanged.
        if (filterType == FILTER_REMOVE_TIME) {
            if ("10".equals(multiItem.value)) {
                curTab.setText("由早到晚");
            } else if ("11".equals(multiItem.value)) {
                curTab.setText("由晚到早");
            }
        } else {
            curTab.setText(multiItem.title);
        }
    }

}
