/*
 * Carries a car source id, price, sync type and the chosen websites to MarketCarSynIngActivity,
 * which the constructor sets as the target. setWebsiteList stores the list and derives siteIds
 * from it. Because siteIds has no other setter, setWebsiteList must be called before hasUsedCar.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.market.MarketCarSynIngActivity;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.List;

public class JumpCarSynIngBean extends BaseJumpBean {
    private String infoId; //车源id
    private String siteIds; //站点id列表，形如3|0|5
    private CarSynState carSynType; //类型--> 自动确定、已手动确定
    private String price; // 定价
    private List<SyncWebsiteBean> websiteList;

    public JumpCarSynIngBean() {
        setWhichActivity(MarketCarSynIngActivity.class);
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getSiteIds() {
        return siteIds;
    }

    public CarSynState getCarSynType() {
        return carSynType;
    }

    public void setCarSynType(CarSynState carSynType) {
        this.carSynType = carSynType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWebsiteList(List<SyncWebsiteBean> websiteList) {
        this.websiteList = websiteList;

        StringBuilder sb = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(websiteList)) {
            for (SyncWebsiteBean website : websiteList) {
                sb.append(website.siteid).append("|");
            }
            // Removes the trailing "|", so sites 3, 0 and 5 give "3|0|5". A list that ATCEmptyUtil
            // treats as empty leaves siteIds as "".
            sb.deleteCharAt(sb.length() - 1);
        }
        siteIds = sb.toString();
    }

    /**
     * 是否有二手车站点
     */
    public boolean hasUsedCar() {
        // A site id of "0" marks a used-car site. With siteIds "", the split yields one empty
        // string and the result is false.
        String[] ids = siteIds.split("\\|");


        for (String id : ids) {
            if ("0".equals(id)) {
                return true;
            }
        }
        return false;
    }
}
