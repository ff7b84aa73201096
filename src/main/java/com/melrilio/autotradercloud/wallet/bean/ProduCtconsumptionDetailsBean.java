/*
 * Holds one product-consumption row: index, use time, quantity, user, product type code, detail,
 * expiry date and a type code. Most fields are private and reached through getters and setters.
 */
package com.melrilio.autotradercloud.wallet.bean;

public class ProduCtconsumptionDetailsBean {
    private int rowindex;//序列号
    private String createtime;//使用时间
    private int packagenumber;//使用数量
    private String buyer;//使 用人
    private int producttype;//使用产品
    private String detail;//详情
    private String packagedate;//'到期时间',
    private int type;//1 使用，2 续费，3退款
    /**
     * Unlike the fields above, unit and consum_num are public and have no accessors, so callers
     * read and write them directly.
     */
    public String unit;//单位
    public int consum_num;//消耗推广豆数量

    public int getRowindex() {
        return rowindex;
    }

    public void setRowindex(int rowindex) {
        this.rowindex = rowindex;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getProducttype() {
        return producttype;
    }

    public void setProducttype(int producttype) {
        this.producttype = producttype;
    }

    public int getPackagenumber() {
        return packagenumber;
    }

    public void setPackagenumber(int packagenumber) {
        this.packagenumber = packagenumber;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getPackagedate() {
        return packagedate;
    }

    public void setPackagedate(String packagedate) {
        this.packagedate = packagedate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
