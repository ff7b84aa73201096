/*
 * An entry row for the market home, implementing IStockMarketBean with a title, subtitle,
 * MarketCarType type and arrow flag. The arrow shows by default: only the boolean constructor can
 * start it hidden, and the three-argument constructor leaves it true. The extra accessor pairs
 * read the same fields as the interface methods: getSubtitle matches getSubTitle, and isShowArrow
 * matches showArrow.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.autotradercloud.market.constant.MarketCarType;

public class MarketHomeBean implements IStockMarketBean {
    private String title;
    private String subtitle;
    private boolean showArrow = true;

    /**
     * Leaves title and subtitle null, with the arrow shown.
     */
    public MarketHomeBean() {
    }

    @MarketCarType
    private int type;

    public MarketHomeBean(String title, String subtitle, @MarketCarType int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    /**
     * Leaves title and subtitle null; this is the only constructor that can hide the arrow.
     */
    public MarketHomeBean(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @MarketCarType
    public int getType() {
        return type;
    }

    public void setType(@MarketCarType int type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subtitle;
    }

    @Override
    public boolean showArrow() {
        return showArrow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
