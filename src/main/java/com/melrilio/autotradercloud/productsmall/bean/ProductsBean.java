/*
 * Describes one purchasable product, possibly with subproducts, as mapped from JSON by Gson and
 * then edited in the cart and order flow. Display helpers turn raw codes into text, such as
 * validity days, unit names and the discount shown in tenths. getOrderPrice and getDiscountsPrice
 * use a value set through their setters when it is positive, and otherwise compute one from count,
 * price and disprice. Changing count therefore changes both fallback totals. Purchase state is
 * read from the isbuy, ismuchbuy, iscanbuy and cantbuyreason fields together.
 */
package com.melrilio.autotradercloud.productsmall.bean;

import android.text.TextUtils;

import com.melrilio.autotradercloud.productsmall.ShoppingCartType;
import com.melrilio.autotradercloud.util.ArithUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.List;

public class ProductsBean {

    /**
     * Public, so callers may write it directly as well as through setRemaincount.
     */
    public int remaincount;//库存
    private int type = 0;//类型
    /**
     * Defaults to 1, so a fresh bean already yields one unit in the fallback totals.
     */
    private int count = 1;//购买数量
    private String app_icon;//开通xxx标签中购买的产品icon
    private String pc_icon;//开通xxx标签中购买的产品icon
    private String productname;
    private String agreement;
    private String agreementurl;
    private int validdays;//有效期，-1为不限
    private double discount;//折扣
    private double disprice;
    private int styletype; //   样式处理方式：0：正常样式，1：置灰样式

    /**
     * Excluded from Gson output when Expose filtering is enabled; getViewType computes its result
     * from styletype and does not read this field.
     */
    @Expose(serialize = false)
    @ShoppingCartType
    private int viewType = 1;

    private List<ProductsBean> subproducts;
    private int isbuy;//购买开通
    private int ismuchbuy;
    private int unit;//版本类型 1：次，2：天，3:分钟
    private String versionname;//版本名称
    private int classid;//一级分类
    private int times;//按次购买的数量
    private int price;//原价
    private String dispricestr;//优惠价格
    private int iscanbuyvideo;
    private int productid;//产品id

    private boolean isChecked = false;//标记是否已经选择
    private int signid;//签约id 购买页使用
    private int versionid;//版本id
    /**
     * Gson fills this from either "producttype" or "prdtype" in incoming JSON.
     */
    @SerializedName(alternate = "prdtype", value = "producttype")
    private int producttype;
    private String pricestr;//原价
    private String explainurl;//使用说明url
    private int iscanbuy; // 1 没有阻碍购买 0 有阻碍购买
    private String cantbuyreason; // 不能购买时提示信息
    private double discountsPrice; // 优惠总额
    private int isselect; //是否默认为选中（1为默认选中）
    /**
     * Accepts "minCount" or "min" when deserializing.
     */
    @SerializedName(alternate = "min", value = "minCount")
    private int minCount; // 最小可购买数量
    public boolean verify = false; // 去支付，是否需要验证该item数据

    private long cid;  //bodyId
    private String cname;  //车型名称
    private int cityinfo;  //cityId
    public boolean enable = true; //是否可用
    private String productexplain; //套餐内容
    private double orderPrice;//订单支付金额，未设置时按数量和优惠价计算
    private double usableGoldBeans;//可用买车币

    /**
     * Maps -1 to the unlimited label and 0 to an empty string; any other value gets the day
     * suffix. For example, 30 gives "30天", and -2 gives "-2天".
     */
    public String getValiddaysText() {
        if (validdays == -1) {
            return "不限";
        } else if (validdays == 0) {
            return "";
        }
        return validdays + "天";
    }

