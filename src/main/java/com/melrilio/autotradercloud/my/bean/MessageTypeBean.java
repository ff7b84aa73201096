/*
 * Describes one message category together with its unread-badge settings.
 */
package com.melrilio.autotradercloud.my.bean;

public class MessageTypeBean {
    public int typeid;              //消息类型ID
    public int typeid_ios;          //消息类型ID
    public int catelevel;
    public String catename;         // String         //消息的类型名称
    public int msgicon;             //消息类型的图标
    public String cateicon;
    public int parentid;
    public int orderby;
    public String newesttitle;          //String          //最新消息的标题
    public int unreadstyle = 0;         // 0不显示数字，1显示数字红点
    public int noreadcount = 0;         // 未读消息数量

    /**
     * Leaves unreadstyle and noreadcount at their declared defaults of 0, for objects filled in
     * field by field.
     */
    public MessageTypeBean() {
    }

    /**
     * Builds a category in code; id is stored only in typeid, so typeid_ios, cateicon, parentid,
     * orderby and newesttitle keep their defaults.
     */
    public MessageTypeBean(int id, int catelevel, String catename, int msgicon, int unreadStyle, int unReadCount) {
        this.typeid = id;
        this.catelevel = catelevel;
        this.catename = catename;
        this.msgicon = msgicon;
        this.unreadstyle = unreadStyle;
        this.noreadcount = unReadCount;
    }
}
