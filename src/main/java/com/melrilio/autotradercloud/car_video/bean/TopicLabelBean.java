/*
 * Describes one topic label: its id, name, selection flag and hot-label data. It is Serializable,
 * so label objects can be passed whole between components.
 */
package com.melrilio.autotradercloud.car_video.bean;

import java.io.Serializable;

/**
 * 话题标签bean
 */
public class TopicLabelBean implements Serializable {

    private int topic_id; //话题id
    private String topic_name; //话题名称;
    /**
     * Starts as false; setChecked writes it and isChecked reads it back.
     */
    private boolean isChecked; //是否选中
    /**
     * Stored as an int code rather than a boolean, so getIshot returns the raw code.
     */
    private int ishot; //是否是热门话题  0没有热门标签，1有热门标签
    private String hot_text; //热门标签内容
    /**
     * An int code with no default beyond 0, which is neither of the two documented values.
     */
    private int hot_show; //1：表示话题向全部门店展示，2：表示话题向管理员账户和Administrator账户展示

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public String getHot_text() {
        return hot_text;
    }

    public void setHot_text(String hot_text) {
        this.hot_text = hot_text;
    }

    public int getHot_show() {
        return hot_show;
    }

    public void setHot_show(int hot_show) {
        this.hot_show = hot_show;
    }
}