    /**
     * True only strictly between 0 and 1, so a rate of 1, 0 or a negative value means no discount.
     */
    public boolean hasDiscount() {
        return discount > 0 && discount < 1;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Scales the rate to tenths and formats it with the default-locale NumberFormat, which drops
     * trailing zeros. For example, 0.85 gives "8.5" and 0.8 gives "8".
     */
    public String getDiscountText() {
        return NumberFormat.getInstance().format(discount * 10);
    }

    public double getDisprice() {
        return disprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getUsableGoldBeans() {
        return usableGoldBeans;
    }

    public void setUsableGoldBeans(double usableGoldBeans) {
        this.usableGoldBeans = usableGoldBeans;
    }

    /**
     * Any stored value at or below zero, including the unset default, falls back to
     * ArithUtil.mul(count, disprice). For example, count 3 with disprice 19.9 returns
     * ArithUtil.mul(3, 19.9), while a stored 50 is returned unchanged whatever count is.
     */
    public double getOrderPrice() {
        if (orderPrice <= 0) {
            return ArithUtil.mul(count, disprice);
        } else {
            return orderPrice;
        }
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public int getProducttype() {
        return producttype;
    }

    public void setProducttype(int producttype) {
        this.producttype = producttype;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVersionid() {
        return versionid;
    }

    public void setVersionid(int versionid) {
        this.versionid = versionid;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public int getSignid() {
        return signid;
    }

    public void setSignid(int signid) {
        this.signid = signid;
    }

    public String getProductexplain() {
        return productexplain;
    }

    public void setProductexplain(String productexplain) {
        this.productexplain = productexplain;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getPc_icon() {
        return pc_icon;
    }

    public void setPc_icon(String pc_icon) {
        this.pc_icon = pc_icon;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getIsbuy() {
        return isbuy;
    }

    /**
     * True only when both ismuchbuy and isbuy are 0.
     */
    public boolean isShowPurchased() {
        return ismuchbuy == 0 && isbuy == 0;
    }

    public boolean isMuchbuy() {
        return ismuchbuy == 1;
    }

    public void setIsmuchbuy(int ismuchbuy) {
        this.ismuchbuy = ismuchbuy;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * Codes 1, 2 and 3 map to the times, days and minutes labels; any other code is returned as
     * its digits, so 4 gives "4".
     */
    public String getUnitText() {
        if (unit == 1) {
            return "次";
        } else if (unit == 2) {
            return "天";
        } else if (unit == 3) {
            return "分钟";
        }
        return String.valueOf(unit);
    }

    public List<ProductsBean> getSubproducts() {
        return subproducts;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDispricestr() {
        return dispricestr;
    }

    public void setDispricestr(String dispricestr) {
        this.dispricestr = dispricestr;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getPricestr() {
        return pricestr;
    }

    public void setPricestr(String pricestr) {
        this.pricestr = pricestr;
    }

    /**
     * Recognized solely by the fixed product id 501.
     */
    public boolean isVideo() {
        return productid == 501;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    /**
     * Checks only the agreement text; agreementurl may still be empty when this returns true.
     */
    public boolean isAgreement() {
        return !TextUtils.isEmpty(agreement);
    }

    public boolean isCanBuyVideo() {
        return iscanbuyvideo == 1;
    }

    public void setIscanbuyvideo(int iscanbuyvideo) {
        this.iscanbuyvideo = iscanbuyvideo;
    }

    public String getExplainurl() {
        return explainurl;
    }

    public void setExplainurl(String explainurl) {
        this.explainurl = explainurl;
    }

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    /**
     * True when iscanbuy is 1, or when it is 0 but a reason is present, so the reason can be
     * shown. The call is null-safe because TextUtils.isEmpty treats null as empty. For example, 0
     * with a null reason gives false, and so does any other code such as 2.
     */
    public boolean isCanBuy() {
        return iscanbuy == 1 || (iscanbuy == 0 && !TextUtils.isEmpty(cantbuyreason));
    }

    // 是否可购买 1可购买 0不可购买
    public int getIscanbuy() {
        return iscanbuy;
    }

    public void setIscanbuy(int iscanbuy) {
        this.iscanbuy = iscanbuy;
    }

    // 不可以购买的提示文案
    public String getCantbuyreason() {
        return cantbuyreason;
    }

    public void setCantbuyreason(String cantbuyreason) {
        this.cantbuyreason = cantbuyreason;
    }

    public void setDiscountsPrice(double discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    /**
     * A stored value at or below zero falls back to ArithUtil.sub(price, disprice) times count,
     * with the int price widened to double. For example, price 100, disprice 80 and count 2
     * compute ArithUtil.mul(ArithUtil.sub(100, 80), 2).
     */
    public double getDiscountsPrice() {
        if (discountsPrice <= 0) {
            return ArithUtil.mul(ArithUtil.sub(price, disprice), count);
        } else {
            return discountsPrice;
        }
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(int cityinfo) {
        this.cityinfo = cityinfo;
    }

    /**
     * Returns 1 only when styletype is 1, and 0 for every other value, including unknown codes.
     */
    public int getViewType() {
        // styletype 样式处理方式：0：正常样式，1：置灰样式(套餐置灰)
        if (styletype == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getRemaincount() {
        return remaincount;
    }

    public void setRemaincount(int remaincount) {
        this.remaincount = remaincount;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
