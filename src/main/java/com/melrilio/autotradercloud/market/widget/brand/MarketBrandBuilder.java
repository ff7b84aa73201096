/*
 * Holds the options for a market brand picker: the deepest level to select, whether section
 * headers and an index bar show, a preselected brand, a filter type, a show type, a listener and a
 * free tag. The setters that return this can be chained; the listener, show-type and tag setters
 * return void and end a chain.
 */
package com.melrilio.autotradercloud.market.widget.brand;

import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSelectedBrand;

public class MarketBrandBuilder {

    /**
     * These are the values for showType, and TYPE_BRAND is the default.
     */
    public static final int TYPE_BRAND = 1;   //普通品牌选择
    public static final int TYPE_SITE_BRAND = 2;   //网站品牌选择
    public static final String KEY_SELECT_CITY = "MarketBrandBuilder";
    /**
     * Carries any caller object; this class only stores and returns it.
     */
    private Object tag;

    /**
     * BRAND, SERIES and SPEC are the select-level values. mLevel starts at 2, which equals SPEC.
     */
    public static final int BRAND = 0;
    public static final int SERIES = 1;
    public static final int SPEC = 2;
    private int mLevel = 2;
    private boolean mShowSectionView = true;
    private boolean mShowIndexBar = true;
    private MarketBrandFragment.Listener mListener;
    private MarketSelectedBrand mSelectedBrand;
    /**
     * Defaults to 0 and is only stored and returned here.
     */
    private int mFilterType;
    private int showType = MarketBrandBuilder.TYPE_BRAND;

    public int getSelectLevel() {
        return mLevel;
    }

    public MarketSelectedBrand getSelectedBrand() {
        return mSelectedBrand;
    }

    public MarketBrandBuilder setSelectedBrand(MarketSelectedBrand selectedBrand) {
        mSelectedBrand = selectedBrand;
        return this;
    }

    public MarketBrandBuilder setSelectLevel(int level) {
        mLevel = level;
        return this;
    }

    public boolean isShowSectionView() {
        return mShowSectionView;
    }

    public MarketBrandBuilder setShowSectionView(boolean showSectionView) {
        mShowSectionView = showSectionView;
        return this;
    }

    public boolean isShowIndexBar() {
        return mShowIndexBar;
    }

    public MarketBrandBuilder setShowIndexBar(boolean showIndexBar) {
        mShowIndexBar = showIndexBar;
        return this;
    }

    public void setListener(MarketBrandFragment.Listener listener) {
        mListener = listener;
    }

    public MarketBrandFragment.Listener getListener() {
        return mListener;
    }

    //设置过滤条件
    public MarketBrandBuilder setFilterType(int filterType) {
        mFilterType = filterType;
        return this;
    }

    public int getFilterType() {
        return mFilterType;
    }


    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
