/*
 * Holds the parameters for opening a web page, namely the URL to load, the page title and four
 * boolean flags, on top of the fields BaseJumpBean carries. Each value is read and written only
 * through plain getters and setters.
 */
package com.melrilio.autotradercloud.web;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class BaseWebJumpBean extends BaseJumpBean {

    //webview加载的URL
    private String loadUrl;
    //页面标题
    private String pageTitle;
    /**
     * All four flags start as false until a setter is called.
     */
    private boolean supportWebBack;
    private boolean isScrollTitleEnable;
    private boolean isScreenShotEnable;

    private boolean supportWebControlBack;

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean isSupportWebBack() {
        return supportWebBack;
    }

    public void setSupportWebBack(boolean supportWebBack) {
        this.supportWebBack = supportWebBack;
    }

    public boolean isScrollTitleEnable() {
        return isScrollTitleEnable;
    }

    /**
     * The setter name drops the field's "is" prefix, while the getter keeps it.
     */
    public void setScrollTitleEnable(boolean scrollTitleEnable) {
        isScrollTitleEnable = scrollTitleEnable;
    }

    public boolean isScreenShotEnable() {
        return isScreenShotEnable;
    }

    public void setScreenShotEnable(boolean screenShotEnable) {
        isScreenShotEnable = screenShotEnable;
    }

    public boolean isSupportWebControlBack() {
        return supportWebControlBack;
    }

    public void setSupportWebControlBack(boolean supportWebControlBack) {
        this.supportWebControlBack = supportWebControlBack;
    }
}
