/*
 * One customer evaluation of a dealer, with its reply, complaint and media fields. Helper methods
 * turn the reply and complaint status codes into booleans, localized labels, colors and image
 * lists for display. Labels and colors are read through the application context, so one must be
 * available when they are called. The two nested annotation types only group the status constants
 * and are not applied to anything here.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateBean {

    public long toorderid;
    public int infoid;
    public String carname;
    public int offerid;
    public double mileage;
    public String registedate;
    public int dealerid;
    public String dealername;
    public int dptype;

    public double price;
    public String pic;
    public int sourcetype;
    public String remark;
    public int userid;
    public String username;
    public String dptime;
    public int totalpoint;
    public int shoppoint;
    public int carpoint;
    public int servicepoint;
    //replystatue 取值：-1不存在回复 0 待审核 5审核通过 10审核不通过
    public int replystatue;
    public String replycontent;
    //statue：0待审核
    public int statue;
    //complainstatue:-1:未申诉(不展示申诉信息)0申诉中5申诉成功，10申诉失败
    public int complainstatue;
    public String complainReason;
    public String complainTime;
    public List<ComplainPicBean> complainPicList;
    public String replytime;

    public int dpid;
    public int praisecount;
    public int viewcount;
    public String picurl;
    public String movieurl;
    public String moviepicurl;
    public List<AdditionBean> additionlist;

    public @interface ComplainStatus {
        int COMPLAIN_NO = -1;
        int COMPLAIN_ING = 0;
        int COMPLAIN_SUCCESS = 5;
        int COMPLAIN_FAILED = 10;
    }

    public @interface ReplyStatus {
        int REPLY_NO = -1;
        int REPLY_CHECKING = 0;
        int REPLY_CHECK_PASS = 5;
        int REPLY_CHECK_UNPASS = 10;
    }

    /**
     * A statue of 0 means the evaluation is still under review.
     */
    public boolean isEvaluateChecking() {
        return 0 == statue;
    }

    /**
     * Only a dptype of 5 counts as a good evaluation.
     */
    public boolean isGoodEvaluation() {
        return 5 == dptype;
    }


    /**
     * True for any replystatue other than -1, so a reply under review or rejected still counts as
     * present.
     */
    public boolean isReply() {
        return replystatue != ReplyStatus.REPLY_NO;
    }

    /**
     * True for any complainstatue other than -1, whether the complaint is pending, upheld or
     * rejected.
     */
    public boolean isComplain() {
        return complainstatue != ComplainStatus.COMPLAIN_NO;
    }

    /**
     * Returns a localized label for 0, 5 and 10; -1 or any other code gives an empty string.
     */
    public String getComplainStatusName() {
        switch (complainstatue) {
            case ComplainStatus.COMPLAIN_ING:
                return ContextProvider.getContext().getString(R.string.complaining);
            case ComplainStatus.COMPLAIN_SUCCESS:
                return ContextProvider.getContext().getString(R.string.complain_success);
            case ComplainStatus.COMPLAIN_FAILED:
                return ContextProvider.getContext().getString(R.string.complain_failed);
        }
        return "";
    }

    /**
     * Green only for a successful complaint; every other status, including in progress, is red.
     */
    public int getComplainStatusColor() {
        if (ComplainStatus.COMPLAIN_SUCCESS == complainstatue) {
            return ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen);
        }
        return ContextProvider.getContext().getResources().getColor(R.color.UCColorRed);
    }

    /**
     * Collects picture URLs in list order; a null or empty list gives an empty list, not null.
     */
    public List<String> getComplainImages() {
        List<String> list = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(complainPicList)) {
            for (ComplainPicBean complainPic : complainPicList) {
                list.add(complainPic.picurl);
            }
        }
        return list;
    }

    /**
     * Same traversal, pairing each URL with its description for the image viewer.
     */
    public List<ShowImageBean> getComplainImagesShow() {
        List<ShowImageBean> list = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(complainPicList)) {
            for (ComplainPicBean complainPic : complainPicList) {
                ShowImageBean showImageBean = new ShowImageBean();
                showImageBean.describe = complainPic.picinfo;
                showImageBean.url = complainPic.picurl;
                list.add(showImageBean);
            }
        }
        return list;
    }

    /**
     * Only checking (0) and rejected (10) get a label; an approved or absent reply shows nothing.
     */
    public String getReplyStatusName() {
        switch (replystatue) {
            case ReplyStatus.REPLY_CHECKING:
                return ContextProvider.getContext().getString(R.string.checking);
            case ReplyStatus.REPLY_CHECK_UNPASS:
                return ContextProvider.getContext().getString(R.string.check_not_pass);
        }
        return "";
    }

}
