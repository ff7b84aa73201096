/*
 * Serializable holder for an upload strategy: an interval, an events entity and test settings for
 * domain checking. getDomainList returns CheckDomain split on '|', or the built-in defaultDomains
 * list when CheckDomain is empty.
 */
package com.calbedor.ahanalytics.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 策略类
 */
public class StrategyBean implements Serializable {
    private EventsEntity Events;
    private int Interval;

    /**
     * 测试使用
     * 域名检测时间
     */
    public int CheckInterval;
    /**
     * 域名检测地址
     * 测试使用
     */
    public String CheckDomain;
    /**
     * getDomainList copies this array as it is, so its repeated entries also repeat in the result.
     */
    private String defaultDomains[] = new String[]{"m.usedcars.example", "m.app.usedcars.example", "m.deals.carportal.example", "app.api.usedcars.example", "apps.api.usedcars.example", "m.usedcars.example", "app.api.usedcars.example"};

    public void setInterval(int interval) {
        Interval = interval;
    }

    public int getInterval() {
        return Interval;
    }

    public void setEvents(EventsEntity events) {
        this.Events = events;
    }

    public EventsEntity getEvents() {
        return Events;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing StrategyBean; its two fields
     * have no accessors here.
     */
    public class EventsEntity {// 发送策略的内部实体类

        private int pv_3_1_ranking;
        private int pv_4_1_sellcar_ad;

    }

    /**
     * 测试使用
     */
    public List<String> getDomainList() {
        List<String> result = new ArrayList<>();
        String[] domains;
        if (TextUtils.isEmpty(CheckDomain)) {
            domains = defaultDomains;
        } else {
            // The pipe is escaped because split takes a regex; for example "a|b|" yields ["a",
            // "b"], since trailing empty strings are dropped.
            domains = CheckDomain.split("\\|");
        }
        if (domains != null && domains.length > 0) {
            for (String s : domains) {
                result.add(s);
            }
        }
        return result;
    }
}
