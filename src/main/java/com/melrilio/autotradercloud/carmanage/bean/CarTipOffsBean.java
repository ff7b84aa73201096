/*
 * Describes a reported car listing, with its lead count and report reason, and renders it through
 * CarCell. getCarInfo builds three lines from string resources and the shared date and number
 * formatters: the registration month, the mileage and the stock age. getPrice formats the online
 * price, and the other CarCell methods return null or zero.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class CarTipOffsBean implements CarCell {

    /**
     * 车款图片
     */
    public String sourcepic;

    /**
     * 车款名称
     */
    public String carname;

    /**
     * 上牌时间
     */
    public String registedate;

    /**
     * 公路里数(万)
     */
    public double mileage;

    /**
     * 库龄
     */
    public int inventoryage;

    /**
     * 网络价(万)
     */
    public double price;

    /**
     * 当前时间
     */
    public String now;

    /**
     * 截止时间
     */
    public String deadline;

    /**
     * 0 未开通 10开通
     */
    public int dealerprostate;

    /**
     * 线索id
     */
    public int informid;
    /**
     * 车源id
     */
    public int infoid;
    /**
     * 信息发布时间
     */
    public String adddate;

    //车源举报新加
    public int informcount; //	线索数量
    public String reason; //	举报内容


    @Override
    public String getImageUrl() {
        return sourcepic;
    }

    @Override
    public String getImageText() {
        return null;
    }

    @Override
    public int getImageIcon() {
        return 0;
    }

    @Override
    public CharSequence getCarName() {
        return carname;
    }

    @Override
    public List<String> getCarInfo() {
        // Always adds exactly three lines in the order registration, mileage, stock age. The date
        // is parsed by getDateyyyyMMddHHmmss2 and reformatted to year and month, and an empty
        // value or one containing 1900 shows as unregistered. A mileage that EmptyUtil treats as
        // empty shows the not-filled text. Otherwise the mileage goes through formatUnitNumber
        // with a last argument of 2.
        List<String> carInfoList = new ArrayList<>();
        // 上牌时间
        carInfoList.add(EmptyUtil.isEmpty(registedate) || registedate.contains("1900") ? "未上牌" : ContextProvider.getContext().getString(R.string.car_registered_date, DateFormatUtils.formatCNDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss2(registedate))));
        // 公里数
        carInfoList.add(EmptyUtil.isEmpty(mileage) ? "未填写公里数" :
                ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(mileage), false, true, 2)));
        //库龄
        carInfoList.add(ContextProvider.getContext().getString(R.string.repertory_days, inventoryage));

        return carInfoList;
    }


    @Override
    public String getPrice() {

        // Returns null, not placeholder text, when EmptyUtil treats the price as empty. Otherwise
        // formatListValue combines the formatted number with the wan unit resource, and no_write
        // is passed as its fallback text.
        return EmptyUtil.isEmpty(price) ? null : StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key3,
                NumberUtils.formatUnitNumber(String.valueOf(price), false, true, 2), R.string.wan, R.string.no_write);
    }

    @Override
    public String getPrice2() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int type) {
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

    @Override
    public CharSequence getNote() {
        return null;
    }
}
