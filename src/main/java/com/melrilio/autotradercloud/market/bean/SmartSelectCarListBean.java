/*
 * A serializable car row that implements SelectCarCell for a car picker. It builds its ID,
 * registration, mileage and price text with HTML font markup, and the order code sets its tags and
 * both disable checks: order 1 gives one tag and isSelectedDisable true, and order 2 gives another
 * tag and isDisableCheck true.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartSelectCarListBean implements SelectCarCell, Serializable {

    public int infoid;//车源id
    public int brandid;
    public int seriesid;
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

    public boolean isChecked = false;

    public String getImageUrl() {
        return ATCEmptyUtil.isEmpty(sourcepic) ? "" : sourcepic;
    }

    @Override
    public String getInfoId() {
        // Puts the int id after the ID: prefix, so 123 becomes ID:123.
        return String.format("ID:%s", infoid);
    }

    @Override
    public String getCarParams() {
        StringBuilder builder = new StringBuilder();
        // An empty registedate, or one containing 1900-01-01, reads as unregistered; otherwise it
        // is parsed as a full date-time and shown as year, month and day.
        if (!ATCEmptyUtil.isEmpty(registedate) && !registedate.contains("1900-01-01")) {
            builder.append(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(registedate)));
            builder.append("上牌");
        } else {
            builder.append("未上牌");
        }
        // When EmptyUtil.isEmpty reports the mileage as empty, a not-filled label takes the place
        // of the figure; otherwise formatStripZeroRoundPrice formats the number before the 万公里
        // unit.
        if (EmptyUtil.isEmpty(mileage)) {
            builder.append("<font color='#eeeeee'> | </font>未填写公里数");
        } else {
            builder.append("<font color='#eeeeee'> | </font>");
            builder.append(NumberUtils.formatStripZeroRoundPrice(mileage));
            builder.append("万公里");
        }
        return builder.toString();
    }

    public String getCarName() {
        return ATCEmptyUtil.isEmpty(carname) ? "" : carname;
    }

    @Override
    public List<FlowItem> getTags() {
        List<FlowItem> list = new ArrayList<>();
        // Only order 1 or 2 adds a tag; any other value returns an empty list, not null.
        if (order == 1) {//1：智能文章投放中
            list.add(addTags("智能文章中"));
        } else if (order == 2) {//2：限时特惠投放中
            list.add(addTags("限时特惠中"));
        }
        return list;
    }

    public String getPrice() {
        // Wraps the price, formatted by formatStripZeroPrice, in an orange font tag.
        return "<font color='#F9712C'>" + String.format("网销价：%s万", NumberUtils.formatStripZeroPrice(price)) + "</font>";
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
    public boolean isDisableCheck() {
        // Only order 2 disables the check; order 1 is reported by isSelectedDisable instead.
        return order == 2;//限时特惠优先级高于文章
    }

    @Override
    public boolean isSelectedDisable() {
        return order == 1;
    }

    /**
     * Builds a small green tag. It reads the colour through ContextProvider's context, so that
     * context has to be available whenever getTags runs.
     */
    private FlowItem addTags(String tag) {
        FlowItem item = new FlowItem();
        item.setText(tag);
        item.setTextSize(10);
        item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
        item.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
        return item;
    }

}
