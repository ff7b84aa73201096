/*
 * Carries list filters into the video list jump: where the jump came from, a begin and end time,
 * two int flags, a relation type, an online status and a set of topic ids. The nested Source
 * annotation lists the allowed string codes for sourceType, from "0" up to "7". There is no
 * constructor, so no target activity is set here.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JumpVideoListBean extends BaseJumpBean {

    /**
     * 视频来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
        //0-其他带js跳转到视频列表
        String OTHERS = "0";
        //1-视频列表-在线视频
        String ON_LINE = "1";
        //2-视频列表-审核中视频；
        String CHECKING = "2";
        //3-视频列表-未通过视频；
        String NO_PASS = "3";
        //4-视频列表-已关联车源；
        String RELATED = "4";
        //5-视频列表-未关联车源；
        String UNRELATED = "5";
        //6-信息中心-运营推荐
        String RECOMMED = "6";

        String COMMENT = "7";//铂金评论点进
    }

    /**
     * Holds one Source code as a string; for example, a jump from the online-video list stores
     * ON_LINE, which is "1".
     */
    private String sourceType;//0-其他带js跳转到视频列表；1-视频列表-在线视频；2-视频列表-审核中视频；3-视频列表-未通过视频；4-视频列表-已关联车源；5-视频列表-未关联车源；
    private String beginTime;
    private String endTime;
    /**
     * Both flags start at 0 until their setters are called.
     */
    private int isrec;
    private int iscom;
    private String videoRelation;//视频关联类型
    private String videoStatus;//视频在线详细状态
    /**
     * Several topic ids travel together in this one string rather than in a list.
     */
    private String topicIds;//话题编号 比如可以1，2，6，9


    public String getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoRelation() {
        return videoRelation;
    }

    public void setVideoRelation(String videoRelation) {
        this.videoRelation = videoRelation;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsrec() {
        return isrec;
    }

    public int getIscom() {
        return iscom;
    }

    public void setIscom(int iscom) {
        this.iscom = iscom;
    }

    public void setIsrec(int isrec) {
        this.isrec = isrec;
    }
}
