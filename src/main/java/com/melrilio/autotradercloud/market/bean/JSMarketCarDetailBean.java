/*
 * Holds one market car's detail in four parts (basic, additional, extension and sync-site) and
 * turns it into the shapes the screens need. Boolean helpers read integer codes from basicinfo.
 * The CarCell and ICarDetailCell methods build list and detail texts through ContextProvider
 * string resources and NumberUtils formatting. getCarImg parses the comma-separated picture string
 * and feeds every image getter, toPublishCarEditBean and the two card beans. basicinfo,
 * addtioninfo and syncinfo start non-null, but extentioninfo has no default and must be assigned
 * before toPublishCarEditBean runs.
 */
package com.melrilio.autotradercloud.market.bean;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarStatusCardBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.detailscrollview.bean.ICarDetailCell;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车商详情实体类
 *
 */
public class JSMarketCarDetailBean implements CarCell, ICarDetailCell {

    /**
     * Values of basicinfo.statuscode. getCarSyncCardBean compares against NOT_PASS and
     * OUT_OF_DATE, while getDetailTags and toPublishCarEditBean use the literals 1 and 4, which
     * equal SALE and NOT_PASS.
     */
    public static final int SALE = 1;
    public static final int SOLD = 2;
    public static final int CHECKING = 3;
    public static final int NOT_PASS = 4;
    public static final int OUT_OF_DATE = 5;
    public static final int BOOKING = 6; //代定

    /**
     * Created with the object so that the many getters reading basicinfo and addtioninfo without a
     * null check work on a fresh instance.
     */
    public BasicinfoBean basicinfo = new BasicinfoBean();
    public AddtioninfoBean addtioninfo = new AddtioninfoBean();
    /**
     * Per-site sync results. getDetailTags iterates this without a null check, while
     * toPublishCarEditBean skips the sync copy when it is null.
     */
    public List<SyncinfoBean> syncinfo = new ArrayList<>();
    public ExtentioninfoBean extentioninfo;
    /**
     * hasFocus is true only for exactly 1, and setFocus writes only 1 or 0.
     */
    public int hasfocus;

    public boolean hasFocus() {
        return hasfocus == 1;
    }

    public void setFocus(boolean focus) {
        hasfocus = focus ? 1 : 0;
    }

    /**
     * Local recommendation is recommendstatus 2. Remote recommendation is judged separately from
     * disrecommendinfo, so getDetailTags can show both tags at once.
     */
    public boolean isLocalRecommend() {
        return basicinfo.recommendstatus == 2;
    }

    /**
     * Each cpcstatus check tests one exact code, so a value other than 0, 10, 20, 100 or 200 makes
     * all five checks false.
     */
    public boolean isCpcstatus() {
        return basicinfo.cpcstatus == 10;
    }//cpc成功

    public boolean isCpcstatusNot() {
        return basicinfo.cpcstatus == 0;
    }//未排期

    public boolean isCpcstatusPause() {
        return basicinfo.cpcstatus == 20;
    }//暂停

    public boolean isCpcstatusAwaitShow() {
        return basicinfo.cpcstatus == 100;
    }//排期中

    public boolean isCpcstatusGiveOut() {
        return basicinfo.cpcstatus == 200;
    }//下架

    public boolean isRemoteRecommend() {
        return basicinfo.disrecommendinfo != null && !basicinfo.disrecommendinfo.isEmpty();
    }

    public boolean isBailcar() {
        return basicinfo.isbailcar == 1;
    }

    public boolean isFestivalCar() {
        return basicinfo != null && basicinfo.isfestivalcar == 1;
    }

    public boolean isCanCPC() {
        return basicinfo.cancpc == 1;
    }

    @Override
    public CharSequence getFirstLicence() {
        return basicinfo.registedate;
    }

    @Override
    public CharSequence getMileage() {
        // String.valueOf on the double keeps a decimal part, so a mileage of 2 gives "2.0" and
        // 1.25 gives "1.25".
        return String.valueOf(basicinfo.mileage);
    }

