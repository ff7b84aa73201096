/*
 * Holds one car listing as received from the server, mostly as public fields that Gson fills, and
 * turns its status fields into the text, tags and prices that a list card shows. Two status fields
 * drive most of the display: carstatue picks the sold, reserved and on-sale wording, and netstatue
 * picks the online-state tag, the note, the button and the bottom style. getAppealStatus derives
 * the appeal state from netstatue, appealstatus, nopasstype and recordcontent. getTags, getNote,
 * getButtonText and getAppealMessage all read that appeal state, so changing its rules changes all
 * four. mapValue and formatDate rewrite fields in place, so later getters see the rewritten
 * values. The video helpers read and create only the first entry of videolist.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.carmanage.constant.CarOnlineStatus;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.user.bean.GoldStoreBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends CarMarketBean, passing a card type code up through every constructor, and implements
 * CarCell through the overridden getters below. Most fields are public so Gson writes them
 * directly.
 */
public class CarInfoBean extends CarMarketBean implements CarCell, Serializable {
    public double mileage;            //"行驶里程数,万公里
    public double price;          //"价格,万元
    public String pictures;          //图片,逗号分隔
    /**
     * Gson fills this from the JSON key displa or, failing that, its alternate key displacement.
     */
    @SerializedName(alternate = "displacement", value = "displa")
    public String displa;//排量
    public String pname;
    public String buypname;
    public int pid;
    public int buypid;
    public int csid;
    public String csname;
    public int registration;
    public String [] caroption; // 选装配置

    /**
     * The names that getNetStatueName gives to netstatue codes 1 to 6 follow the same numbering as
     * these constants. getTags compares carstatue with STATUS_SALE, while the other checks use
     * bare literals.
     */
    public static final int STATUS_SALE = 1;//在售
    public static final int STATUS_CHECKING = 2;//审核中
    public static final int STATUS_NOT_PASS = 3;//审核未通过
    public static final int STATUS_SYSTEM_DOWN_SHELVES = 4;//系统下架
    public static final int STATUS_MANUALLY_DOWN_SHELVES = 5;//手动下架
    public static final int STATUS_SOLD = 6;//已售


    public String carname;//车源名称
    public int actionstate = 0; // 车源操作状态 1失败 2成功  0未操作


    /**
     * Copied into xs_certify by mapValue.
     */
    public String licensecarpic;
    public int cid;
    /**
     * Filled from the key carpic or its alternate sourcepic. getImageUrl prefers it over both
     * comma-separated picture lists.
     */
    @SerializedName(alternate = "sourcepic", value = "carpic")
    public String carpic;//车源图片
    public String location;//车源所在地
    public int linkmanid;//业务员id
    public String linkmanname;//业务员姓名
    public String linkman;
    public String linkmanphone;
    public int linktype;
    public int caruse;
    public int kindtype;//车辆类型
    public String buyermobileext;//买家手机号
    public String buyername;//买家名字
    public int bookingdays;//定金天数
    public double bookingprice;//定金金额
    public String description_alias;
    public int repeatcarid;
    public String bookingtime;
    public int buytype;
    public int buycid;
    public String buytime;
    public String buycname;
    public int buylinkmanid;
    public String buylinkmanname;
    public double buyprice;
    public String registedate;
    public int maintenance;//保养情况
    public String validdate;//保险到期时间
    public String vincode;//VIN码
    public String gearbox;//变速箱
    public int invoice;//增值税发票
    public double usedamount;
    public int hasrechargeauth; //是否拥有查询权限
    public int qppid;//采购单

    public int selledmemberid;
    public String selledmembername;
    public double saledealerprice;
    public double newcarprice;
    public int detectionstatus;
    public int seriesid;
    public int    colorcode;
    public int    fueltype;
    public int    innercolor;
    public int innerstate;
    public double floorprice;
    public int creditid;
    public int outerstate;
    public int jorc;
    public int permissable;
    public String cname;
    public double displayprice;
    public int    category;
    public String inputdate;
    public int cplstatus;
    public int brandid;
    public String brandname;
    public String seriesname;
    public int    isovertime;
    public int    repeatdealerid;
    public int specid;
    public String specname;
    public int  isabroad;
    public String recordcontent;
    public int appealstatus;//申述状态
    public int sid;//车源状态(1在售,6已售)
    public int buyfrom;
    public String xs_certify;//新车上牌拍摄照片

