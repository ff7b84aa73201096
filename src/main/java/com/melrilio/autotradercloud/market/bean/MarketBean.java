/*
 * Represents one car in the market list and renders it as a CarCell: raw fields are stored as
 * strings and ints, and the interface methods turn them into display text, tags and prices. status
 * drives most outputs. A published car (1) gets a visit count, a sale-day hint and tags. A sold
 * car (2) shows the deal price, with the asking price as a second line, and a failed-audit car (4)
 * shows its reason as a note. Display strings come from ContextProvider's context, and the
 * sale-day limit comes from UserModel's dealer info.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class MarketBean implements CarCell {

    public String cname;//二手车品牌名称 e.g. 奥拓
    public int cid;//二手车品牌id e.g.=5
    public String pname;//品牌名称 e.g. 奥拓
    public int pid; //品牌id e.g.=5
    public String companyname;//公司名称
    public String mileage;//公里数
    public String carname;//车名称
    public String cityname;//城市名称
    public String contactname;//联系人
    public String contacttelephone;//联系电话
    public String provincename;//省份名称
    public String sitecount;//微营销次数
    public String isfocus;//是否聚焦( '1':聚焦，'0':未聚焦)
    public String imageurl;//二手车图片
    public String auditfailreason;//审核失败原因 (status=4)
    public String price;//车价格 期望售价(status=1、3、4、5)
    public String inputdate; // 录入时间
    public String buyerdate; // 销售时间
    public String registedate; // 上牌时间
    public String buyerprice;//成交价格 成交价（status=2）

    public int status;//车状态 1：已发布 2:已售出 3：审核中 4:审核失败 5：已下架
    public String infoid;//车ID
    public String saledealerprice;
    public String    buyername;
    public String buyertel;
    public int typeCode;

    /**
     * Visit count, shown by getCarInfo only for status 1 or 5.
     */
    public int pv;//pv

    /**
     * Sync counts. When this is present and status is 1, getTags turns it into one blue label.
     */
    public SyncResultBean syncresult;
    /**
     * Only value 2 makes isRemoteRecommend true; value 1 gives no tag.
     */
    public int disrecommendstatus = 0;//异地推荐 0:不是异地推荐车，1:八天异地推荐，2:是异地推荐
    /**
     * Only value 2 makes isLocalRecommend true; value 1 gives no tag.
     */
    public int recommendstatus = 0;//地推荐 0:不是异城推荐车，1:八天异城推荐，2:是异城推荐
    /**
     * Starts as an empty list, so it is not null unless it is reassigned.
     */
    public List<CommendInfo> disrecommendinfo = new ArrayList<>();
    private int isbailcar;//认证车标签  1:是认证车
    private int isfestivalcar;//购车节标签 1：是购车节车辆
    private int iscpl;//优先置顶 1：有优先置顶特权
    private int cpcstatus;//精准营销 10:精准营销中  20:精准营销终止  100:未创建
    private int publicdays;//在售天数 如果它大于最大售车天数-10天，则需要显示提示
    private String publicdate;//车型上架时间

    /**
     * Each flag helper tests for one exact value. Any other number, including the default 0, reads
     * as false.
     */
    public boolean isFestivalCar() {
        return isfestivalcar == 1;
    }

    public boolean isAuthCar() {
        return isbailcar == 1;
    }

    public boolean isCplPriorityTop() {
        return iscpl == 1;
    }

    /**
     * Compares against the string "1", so a null or any other value reads as not focused.
     */
    public boolean hasFocus() {
        return "1".equals(isfocus);
    }

    /**
     * Writes the same "1"/"0" encoding that hasFocus reads.
     */
    public void setFocus(boolean focus) {
        isfocus = focus ? "1" : "0";
    }

    public boolean isLocalRecommend() {
        return recommendstatus == 2;
    }

    public boolean isRemoteRecommend() {
        return disrecommendstatus == 2;
    }
    /**
     * Only cpcstatus 10 counts; 20 and 100 read as false.
     */
    public boolean isPreciseRecommend(){
        return cpcstatus == 10;
    }

    @Override
    public String getImageUrl() {
        return imageurl;
    }

    @Override
    public CharSequence getCarName() {
        return carname;
    }

    @Override
    public List<String> getCarInfo() {
        // Builds up to three lines in a fixed order: mileage, then visits, then sale days.
        List<String> list = new ArrayList<>();
        // An empty mileage string shows a fixed placeholder instead of a formatted number.
        list.add(EmptyUtil.isEmpty(mileage) ? "未填写公里数" : ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(mileage), false,
                true, 2)));
        // Visits are shown only for published and delisted cars.
        if (status == 1 || status == 5) {
            list.add(ContextProvider.getContext().getString(R.string.visit_count, NumberUtils.formatUnitKNumber(String.valueOf(pv))));
        }
        if (status == 1) {
            // The limit defaults to 60 days and is replaced by the dealer's maximum when dealer
            // info is available.
            int publicdays = this.publicdays;
            int i = 60;
            CZYDealerBean dealerBean = UserModel.getDealerInfo();
            if (dealerBean != null) {
                i = dealerBean.getMaxSellDays();
            }
            // Within ten days of the limit, the line switches to remaining days. With a limit of
            // 60, 55 days on sale gives 60 - 55 = 5 remaining, while 50 days is not above 50 and
            // shows 50 days on sale. The difference is not clamped, so 62 days gives -2.
            if (publicdays > i - 10) {
                list.add(ContextProvider.getContext().getString(R.string.rest_sale_days, i - publicdays));
            } else {
                list.add(ContextProvider.getContext().getString(R.string.sale_days, publicdays));
            }
        }
        return list;
    }

    @Override
    public List<FlowItem> getTags(int level) {
        // Tags are produced only for published cars (status 1); every other status yields an empty
        // list. The order is fixed: priority top, certified, sync, local, remote, precise,
        // festival.
        List<FlowItem> list = new ArrayList<>();
        if (status == 1) {
            if (isCplPriorityTop()) {
                FlowItem flowItem = new FlowItem();
                // This label is a literal string, while the other tags take their text from string
                // resources.
                flowItem.setText(  "优先置顶");
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorOrangeTag));
                flowItem.setBackgroundResource(R.color.ColorOrangeTagBg);
                list.add(flowItem);
            }
            if (isAuthCar()) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.auth_car));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorGreenTag));
                flowItem.setBackgroundResource(R.color.ColorGreenTagBg);
                list.add(flowItem);
            }
            // Picks one of three texts: successes only, failures only, or a mixed text with both
            // counts. For example, 3 and 1 gives the mixed text, and 0 and 0 also falls through to
            // it.
            if (!EmptyUtil.isEmpty(syncresult)) {
                String result;
                if (syncresult.successcount > 0 && syncresult.failcount <= 0) {
                    result = ContextProvider.getContext().getString(R.string.sync_success);
                } else if (syncresult.successcount <= 0 && syncresult.failcount > 0) {
                    result = ContextProvider.getContext().getString(R.string.sync_failed);
                } else {
                    result = ContextProvider.getContext().getString(R.string.sync_fail, syncresult.successcount, syncresult.failcount);
                }
                FlowItem flowItem = new FlowItem();
                flowItem.setText(result);
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
                flowItem.setBackgroundResource(R.color.ColorBlueTagBg);
                list.add(flowItem);
            }
            if (isLocalRecommend()) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.local));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                flowItem.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(flowItem);
            }
            if (isRemoteRecommend()) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.remote));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                flowItem.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(flowItem);
            }
            if(isPreciseRecommend()){
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.precise));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                flowItem.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(flowItem);
            }
            if (isFestivalCar()) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.buy_car_festival));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorFestivalTag));
                flowItem.setBackgroundResource(R.color.ColorFestivalTagBg);
                list.add(flowItem);
            }
        }
        return list;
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
    public String getPrice() {
        // Sold cars show buyerprice under the deal-price label, and every other status shows the
        // asking price. Both values pass through formatUnitNumber and then formatListValue with
        // the wan unit id.
        if (status == 2) {
            return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.deal_price, NumberUtils.formatUnitNumber(buyerprice,
                    false, true, 2), R.string.wan, R.string.no_write);
        } else {
            return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key2,
                    NumberUtils.formatUnitNumber(price, false, true, 2), R.string.wan, R.string.no_write);
        }
    }

    @Override
    public String getPrice2() {
        // Gives a second price line only for sold cars that have an asking price. It shows that
        // price with label id 0, next to the deal price from getPrice; otherwise it returns null.
        if (status == 2 && !EmptyUtil.isEmpty(price)) {
            return StringFormatUtils.formatListValue(ContextProvider.getContext(), 0, NumberUtils.formatUnitNumber(price,
                    false, true, 2), R.string.wan, R.string.no_write);
        }
        return null;
    }

    @Override
    public CharSequence getNote() {
        // Only failed-audit cars have a note: an empty reason becomes the placeholder text, and
        // other statuses return null.
        if (status == 4) {
            return !EmptyUtil.isEmpty(auditfailreason) ? auditfailreason : "暂无";
        }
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

    /**
     * Brand entry for a remote recommendation, with the id kept as a string.
     */
    public static class CommendInfo {
        public String pname;//品牌名称 异地推荐车(disrecommendstatus=1或2)
        public String pid;//品牌ID      异地推荐车(disrecommendstatus=1或2)
    }

    /**
     * Count pair read by getTags, where a zero or negative count is treated as none.
     */
    public static class SyncResultBean {
        // 同步数量：成功数量、失败数量
        public int successcount;
        public int failcount;
    }
}
