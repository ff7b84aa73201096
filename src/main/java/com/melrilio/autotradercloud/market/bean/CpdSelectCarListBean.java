/*
 * Adapts one car listing, whose fields come from PriorityTopSelectCarBean, to the SelectCarCell
 * interface used by a selection list. Display strings are built from the raw fields and carry
 * inline font markup. The int field order works as a bit set: the same value decides which green
 * tag chips getTags returns and whether the row's checkbox is disabled. The checked state is the
 * only value the cell writes back.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class CpdSelectCarListBean extends PriorityTopSelectCarBean implements SelectCarCell {
    @Override
    public String getInfoId() {
        return String.format("ID:%s", infoid);
    }

    @Override
    public String getCarParams() {
        StringBuilder builder = new StringBuilder();
        // A missing registration date, or the placeholder 1900-01-01, shows the "not registered"
        // text. Any other value is parsed with getDateyyyyMMddHHmmss and then reformatted, so it
        // must match what that parser accepts.
        if (ATCEmptyUtil.isEmpty(registedate) || registedate.contains("1900-01-01")) {
            builder.append("未上牌");
        } else {
            builder.append(DateFormatUtils.formatDateyyyyMMdd
                    (DateFormatUtils.getDateyyyyMMddHHmmss(registedate)));
            builder.append("上牌");
        }
        if (EmptyUtil.isEmpty(mileage)) {
            // Both branches start with the same grey separator so the two halves stay apart. A
            // missing mileage gets placeholder text. Otherwise the number is formatted with
            // trailing zeros stripped and followed by the unit in ten-thousand kilometres.
            builder.append(String.format("<font color=\'#eeeeee\'> | </font>%s", "未填写公里数"));
        } else {
            builder.append("<font color=\'#eeeeee\'> | </font>");
            builder.append(NumberUtils.formatStripZeroRoundPrice(mileage));
            builder.append("万公里");
        }
        return builder.toString();
    }

    @Override
    public List<FlowItem> getTags() {
        List<FlowItem> list = new ArrayList<>();
        // 车源推荐
        if ((order & 1) == 1) {
            list.add(addTags("车源推荐中"));
        }
        // 精准推广
        if ((order & 2) == 2) {
            list.add(addTags("精准推广中"));
        }
        // 优先置顶
        if ((order & 4) == 4) {
            list.add(addTags("优先置顶中"));
        }
        // 快捷推荐
        if ((order & 8) == 8) {
            list.add(addTags("快捷推荐中"));
        }

        return list;
    }

    @Override
    public String getPrice() {
        return (String.format("<font color=\'#F9712C\'>%s</font>",
                String.format("网销价：%s万", NumberUtils.formatStripZeroPrice(price))));
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean isDisableCheck() {
        // The checkbox is enabled only when order is exactly 0 or exactly 8. For example, 8 is
        // enabled, while 9 or 12 is disabled even though bit 8 is set.
        return order != 0 && order != 8;
    }

    @Override
    public boolean isSelectedDisable() {
        // Tests only bit 8, so both 8 and 12 return true.
        return (order & 8) == 8;
    }

    @Override
    public String getCarName() {
        return ATCEmptyUtil.isEmpty(carname) ? "" : carname;
    }

    /**
     * Creates a chip with 10-size text. The colour is looked up through ContextProvider, so a
     * context must already be available when getTags runs.
     */
    private FlowItem addTags(String str) {
        FlowItem item = new FlowItem();
        item.setText(str);
        item.setTextSize(10);
        item.setTextColor(
                ContextProvider.getContext().getResources().getColor(
                        R.color.UCColorGreen));
        item.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
        return item;
    }
}