    @Override
    public CharSequence getStockAge() {
        return "找接口加";
    }

    @Override
    public CharSequence getVINCode() {
        return addtioninfo.vincode;
    }

    //是否锁定在cpl集客车溢价

    public boolean isCPLLocking() {
        // Only isabroad 5 counts as locked; a null basicinfo returns false.
        if (basicinfo != null) {
            if (basicinfo.isabroad == 5)
                return true;
        }
        return false;
    }

    /**
     * Parses pictures stored as comma-separated "url||type" entries and returns the matching URLs
     * joined by commas. With no types, every entry that has a type part is kept in stored order,
     * so "a||10,b,c||50" gives "a,c". Input that ATCEmptyUtil treats as empty returns "", and so
     * does input with no matching entries.
     */
    public static String getCarImg(String urlImg, String... type) {
        if (ATCEmptyUtil.isEmpty(urlImg))
            return "";
        StringBuilder sbImgUrl = new StringBuilder();

        String[] dataArray = urlImg.split(",");

        if (ATCEmptyUtil.isEmpty(type)) {// 当不传类型时，需要过滤生成url字符串
            for (String str : dataArray) {
                // split takes a regex, so the "||" separator is escaped. An entry without it
                // yields a one-element array and is dropped.
                String[] strData = str.split("\\|\\|");
                if (strData.length > 1) {
                    sbImgUrl.append(strData[0]).append(",");
                }
            }
        } else {// 有type参数传值时
            // The outer loop runs over the types, so the result is grouped by the order of the
            // types passed in, not by the original order. For example, types "10","50" on
            // "a||50,b||10" give "b,a". Entries without a "||" type part are skipped.
            for (String needType : type) {// 安按类型进行加入字符串中
                for (String str : dataArray) {
                    String[] strData = str.split("\\|\\|");
                    if (strData.length > 1 && strData[1].equals(needType)) {
                        sbImgUrl.append(strData[0]).append(",");
                    }
                }
            }
        }

        // Drops the trailing comma left by the last append; the length check keeps deleteCharAt
        // from throwing on an empty result.
        if (sbImgUrl.length() != 0) {
            sbImgUrl.deleteCharAt(sbImgUrl.length() - 1);
        }
        return sbImgUrl.toString();
    }