    public int carpv;
    public int carstatue;
    @CarOnlineStatus
    public int netstatue;
    public int nopassnum;
    public int nopasstype;
    public int isread;
    public int ispay;
    public int ispicchange;
    public int ispurchasetax;
    public int isselled;
    public int isreload = 1;
    public String briefwords;
    public String examine;
    public int score;
    public int transfertimes;
    public long saveDate;

    public String publicuser;
    public int syncfailcount;
    public String syncsites;
    public int syncsuccesscount;
    public KouBeiScoreBean koubeiscore;
    public long infoid;//车源表id
    public String publicdate;//上架时间
    public int extendedrepair;//延保状态(0不支持)(1可延保)(2已延保)
    public String agerange;//车主年龄范围(例：20-30)
    public String description;//车源描述
    public int isselectedpromise;//是否选择保证(0无保证)(1有保证)
    public int pricetype;//报价方式(1多方比价)(2高拍仪)
    public List<SyncState> synclist;
    public String promisecontent;//轻奢车源保证
    public String remark;//车源备注
    public int ispromise;//是否可以延保(0不可以)(1可以)
    public List<GoldStoreBean.PromiseBean> carpromise;//延保类型列表(起售返回)
    public int iscontainfee;
    public int csyinfoid;//关联延保订单id(起售返回)
    public String  selldate;//车源有效期结束日期
    public long  modifyDate;//修改时间
    /**
     * Starts as an empty JsDetectErrorBean, so a newly constructed instance never holds null here.
     */
    public JsDetectErrorBean detecterror = new JsDetectErrorBean();
    public int publicdays;//车源已经上架天数

    public KouBeiSpecTagsBean koubeispectagsbean;


    /**
     * Comma-separated. getCarPicList prefers it over pictures, and mapValue copies it into
     * pictures.
     */
    public String carpiclist;        //车源图片列表

    /**
     * Overwritten with maintenance by mapValue.
     */
    public int keepstate; //"保养情况
    @SerializedName(alternate = "Insurance", value = "insurance")
    public String insurance; //"保险到期时间
    public CarSpecConfigBean carspecconfigben;


    public int ispublic;//"是否公开状态
    public int keycount;//"随车钥匙数量
    public int repertoryage;
    public int isdraft = 0;       //    0正常车源，1草稿,2临时

    /**
     * Only isopen 0 gets a network-status tag in getTags and getCarSyncCardBean. isopen 10 gets
     * the fixed 非网络车源 label in getCarSyncCardBean.
     */
    public int isopen;//0正常车源 1线索车源 10非网络车源 3交易车源(供行业使用)
    public int pageType = 1;//卡片样式 1-公用车源卡片样式 2-交易中车源卡片样式

    /**
     * Starts empty and non-null. An empty list adds the video-not-uploaded tag in getTags and
     * makes getImageIcon return 0. The video helpers only ever use index 0.
     */
    public List<CarVideoBean> videolist = new ArrayList<>();



    /**
     * getAppealMessage returns this while an appeal is in progress and description_alias is empty.
     */
    public static final String APPEAL_DEFAULT_MESSAGE = "该车源审核未通过，详情请联系顾问";

    /**
     * An annotation type used as a holder for nopasstype codes. getAppealStatus and getButtonText
     * exclude nopasstype 50 and 60, which are not among these constants.
     */
    public @interface NoPassType{
        int NORMAL = 10;
        int NINGBO_VIN = 30;
        int REPEAT = 40;

    }


    /**
     * Uses card type 5. Gson calls this no-arg constructor, so field initializers such as
     * videolist, detecterror and isreload take effect before the JSON values are applied.
     */
    public CarInfoBean(){
        super(5);
    }

    public CarInfoBean(int type) {
        super(type);
    }

    /**
     * Passes both the card type and the target object through to CarMarketBean unchanged.
     */
    public CarInfoBean(int type, Object target) {
        super(type, target);
    }

