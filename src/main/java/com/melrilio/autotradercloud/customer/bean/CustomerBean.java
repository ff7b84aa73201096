/*
 * Customer clue record used as a list item through the delegate base type, with many public fields
 * filled from server data. Boolean helpers turn 0/1 int fields into flags, and the grade code maps
 * to a letter label. One static reference, shared by every instance in the process, tracks which
 * customer is selected. select() replaces any earlier choice, and clearSelected() resets it to
 * none.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.bean.params.UserImageBean;

public class CustomerBean extends BaseDelegateBean {
    /**
     * Static, so at most one CustomerBean is selected at a time; the reference keeps that instance
     * alive until clearSelected() or another select().
     */
    private static CustomerBean sCurrentSelected;

    /**
     * The no-argument form passes item type 4 to the delegate base.
     */
    public CustomerBean() {
        super(4);
    }

    public CustomerBean(int type) {
        super(type);
    }

    public CustomerBean(int itemType, Object tag) {
        super(itemType, tag);
    }

    /**
     * Per-customer record counts, held in the RecordcntInfo inner class below.
     */
    public RecordcntInfo recordcntinfo;
    public long clueid;
    public long cdrid;
    public String customer;
    public String cname;
    public String phone;
    public int pid;
    public String pname;
    public int cid;
    public String createdate;
    public String updatedate;
    public int grade;
    public String nextcallstring;
    public int sellermemberid;
    public String sellername;
    public int origin;
    public String originname;
    public int custfrom;
    public int tracesalesid;
    public String tracename;
    public int dpdid;
    public String voicepath;
    public int voiceduration;
    public int matecarnum;
    public int untracedays;
    public int lasttraceId;
    public String lasttracetime;
    public long dealerid;
    public int olddealerid;
    public int isread;
    public String wechat;
    public String lastcarname;
    public int canrelease;
    public int canassignme;
    public int canassignseller;
    public int isrecommend;
    public int failactivate;
    public int tracestate;
    public String intentioncar;//意向车
    public String intentioncarname;
    public int brandid;
    public String brandname;
    public int seriesid;
    public String seriesname;
    public int specid;
    public String specname;
    public int classid;
    public UserImageBean userimage;
    public int inhallfrom;
    public String emailcontactinfo;
    public int sex;
    public int age;
    public String workname;
    public String cardno;
    public String address;
    public String birthday;
    public String industry;
    public String company;
    public String hobby;
    public int buypurpose;
    public int buynature;
    public int buycartype;
    public String otherneed;
    public String nowcarinfo;
    public int nowcarmileage;
    public String nowcarname;
    public String nowcaryear;
    public int budget;
    public String familyinfo;
    public int phonedirection;
    public String usedcarinfo;
    public String usedcarname;
    public String zipcode;
    public String remark;
    public String return_time;
    public String voiceMid;
    public int wornlevel;//紧急程度
    public String analyse;//分析和建议
    public String cluelastupdatetime;
    //扩展字段列表
    public String extendfieldlist;
    public int traceanalyseoption;//到访信息-分析选项
    public String traceanalyseoptionname;//到访信息-分析选项的值
    public String staginginfo;
    public String firstPhoneTime;

    /**
     * Each can* helper is true only when its field is exactly 1; any other value, including the
     * default 0, reads false.
     */
    public boolean canRelease() {
        return 1 == canrelease;
    }

    public boolean canAssignMe() {
        return 1 == canassignme;
    }

    public boolean canAssignSeller() {
        return 1 == canassignseller;
    }

    /**
     * Compares by identity, so a separate instance with the same field values is not selected.
     */
    public boolean isSelected() {
        return sCurrentSelected == this;
    }

    public void select() {
        sCurrentSelected = this;
    }

    public static void clearSelected() {
        sCurrentSelected = null;
    }

    /**
     * Returns null when nothing has been selected or after clearSelected().
     */
    public static CustomerBean getCurrentSelected() {
        return sCurrentSelected;
    }

    /**
     * Maps grade codes to letters, e.g. 15 gives "B" and 5 gives "H"; any other code, including
     * the default 0, gives an empty string.
     */
    public String getGradeText() {
        switch (grade) {
            case 10:
                return "A";
            case 15:
                return "B";
            case 20:
                return "C";
            case 25:
                return "N";
            case 5:
                return "H";
            default:
                return "";
        }
    }

    public boolean isRecommend() {
        return 1 == isrecommend;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing CustomerBean.
     */
    public class RecordcntInfo {
        public int tracecnt;
        public int inshopcnt;
        public int invitationcnt;
        public int contractcnt;
    }
}
