/*
 * Request fields for a site's brand list, where type picks all brands, one brand's list, or one
 * series' list, as set by setBrandSeriesByLevel.
 */
package com.melrilio.autotradercloud.market.widget.brand.model;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class MarketSiteBrandParams extends AbstractBrandParams {
    public String siteid;
    public int type;//1=全部，2=品牌下，3=车系下
    public String brandid;
    public String seriesid;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // type stays 0 until setBrandSeriesByLevel runs, and an empty map is returned when not
        // logged in.
        if (UserModel.isLogin()) {
            map.put("type", String.valueOf(type));//1=全部，2=品牌下，3=车系下
            map.put("siteid", siteid);//网站id
            map.put("brandid", brandid);//品牌ID
            map.put("seriesid", seriesid);//车系ID
        }
        return map;
    }

    /**
     * No filter type applies here, so this call changes nothing.
     */
    @Override
    public void setFilterType(int filterType) {

    }

    @Override
    public void setBrandId(String brandId) {
        this.brandid = brandId;
    }

    @Override
    public void setSeriesId(String seriesId) {
        this.seriesid = seriesId;
    }

    /**
     * 设置品牌车系对象
     *
     * @param level 级别，0=全部，1=品牌，其他=车系
     */
    @Override
    public void setBrandSeriesByLevel(int level) {
        // Level 0 gives type 1 and clears both ids, level 1 gives type 2 and clears the series id,
        // and any other level, such as 2, gives type 3 and keeps both ids.
        if (level == 0) {/*全部品牌*/
            this.type = 1;
            brandid = "";
            seriesid = "";
        } else if (level == 1) {/*不限车系 显示某品牌*/
            type = 2;
            seriesid = "";
        } else {/*车型*/
            type = 3;
        }
    }
}
