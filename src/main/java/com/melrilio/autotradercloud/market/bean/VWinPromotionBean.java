/*
 * Holds one video promotion record: dealer, plan and schedule fields, the video's details and view
 * count, and the promoted car's name, price, image and view count.
 */
package com.melrilio.autotradercloud.market.bean;

public class VWinPromotionBean  {


    /**
     * dealerid : 366924
     * recstatus : 25
     * vrecdate : 37
     */

    public long dealerid;
    /**
     * A plain int code that nothing in this class maps to text; the sample shows 25.
     */
    public int recstatus;
    public String created_stime;
    public int sid;
    public String begintime;
    public String endtime;
    public String modified_stime;
    public int bid;
    public String currentrectime;
    public long videoid;
    public String videotitle;
    public long linkmanid;
    public long memberid;
    public int videolength;
    public int fromtype;
    public String videoimg;
    public int videopv;

    /**
     * carname : 奥迪 Q5L 45 TFSI 豪华运动型
     * carprice : 46.88
     * carpv : 174
     */

    public String carimage;
    public String carname;
    public double carprice;
    public int carpv;
    public int isrec;
    public int usedtimes;
    public String tipicname;
    public long topicid;
    public long infoid;
    public int cid;
    public int spid;
    public long vid;
    /**
     * The sample gives 37 here, next to recstatus 25.
     */
    public int vrecdate;
    public long vrecplanid;
    public int rectype;
}
