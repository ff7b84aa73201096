/*
 * Extends ProvinceBean with a checked flag and its own list of PrecisionMarketingCityBean, and
 * counts the checked cities in that list.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.selectcity.bean.ProvinceBean;

import java.util.List;

/**
 * Description : 继承自ProvinceBean的City还是CityBean的BeanList由于不应该继承，所以重新定义了一个类，其内部就是一个PrecisionMarketingCityBean的List
 */

public class PrecisionMarketingProvinceBean extends ProvinceBean {
    private boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Stays null until setCitys is called; getCheckedCount then returns zero.
     */
    private List<PrecisionMarketingCityBean> citys;

    public List<PrecisionMarketingCityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<PrecisionMarketingCityBean> citys) {
        this.citys = citys;
    }

    public int getCheckedCount() {
        int count = 0;
        if (null != citys) {
            for (int i = 0; i < citys.size(); i++) {
                // Counts a city only when getCI() is above zero and it is checked; for example,
                // checked cities with CI 5, 0 and 7 give 2.
                if (citys.get(i).getCI() > 0 && citys.get(i).isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }
}