    /**
     * Copies the detail-style field names into the names the card code reads: linkmanname to
     * linkman, maintenance to keepstate, carpiclist to pictures, and licensecarpic to xs_certify.
     * The targets are overwritten even when a source is null or 0. Call it only when the source
     * fields were filled, or it will clear values already held.
     */
    public void mapValue() {
        this.linkman = this.linkmanname;
        this.keepstate = this.maintenance;
        this.pictures = this.carpiclist;
        this.xs_certify = this.licensecarpic;
    }

    public boolean editable = false;
    public String statuename; //车源当前所属状态名称


    /**
     * Replaces registedate and buytime in place with the shorter strings that DateFormatUtils
     * builds from the full timestamp. The original string is kept when a field is empty or when
     * the helper returns an empty result. Because the fields are replaced, a second call parses
     * the already shortened value.
     */
    public void formatDate() {
        if (!ATCEmptyUtil.isEmpty(registedate)) {
            String formatDate = DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMddHHmmss(registedate));
            if (!ATCEmptyUtil.isEmpty(formatDate)) {
                registedate = formatDate;
            }
        }

        //交易中 交易日期格式化
        if (!ATCEmptyUtil.isEmpty(buytime)) {
            String formatDate = DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(buytime));
            if (!ATCEmptyUtil.isEmpty(formatDate)) {
                buytime = formatDate;
            }
        }
    }

    @Override
    public String getInfoId() {
        // infoid is a long, so an unset id becomes "0", not null or an empty string.
        return String.valueOf(infoid);
    }

    @Override
    public String getImageUrl() {
        // Example: with an empty carpic and carpiclist "a.jpg,b.jpg", the result is "a.jpg". The
        // result is null only when carpic and both picture lists are empty.
        if (!EmptyUtil.isEmpty(carpic)) {
            return carpic;
        }
        List<String> list = getCarPicList();
        if (EmptyUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public CharSequence getCarName() {
        return carname;
    }

    @Override
    public int getCID() {
        return cid;
    }



    @Override
    public List<String> getCarInfo() {
        // Always adds a registration line and a mileage line. A third line, about days, is added
        // only for some statuses.
        List<String> list = new ArrayList<>();
        //上牌日期
        String registedate =
                EmptyUtil.isEmpty(this.registedate) || this.registedate.contains("1900") ? "未上牌" :
                        ContextProvider.getContext().getString(R.string.car_registered_date,
                                DateFormatUtils.formatCNDateyyyyMM(
                                        DateFormatUtils
                                                .getDateyyyyMMddHHmmss2(
                                                        this.registedate)));
        // A registedate that is empty or contains 1900 is shown as 未上牌. Any other value is parsed
        // again as a full timestamp and shown as a Chinese year-month inside car_registered_date.
        list.add(registedate);
        //公里数
        String mileage = EmptyUtil.isEmpty(this.mileage) ? "未填写公里数" :
                ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(String.valueOf(this.mileage),
                        false, true, 2));

        // mileage is in units of ten thousand kilometres, as the field comment says. It is
        // formatted by formatUnitNumber with precision argument 2, and EmptyUtil decides when the
        // 未填写公里数 fallback is used.
        list.add(mileage);
        //天数
        if (carstatue == 2) {
            // For carstatue 2 the days line shows bookingdays through sold_days.
            list.add(ContextProvider.getContext().getString(R.string.sold_days, bookingdays));
        } else {
            int day = this.publicdays;
            // The 60-day window is used only when UserModel has no dealer info. Otherwise the
            // dealer's limit replaces it.
            int maxsellday = 60;//默认60天
            CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
            if (czyDealerBean != null) {
                maxsellday = czyDealerBean.getMaxSellDays();
            }

            // An online car within 7 days of the sell window shows the days left. Example:
            // maxsellday 60 and publicdays 55 gives 55 >= 53, so the line reads 5 days.
            if (netstatue == 1 && day >= maxsellday - 7) {
                list.add(ContextProvider.getContext().getString(R.string.rest_sale_days, maxsellday - day));
            } else {
                // Outside that window, on-sale cars show repertoryage and carstatue 3 shows
                // bookingdays. Any other status adds no third line.
                if (carstatue == STATUS_SALE) {
                    list.add(ContextProvider.getContext().getString(R.string.repertory_days, repertoryage));
                } else if (carstatue == 3) {
                    list.add(ContextProvider.getContext().getString(R.string.booking_days, bookingdays));

                }
            }
        }
        return list;

    }

    @Override
    public List<FlowItem> getTags(int type) {
        // Tags are appended in a fixed order: sale status, network status, promotion, marketing
        // activities, then missing video. A status tag and a video tag can appear together.
        List<FlowItem> list = new ArrayList<>();
        //车源状态
        if (carstatue == STATUS_SALE) {
            FlowItem flowItem = new FlowItem();
            // Falls back to statuename when csname is empty. Either may be null, which gives a tag
            // with null text.
            String statueName = TextUtils.isEmpty(csname) ? statuename : csname;
            flowItem.setText(statueName);
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));//文字颜色
            flowItem.setBackgroundResource(R.color.ColorBlueTagBg);
            list.add(flowItem);
        }
        // carstatue holds a single value, so at most one of these three sale-status tags is added.
        if (carstatue == 2) {
            FlowItem flowItem = new FlowItem();
            flowItem.setText(ContextProvider.getContext().getString(R.string.saled));
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));//文字颜色
            flowItem.setBackgroundResource(R.color.ColorBlueTagBg);
            list.add(flowItem);
        }
        if (carstatue == 3) {
            FlowItem flowItem = new FlowItem();
            flowItem.setText(ContextProvider.getContext().getString(R.string.reserved));
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));//文字颜色
            flowItem.setBackgroundResource(R.color.ColorBlueTagBg);
            list.add(flowItem);
        }
        //网络状态
        if (carstatue != 2) {
            // The network tag is added only for normal listings (isopen 0) whose carstatue is not
            // 2.
            if (isopen == 0) {
                FlowItem flowItem2 = new FlowItem();
                String netName = getNetStatueName(netstatue);
                // An appeal in progress (getAppealStatus 1) is named with the net status.
                String text = getAppealStatus() == 1 ? (netName + "—申诉中") : netName;
                // Example: netstatue 3 with an appeal in progress gives the text 审核未通过—申诉中.
                flowItem2.setText(text);
                // isShowRedTag picks the red outlined style. All other states use the blue style,
                // the same one the sale tags use.
                boolean isShowRedTag = isShowRedTag();
                if (isShowRedTag) {
                    flowItem2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorRed));
                    flowItem2.setBackgroundResource(R.drawable.bg_rounded_line_red_white);
                } else {
                    flowItem2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
                    flowItem2.setBackgroundResource(R.color.ColorBlueTagBg);
                }
                list.add(flowItem2);
            }
        }
        //推广情况
        if (isRecommend()) {
            FlowItem flowItem = new FlowItem();
            flowItem.setText(getMarketPromoteName());
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
            flowItem.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
            list.add(flowItem);
        }
        //营销活动
        if (netstatue == 1) {
            // Activity tags are added only while netstatue is 1. isActiveType 2 and 4 share the
            // limit-time discount tag, so they add at most one tag between them.
            if (isActiveType(1)) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.smart_article));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
                flowItem.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
                list.add(flowItem);
            }
            if (isActiveType(2) || isActiveType(4)) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.limit_time_discount));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
                flowItem.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
                list.add(flowItem);
            }
            if (isActiveType(8)) {
                FlowItem flowItem = new FlowItem();
                flowItem.setText(ContextProvider.getContext().getString(R.string.v_win_promotion_discounting));
                flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
                flowItem.setBackgroundResource(R.drawable.bg_rounded_line_green_green2);
                list.add(flowItem);
            }
        }
        //视频状态
        if (ATCEmptyUtil.isEmpty(videolist)) {
            FlowItem flowItem = new FlowItem();
            flowItem.setText(ContextProvider.getContext().getString(R.string.video_no_upload));
            flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorRed));
            flowItem.setBackgroundResource(R.drawable.bg_rounded_line_red_pink);
            list.add(flowItem);
        }
        return list;
    }

    private boolean isShowRedTag() {
        // True for netstatue 3, 4, 5, 7 or 9, or while getAppealStatus is 1. Both getTags and
        // getCarSyncCardBean use it to pick red styling.
        return netstatue == 3 || netstatue == 4 || netstatue == 5 || getAppealStatus() == 1 || netstatue == 7 || netstatue == 9;
    }

    @Override
    public int getImageIcon() {
        // Returns the play icon when any video exists, and 0 otherwise.
        if (!ATCEmptyUtil.isEmpty(videolist)) {
            return R.drawable.icon_video_play;
        } else {
            return 0;
        }
    }

    @Override
    public String getPrice() {
        // carstatue 2 shows bookingprice in 万 under deal_price. carstatue 3 shows bookingprice in
        // 元 under booking_price. Any other status shows price in 万 under price_online_key3. In
        // every branch, no_write is passed to formatListValue as the fallback resource.
        if (carstatue == 2) {
            return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.deal_price, NumberUtils
                    .formatUnitNumber(String.valueOf(bookingprice), false, true, 2), R.string.wan,
                    R.string.no_write);

        } else if (carstatue == 3) {
            return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.booking_price, NumberUtils
                            .formatUnitNumber(String.valueOf(bookingprice), false, true, 2),
                    R.string
                            .yuan, R.string.no_write);
        }

        return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key3,
                NumberUtils.formatUnitNumber(String.valueOf(price), false, true, 2), R.string.wan,
                R.string.no_write);

    }

    @Override
    public String getPrice2() {
        // Returns null for carstatue 1 or an empty price, so a second price line is built only for
        // other statuses.
        if (carstatue == 1 || EmptyUtil.isEmpty(price)) {
            return null;
        }
        return StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key3, NumberUtils
                .formatUnitNumber(String.valueOf(price), false, true, 2), R.string.wan,
                R.string.no_write);
    }

    @Override
    public CharSequence getNote() {
        // Chooses the note by netstatue. Code 3 gives description_alias or the generic reason.
        // Code 7 gives a fixed message. Code 1 gives either recordcontent or a page-view line.
        // Every other code returns null.
        if (netstatue == 3) {
            return !EmptyUtil.isEmpty(description_alias) ? description_alias : ContextProvider.getContext().getString(R.string.no_pass_reason);
        } else if (netstatue == 7) {
            return ContextProvider.getContext().getString(R.string.cpl_own_money_message);
        } else if (netstatue == 1) {
            if (!EmptyUtil.isEmpty(recordcontent)) {
                // recordcontent is shown while it is unread with appealstatus 1 or 10, or when the
                // appeal was rejected. getButtonText pairs the same two cases with the agree and
                // appeal buttons, so the two methods must change together.
                if (isread == 0 && (appealstatus == 1 || appealstatus == 10)) {
                    return recordcontent;
                } else if (getAppealStatus() == 2) {
                    return recordcontent;
                }
            }
            StringBuilder sb = new StringBuilder();
            String promotionText = super.getPromotionText();
            String pv = NumberUtils.formatUnitNumber(String.valueOf(carpv), true, true, 1);
            String productMethodString = "本车源浏览量" + pv;
            sb.append(productMethodString);
            // With a promotion, the promoting text is appended only when getPromotionText is
            // non-empty. Without one, the no-promotion text is always appended after a full-width
            // comma.
            if (isRecommend()) {
                if (!EmptyUtil.isEmpty(promotionText)) {
                    String productMethodName = ContextProvider.getContext().getResources().getString(R.string.car_is_promoting, promotionText);
                    sb.append("，").append(productMethodName);
                }
            } else {
                String productMethodName = ContextProvider.getContext().getResources().getString(R.string.car_no_promoting);
                sb.append("，").append(productMethodName);
            }
            // Only the page-view count is colored. Example: pv "120" makes productMethodString 9
            // characters long after the 6-character prefix, so the range is 6 to 9.
            return StringUtils.highLightText(sb.toString(), ContextProvider.getContext().getResources().getColor(R.color.UCColorGray3), productMethodString.length() - pv.length(), productMethodString.length());
        }
        return null;
    }


    @Override
    public String getButtonText() {
        // Rejected listings (netstatue 3) get the operation label unless nopasstype is 50 or 60.
        // Online listings get an appeal or promotion label. Every other case, including netstatue
        // 3 with nopasstype 50 or 60, returns null.
        String strResult = "";
        if (netstatue == 3 && nopasstype != 50 && nopasstype != 60) {
            strResult = ContextProvider.getContext().getResources().getString(R.string.operation);
        } else if (netstatue == 1) {
            if (!EmptyUtil.isEmpty(recordcontent)) {
                if (isread == 0 && (appealstatus == 1 || appealstatus == 10)) {
                    strResult = ContextProvider.getContext().getResources().getString(R.string.i_agree);
                } else if (getAppealStatus() == 2) {
                    strResult = ContextProvider.getContext().getResources().getString(R.string.appeal_against);
                }
            }
            // When no appeal label applied, falls back to watch or go_promotion depending on
            // isRecommend. This is why the online branch never returns an empty string.
            if (TextUtils.isEmpty(strResult)) {
                if (isRecommend()) {
                    strResult = ContextProvider.getContext().getResources().getString(R.string.watch);
                } else {
                    strResult = ContextProvider.getContext().getResources().getString(R.string.go_promotion);
                }
            }
        } else {
            strResult = null;
        }
        return strResult;
    }

    @Override
    public String getImageText() {
        if (carstatue == 2) {
            return ContextProvider.getContext().getString(R.string.saled);
        } else if (carstatue == 3) {
            return ContextProvider.getContext().getString(R.string.reserved);
        } else {
            return null;
        }
    }

    @Override
    public int getBottomStyle() {
        // Returns 0 for online listings (netstatue 1) and 1 for every other state.
        return netstatue == 1 ? 0 : 1;
    }


    /**
     * Prefers carpiclist over pictures and returns a new mutable list, or an empty list when both
     * are empty. String.split drops trailing empty strings, so "a,b," yields two entries, but an
     * empty entry in the middle stays.
     */
    public List<String> getCarPicList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(carpiclist)) {
            list = new ArrayList<>(Arrays.asList(carpiclist.split(",")));
        } else if (!TextUtils.isEmpty(pictures)) {
            list = new ArrayList<>(Arrays.asList(pictures.split(",")));
        }

        return list;
    }



    public PublishCarEditBean toPublishCarEditBean() {
        PublishCarEditBean mPubshCarBean = new PublishCarEditBean();


        return mPubshCarBean;
    }

    public CarStatusCardBean getCarStatusCardBean() {
        // Passes the field values as they stand, so registedate arrives in whatever form
        // formatDate left it.
        return new CarStatusCardBean(carpic,carname,registedate,mileage,repertoryage,price);

    }

    /**
     * Returns 1 for a rejected listing (netstatue 3) with a nonzero appealstatus and a nopasstype
     * other than 50 or 60. Returns 2 for an online listing with appealstatus 99 and a non-empty
     * recordcontent. Returns 0 otherwise. Example: netstatue 1 and appealstatus 99 with an empty
     * recordcontent gives 0.
     */
    public int getAppealStatus() {
        if (netstatue == 3 && appealstatus != 0 && nopasstype != 50 && nopasstype != 60) {
            return 1;//申述处理中
        } else if (netstatue == 1 && appealstatus == 99 && !TextUtils.isEmpty(recordcontent)) {
            return 2;//申诉驳回
        }
        return 0;//默认不展示
    }

    public String getAppealMessage(){
        String message = null;
        // When the appeal status is 0 no case matches, so the result is null.
        switch (getAppealStatus()){
            case 1:
                if(TextUtils.isEmpty(description_alias)){
                    message = APPEAL_DEFAULT_MESSAGE;
                }else{
                    message = description_alias;
                }
                break;
            case 2:
                message = recordcontent;
                break;
        }
        return message;
    }


    public String getCarColor(){
        // colorcode 1 to 13 map to names. Code 0 or any unlisted code returns an empty string, not
        // null.
        String carcolor = "";
        switch (colorcode){
            case 1:
                carcolor = "黑色";
                break;
            case 2:
                carcolor = "白色";
                break;
            case 3:
                carcolor = "银灰色";
                break;
            case 4:
                carcolor = "深灰色";
                break;
            case 5:
                carcolor = "红色";
                break;
            case 6:
                carcolor = "蓝色";
                break;
            case 7:
                carcolor = "绿色";
                break;
            case 8:
                carcolor = "黄色";
                break;
            case 9:
                carcolor = "香槟色";
                break;
            case 10:
                carcolor = "紫色";
                break;
            case 11:
                carcolor = "其他";
                break;
            case 12:
                carcolor = "橙色";
                break;
            case 13:
                carcolor = "棕色";
                break;
            default:
                break;
        }
        return carcolor;
    }

    /**
     * Writes into the first video, creating it if needed. playurl falls back to videopath when it
     * is empty, and the length is read from videopath through VideoUploadUtils.
     */
    public void updateVideoInfo(String videopath, String playurl, String videoimg) {
        CarVideoBean carVideoBean = getCarVideoBean();
        carVideoBean.videopath = videopath;
        carVideoBean.playurl = ATCEmptyUtil.isEmpty(playurl) ? videopath : playurl;
        carVideoBean.videoimg = videoimg;
        carVideoBean.videolength = VideoUploadUtils.getDuration(videopath);
    }

    public void updateMediaId(String videoid){
        CarVideoBean carVideoBean = getCarVideoBean();
        // A non-numeric id leaves the previous numeric videoid in place but still stores the
        // string. After such an id, videoid and videoid_str can disagree.
        try{
            carVideoBean.videoid = Long.parseLong(videoid);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        carVideoBean.videoid_str = videoid;
    }

    /**
     * Returns the first entry when the list has one. Otherwise it puts a fresh CarVideoBean into a
     * new videolist. After that, getImageIcon returns the play icon and getTags drops the no-video
     * tag.
     */
    public CarVideoBean getCarVideoBean(){
        CarVideoBean carVideoBean;
        if (!ATCEmptyUtil.isEmpty(videolist)) {
            carVideoBean = videolist.get(0);
        } else {
            videolist = new ArrayList<>();
            carVideoBean = new CarVideoBean();
            videolist.add(carVideoBean);
        }
        return carVideoBean;
    }

    public CarSyncCardBean getCarSyncCardBean() {
        List<FlowItem> tags = new ArrayList<>();
        // Adds at most one tag: the network status for isopen 0 and carstatue other than 2, or a
        // fixed label for isopen 10. Unlike getTags, it adds no appeal suffix and uses green
        // rather than blue for the normal state.
        if (carstatue != 2 && isopen == 0) {
            FlowItem flowItem2 = new FlowItem();
            String netName = getNetStatueName(netstatue);
            flowItem2.setText(netName);
            boolean isShowRedTag = isShowRedTag();
            if (isShowRedTag) {
                flowItem2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorRed));
                flowItem2.setBackgroundResource(R.drawable.bg_rounded_line_red_pink);
            } else {
                flowItem2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
                flowItem2.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
            }
            tags.add(flowItem2);
        } else if (isopen == 10) {
            FlowItem flowItem2 = new FlowItem();
            flowItem2.setText("非网络车源");
            flowItem2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
            flowItem2.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
            tags.add(flowItem2);
        }
        // Uses getImageUrl, so the picture follows the same carpic-first fallback as the list
        // card.
        return new CarSyncCardBean(infoid, getImageUrl(), carname, registedate, mileage, price, tags);
    }

    /**
     * The parameter shadows the field, so the caller supplies the code to name. Codes 0, 8 and any
     * other unlisted code return null.
     */
    public String getNetStatueName(@CarOnlineStatus int netstatue) {
        String value = null;
        switch (netstatue) {
            case 1:
                value = "网络在售";
                break;
            case 2:
                value = "审核中";
                break;
            case 3:
                value = "审核未通过";
                break;
            case 4:
                value = "系统下架";
                break;
            case 5:
                value = "手动下架";
                break;
            case 6:
                value = "已售";
                break;
            case 7:
                value = "冻结中";
                break;
            case 9:
                value = "金豆不足下架";
                break;

        }
        return value;
    }

    /**
     * The parameter shadows the cplstatus field. Codes 0 to 2 are named, and any other code
     * returns null.
     */
    public String getVideoStatueName(int cplstatus){
        String value = null;
        switch (cplstatus) {
            case 0:
                value = "视频审核中";
                break;
            case 1:
                value = "视频审核通过";
                break;
            case 2:
                value = "视频审核不通过";
                break;
        }
        return value;
    }

    /**
     * One entry of synclist, carrying a site's sync status. It implements Serializable so that
     * serializing the outer bean does not fail on this list.
     */
    public static class SyncState implements Serializable {
        public int siteid;//网站编号
        public int carsiteid;//0待发布 1待审核 2审核通过 3审核未通过
        public String logo;//网站logo
        public String namecn;//网站中文名
        public String nameen;//英文名
        public int syncstate;
    }
}
