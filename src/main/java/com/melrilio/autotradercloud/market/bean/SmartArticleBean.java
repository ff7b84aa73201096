package com.melrilio.autotradercloud.market.bean;

import com.melrilio.autotradercloud.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SmartArticleBean {


    /**
     * activeprice : 0
     * begintime : 2016-11-10 19:14:21
     * carimage : autohome.artdefaultimg.jpg
     * carimagefull :
     * carname :
     * created_stime : 2016-11-10 19:14:03
     * dealerid : 14641
     * difdate : 1
     * endtime : 2017-11-10 19:14:01
     * finish_reason :
     * fromtype : 0
     * id : 109469
     * infoid : 0
     * modified_stime : 2016-11-10 19:14:37
     * pv : 0
     * status : 30
     * statusname : 已结束
     * tname :
     * tid : 6831
     * tno :
     * title :
     */

    public double activeprice;
    public String begintime;
    public String carimage;
    public String carimagefull;
    public String carname;
    public String created_stime;
    public int dealerid;
    public int difdate;
    public String endtime;
    public String finish_reason;
    public int fromtype;
    public int id;
    public int infoid;
    public String modified_stime;
    public int pv;
    public int status;
    public String statusname;
    public String tname;
    public int tid;
    public String tno;
    public String title;

    public String artcontent;
    public double carprice;
    public int dvsid;
    public int memberid;
    public String membername;

    /**
     * 当前的状态下是否可以取消活动
     */
    public boolean isCanCancelActivity() {
        // Statuses 10 and 20 are the only ones that can be cancelled. getStatusColor uses the same
        // pair.
        return status == 10 || status == 20;
    }

    public int getStatusColor() {
        return status == 10 || status == 20 ? R.color.UCColorGreen : R.color.UCColorRed;
    }

    /**
     * carprice divided by activeprice, rounded down. For example, 10 and 3 give 3. activeprice 0
     * gives 0, and the sample data shows 0.
     */
    public int getDiscountPrice() {
        if (activeprice == 0) {
            return 0;
        }
        return new BigDecimal(carprice).divide(new BigDecimal(activeprice), RoundingMode.FLOOR).intValue();
    }
}
