/*
 * A serializable row for a car picked for pinning, with getters that turn an empty image or name
 * into an empty string and a formatted price label.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.io.Serializable;

public class PriorityTopSelectCarBean implements Serializable {
    public long infoid;
    public int seriesid;
    public int brandid;
    public int specid;
    public String carname;
    public String sourcepic;//图片
    public String inputdate;//入库日期
    public String publicdate;//上架日期
    public double price;
    public int cid;
    public int linkmanid;//销售名
    public int pricetype;
    public String name;//保障 vr vp 等的名称
    public String cname;//城市
    public int order;//权益标注(如:2表示vp)
    public double mileage;
    public String registedate;

    /**
     * Selection state lives on the row and is not transient, so it is serialized along with the
     * car data.
     */
    public boolean isChecked = false;

    public String getImageUrl() {
        return ATCEmptyUtil.isEmpty(sourcepic) ? "" : sourcepic;
    }

    public String getCarName() {
        return ATCEmptyUtil.isEmpty(carname) ? "" : carname;
    }

    /**
     * Puts the online sale price label before the moneyFormat output and the ten-thousand unit
     * after it.
     */
    public String getCarParams() {
        return "网络售价：" + StringFormatUtils.moneyFormat(price) + "万";
    }

    public String getSaleName() {
        return null;
    }
}
