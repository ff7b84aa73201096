/*
 * A selectable car row built on CarInfoBean. It adds a registration date string, a sales name, a
 * full image URL and the isChecked flag. getCarParams builds one HTML line of registration,
 * mileage and price separated by grey bars. getImageUrl and getSaleName fall back to inherited
 * fields when their own are empty. The parent's list-card getters that this row does not use
 * return null or 0.
 */
package com.melrilio.autotradercloud.order.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public class DealCarSelectBean extends CarInfoBean {
    public String registedatestr;
    public String salername;
    public String sourcepic_full;
    public boolean isChecked = false;

    @Override
    public String getImageUrl() {
        // Prefers sourcepic_full and falls back to the inherited carpic when it is empty.
        return ATCEmptyUtil.isEmpty(sourcepic_full) ? carpic : sourcepic_full;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public int getBottomStyle() {
        return 0;
    }

    @Override
    public List<String> getCarInfo() {
        return null;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getPrice2() {
        return null;
    }

    @Override
    public String getImageText() {
        return null;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int type) {
        return null;
    }

    @Override
    public CharSequence getCarName() {
        // Never returns null, so setText always receives text.
        return ATCEmptyUtil.isEmpty(carname) ? "" : carname;
    }

    public String getCarParams() {
        StringBuilder carOtherInfoBuilder = new StringBuilder();
        // registedatestr takes priority over the inherited registedate; for example 2018年5月
        // becomes 2018-5 followed by 上牌.
        if (!ATCEmptyUtil.isEmpty(registedatestr)) {//上牌时间
            if ("未上牌".equals(registedatestr)) {
                carOtherInfoBuilder.append("未上牌").append(" <font color='#eeeeee'>|</font> ");
            } else {
                carOtherInfoBuilder.append(registedatestr.replace("年", "-").replace("月", ""));
                carOtherInfoBuilder.append("上牌").append(" <font color='#eeeeee'>|</font> ");
            }

        } else if (!ATCEmptyUtil.isEmpty(registedate)) {//上牌时间
            // Any registedate containing 1900 counts as not registered; any other value is parsed
            // as a date-time and shown as year and month.
            if (registedate.contains("1900")) {
                carOtherInfoBuilder.append("未上牌").append(" <font color='#eeeeee'>|</font> ");
            } else {
                carOtherInfoBuilder.append(DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss2(registedate)));
                carOtherInfoBuilder.append("上牌").append(" <font color='#eeeeee'>|</font> ");
            }
        } else {
            // With no date in either field the segment still appears, so the line always starts
            // with a registration part.
            carOtherInfoBuilder.append("未上牌").append(" <font color='#eeeeee'>|</font> ");
        }

        //公里数 单位万公里
        if (EmptyUtil.isEmpty(mileage)) {
            carOtherInfoBuilder.append("未填写公里数").append(" <font color='#eeeeee'>|</font> ");
        } else {
            carOtherInfoBuilder.append(StringFormatUtils.moneyFormat(mileage));
            carOtherInfoBuilder.append("万公里").append(" <font color='#eeeeee'>|</font> ");
        }

        carOtherInfoBuilder.append(StringFormatUtils.moneyFormat(price)).append("万元");
        return carOtherInfoBuilder.toString();
    }

    public String getSaleName() {
        // Falls back to the inherited linkmanname when salername is empty; the row hides its sales
        // line only when both are empty.
        return ATCEmptyUtil.isEmpty(salername) ? linkmanname : salername;
    }
}
