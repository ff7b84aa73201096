/*
 * Lets a CarInfoBean row act as a SelectCarCell and adds checked, expanded and
 * selected-video-count state. Its ID and its registration-and-mileage text follow the same rules
 * as SmartSelectCarListBean.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public class VWinSelectCarBean extends CarInfoBean implements SelectCarCell {

    public boolean isChecked;
    public boolean isExpand;
    public int selectedVideoCount;

    @Override
    public String getInfoId() {
        // Uses the inherited infoid with the same ID: prefix as the other picker rows.
        return String.format("ID:%s", infoid);
    }

    @Override
    public String getCarParams() {
        StringBuilder builder = new StringBuilder();
        // An empty registedate, or one that contains 1900-01-01, reads as unregistered, as in
        // SmartSelectCarListBean.
        if (!ATCEmptyUtil.isEmpty(registedate) && !registedate.contains("1900-01-01")) {
            builder.append(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(registedate)));
            builder.append("上牌");
        } else {
            builder.append("未上牌");
        }
        // mileage comes from CarInfoBean; when EmptyUtil reports it as empty, the not-filled label
        // takes the place of the figure.
        if (EmptyUtil.isEmpty(mileage)) {
            builder.append("<font color='#eeeeee'> | </font>未填写公里数");
        } else {
            builder.append("<font color='#eeeeee'> | </font>");
            builder.append(NumberUtils.formatStripZeroRoundPrice(mileage));
            builder.append("万公里");
        }
        return builder.toString();
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public List<FlowItem> getTags() {
        return null;
    }

    @Override
    public boolean isDisableCheck() {
        // Both disable checks return false here, so the order code never locks these rows the way
        // it does in SmartSelectCarListBean.
        return false;
    }

    @Override
    public boolean isSelectedDisable() {
        return false;
    }
}
