/*
 * Holds a page-view rule together with its runtime state: the rule's strings, two parameter maps
 * and three flags that all start false. The maps are created with the object and have no setters,
 * so callers fill them through the getters, which hand out the live maps. clone gives each running
 * copy its own maps while sharing the immutable strings.
 */
package com.calbedor.statistics.pv.entity;

import java.util.HashMap;

/**
 * One page-view rule as it runs: the page's event id and name, the class it is tied to, the url
 * whose answer starts it (empty: starts at once), its parameters, and the begin/pause state.
 */
public class PvEntity implements Cloneable {

    private String className;
    private String expression;
    private String url;
    private String eventId;
    private String pageName;
    /**
     * Never null: created here and replaced only inside clone.
     */
    private HashMap<String, String> paramsMap = new HashMap<>();
    private HashMap<String, String> contentIdMap = new HashMap<>();
    /**
     * The three flags default to false and change only through their setters; nothing here ties
     * them to each other.
     */
    private boolean requestSuccess;
    private boolean started;
    private boolean paused;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public HashMap<String, String> getContentIdMap() {
        return contentIdMap;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The copy gets its own parameter maps, so filling them leaves this rule untouched.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field as it is, so without the next two lines the copy and this
        // rule would share the same map objects.
        PvEntity copy = (PvEntity) super.clone();
        copy.paramsMap = new HashMap<>(paramsMap);
        copy.contentIdMap = new HashMap<>(contentIdMap);
        return copy;
    }
}
