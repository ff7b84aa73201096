/*
 * Holds one car's sync record for one platform, plus a progress counter that only the client uses.
 */
package com.melrilio.autotradercloud.car_sync.bean;

public class SyncCarBean {
    public static final int CAR_SYNC_PROCESS_MXA = 200;
    public long infoid;
    public String bandname;//品牌名称
    public String carName;//车辆名称
    public String syncstate;//1:在线同步
    public int isopen;//是否被平台拆车
    public String carstate;
    public String firstImage;
    public String firstImageapp;
    public String price;
    public int siteid;//同步平台id
    public String synWebName;//同步平台名称
    public String syndate;//同步时间，上次同步时间；可用
    public String errormsg;//错误信息，"密码不匹配","图片验证码","款式图不匹配"；该处注意，如果是文案信息，要友好的提示信息不并不需要把Code码和Tag 码带回客户端；"款式图不匹配"
    public String opertype;//同步状态，同步是否成功。；（暂时无用）
    public MsgBean msgBean;//同步结果，信息错误发送的具体信息
    public boolean isShowCodeBtn = false;//是否显示同步按钮，不需要服务端控制

    /**
     * True only when isopen equals 10.
     */
    public boolean isStockCar() {
        return isopen == 10;
    }

    /**
     * 只前端使用，与后台无关
     * 同步进度
     */
    private int process;

    public int getProcess() {
        return process;
    }

    /**
     * Advances progress by 5 per call and wraps to 0 after reaching CAR_SYNC_PROCESS_MXA. From 0
     * it takes 40 calls to reach 200, and the 41st call resets it. Since process starts at 0 and
     * changes only here, it stays a multiple of 5 and lands exactly on 200.
     */
    public void updateProcess() {
        if (process == CAR_SYNC_PROCESS_MXA) {
            process = 0;
        } else {
            process = process + 5;
        }
    }
}
