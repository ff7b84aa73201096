/*
 * Holds one recommended car source and formats it for display. getStatusName and isPreStatus read
 * status and substatus, getShowCount and getClickCount switch to a unit format at 10000, and
 * getBeginTime either returns fixed resource text for the preset state or reformats begintime. The
 * display methods read strings through ContextProvider.getContext(), so that context must be
 * available when they run.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.DateFormatUtils;

public class CpdBean {

    /**
     * infoid : 325063
     * substatus : 1
     * begintime :
     * refreshtime : 2018-02-24 18:45:43
     * carname : 斯柯达野帝2016款 1.6L 自动 90PS 旗舰版
     * refresh_logcount : 14
     * refresh_useddays : 5
     * showcount : 25
     * zxrecid : 2208
     * rec_useddays : 5
     * zxtype : 24
     * refresh_usedtimes : 2
     * price : 11.64
     * clickcount : 0
     * isrefresh : 1
     * status : 0
     */

    public int infoid;
    public int substatus;
    public String begintime;
    public String refreshtime;
    public String carname;
    public int refresh_logcount;
    public int refresh_useddays;
    public int showcount;
    public int zxrecid;
    public int rec_useddays;
    public int zxtype;
    public int refresh_usedtimes;
    public float price;
    public int clickcount;
    public int isrefresh;
    public int status;
    public String image;

    /**
     * status 非0 为已结束
     * 0 && substatus = 1||2 为推荐中
     * 0 && substatus = 3 为预设推荐
     */
    public String getStatusName(){
        // Any non-zero status means the item has ended, whatever its substatus; only status 0
        // looks at substatus, where 1 and 2 share one label and any other value gives an empty
        // string.
        if(status != 0){
            return "已结束";
        }else{
            switch (substatus){
                case 2:
                case 1:
                    return "推荐中";
                case 3:
                    return "预设推荐";
                default:
                    return "";
            }
        }
    }
    public boolean isPreStatus(){
        return status == 0 && substatus == 3;
    }

    public String getShowCount(){
        // Counts below 10000, negatives included, print as plain digits, so 9999 gives "9999";
        // from 10000 up, the number is passed as a string to NumberUtils.formatUnitNumber and
        // placed into the _wan string resource.
        if(showcount < 10000){
            return String.valueOf(showcount);
        }else{
            return ContextProvider.getContext().getString(R.string._wan, NumberUtils.formatUnitNumber(showcount + "",false,true,2));
        }
    }
    public String getClickCount(){
        if(clickcount < 10000){
            return String.valueOf(clickcount);
        }else{
            return ContextProvider.getContext().getString(R.string._wan, NumberUtils.formatUnitNumber(clickcount + "",false,true,2));
        }
    }
    public String getBeginTime(){
        // Preset items get fixed resource text. Otherwise an empty begintime gives "", and any
        // other value is parsed by getDateyyyyMMddHHmmss and rewritten by formatDateyyyyMMddHHmm.
        if(isPreStatus()){
            return ContextProvider.getContext().getResources().getString(R.string.car_pass_check_time);
        }else{
            return ATCEmptyUtil.isEmpty(begintime) ? "" : DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(begintime));
        }
    }
}
