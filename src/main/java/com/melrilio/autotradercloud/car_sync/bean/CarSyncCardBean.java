/*
 * Adapts a car-sync record to the CarCell card interface. It supplies the image, the name, a
 * three-entry info list and status tags, and returns null or 0 for the card parts it leaves empty.
 * Data arrives either through the constructor (image, name, registration date, mileage, price and
 * ready-made tags) or through the public fields (network status, site sync list and so on). Tag
 * building prefers the constructor's tags and otherwise makes one tag from netstatus.
 */
package com.melrilio.autotradercloud.car_sync.bean;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class CarSyncCardBean implements CarCell {
    public long infoid;
    public int cid;
    public int pid;
    public String csid;
    public String csname;
    public String registedate;//上牌日期 2017-12-12
    public double mileage;//公里数 1.2
    public double price;//价格 2.3
    public String vincode;
    public String netstatus;
    public int netstatusid;
    private String carname;
    private String carpic;

    public ArrayList<SyncWebState> synclist;
    /**
     * Excluded from serialization, so a deserialized copy has null tags and getTags falls back to
     * netstatus.
     */
    private transient List<FlowItem> tags;

    public CarSyncCardBean(long detailId, String firstImage, String carName, String registerdate, double mileage, double price, List<FlowItem> tags) {
        this.infoid = detailId;
        this.carpic = firstImage;
        this.carname = carName;
        this.registedate = registerdate;
        this.mileage = mileage;
        this.price = price;
        this.tags = tags;
    }

    @Override
    public String getImageUrl() {
        return carpic;
    }

    @Override
    public CharSequence getCarName() {
        // An empty or null name is shown as a fixed placeholder instead.
        if (TextUtils.isEmpty(carname)) {
            return "暂无车辆名称";
        }
        return carname;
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
    public List<String> getCarInfo() {
        List<String> carInfo = new ArrayList<>();
        if (!TextUtils.isEmpty(registedate)) {
            // This writes the stripped value back into the field, so the change persists after the
            // call.
            registedate = registedate.replace("未上牌", "");
        }
        // A date containing 1900 counts as unregistered, the same as an empty one.
        if (TextUtils.isEmpty(registedate) || registedate.contains("1900")) {
            carInfo.add("未上牌");
        } else if (registedate.length() > 7) {
            carInfo.add(registedate.substring(0, 7) + "上牌");
        } else {
            carInfo.add(registedate + "上牌");
        }
        // A zero or negative mileage gives a fixed text. Otherwise the value is formatted and
        // shown in units of ten thousand kilometres.
        if (mileage > 0) {
            carInfo.add(NumberUtils.formatUnitNumber(String.valueOf(mileage), false, true, 2) + "万公里");
        } else {
            carInfo.add("暂无公里数");
        }
        // Price follows the same rule: if it is above 0 it is formatted with the 万 suffix,
        // otherwise it shows 暂无.
        carInfo.add(price > 0 ? NumberUtils.formatUnitNumber(String.valueOf(price), false, true, 2) + "万" : "暂无");
        return carInfo;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int traceUtil) {
        // Non-empty constructor tags win. Otherwise, with no netstatus, there are no tags at all
        // and null is returned.
        if (!EmptyUtil.isEmpty(tags)) {
            return tags;
        }
        if (EmptyUtil.isEmpty(netstatus)) {
            return null;
        }
        List<FlowItem> flowItems = new ArrayList<>();
        FlowItem flowItem = new FlowItem();
        flowItem.setText(netstatus);
        // Status ids 1 and 8 get a green tag, and every other id gets red.
        if (netstatusid == 1 || netstatusid == 8) {
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
            flowItem.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
        } else {
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorRed));
            flowItem.setBackgroundResource(R.drawable.bg_rounded_line_red_pink);
        }
        flowItems.add(flowItem);
        return flowItems;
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
    public CharSequence getNote() {
        return null;
    }

    /**
     * Per-site entry in synclist, holding the site name, site id and sync status.
     */
    public static class SyncWebState {

        public String name;
        public int siteid;
        public int synstatus;
    }

}
