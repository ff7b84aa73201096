/*
 * Collects the HttpDNS settings: the Application, the resolver type, three feature switches, a
 * debug flag and a domain list. HttpDNS.init(Builder) copies them into the static Config fields.
 * Every switch starts off, so a bare Builder records only the Application and the Enterprise type.
 * All setters except setDebug return this, so calls can be chained.
 */
package com.calbedor.ahnetwork.httpdns;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Builder {
    protected Application mApp;
    protected DnsPodType mDnsPodType;
    protected boolean enableDnsPod = false;
    protected boolean enableHtmlDnsPod = false;
    protected boolean enableDnsPing = false;
    protected boolean isDebug = false;
    /**
     * Stays null until a domain setter gets a non-null argument. init copies it into Config only
     * when it is non-null and non-empty.
     */
    protected List<String> domains = null;


    /**
     * @param app Application
     */
    public Builder(Application app) {
        this(app, DnsPodType.Enterprise/*default*/);
    }

    /**
     * @param app         Application
     * @param mDnsPodType 类型
     */
    public Builder(Application app, DnsPodType mDnsPodType) {
        mApp = app;
        this.mDnsPodType = mDnsPodType;
    }

    /**
     * 是否Debug模式
     *
     * @param isDebug true为Debug模式，会输出Log日志信息
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 是否启用HttpDns,default:false
     *
     * @param enable true:启用,false:禁用
     * @return this
     */
    public Builder setEnableDnsPod(boolean enable) {
        enableDnsPod = enable;
        return this;
    }

    /**
     * 是否启用HtmlDns,default:false
     *
     * @param enable true:启用,false:禁用
     * @return this
     */
    public Builder setEnableHtmlDnsPod(boolean enable) {
        enableHtmlDnsPod = enable;
        return this;
    }

    /**
     * 是否启用HttpDnsPing功能,default:false
     *
     * @param enable true:启用,false:禁用
     * @return this
     */
    public Builder setEnableDnsPing(boolean enable) {
        enableDnsPing = enable;
        return this;
    }

    /**
     * 设置需要启用的域名
     *
     * @param domains List<String>
     * @return this
     */
    public Builder setDomains(List<String> domains) {
        // A null list leaves the current domains unchanged. A non-null list, even an empty one,
        // replaces them all. The elements go into this Builder's own ArrayList, so later changes
        // to the caller's list are not seen.
        if (domains != null) {
            if (this.domains == null) {
                this.domains = new ArrayList<>();
            }

            this.domains.clear();
            this.domains.addAll(domains);
        }
        return this;
    }

    /**
     * 设置需要启用的域名
     *
     * @param domains String[]
     * @return this
     */
    public Builder setDomains(String... domains) {
        if (domains != null) {
            setDomains(Arrays.asList(domains));
        }
        return this;
    }

    /**
     * 追加需要启用的域名
     *
     * @param domains String[]
     * @return Builder
     */
    public Builder appendDomain(String... domains) {
        // Unlike setDomains, this keeps the existing entries and adds after them. Duplicates are
        // kept, so appending "a" twice stores it twice.
        if (domains != null) {
            if (this.domains == null) {
                this.domains = new ArrayList<>();
            }

            this.domains.addAll(Arrays.asList(domains));
        }
        return this;
    }
}
