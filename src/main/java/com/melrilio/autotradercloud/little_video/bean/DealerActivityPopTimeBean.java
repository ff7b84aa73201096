/*
 * Holds the server's popup schedule for the activity image and decides from it whether the popup
 * is due. needShowDialog first requires serverweek to appear in the comma-separated frequency
 * list. It then builds today's time points from showtime, plus 23:59:59, on the server's date. It
 * picks the first point in list order that falls after the last popup time. It answers true when
 * the server time is past that point.
 */
package com.melrilio.autotradercloud.little_video.bean;

import android.util.SparseIntArray;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description 弹出活动时间信息实体
 */
public class DealerActivityPopTimeBean {
    public String servertime;//服务器时间
    public String imageurl;//图片地址
    public String linkurl;//跳转地址
    public int activetype;//活动类型
    public String frequency;//显示周期
    public String showtime;//显示时间
    public String official;//官方文字
    public String officialtitle;//官方标题
    public int serverweek;//星期

    /**
     *
     * @return 服务器返回的时间
     */
    public Date getServerTime() {
        return DateFormatUtils.getDateyyyyMMddHHmmss(servertime);
    }

    /**
     * 判断图片是否需要显示
     *
     * @param lastPopTime 上一次显示时间
     * @return true:需要显示;false:不需要显示
     */
    public boolean needShowDialog(long lastPopTime) {
        // Example: points 10:00, 18:00 and 23:59:59 on day D, last popup at D 10:05, server time D
        // 18:30. The target is 18:00, so the result is true. With 18:30 then saved, the target
        // becomes 23:59:59 and later checks return false for the rest of D.
        if (isContainsWeekDay()) {
            Date currentTime = getServerTime();
            //获取活动需要显示的节点
            ArrayList<Date> showTimes = getShowTimes();
            //判断当前应该显示的节点
            Date targetShowTime = null;
            Date tempTime = null;
            if (lastPopTime > 0) {
                tempTime = new Date(lastPopTime);
            }
            // Walking from the end, each point after the last popup replaces the target, so the
            // lowest-index qualifying point wins. With no last popup, the target is the first
            // point.
            for (int i = showTimes.size() - 1; i >= 0; i--) {
                Date date = showTimes.get(i);
                if (tempTime == null || date.after(tempTime)) {
                    targetShowTime = date;
                }
            }
            if (currentTime != null) {
                // No target only happens when showtime is empty; then every check on a listed
                // weekday returns true.
                if (targetShowTime == null) {
                    //没有时间节点符合条件
                    return true;
                }
                // 当前时间在应该显示的节点后面,则需要显示
                return currentTime.after(targetShowTime);
            }
        }
        return false;
    }

    /**
     * 判断显示日期中是否包含服务器日期
     *
     * @return true:存在
     */
    private boolean isContainsWeekDay() {
        SparseIntArray showWeekDays = getShowWeekDays();
        // Only the parsed weekday values matter; the keys are just list positions.
        return showWeekDays.indexOfValue(serverweek) > -1;
    }

    /**
     * 获取活动显示日期
     *
     * @return 活动显示日期
     */
    private SparseIntArray getShowWeekDays() {
        SparseIntArray sparseIntArray = new SparseIntArray();
        if (!EmptyUtil.isEmpty(frequency)) {
            // A bad entry stops parsing but keeps the weekdays already stored; "1,x,3" yields only
            // 1.
            try {
                String[] splitArray = frequency.split(",");
                for (int i = 0; i < splitArray.length; i++) {
                    int week = Integer.parseInt(splitArray[i]);
                    sparseIntArray.put(i, week);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return sparseIntArray;
    }

    /**
     * 获取当天的活动显示时间节点
     *
     * @return 当天的显示时间节点
     */
    private ArrayList<Date> getShowTimes() {
        ArrayList<Date> arrayList = new ArrayList<>();
        if (!EmptyUtil.isEmpty(showtime)) {
            String[] split = showtime.split(",");
            // The date prefix comes from servertime; an empty servertime gives an empty prefix.
            String currentDay = getServerTimeDayStr();
            for (int i = 0; i < split.length; i++) {
                Date date = DateFormatUtils.getDateyyyyMMddHHmm(currentDay + " " + split[i]);
                arrayList.add(date);
            }
            //添加当天23:59:59时间节点
            Date endDate = DateFormatUtils.getDateyyyyMMddHHmmss(currentDay + " 23:59:59");
            // This end-of-day point gives a target after the final listed slot. Without it, a
            // popup saved after the last slot would leave no target and return true on every later
            // check that day.
            arrayList.add(endDate);
        }
        return arrayList;
    }

    /**
     *
     * @return 服务器返回时间的日期部分，不含时间部分
     */
    private String getServerTimeDayStr() {
        if (!EmptyUtil.isEmpty(servertime)) {
            // Takes the text before the first space; a servertime with no space is returned whole.
            return servertime.split(" ")[0];
        }
        return "";
    }
}
