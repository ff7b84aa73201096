/*
 * Request fields for the dealer's brand list: setFilterType picks action and status, the id
 * setters and setBrandSeriesByLevel fill or clear bid and sid, and toMap sends them with the
 * logged-in user's dealer id.
 */
package com.melrilio.autotradercloud.market.widget.brand.model;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class MarketBrandParams extends AbstractBrandParams {
    public String dealerid;
    public String action;
    public String status;
    public String bid;
    public String sid;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // When not logged in the map is empty, so no dealer, action, status or id fields are sent.
        if (UserModel.isLogin()) {
            map.put("dealerid", UserModel.getUserInfo().dealerid);//经销商ID
            map.put("action", action);//请求页面
            map.put("status", status);//车辆状态
            map.put("bid", bid);//品牌ID
            map.put("sid", sid);//车系ID
        }
        return map;
    }

    @Override
    public void setFilterType(int filterType) {
        // Filter types other than 1, 2 or 3 leave action and status unchanged, which stay null if
        // never set.
        switch (filterType) {
            case 1:
                action = "car";
                status = "6";
                break;
            case 2:
                action = "car";
                status = "4";
                break;
            case 3:
                action = "saledealer";
                status = "";
                break;
            default:
                break;
        }
    }

    @Override
    public void setBrandId(String brandId) {
        this.bid = brandId;
    }

    @Override
    public void setSeriesId(String seriesId) {
        this.sid = seriesId;
    }

    @Override
    public void setBrandSeriesByLevel(int level) {
        if (level == 0) {/*不限品牌 所有车辆*/
            bid = "";
            sid = "";
        } else if (level == 1) {/*不限车系 显示某品牌*/
            sid = "";
        }
    }
}
