/*
 * Adds selection flags to CityBean so a city list can track which cities are checked, shown and
 * selectable.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.selectcity.bean.CityBean;

/**
 * Description : 继承自市bean的市bean，新增多选边表字段
 */

public class PrecisionMarketingCityBean extends CityBean {
    /**
     * Starts false, so a new city stays unselected until setChecked(true) is called.
     */
    private boolean checked = false;
    private boolean visibility = true;
    private boolean enable = true;//默认可选，不可数全部

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