    /**
     * 转型
     */
    public PublishCarEditBean toPublishCarEditBean() {
        // Copies listing fields into the publish-edit form. extentioninfo is read without a null
        // check, so it must be set before this call.
        PublishCarEditBean editBean = new PublishCarEditBean();
        editBean.setInfoid(basicinfo.infoid);
        editBean.setCarname(basicinfo.carname);
        editBean.setBrandid(basicinfo.brandid);
        editBean.setBrandname(basicinfo.brandname);
        editBean.setSeriesid(basicinfo.seriesid);
        editBean.setSeriesname(basicinfo.seriesname);
        editBean.setSpecid(basicinfo.specid);
        editBean.setSpecname(basicinfo.specname);
        // Concatenation turns the double into text, so a displacement of 1.5 becomes "1.5" and 2
        // becomes "2.0".
        editBean.setDispla(basicinfo.displacement + "");
        //变速箱类型
        editBean.setGearbox(basicinfo.gearbox);
        //里程
        editBean.setMileage(basicinfo.mileage);
        //省ID(一级)
        editBean.setPid(basicinfo.pid);
        editBean.setPname(basicinfo.pname);
        //市ID
        editBean.setCid(basicinfo.cid);
        editBean.setCname(basicinfo.cname);
        //过户次数
        editBean.setTransfertimes(addtioninfo.transfertimes);
        //车辆用途Id
        editBean.setCaruse(addtioninfo.caruse);
        //车身颜色
        editBean.setColorcode(basicinfo.colorcode);
        //上牌日期
        editBean.setRegistedate(DateFormatUtils.actDataFormatMonth(basicinfo.registedate));
        //来源渠道
        editBean.setCreditid(basicinfo.creditid);
        //是否包含费用
        editBean.setIscontainfee(basicinfo.iscontainfee);
        //车价格
        editBean.setPrice(basicinfo.price);
        //联系人
        editBean.setLinkman(basicinfo.linkman);
        editBean.setLinkmanid(basicinfo.linkmanid);
        //备注
        editBean.setRemark(basicinfo.remark);

        //检测情况 1、4
        editBean.detectionstatus = basicinfo.detectionstatus;

        /*基本信息*/
        //外观情况
        editBean.setOuterstate(extentioninfo.outstate);
        //内饰颜色
        editBean.setInnercolor(extentioninfo.innercolor);
        //内部状况
        editBean.setInnerstate(extentioninfo.innerstate);
        //动力状况
        editBean.setActionstate(extentioninfo.actionstate);
        //简介
        editBean.setBriefwords(extentioninfo.briefwords);
        /*其他状况*/
        //行驶证
        editBean.setRegistration(addtioninfo.registration);
        //发票
        editBean.setInvoice(addtioninfo.invoice);
        //保养情况
        editBean.setKeepstate(addtioninfo.maintenance);
        //销售商价格
        editBean.setSaledealerprice(addtioninfo.saledealerprice);
        //销售车图片
        //非销售车图片
        editBean.setPictures(getCarImg(basicinfo.pictures, "10", "50"));
        // Type 10 and 50 pictures go to the picture field, grouped in that type order, and type 30
        // pictures go to the certificate field, so one stored string feeds both.
        editBean.setXs_certify(getCarImg(basicinfo.pictures, "30"));
        editBean.setExamine(addtioninfo.examine);
        //保险
        editBean.setInsurance(addtioninfo.insurance);
        //纳税
        editBean.setTaxtime(addtioninfo.taxtime);
        //车架号
        editBean.setVincode(addtioninfo.vincode);
        // The permission check result is stored as 1 or 0.
        editBean.setHasrechargeauth(UserPermissionsManage.hasPermission(1000007) ? 1 : 0);
        editBean.setAgerange(String.valueOf(basicinfo.agerange));
        //被驳回的也需要处理回来
        if (basicinfo.statuscode == 4) {
            editBean.setEditable(true);
        }
        editBean.setStatus(basicinfo.statuscode);
        // Each sync entry's siteid fills both carsiteid and siteid of the new SyncState. When
        // syncinfo is null, no sync list is set.
        if (syncinfo != null) {
            List<CarInfoBean.SyncState> synclist = new ArrayList<>();
            for (SyncinfoBean i : syncinfo) {
                CarInfoBean.SyncState state = new CarInfoBean.SyncState();
                state.carsiteid = i.siteid;
                state.siteid = i.siteid;
                state.namecn = i.sitename;
                state.syncstate = i.syncstate;
                synclist.add(state);
            }
            editBean.setSynclist(synclist);
        }
        return editBean;
    }

    public List<String> getAllImageUrl() {
        // Takes every typed picture regardless of type. With no pictures, splitting "" yields one
        // empty string, so the list holds a single "" rather than nothing. Arrays.asList returns a
        // fixed-size list.
        String urls = getCarImg(basicinfo.pictures);
        return Arrays.asList(urls.split(","));
    }

    //    10：销售车图片
    //    30：销售车证件照片和车上二维码
    //    50：非销售车车辆照片
    public List<String> getImageUrl(String... types) {
        // Same splitting as getAllImageUrl, limited to the given types in the order passed. The
        // single-empty-string result also applies when nothing matches.
        String urls = getCarImg(basicinfo.pictures, types);
        return Arrays.asList(urls.split(","));
    }

    @Override
    public String getImageUrl() {
        // Returns only type 10 pictures, still comma-joined in one string; both card beans take
        // their image from here.
        return getCarImg(basicinfo.pictures, "10");
    }

