package com.melrilio.autotradercloud.my.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;

import java.util.List;

/*
 "appdetaillink":"",//String    true    app的h5跳转窗口
 "btnshowtype":"",//    int    true    消息是否显示按钮（1分享 2查看编辑 3 查看）
 "catename":"",//   String    true    消息的类别名称
 "imgurl":"",//String    true    消息的类别图标
 "noticeid":"",//  int    true    消息ID
 "noticesummary":"", //String    true    消息的摘要
 "noticetype":"",//    int    true    消息类型
 "pcdetaillink":"",//   String    true    Pc的跳转地址
 "readsourc":"",//   int    true    用户点击消息的来源（0 默认 消息主列表 1:消息 消息推送）
 "sendtime":"",//   String    true     发送时间
 "showbtnname":"",//   String    true    显示按钮的名称
 "title":"", //String    true    消息的标题
 "isread":"",//int true 是否已读
 "infolevel":"",//int true 一级消息类型
* */
public class MessageItemBean {
    /**
     * Tracking codes for where a message was opened; the field below is tagged with this, but any
     * int is still accepted.
     */
    public @interface Source {
        int SECOND_LIST = 105992;
        int PUSH = 105993;
        int SHARE = 105994;
        int AD = 105996;
    }

    public String title;
    public int noticeid;                    //消息ID
    public String sendtime; //10-23 16:41
    public int noticetype;                  //消息类型
    public String noticesummary; //String   //消息的摘要
    public String imgurl;
    public String catename; //String   //消息的类别名称
    public int isread;                      //用户是否已读（0 未读 1 已读）
    public String showbtnname; //String     //显示按钮的名称
    /**
     * Raw JSON string, parsed on demand by getParamsData.
     */
    public String datastr;                  //json 格式化返回数据
    public int infolevel;                   //一级消息类型
    public int btnshowtype; //int
    @Source
    public int source; //int                 //消息来源
    public String appdetaillink; //String
    public String pcdetaillink;             //Pc的跳转地址
    /**
     * Spelled as the server field name; renaming it would break JSON mapping.
     */
    public int readsourc; //int
    public int appstyle; //int        //消息模板样式


    // 1 按钮消息，其余 0 文本消息
    public int getItemType() {
        switch (appstyle) {
            case 5:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Parses datastr on each call, with no caching; returns null when datastr is null or empty, so
     * callers must check.
     */
    public ParamsDataBean getParamsData() {
        if (ATCEmptyUtil.isEmpty(datastr)) {
            return null;
        }
        return GsonUtil.fromJson(datastr, ParamsDataBean.class);
    }

    /**
     * Shape of datastr: a score and a list of name/value/key rows.
     */
    public static class ParamsDataBean {
        public int dpid;
        public String totalscore;
        public List<DataBean> data;
    }

    public static class DataBean {
        public String itemname;
        public String itemvalue;
        public String itemkey;
    }
}
