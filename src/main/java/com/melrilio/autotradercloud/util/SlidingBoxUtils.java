/*
 * Opens pickers in a drawer: each show method builds or configures a fragment and hands it to
 * showSlidingMenu, which sets it as the DrawerLayoutManager's content and opens the drawer. The
 * city picker and the two list selectors keep their fragment in static WeakReferences. The same
 * instance is reused while something else still holds it and is recreated once it has been
 * collected. The showSingleSelector overloads all lead to one seven-argument version, which wraps
 * items or a single section into a section list and fills in defaults for the adapter and the all
 * button. With a null DrawerLayoutManager, no drawer is opened.
 */
package com.melrilio.autotradercloud.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.autotradercloud.approval.carselect.ApprovalBrandFragment;
import com.melrilio.autotradercloud.base.js.bean.JsCarAccessItemBean;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCitySelectFragment;
import com.melrilio.autotradercloud.market.widget.brand.MarketBrandFragment;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxFragment;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.ucselectcar.BrandFragment;
import com.melrilio.ucselectcar.adapter.BrandAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SlidingBoxUtils {
    /**
     * Shared list-selector fragment reused by the seven-argument showSingleSelector; held weakly,
     * so it does not stay alive once nothing else references it.
     */
    private static WeakReference<SlidingBoxFragment> mCommonSlidingWr;

    /**
     * A separate cached instance for showSectionsSingleSelector, so its section header and index
     * bar settings are not applied to the common selector.
     */
    private static WeakReference<SlidingBoxFragment> mSectionsSlidingWr;

    /**
     * City picker reused by showCitySelectFor and showCitySelectForFragment and removed by
     * closeCitySelectFragmentInFragment; showCitySelect bypasses it and builds a new fragment each
     * time.
     */
    private static WeakReference<SelectCityFragment> sCityRef;

    /**
     * 展示城市选择
     *
     * @param drawerLayoutManager
     * @param selectCityBean
     * @param listener
     */
    public static void showCitySelect(DrawerLayoutManager drawerLayoutManager, int areaLevel, SelectCityBean selectCityBean,
                                      SelectCityFragment.SelectCityCallbacksListener listener) {
        // The builder hides the unlimited option, search bar and history records; only the area
        // level, preselected city and callback vary per call.
        SelectCityFragment cityFragment = new SelectCityFragment();
        cityFragment.setSelectCityBuilder(new SelectCityFragment.Builder()
                .setAreaLevel(areaLevel)
                .setSelectCity(selectCityBean)
                .setShowUnlimited(false)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setSelectCityCallbacksListener(listener));
        showSlidingMenu(drawerLayoutManager, cityFragment);
    }

    public static void showCitySelectForFragment(Fragment fragment, DrawerLayoutManager drawerLayoutManager, int areaLevel, SelectCityBean selectCityBean,
                                                 SelectCityFragment.SelectCityCallbacksListener listener) {
        // Reuses the fragment in sCityRef if it has not been collected; otherwise a new one is
        // created and recorded, so closeCitySelectFragmentInFragment can find it later.
        SelectCityFragment cityFragment = sCityRef == null ? null : sCityRef.get();
        if (cityFragment == null) {
            cityFragment = new SelectCityFragment();
            sCityRef = new WeakReference<>(cityFragment);
        }
        // A reused fragment gets a fresh builder on each call, carrying this call's area level,
        // selection and listener.
        cityFragment.setSelectCityBuilder(new SelectCityFragment.Builder()
                .setAreaLevel(areaLevel)
                .setSelectCity(selectCityBean)
                .setShowUnlimited(false)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setSelectCityCallbacksListener(listener));
        // The local reference keeps the fragment alive here, because otherwise only the weak
        // reference holds it.
        showSlidingMenuInFragment(drawerLayoutManager, fragment, cityFragment);
    }

    /**
     * 展示城市选择
     *
     * @param drawerLayoutManager
     * @param selectCityBean
     * @param listener
     */
    public static void showCitySelectFor(DrawerLayoutManager drawerLayoutManager, int areaLevel, SelectCityBean selectCityBean,
                                         SelectCityFragment.SelectCityCallbacksListener listener) {
        // Same reuse as showCitySelectForFragment, but the fragment becomes the drawer's own
        // content instead of being set within a parent fragment.
        SelectCityFragment cityFragment = sCityRef == null ? null : sCityRef.get();
        if (cityFragment == null) {
            cityFragment = new SelectCityFragment();
            sCityRef = new WeakReference<>(cityFragment);
        }
        cityFragment.setSelectCityBuilder(new SelectCityFragment.Builder()
                .setAreaLevel(areaLevel)
                .setSelectCity(selectCityBean)
                .setShowUnlimited(false)
                .setShowSearchBar(false)
                .setShowRecords(false)
                .setSelectCityCallbacksListener(listener));
        showSlidingMenu(drawerLayoutManager, cityFragment);
    }

    /**
     * Removes the cached city picker through the given fragment's child FragmentManager, so the
     * argument should be the parent that was passed to showCitySelectForFragment; if sCityRef is
     * unset or its fragment has been collected, nothing is removed.
     */
    public static void closeCitySelectFragmentInFragment(Fragment fragment) {
        if (sCityRef != null && sCityRef.get() != null) {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            transaction.remove(sCityRef.get());
            transaction.commit();
        }
    }

    /**
     * 显示单选列表
     *
     * @param drawerLayoutManager
     * @param topTitle
     * @param multiItemList
     * @param listener
     */
    public static void showSingleSelector(DrawerLayoutManager drawerLayoutManager,
                                          String topTitle, List<MultiItem> multiItemList,
                                          SlidingBoxAdapter.Listener listener) {
        // Wraps the flat item list into one untitled section so that the section-based overload
        // can render it.
        List<MultiSection> multiSectionList = new ArrayList<>();
        MultiSection multiSection = new MultiSection("", "", multiItemList);
        multiSectionList.add(multiSection);
        // Multi-select follows the new section's isMultiple flag, while the all button is forced
        // off.
        showSingleSelector(drawerLayoutManager, multiSection.isMultiple, topTitle, false, multiSectionList, listener);
    }

    /**
     * 显示可多选-单选列表
     *
     * @param drawerLayoutManager
     * @param multiSection
     * @param listener
     */
    public static void showSingleSelector(DrawerLayoutManager drawerLayoutManager,
                                          String topTitle,
                                          MultiSection multiSection,
                                          SlidingBoxAdapter.Listener listener) {
        showSingleSelector(drawerLayoutManager, topTitle, multiSection, null, listener);
    }

    /**
     * 显示可多选-单选列表
     *
     * @param drawerLayoutManager
     * @param multiSection
     * @param listener
     */
    public static void showSingleSelector(DrawerLayoutManager drawerLayoutManager,
                                          String topTitle,
                                          MultiSection multiSection, SlidingBoxAdapter adapter,
                                          SlidingBoxAdapter.Listener listener) {
        List<MultiSection> multiSectionList = new ArrayList<>();
        multiSectionList.add(multiSection);
        // Here isMultiple drives both multi-select and the all button, so a multiple section shows
        // the all button and a single-choice one does not.
        showSingleSelector(drawerLayoutManager, multiSection.isMultiple, topTitle, multiSection.isMultiple, multiSectionList, adapter, listener);
    }

    /**
     * 显示单/多选列表
     *
     * @param drawerLayoutManager
     * @param multSelector        是否多选
     * @param topTitle
     * @param showAllButton       是否显示全部button
     * @param multiSectionList
     * @param listener
     */
    public static void showSingleSelector(DrawerLayoutManager drawerLayoutManager, boolean multSelector,
                                          String topTitle, boolean showAllButton,
                                          List<MultiSection> multiSectionList,
                                          SlidingBoxAdapter.Listener listener) {
        // Passes a null adapter to the full overload, which sets that null on the cached fragment
        // as well.
        showSingleSelector(drawerLayoutManager, multSelector, topTitle, showAllButton, multiSectionList,
                null, listener);
    }

    /**
     * 显示单/多选列表
     *
     * @param drawerLayoutManager
     * @param multSelector        是否多选
     * @param topTitle
     * @param showAllButton       是否显示全部button
     * @param multiSectionList
     * @param listener
     */
    public static void showSingleSelector(DrawerLayoutManager drawerLayoutManager, boolean multSelector,
                                          String topTitle, boolean showAllButton,
                                          List<MultiSection> multiSectionList, SlidingBoxAdapter adapter,
                                          SlidingBoxAdapter.Listener listener) {
        // needChange stays true only when a cached fragment is reused; a newly created one clears
        // it and so skips notifyDataSetChanged.
        boolean needChange = true;
        SlidingBoxFragment commonFragment = mCommonSlidingWr == null ? null : mCommonSlidingWr.get();
        if (commonFragment == null) {
            commonFragment = new SlidingBoxFragment();
            mCommonSlidingWr = new WeakReference<>(commonFragment);
            needChange = false;
        }
        // All settings are reapplied on every call, so a reused fragment is handed this call's
        // adapter (null included), mode, title, data, listener and all-button flag.
        commonFragment.setSlidingMenuAdapter(adapter);
        commonFragment.setIsMultiselect(multSelector);
        commonFragment.setTopTitle(topTitle);
        commonFragment.setDataSource(multiSectionList);
        commonFragment.setListener(listener);
        commonFragment.setShowAllButton(showAllButton);
        // A reused fragment may already be showing the previous call's data, so it is told to
        // refresh; a new one receives its data before it is shown.
        if (needChange) {
            commonFragment.notifyDataSetChanged();
        }
        showSlidingMenu(drawerLayoutManager, commonFragment);
    }

    /**
     * 展示单选分组列表
     *
     * @param drawerLayoutManager
     * @param topTitle
     * @param multiSectionList
     * @param listener
     */
    public static void showSectionsSingleSelector(DrawerLayoutManager drawerLayoutManager,
                                                  String topTitle, boolean showAllButton,
                                                  List<MultiSection> multiSectionList,
                                                  SlidingBoxAdapter.Listener listener) {
        boolean needChange = true;
        SlidingBoxFragment sectionsFragment = mSectionsSlidingWr == null ? null : mSectionsSlidingWr.get();
        if (sectionsFragment == null) {
            sectionsFragment = new SlidingBoxFragment();
            mSectionsSlidingWr = new WeakReference<>(sectionsFragment);
            // Single selection is set only at creation; this instance is configured nowhere else
            // in this class, and nothing here switches it to multi-select.
            sectionsFragment.setIsMultiselect(false);
            needChange = false;
        }
        sectionsFragment.setTopTitle(topTitle);
        sectionsFragment.setDataSource(multiSectionList);
        sectionsFragment.setListener(listener);
        // Section headers and the index bar are always on for this selector, unlike the common
        // one.
        sectionsFragment.setShowSectionView(true);
        sectionsFragment.setShowIndexBar(true);
        sectionsFragment.setShowAllButton(showAllButton);
        if (needChange) {
            sectionsFragment.notifyDataSetChanged();
        }
        showSlidingMenu(drawerLayoutManager, sectionsFragment);
    }

    /**
     * 显示品牌选择页面
     *
     * @param drawerLayoutManager
     */
    public static void showBrandsSelector(DrawerLayoutManager drawerLayoutManager, boolean isChoseMore, boolean isShowHotBrand, BrandAdapter.OnBrandCallBackListener listener) {
        // Defaults: level -1 and no preselected spec.
        showBrandsSelector(drawerLayoutManager, isChoseMore, isShowHotBrand, -1, null, listener);
    }

    /**
     * 显示品牌选择页面
     *
     * @param drawerLayoutManager
     */
    public static void showBrandsSelector(DrawerLayoutManager drawerLayoutManager, boolean isChoseMore, boolean isShowHotBrand, int level, JsCarAccessItemBean specItem, BrandAdapter.OnBrandCallBackListener listener) {
        // Without a drawer, the picker is not even built.
        if (drawerLayoutManager == null)
            return;
        // A new BrandFragment on each call; unlike the list and city selectors, it is not cached.
        BrandFragment brandFragment = new BrandFragment();
        brandFragment.setIsChoseMore(isChoseMore);
        brandFragment.setOnCallBack(listener);
        brandFragment.setLevel(level);
        brandFragment.setIsShowHotBrand(isShowHotBrand);
        // A spec item preselects its brand, series, spec and year in the picker.
        if (specItem != null) {
            brandFragment.initFilterSpec(specItem.brandid, specItem.seriesid, specItem.specid, specItem.specyear, true);
        }
        showSlidingMenu(drawerLayoutManager, brandFragment);
    }

    /**
     * 显示品牌选择页面
     *
     * @param drawerLayoutManager
     */
    public static void showMarketBrandsSelector(DrawerLayoutManager drawerLayoutManager, MarketBrandFragment brandFragment) {
        // The caller builds and owns this fragment; here it is neither cached nor configured, only
        // shown.
        if (brandFragment == null || drawerLayoutManager == null)
            return;
        showSlidingMenu(drawerLayoutManager, brandFragment);
    }

    /**
     * 显示审批品牌筛选页面
     *
     * @param drawerLayoutManager
     * @param brandFragment
     */
    public static void showApprovalBrandsSelector(DrawerLayoutManager drawerLayoutManager, ApprovalBrandFragment brandFragment) {
        if (brandFragment == null || drawerLayoutManager == null)
            return;
        showSlidingMenu(drawerLayoutManager, brandFragment);
    }

    /**
     * 显示城市选择页面
     *
     * @param drawerLayoutManager
     * @param sc
     */
    public static void showCitySelectory(DrawerLayoutManager drawerLayoutManager, SelectCityFragment sc) {
        if (sc == null || drawerLayoutManager == null)
            return;
        showSlidingMenu(drawerLayoutManager, sc);
    }

    /**
     * c2b车市展示城市筛选
     * @param drawerLayoutManager
     * @param sc
     */
    public static void showC2bCitySelectory(DrawerLayoutManager drawerLayoutManager, C2bCitySelectFragment sc) {
        // Same pattern as showCitySelectory, for the C2B city fragment.
        if (sc == null || drawerLayoutManager == null)
            return;
        showSlidingMenu(drawerLayoutManager, sc);
    }

    /**
     * Content is swapped before opening, so the drawer opens on the new fragment; with a null
     * manager, neither step runs.
     */
    private static void showSlidingMenu(DrawerLayoutManager drawerLayoutManager, Fragment fragment) {
        if (drawerLayoutManager != null) {
            drawerLayoutManager.setContent(fragment);
            drawerLayoutManager.open();
        }
    }

    /**
     * Like showSlidingMenu, but the content is set through setContentInFragment with
     * parentFragment.
     */
    private static void showSlidingMenuInFragment(DrawerLayoutManager drawerLayoutManager, Fragment parentFragment, Fragment fragment) {
        if (drawerLayoutManager != null) {
            drawerLayoutManager.setContentInFragment(parentFragment, fragment);
            drawerLayoutManager.open();
        }
    }
}