    @Override
    public CharSequence getCarName() {
        return basicinfo.carname;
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
    public List<String> getCarInfo() {
        List<String> list = new ArrayList<>();
        // The first entry is the mileage with one decimal, or the no_input_mileages resource when
        // EmptyUtil reports the value empty.
        list.add(EmptyUtil.isEmpty(Double.valueOf(basicinfo.mileage)) ? ContextProvider.getContext().getString(R.string.no_input_mileages)
                : ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(basicinfo.mileage), false, true, 1)));
        int endLine;
        // Defaults to 60 days unless the dealer info from UserModel supplies its own maximum.
        int maxSellDays = 60;
        int threshold = 10;
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        if (dealerInfo != null) {
            maxSellDays = dealerInfo.getMaxSellDays();
        }
        // endLine > threshold reduces to validdays < 10. With 60 days, validdays 5 gives endLine
        // 55 > 50 and shows rest_sale_days with 5, while validdays 20 gives endLine 40 and shows
        // sale_days with 40.
        endLine = maxSellDays - basicinfo.validdays;
        threshold = maxSellDays - threshold;
        if (endLine > threshold) {
            list.add(ContextProvider.getContext().getString(R.string.rest_sale_days, basicinfo.validdays));
        } else {
            list.add(ContextProvider.getContext().getString(R.string.sale_days, endLine));
        }
        return list;
    }

    /**
     * A price of 0 passes an empty value instead of a formatted number to formatListValue,
     * together with the wan and no_write resources.
     */
    @Override
    public String getPrice() {
        //价格最大保留2位，万元
        return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key2,
                basicinfo.price == 0 ? "" : NumberUtils.formatUnitNumber(String.valueOf(basicinfo.price), false, true, 2), R.string.wan, R.string.no_write);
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
    public String getButtonText() {
        return null;
    }

    @Override
    public boolean isMarketCar() {
        return true;
    }

    @Override
    public CharSequence getDetailTitle() {
        // Falls back to the no_car_name resource when the car name is empty.
        return ATCEmptyUtil.isEmpty(getCarName()) ? ContextProvider.getContext().getString(R.string.no_car_name) : getCarName();
    }

    @Override
    public CharSequence getDetailSubTitle() {
        // Combines the VIN with the mileage formatted to two decimals; the no_write resource
        // replaces an empty VIN.
        return ContextProvider.getContext().getString(R.string.car_detail_subtitle, ATCEmptyUtil.isEmpty(addtioninfo.vincode) ? ContextProvider.getContext().getString(R.string.no_write) :
                addtioninfo.vincode, NumberUtils.formatUnitNumber(String.valueOf(basicinfo.mileage), false, true, 2));
    }

    @Override
    public List<FlowItem> getDetailTags() {
        List<FlowItem> list = new ArrayList<>();
        // Tags are built only when statuscode is 1 (SALE); any other status returns an empty list.
        // Inside, the order is CPL, bail car, sync status, local, remote, CPC and festival, and
        // the sync tag is always added.
        if (basicinfo.statuscode == 1) {
            if (isCPL()) {
                FlowItem item = new FlowItem();
                item.setText("优先置顶");
                item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorOrangeTag));
                item.setBackgroundResource(R.color.ColorOrangeTagBg);
                list.add(item);
            }
            if (isBailcar()) {
                FlowItem item = new FlowItem();
                item.setText(ContextProvider.getContext().getString(R.string.auth_car));
                item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorGreenTag));
                item.setBackgroundResource(R.color.ColorGreenTagBg);
                list.add(item);
            }
            String syncStatus;
            int manualCount = 0;
            int noAccount = 0;
            // syncstate 1 counts toward manualCount and any state above 1 toward noAccount; 0 or
            // negative states count toward neither.
            for (SyncinfoBean syncinfoBean : syncinfo) {
                if (syncinfoBean.syncstate == 1) {
                    manualCount++;
                } else if (syncinfoBean.syncstate > 1) {
                    noAccount++;
                }
            }
            // Only state-1 entries gives sync_success, and only higher states gives sync_failed. A
            // mix, or no counted entries, gives sync_fail with both counts, so an empty syncinfo
            // shows sync_fail with 0 and 0.
            if (manualCount > 0 && noAccount <= 0) {
                syncStatus = ContextProvider.getContext().getString(R.string.sync_success);
            } else if (manualCount <= 0 && noAccount > 0) {
                syncStatus = ContextProvider.getContext().getString(R.string.sync_failed);
            } else {
                syncStatus = ContextProvider.getContext().getString(R.string.sync_fail, manualCount, noAccount);
            }
            FlowItem item = new FlowItem();
            item.setText(syncStatus);
            item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
            item.setBackgroundResource(R.color.ColorBlueTagBg);
            list.add(item);

            if (isLocalRecommend()) {
                FlowItem item1 = new FlowItem();
                item1.setText(ContextProvider.getContext().getString(R.string.local));
                item1.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                item1.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(item1);
            }
            if (isRemoteRecommend()) {
                FlowItem item2 = new FlowItem();
                item2.setText(ContextProvider.getContext().getString(R.string.remote));
                item2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                item2.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(item2);
            }
            if (isCpcstatus()) {
                FlowItem item2 = new FlowItem();
                item2.setText(ContextProvider.getContext().getString(R.string.precise));
                item2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorYellowTag));
                item2.setBackgroundResource(R.color.ColorYellowTagBg);
                list.add(item2);
            }
            if (isFestivalCar()) {
                FlowItem item3 = new FlowItem();
                item3.setText(ContextProvider.getContext().getString(R.string.buy_car_festival));
                item3.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorFestivalTag));
                item3.setBackgroundResource(R.color.ColorFestivalTagBg);
                list.add(item3);
            }
        }
        return list;
    }

    @Override
    public List<FlowItem> getTags(int type) {
        return null;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public CharSequence getDetailPrice1() {
        // Each detail price shows the empty_price resource for zero or negative values, otherwise
        // the amount with two decimals followed by the wan resource. The three prices differ only
        // in the field they read.
        return basicinfo.price <= 0 ? ContextProvider.getContext().getString(R.string.empty_price) : NumberUtils.formatUnitNumber(String.valueOf(basicinfo.price), false, true, 2) + ContextProvider.getContext().getString(R.string.wan);
    }

    @Override
    public CharSequence getDetailPrice2() {
        return basicinfo.selledprice <= 0 ? ContextProvider.getContext().getString(R.string.empty_price) : NumberUtils.formatUnitNumber(String.valueOf(basicinfo.selledprice), false, true, 2) + ContextProvider.getContext().getString(R.string.wan);
    }

    @Override
    public CharSequence getDetailPrice3() {
        return addtioninfo.saledealerprice <= 0 ? ContextProvider.getContext().getString(R.string.empty_price) : NumberUtils.formatUnitNumber(String.valueOf(addtioninfo.saledealerprice), false, true, 2) + ContextProvider.getContext().getString(R.string.wan);
    }

    public CarStatusCardBean getCarStatusCardBean() {
        // The image argument is the type 10 picture string from getImageUrl().
        return new CarStatusCardBean(getImageUrl(), basicinfo.carname, basicinfo.registedate, basicinfo.mileage, basicinfo.repertoryage, basicinfo.price);
    }

    public boolean isCPL() {
        // A null basicinfo gives false; otherwise only iscpl 1 counts, and getDetailTags turns it
        // into the first tag.
        if (basicinfo != null) {
            return basicinfo.iscpl == 1;
        }
        return false;

    }

    public CarSyncCardBean getCarSyncCardBean() {
        List<FlowItem> synStatus = new ArrayList<>();
        FlowItem item = new FlowItem();
        // The single tag shows the status text as received. NOT_PASS and OUT_OF_DATE get red
        // styling, and every other code gets green.
        item.setText(basicinfo.status);
        if (basicinfo.statuscode == NOT_PASS || basicinfo.statuscode == OUT_OF_DATE) {
            item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorRed));
            item.setBackgroundResource(R.drawable.bg_rounded_line_red_pink);
        } else {
            item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
            item.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
        }
        synStatus.add(item);
        return new CarSyncCardBean(basicinfo.infoid, getImageUrl(), basicinfo.carname, basicinfo.registedate, basicinfo.mileage, basicinfo.price, synStatus);
    }

    /**
     * Basic listing fields read by the outer class; cpcstatus and iscpl start at 0.
     */
    public static class BasicinfoBean {
        public int seriesid;
        public int brandid;
        public int infoid;
        public int memberid;
        public int companyid;
        public String carname;
        public String brandname;
        public String seriesname;
        public int specid;
        public String specname;
        public double price;
        public String publicuser;
        public String publicdate;
        public String passdate;
        public String inputdate;
        public double mileage;
        public int isbailcar;
        public int isfestivalcar;
        /**
         * Private, so code outside this file reads it only through isCanCPC.
         */
        private int cancpc;
        public int pid;
        public int sid;
        public int pricetype;
        /**
         * 库龄
         */
        public int repertoryage;
        public String registedate;
        public int isopen;
        public int fromtype;
        public String fromsn;
        public int iscontainfee;
        public String status;
        public int statuscode;
        public String pictures;
        public String remark;
        public double selledprice;
        public String selldate;
        public String validdate;
        public int linktype;
        public int linkmanid;
        public String linkman;
        public String cname;
        public int cid;
        public String pname;
        public double displacement;
        public String gearbox;
        public int colorcode;
        /**
         * 车龄
         */
        public int registeage;
        /**
         * 上线天数
         */
        public int validdays;
        public int isovertime;
        public String examdescription;
        public String options;
        public int extendedrepair;
        public int isabroad;
        public int score;
        public int recommendstatus;
        public int detectionstatus;
        public int cpcstatus = 0;
        public int creditid;
        public int ispassed;
        public int ispublic;

        /**
         * Private, so code outside this file reads it only through isCPL.
         */
        private int iscpl = 0;//车辆是否优先置顶销售 1优置 ，0，不优置

        /**
         * A non-null, non-empty list marks the car as remotely recommended.
         */
        public List<DisRecommendInfosBean.DisRecommendInfo> disrecommendinfo;
        public int isselled;
        public int agerange;
    }

    /**
     * Additional fields. toPublishCarEditBean copies many of them into the edit form, and
     * getDetailPrice3 reads saledealerprice.
     */
    public static class AddtioninfoBean {
        public int infoid;
        public String vincode;
        public int transfertimes;
        public int caruse;
        public int chair;
        public int maintenance;
        public int drivingpermit;
        public int paint;
        public int invoice;
        public int qualityassdate;
        public float qualityassmile;
        public int registration;
        public int console;
        public int certificatetype;
        public String insurance;
        public int crash;
        public int issaledealer;

        public double saledealerprice;
        public String taxtime;
        public String examine;
        public String bisinsurance;
    }

    /**
     * Condition fields that toPublishCarEditBean copies into the edit form's state, colour and
     * brief-words setters.
     */
    public static class ExtentioninfoBean {
        /**
         * infoid : 3964134
         * outstate : 1
         * innercolor : 1
         * innerstate : 1
         * actionstate : 1
         * caruse : 2
         * briefwords :
         */

        public int infoid;
        public int outstate;
        public int innercolor;
        public int innerstate;
        public int actionstate;
        public int caruse;
        public String briefwords;
    }

    /**
     * One site's sync result. getDetailTags reads only syncstate, and toPublishCarEditBean copies
     * siteid, sitename and syncstate.
     */
    public static class SyncinfoBean {
        /**
         * siteid : 61
         * syncstate : 1
         * sitename : 统一窗
         * hasaccount : null
         */
        /**
         * siteid : 22
         * syncstate : 2
         * sitename : 58同城
         * hasaccount : 1
         */

        public int siteid;
        public int syncstate;
        public String sitename;
        public int hasaccount;
    }
}
