/*
 * Holds one approval record as public mutable fields, together with constant codes for list type,
 * approval status and execution status. getStatusName is the only behaviour: it turns the numeric
 * approvalstatue into a Chinese display label.
 */
package com.melrilio.autotradercloud.approval.bean;

public class ApprovalBean {

    /**
     * 审批类型：
     * 1未审批 2审批 3我发起的 4草稿
     */
    public static final String TYPE_NO_APPROVAL = "1";
    /**
     * These type codes are Strings, unlike the int status codes below, so compare them with equals
     * rather than ==.
     */
    public static final String TYPE_APPROVAL = "2";
    public static final String TYPE_MY_APPLY = "3";
    public static final String TYPE_MY_DRAFT = "4";

    //审批状态： 0 : 待审批 1 : 同意 2: 驳回 3 : 终止 4：驳回后重新发起 5：暂存 6：删除
    public static final int APPROVALSTATUE_NO_APPROVAL = 0;
    public static final int APPROVALSTATUE_AGREE = 1;
    public static final int APPROVALSTATUE_REJECT = 2;
    public static final int APPROVALSTATUE_STOP = 3;
    public static final int APPROVALSTATUE_REJECT_BACK = 4;
    public static final int APPROVALSTATUE_TMP_SAVE = 5;
    public static final int APPROVALSTATUE_REMOVE = 6;


    /**
     * executestatue:执行状态:  0:执行中 1:已执行 2:已终止 3:已删除
     */
    public static final int EXECUTESTATUE_ING = 0;
    public static final int EXECUTESTATUE_FINISH = 1;
    public static final int EXECUTESTATUE_STOP = 2;
    public static final int EXECUTESTATUE_DELETE = 3;

    //单据号
    public String approvalcode;
    //审批表类型名称
    public String dpname;
    public String dpniname;

    //审批表单类型ID
    public int dpid;
    //申请人ID
    public int memberid;
    public int dpnid;
    //表单实例ID
    public int dpdid;
    public int dpndid;
    public int status;
    public int infoid;
    public int formdataid;
    //申请时间
    public String inserttime;

    public String updatetime;

    public int rownumber;

    /**
     * Holds one of the APPROVALSTATUE_* codes and is the only field getStatusName reads.
     */
    public int approvalstatue;
    //车辆当前的上下架状态
    public int currentcarstatue;
    /**
     * Holds one of the EXECUTESTATUE_* codes; nothing in this class turns it into a label.
     */
    public int executestatue;
    //申请人名称
    public String nickname;
    //表单模版ID
    public int formtempletid;
    //当前审批节点ID
    public int currentdpnid;

    public boolean isUnread;

    /**
     * The switch has no default, so any code outside 0 to 6 returns the empty string rather than
     * null; for example, 7 gives "" and 2 gives "驳回".
     */
    public String getStatusName() {
        String statusName = "";
        switch (approvalstatue) {
            case APPROVALSTATUE_NO_APPROVAL:
                statusName = "待审批";
                break;
            case APPROVALSTATUE_AGREE:
                statusName = "同意";
                break;
            case APPROVALSTATUE_REJECT:
                statusName = "驳回";
                break;
            case APPROVALSTATUE_STOP:
                statusName = "终止";
                break;
            case APPROVALSTATUE_REJECT_BACK:
                statusName = "驳回后重新发起";
                break;
            case APPROVALSTATUE_TMP_SAVE:
                statusName = "暂存";
                break;
            case APPROVALSTATUE_REMOVE:
                statusName = "删除";
                break;
        }
        return statusName;
    }

}
