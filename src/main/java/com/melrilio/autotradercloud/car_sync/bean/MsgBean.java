package com.melrilio.autotradercloud.car_sync.bean;

/**
 * One sync progress message from the server; Level decides its status.
 */
public class MsgBean {

    public String Level;//Success:成功；Post:发送到同步服务器进行同步；Error:任务终止
    public String SpecialMessage;//小爱一键授权任务下会返回该字段
    public int Code;//错误码
    public String Tag;//错误Tag：内容为FormateCode_ExceptionCode_(IsCodeError)_(IsVerifyCodeError)_OrderId_RequestTime_TaskId_LoginCount_Step
    //（IsCodeError:验证码错误（Post 忽略）
//（IsVerifyCodeError:PC验证码错误（Post 忽略）
    public String Desc;//错误描述
    public String Key;//消息Key,用于单次同步消息队列
    public ModelBean Model;//附加数据

    /**
     * 1：成功，2：失败，0：其他
     */
    public int getStatus() {
        // Switching on a null Level throws NullPointerException, so Level must be set before this
        // is called.
        switch (Level) {
            case "Success":
                return 1;
            case "Error":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Extra data for the message; refreshData reads InfoId and SiteId to find the cached image
     * code.
     */
    public static class ModelBean {
        public long DealerId;//车商Id
        public int SiteId;//车网站Id
        public long InfoId;//车辆操作，车源Id
        public int OperType;//车辆操作状态OperType 1 发布 2 更新 3 删除 4 图片同步 5 上下架 6 预登录 7下载 8标记待发布 9标记在售 10标记在线结束
        public int CarState;//在线中=0,/隐藏=1,/下架=2,/审核中=3,/审核未通过=4,/无效=5,/在线待发布=10,/在线已发布=20,/在线待修改=30,/在线发布中=40,/在线起草=50,/在线已结束=60,/注：=0时为不拆车；=1时为拆车中；=2时为已拆车
        public double Price;//车辆价格，单位：万元
    }
}
