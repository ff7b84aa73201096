/*
 * Adapts a car record for the list of cars waiting to have a video bound, reading the inherited
 * fields carname, carpic, carpv, price and videolist. The list-card hooks it does not fill return
 * null, or 0 for the bottom style. It adds its own view-count, network-price and binding-tag
 * values. isChecked starts false and is left for callers to set.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitingBindingCarsBean extends CarInfoBean implements Serializable {

    public boolean isChecked = false;

    @Override
    public String getImageText() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return this.carpic;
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
    public CharSequence getCarName() {
        // Gives an empty string instead of an empty or null name, so the caption can be shown
        // without a null check.
        return ATCEmptyUtil.isEmpty(this.carname)?"":this.carname;
    }

    @Override
    public List<FlowItem> getTags(int position) {
        return null;
    }

    @Override
    public List<String> getCarInfo() {
        return null;
    }

    public String getCarParams(){
        // "浏览次数：" means view count, and carpv is appended as is.
        return "浏览次数：" + this.carpv;
    }

    @Override
    public String getNote() {
        return null;
    }

    public String getNetworkPrice() {
        // The numeric price is turned into a string and formatted by NumberUtils.formatUnitNumber.
        // StringFormatUtils then combines it with the "网销价格：" label and the R.string.wan and
        // R.string.no_write resources.
        return StringFormatUtils.formatListValue(
                ContextProvider.getContext(),
                "网销价格：",
                 NumberUtils.formatUnitNumber(String.valueOf(this.price),false,true,2),
                R.string.wan,
                R.string.no_write
        );
    }

    /**
     * Always returns a one-tag list: orange "未关联" (not bound) when videolist is empty, otherwise
     * green "已关联" (bound).
     */
    public List<FlowItem> getSelectCarTags() {
        List<FlowItem> cvrsList = new ArrayList<>();
        FlowItem item = new FlowItem();
        if (ATCEmptyUtil.isEmpty(this.videolist)){
            item.setText("未关联");
            item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange));
            item.setBackgroundResource(R.drawable.bg_rounded_line_orange_solid_orange);
        }else{
            item.setText("已关联");
            item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
            item.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
        }
        cvrsList.add(item);
        return cvrsList;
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
