/*
 * Tracks one platform's binding and sync state for a car and turns it into the label the user
 * sees. The integer flags isband, issync, syncstatus and errorid are set either through setters or
 * by refreshData, which folds in a sync-result message. getMessage then derives the label from
 * these flags, with CarSyncModel classifying the error id. When a message reports success or
 * failure, refreshData also drops the cached image verification code through
 * CarSyncImageCodeModel.
 */
package com.melrilio.autotradercloud.car_sync.bean;

import android.text.TextUtils;

import com.melrilio.autotradercloud.car_sync.model.CarSyncImageCodeModel;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarSyncStatesBean {

    private int carsiteid;
    private String sitename;
    private int issync;
    private int isband;
    private int syncstatus;
    private String errormsg;
    private String uname;
    private String phone;
    private String salename;

    private String linephone;
    private int errorid;
    private String codeImgBase64;//编码成base64后的图片字符串
    private MsgBean msgBean;
    /**
     * Chooses between the success label and the go-sync label when syncstatus is 1.
     */
    private boolean isPush = false;//是否需要查看同步进度
    private String message;

    public int getCarsiteid() {
        return carsiteid;
    }

    public void setCarsiteid(int carsiteid) {
        this.carsiteid = carsiteid;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    /**
     * Only the value 1 counts as synced, and only 1 counts as bound in getIsband.
     */
    public boolean isSync() {
        return issync == 1;
    }

    public int getIssync() {
        return issync;
    }

    public void setIssync(int issync) {
        this.issync = issync;
    }

    public boolean getIsband() {
        return isband == 1;
    }

    public void setIsband(int isband) {
        this.isband = isband;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSalename() {
        return salename;
    }

    public void setSalename(String salename) {
        this.salename = salename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLinephone() {
        return linephone;
    }

    public void setLinephone(String linephone) {
        this.linephone = linephone;
    }

    public int getErrorid() {
        return errorid;
    }

    public void setErrorid(int errorid) {
        this.errorid = errorid;
    }

    /**
     * Picks the logo resource for this platform from carsiteid through CarSyncModel.
     */
    public int getLogoImg() {
        return CarSyncModel.getLogoImg(carsiteid);
    }

    public String getCodeImgBase64() {
        return codeImgBase64;
    }

    public void setCodeImgBase64(String codeImgBase64) {
        this.codeImgBase64 = codeImgBase64;
    }

    public MsgBean getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(MsgBean msgBean) {
        this.msgBean = msgBean;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * Picks the label by checking binding first, then issync, then syncstatus and errorid. The
     * result is stored in message, so a value from setMessage is overwritten on every call.
     * Example: with isband 1, issync 1, syncstatus 3 and an errorid that CarSyncModel classes as
     * an image or SMS code, the label is 点击输入验证码. With syncstatus 1 and isPush true, it is 同步成功.
     */
    public String getMessage() {
        if (getIsband()) {
            if (getIssync() == 1) {
                if (getSyncstatus() == 1) {
                    message = isPush ? "同步成功" : "去同步";
                } else if (getSyncstatus() == 3) {
                    // syncstatus 3 means in progress, unless a verification code is needed.
                    if (CarSyncModel.isImgVerificationCode(errorid) || CarSyncModel.isSMSVerificationCode(errorid)) {
                        message = "点击输入验证码";
                    } else {
                        message = "同步中";
                    }
                } else if (CarSyncModel.isCarModelMismatch(errorid)) {
                    message = "同步失败，查看详情";
                } else if (CarSyncModel.isAccountPasswordError(errorid)) {
                    message = "账号密码错误";
                } else {
                    message = "同步失败，查看详情";
                }
            } else if (getIssync() == 2) {
                if (CarSyncModel.isImgVerificationCode(errorid) || CarSyncModel.isSMSVerificationCode(errorid)) {
                    message = "点击输入验证码";
                } else {
                    message = "同步中";
                }
            } else {
                // Bound but with issync neither 1 nor 2, so syncing has not started.
                message = "去同步";
            }
        } else {
            message = "立即绑定";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 更新数据
     */
    public void refreshData(MsgBean msgBean) {
        this.msgBean = msgBean;
        if (msgBean != null) {
            errorid = msgBean.Code;
            // Any received message marks the platform as bound and synced, before the status below
            // refines it.
            isband = 1;
            issync = 1;
            // On success (1) or error (2) the sync is finished, so the cached image code for this
            // car and site is removed.
            if (msgBean.getStatus() == 1) {
                syncstatus = 1;
                if (msgBean.Model != null) {
                    CarSyncImageCodeModel.getInstance().removeImageCode(msgBean.Model.InfoId, msgBean.Model.SiteId);
                }
            } else if (msgBean.getStatus() == 2) {
                syncstatus = 2;
                if (msgBean.Model != null) {
                    CarSyncImageCodeModel.getInstance().removeImageCode(msgBean.Model.InfoId, msgBean.Model.SiteId);
                }
            } else {
                // Any other level, 0 from getStatus, puts the sync in the pending state.
                issync = 2;
                //图片验证，并且获取了图片验证码
                if (msgBean.Model != null && CarSyncModel.isImgVerificationCode(errorid) &&
                        CarSyncImageCodeModel.getInstance().isHasImageCode(msgBean.Model.InfoId, msgBean.Model.SiteId, msgBean.Tag)) {
                    // If an image code is already cached for this car, site and tag, errorid is
                    // set to 0 and so no longer carries the image-verification error code.
                    errorid = 0;
                }
            }
            // Desc is preferred; when it is empty, SpecialMessage is used even if that is null.
            errormsg = TextUtils.isEmpty(msgBean.Desc) ? msgBean.SpecialMessage : msgBean.Desc;
        }
    }

    /**
     * Platform site id constants. SOURCE retention means the annotation is kept only in source,
     * but its int constants stay usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PLATFORM {
        int P_51 = 1, P_GANJI = 3, P_HUAXIA = 4, P_SOUHU = 5, P_TAOCHE = 6, P_58 = 7, P_DIYI = 8;
    }
}
