/*
 * Carries the market car list type for the list screen, restricted to MarketCarType values by
 * annotation, plus a deprecated tab choice. Tab maps each tab to a fixed position: UN_SALE to 0
 * and SALE to 1.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.constant.MarketCarType;

/**
 * desc  跳转市场车列表实体
 */
public class JumpMarketListBean extends BaseJumpBean {

    //车列表的类型
    @MarketCarType
    private int mType;

    //车列表在tabLayout中对应的位置
    @Deprecated
    private Tab mTab;

    @MarketCarType
    public int getType() {
        return mType;
    }

    public void setType(@MarketCarType int type) {
        mType = type;
    }

    public Tab getTab() {
        return mTab;
    }

    public void setTab(Tab tab) {
        this.mTab = tab;
    }

    public enum Tab {
        UN_SALE(0),
        SALE(1);

        /**
         * Fixed per constant at creation; getPosition returns it.
         */
        private int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
