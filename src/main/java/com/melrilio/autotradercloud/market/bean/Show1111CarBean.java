/*
 * Extends CarInfoBean for a car list row: it takes the image from carpic_full and builds a line
 * with the registration and the price, using HTML font markup for the separator.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public class Show1111CarBean extends CarInfoBean {

    public String carpic_full;
    public String registedatestr;
    public String salername;

    public boolean isChecked = false;

    @Override
    public String getImageText() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return carpic_full;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public List<String> getCarInfo() {
        return null;
    }

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getPrice2() {
        return null;
    }

    @Override
    public int getBottomStyle() {
        return 0;
    }

    @Override
    public CharSequence getCarName() {
        return ATCEmptyUtil.isEmpty(carname) ? "" : carname;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int layoutStyle) {
        return null;
    }

    /**
     * registedatestr wins over registedate. The text 未上牌 is copied as it is; in any other text 年
     * becomes - and 月 is dropped, so 2018年5月 turns into 2018-5 before the 上牌 suffix.
     */
    public String getCarParams() {
        StringBuilder builder = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(registedatestr)) {
            if ("未上牌".equals(registedatestr)) {
                builder.append("未上牌 <font color='#eeeeee'>|</font> ");
            } else {
                builder.append(registedatestr.replace("年", "-").replace("月", ""));
                builder.append("上牌 <font color='#eeeeee'>|</font> ");
            }
        } else if (!ATCEmptyUtil.isEmpty(registedate)) {
            // Without registedatestr, a registedate that contains 1900 anywhere reads as
            // unregistered; any other value is parsed by getDateyyyyMMddHHmmss2 and shown as year
            // and month.
            if (registedate.contains("1900")) {
                builder.append("未上牌 <font color='#eeeeee'>|</font> ");
            } else {
                builder.append(DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss2(registedate)));
                builder.append("上牌 <font color='#eeeeee'>|</font> ");
            }
        } else {
            // When both date fields are empty, the car is shown as unregistered.
            builder.append("未上牌 <font color='#eeeeee'>|</font> ");
        }
        // The price follows on every path, formatted by moneyFormat and followed by 万元.
        return builder.append(StringFormatUtils.moneyFormat(price)).append("万元").toString();
    }

    /**
     * Falls back to the inherited linkmanname when salername is empty.
     */
    public String getSaleName() {
        return ATCEmptyUtil.isEmpty(salername) ? linkmanname : salername;
    }
}
