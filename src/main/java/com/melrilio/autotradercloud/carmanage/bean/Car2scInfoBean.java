/*
 * Holds one car's listing data in public fields and presents it as a CarCell row for list UI. The
 * image URL and name come straight from fields. The info lines and the price are built from
 * Android string resources through ContextProvider's context, so that context must be ready before
 * those getters run. The other cell getters return fixed values: null, 0 or the normal bottom
 * style.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class Car2scInfoBean implements CarCell {
    public int seriescount;
    public int cpcid;//车辆状态
    public int flowmode;//车辆状态
    public int extrepair;//维修
    public int goodcarofpic;//推荐车
    public int interestfree;//是否可零息贷款 0-否，1-是
    public int haswarranty;//赠送0适保非0`1
    public int invoice;  //		开票
    public int isloan;//是否支持车贷  0-否，1-是
    public int fixrecord;//保养
    public int isafteraudit;//审核
    public int activitytype;//活动
    public int  seriesyearid;
    public String image;  //		图片消息
    public String carname ;//	车名称
    public String Environmental;//车系环保
    public String pdate;  //		排放日期
    public long  carid;
    public String SpecName;    //		款型
    public int Brandid;    //		品牌ID
    public String price;   //		价格  单位万元
    public String mileage;  //		里程
    public int vincodestatus;    //		车架号是否匹配 -1 未匹配2匹配
    public int dealerid ;  //		经纪人ID
    public int pid;  //		省份ID
    public int istopconfig;    //		1:10秒刷新，其他都5秒刷新
    public int Seriesid;  //车系ID
    public int cid;  //		城市ID
    public int bailmoney;  //保证金  0-否 1-是
    public String SeriesYear;    //	年款
    public int dealertype;//		经纪人类型
    public String BrandName;  //		品牌名称
    public int specid;    //		款型
    public int installment;    //		权重
    public String registrationdate;    //		上牌年份  2017-05
    public String SeriesName; //		车系名称
    public int fromtype;   //		车辆来源
    public int isoutsite;   //		是否外网展示
    public String pname;  //		省份名称
    public String cname;  //		城份名称
    public int isnewpublished;    //		0 不是上月以后发布 1是上月以后发布
    public int isbailcar;    //		0 不是保证金车 1是保证金车
    public int creditid;  //		是否接受诚意金0：否 1:是
    public String publishdate;
    public int sourceid;
    public int countrytype;
    public int haswarrantydate;//赠送有效期1有效期内，2有效期外，3无数据
    public String saledealerprice;//经纪人 价格
    public int isnewcar;        //1是 0否--
    public int isnew;



    @Override
    public String getImageUrl() {
        return image;
    }

    @Override
    public CharSequence getCarName() {
        return carname;
    }

    @Override
    public List<String> getCarInfo()  {
        List<String> list = new ArrayList<>();
        // A blank mileage shows a fixed placeholder. Otherwise the value is number-formatted to 2
        // decimal places and inserted into the mileage_unit_1f resource. The list always holds
        // exactly two entries, mileage first.
        list.add(EmptyUtil.isEmpty(mileage) ? "未填写公里数" : ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(mileage), false, true, 2)));
        // Empty or "~~" counts as not registered. Otherwise "年" is appended to the stored text, so
        // "2017-05" becomes "2017-05年".
        list.add((EmptyUtil.isEmpty(registrationdate) || "~~".equals(registrationdate)) ? "未上牌" : registrationdate + "年");
        return list;
    }

    @Override
    public String getPrice()  {
        // A blank price goes in as an empty string instead of being formatted. The sale_price, wan
        // and no_write resource ids are all passed on to formatListValue.
        return StringFormatUtils.formatListValue(ContextProvider.getContext(),
                R.string.sale_price,
                EmptyUtil.isEmpty(price) ? "" : NumberUtils.formatUnitNumber(price, false, true, 2),
                R.string.wan, R.string.no_write);
    }

    @Override
    public String getPrice2() {
        // Returns null, so callers of getPrice2, getTags, getNote, getButtonText and getImageText
        // must handle null.
        return null;
    }

    @Override
    public List<FlowItem> getTags(int use) {
        return null;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public int getBottomStyle() {
        return BottomStyle.STYLE_NORMAL;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public int getImageIcon() {
        // Returns 0, meaning no drawable resource id.
        return 0;
    }

    @Override
    public String getImageText() {
        return null;
    }

}
