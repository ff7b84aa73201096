/*
 * Adapts a recent order car to the CarCell interface so code written for car cells can show it.
 * Only the car name and image URL come from fields. Every other CarCell method returns null or
 * zero, so consumers get no price, tags, info, note, icon, image text or button text, and infoid
 * is not exposed through the interface.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public class RecentOrderCarBean implements CarCell{
    public long infoid;//车源编号
    public String sourcepic;//车图片地址
    public String carname;//车名称

    @Override
    public String getPrice() {
        return null;
    }

    @Override
    public String getPrice2() {
        return null;
    }

    @Override
    public CharSequence getCarName() {
        return carname;
    }

    @Override
    public String getImageUrl() {
        return sourcepic;
    }

    @Override
    public int getImageIcon() {
        return 0;
    }

    @Override
    public String getImageText() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int maxCount) {
        return null;
    }

    @Override
    public List<String> getCarInfo() {
        return null;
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
    public String getButtonText() {
        return null;
    }
}
