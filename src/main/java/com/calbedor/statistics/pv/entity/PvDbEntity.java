/*
 * Carries one stored page-view rule as plain fields with getters and setters. Nothing is
 * validated, so unset strings stay null and the ints stay 0. It holds the same rule fields as
 * PvEntity, plus id and isDel, but none of the running state.
 */
package com.calbedor.statistics.pv.entity;

/**
 * A page-view rule as the server sends it and the pvtable stores it.
 */
public class PvDbEntity {

    /**
     * Row id in the pvtable; stays 0 until setId is called.
     */
    private int id;
    private String className;
    private String eventId;
    private String pageName;
    private String expression;
    private String url;
    private int isDel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
}
