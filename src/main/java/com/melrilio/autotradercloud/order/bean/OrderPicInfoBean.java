/*
 * Holds one order picture: its type, URL, sort position and status, plus the IDs of the member who
 * created the order and the member who updated it. All six values are set through one constructor
 * and exposed through getters and setters.
 */
package com.melrilio.autotradercloud.order.bean;

public class OrderPicInfoBean {
    //string	创建会员id（订单创建人id）
    private String creatememberid;

    //更新会员id(图片外放人id)
    private String updatemmeberid;

    //number	状态
    private int status;

    //图片类型,普通图片是1，vr图片是2  ,3 开房保证书、4 打款
    private int pictype;

    //图片链接
    private String picurl;

    //排序，0-未排序，其它-1开始排序
    private int orderno;

    /**
     * The argument order differs from the field order: pictype, picurl and orderno come first,
     * then creatememberid, status and updatemmeberid. Swapping the two String IDs still compiles.
     */
    public OrderPicInfoBean(int pictype,String picurl,int orderno,String creatememberid,int status,String updatemmeberid){
        this.pictype = pictype;
        this.picurl = picurl;
        this.orderno = orderno;
        this.creatememberid = creatememberid;
        this.status = status;
        this.updatemmeberid = updatemmeberid;
    }

    public int getPictype() {
        return pictype;
    }

    public void setPictype(int pictype) {
        this.pictype = pictype;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public String getCreatememberid() {
        return creatememberid;
    }

    public void setCreatememberid(String creatememberid) {
        this.creatememberid = creatememberid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdatemmeberid() {
        return updatemmeberid;
    }

    public void setUpdatemmeberid(String updatemmeberid) {
        this.updatemmeberid = updatemmeberid;
    }

}
