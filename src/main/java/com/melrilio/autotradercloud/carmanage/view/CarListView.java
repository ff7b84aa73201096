/*
 * Builds the car-list screen on top of CarCardListView: a top bar with a title dropdown and
 * shop/create actions, a filter tab bar, an empty state and a rolling bottom guide strip. User
 * actions are forwarded to the CarListInterface controller. The view reads filter state back from
 * it through getListParams and getTopFilterData to re-check pop-menu items and relabel tabs. The
 * static sNeedShowGuide is shared by every instance; once cleared, the showBottom methods add
 * nothing more. mStartTime is set on the first tab selection and held until setStartTimeDef resets
 * it.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.textviewswitcher.TextViewSwitcher;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.adapter.CarListBottomRollingAdapter;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarListView extends CarCardListView {

    /**
     * Static, so closing or emptying the guide in one list suppresses the guides in all later
     * instances as well.
     */
    public static boolean sNeedShowGuide = true;
    public static final String KEY_CAR_BRAND = "carbrand";
    public static final String KEY_CAR_ONLINE_STATUS = "netstatue";
    public static final String KEY_CAR_STATUS = "csidlist";
    public static final String KEY_CAR_VIDEO_STATUS = "isvideo";

    /**
     * Section ids passed to getTopFilterData, and tab ids used as tab tags in the filter bar.
     */
    public static final int FILTER_TITLE = 0;
    public static final int FILTER_ORDER = 1;
    public static final int FILTER_CAR_BRAND = 2;
    public static final int FILTER_ONLINE_STATUS = 3;
    public static final int FILTER_CAR_STATUS = 4;
    public static final int FILTER_MORE = 5;

    private CarListInterface mController;

    private CarListBottomRollingAdapter mBottomRollingAdapter;
    private long mStartTime;
    /**
     * Holds the guide entries in display order. A switcher position indexes directly into this
     * list, and each entry's value ("0", "1" or "2") selects the controller callback.
     */
    private ArrayList<MultiItem> mBottomItems;

    public CarListView(LayoutInflater inflater, ViewGroup parent, CarListInterface controller) {
        super(inflater, parent, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // The base setup runs first; the three steps after it configure the top bar, the filter
        // tabs and the bottom guide strip.
        super.initView();
        initTopBar();
        initTabFilter();
        initBottomTip();
    }

    private void initBottomTip() {
        mBottomTipCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sNeedShowGuide = false;
                mBottomTipRl.setVisibility(View.GONE);
            }
        });
        mBottomRollingAdapter = new CarListBottomRollingAdapter(mContext);
        mBottomItems = new ArrayList<>();
        mTvsBottomGuide.setOnItemClickListener(new TextViewSwitcher.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                mBottomTipRl.setVisibility(View.GONE);
                if (mController == null || ClickUtil.isMultiClick()) {
                    return;
                }
                MultiItem item = mBottomItems.get(position);
                if (item != null) {
                    String value = item.value;
                    switch (value) {
                        case "0":
                            mController.onClickVideoBottomTip();
                            break;
                        case "1":
                            mController.onClickPromotionBottomTip();
                            break;
                        case "2":
                            mController.onClickSCBBottomTip();
                            break;
                    }
                    // Removing the clicked entry means each guide is acted on once. With two
                    // entries, a click leaves one: the strip reappears with it, and it does not
                    // flip, because stopFlipping ran and a single entry never restarts it.
                    mBottomItems.remove(item);
                    if (mBottomItems.size() == 0)
                        sNeedShowGuide = false;
                    mTvsBottomGuide.stopFlipping();
                    notifyDataBottomRollingAdapter();
                }
            }
        });
    }

    /**
     * Each call appends a new entry, with nothing removing duplicates, but only while
     * sNeedShowGuide is true.
     */
    public void showBottomVideoGuide(int number) {
        if (sNeedShowGuide) {
            String text = mContext.getString(R.string.car_list_bottom_guide_tip, number);
            mBottomItems.add(new MultiItem(text, "0", R.drawable.icon_bottom_sheet_video, null));
            notifyDataBottomRollingAdapter();
        }
    }

    public void showBottomPromotionGuide(int number) {
        if (sNeedShowGuide) {
            String text = mContext.getString(R.string.car_list_bottom_guide_tip2, number);
            mBottomItems.add(new MultiItem(text, "1", R.drawable.icon_bottom_sheet_promote, null));
            notifyDataBottomRollingAdapter();
        }
    }

    public void showBottomSCBGuide(int number) {
        if (sNeedShowGuide) {
            String text = mContext.getString(R.string.car_list_bottom_guide_tip3, number);
            // Inserted at index 0 so this guide comes before the video and promotion guides.
            mBottomItems.add(0, new MultiItem(text, "2", R.drawable.icon_bottom_sheet_scb, null));
            notifyDataBottomRollingAdapter();
        }
    }

    /**
     * An empty list hides the strip. Flipping starts only with two or more entries, since there is
     * nothing to rotate between otherwise.
     */
    public void notifyDataBottomRollingAdapter() {
        if (EmptyUtil.isEmpty(mBottomItems)) {
            mBottomTipRl.setVisibility(View.GONE);
        } else {
            mBottomTipRl.setVisibility(View.VISIBLE);
            if (mBottomItems.size() > 1) {
                mTvsBottomGuide.startFlipping();
            }
            mBottomRollingAdapter.addItems(mBottomItems);
            mTvsBottomGuide.setAdapter(mBottomRollingAdapter);
        }
    }

    private void initTopBar() {
        mTopBar.setTitleSelectColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
        mTopBar.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a second tap while the title menu is open closes it. Otherwise
                // the arrow is flipped, list mode is used, and the title section opens with
                // FILTER_TITLE recorded as current.
                if (getCurrentShowTab() == FILTER_TITLE) {
                    hidePopMenu();
                } else {
                    mTopBar.updateTitleArrowState(true);
                    setShowMode(ShowMode.LIST);
                    showPopMenu(mTopBar, mController.getTopFilterData(FILTER_TITLE));
                    setCurrentFilterType(FILTER_TITLE);
                }
            }
        });
        setTitle(mContext.getResources().getString(R.string.online_car));
        mTopBar.showArrow(true);
        mTopBar.addRightFunction(R.drawable.icon_store_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goWeChatShop();
                }
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_car_create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goCreateCar();
                }
            }
        });
        // Both the tip body and its close button call onTipClick, so the controller handles both
        // the same way.
        mTopTip.switchShowStyle(3);
        mTopTip.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onTipClick();
                }
            }
        });
        mTopTip.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onTipClick();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        ImageView headerRightSearchIV = new ImageView(mContext);
        headerRightSearchIV.setImageResource(R.drawable.icon_search_black);
        getAdapter().setHeaderRightView(headerRightSearchIV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearchCar();
                }
            }
        });
        // 状态布局背景设为透明
        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        // Characters 0 to 11 are exactly the first line, "老板，车库里空空如也~" (11 characters). Only that
        // line is tinted gray and set to 16dp; the second line keeps the default style.
        SpannableString string = StringUtils.highLightText("老板，车库里空空如也~\r\n赶快去添加车源吧！", mContext.getResources().getColor(R.color.ColorGray1), 0, 11, null);
        string = StringUtils.changePartTextSize(string, 0, 11, UIUtil.dip2px(16));
        getRefreshView().setEmptyText(string, "立即添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-car page directly, without going through the controller.
                JumpPageController.goNewCarActivity(mContext);
            }
        });
    }

    @Override
    protected void initPopMenu() {
        super.initPopMenu();
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View itemView, Object data, int section) {
                // Without a controller, menu clicks are ignored entirely, including the view's own
                // onPopMenuClick handling.
                if (mController == null) {
                    return;
                }
                onPopMenuClick(itemView, data, section);
                mController.onOperateMenuClick(data, section);
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                // Any close, whether from a selection or from dismissing, turns the title arrow
                // back down and runs the base close logic.
                if (!isOpen) {
                    mTopBar.updateTitleArrowState(false);
                    closePopMenu();
                }
            }
        });
    }

    public void initTabFilter() {
        // All tabs are removed first so calling this again rebuilds the bar rather than
        // duplicating tabs. With no controller, the bar stays visible but empty.
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.removeAllTabs();
        if (mController == null) {
            return;
        }
        // List type 1 gets a car-status tab, type 3 gets no status tab, and every other type gets
        // an online-status tab. The order, brand and more tabs are always present. The FILTER_
        // constant passed to addTab is the id this listener switches on.
        @CarListType int carListType = mController.getCarListType();
        switch (carListType) {
            case 1:
                mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
                mTabFilter.addTab(mContext.getString(R.string.brand_spec), FILTER_CAR_BRAND, false, false);
                mTabFilter.addTab(mContext.getString(R.string.car_status), FILTER_CAR_STATUS, true, false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
            case 3:
                mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
                mTabFilter.addTab(mContext.getString(R.string.brand_spec), FILTER_CAR_BRAND, false,false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
            default:
                mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
                mTabFilter.addTab(mContext.getString(R.string.brand_spec), FILTER_CAR_BRAND, false,false);
                mTabFilter.addTab(mContext.getString(R.string.car_online_status), FILTER_ONLINE_STATUS, true, false);
                mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, false);
                break;
        }
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tabId) {
            }

            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tabId) {
                // Only the first selection since the last setStartTimeDef is timed; later
                // selections leave the stored value alone.
                if (mStartTime == 0) {
                    mStartTime = System.currentTimeMillis();
                }
                switch ((int) tabId) {
                    case FILTER_ORDER:
                        setShowMode(ShowMode.LIST);
                        onTabClick(mDivider, tab);
                        break;
                    case FILTER_CAR_BRAND:
                        // The brand tab opens a separate selector seeded with the current brand
                        // parameter, so any open pop menu is closed first.
                        hidePopMenu();
                        if (null != mController) {
                            JSONObject brandParam = mController.getListParams().getParamByKey(CarListView.KEY_CAR_BRAND);
                            mController.showCarBrandSelector(brandParam);
                        }
                        break;
                    case FILTER_ONLINE_STATUS:
                    case FILTER_CAR_STATUS:
                        // Online and car status options are shown in grid mode, while order
                        // options use list mode.
                        setShowMode(ShowMode.GRID);
                        onTabClick(mDivider, tab);
                        break;
                    case FILTER_MORE:
                        mController.goFilter();
                        // 第一时间更新tab
                        updateTabFilterByType(FILTER_MORE);
                        hidePopMenu();
                        break;
                    default:
                        hidePopMenu();
                        break;
                }
            }
        });
    }

    public void setTopTitle(CharSequence title) {
        if (mTopBar != null) {
            mTopBar.setTitle(title);
        }
    }

    /**
     * Syncs the UI with the controller's current CarListParams. It first re-checks the chosen
     * items in the order, online and car-status menus. Then it clears each tab's selected state
     * and relabels it.
     */
    public void updateAllTabStateByFilter() {
        if (mController == null) {
            return;
        }
        CarListParams listParams = mController.getListParams();
        // 更新排序Pop列表的选中项
        checkFilterItem(FILTER_ORDER, listParams.order);
        // 更新在线状态Pop列表的选中项
        checkFilterItem(FILTER_ONLINE_STATUS, listParams.getParamValue(KEY_CAR_ONLINE_STATUS));
        // 更新车辆状态Pop列表的选中项
        checkFilterItem(FILTER_CAR_STATUS, listParams.getParamValue(KEY_CAR_STATUS));
        for (int i = 0; i < mTabFilter.getTabCount(); i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Reads back the FILTER_ id given to addTab in initTabFilter.
            int filterType = (int) tab.getTag();
            ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
            if (tabItem == null) {
                continue;
            }
            tabItem.setSelected(false);
            switch (filterType) {
                case FILTER_CAR_BRAND:
                    JSONObject brandParam = mController.getListParams().getParamByKey(KEY_CAR_BRAND);
                    if (brandParam != null) {
                        // The tab shows the stored hint. If no brand value is set, it shows the
                        // default brand title instead. If there is no brand parameter at all, the
                        // label is left as it was.
                        String value = brandParam.optString("value");
                        String text = brandParam.optString("hint");
                        if (EmptyUtil.isEmpty(value)) {
                            // 未选品牌时显示默认标题
                            text = mContext.getString(R.string.brand_spec);
                        }
                        tabItem.setText(text);
                    }
                    break;
                default:
                    updateTabFilterByType(filterType);
                    break;
            }
        }
    }

    /**
     * Sections the controller returns as null are skipped, so list types without a given menu are
     * handled.
     */
    private void checkFilterItem(int section, String value) {
        MultiSection ms = mController.getTopFilterData(section);
        if (ms != null) {
            ms.checkItem(value);
        }
    }

    public void updateTitleFilterChecked() {
        // Marks the title-menu item whose value is the list type as text; for example, type 3
        // checks item "3".
        mController.getTopFilterData(FILTER_TITLE).checkItem(String.valueOf(mController.getCarListType()));
    }

    /**
     * Callbacks the view uses to hand off navigation and to read list type, filter sections and
     * query parameters back from its owner.
     */
    public interface CarListInterface extends CarCardInterface {

        /**
         * 切换车辆列表类型
         */
        void updateListType(@CarListType int carType);

        void goWeChatShop();

        void goCreateCar();

        void goSearchCar();

        void showCarBrandSelector(JSONObject brandParam);

        void goFilter();

        void onClickVideoBottomTip();

        void onClickPromotionBottomTip();

        void onClickSCBBottomTip();

        void onTipClick();

        MultiSection getTopFilterData(int type);

        @CarListType int getCarListType();

        CarListParams getListParams();

        void onOperateMenuClick(Object data, int section);

    }
    
    /**
     * Returns 0 until a tab is selected after construction or after the last setStartTimeDef.
     */
    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTimeDef() {
        mStartTime = 0;
    }

}
