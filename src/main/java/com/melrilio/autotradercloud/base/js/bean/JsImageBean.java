/*
 * Pairs base64 image data with a local file path; the empty constructor leaves both null.
 */
package com.melrilio.autotradercloud.base.js.bean;

public class JsImageBean {

    public String base64data;
    public String localpath;

    public JsImageBean() {
    }

    public JsImageBean(String base64data, String localpath) {
        this.base64data = base64data;
        this.localpath = localpath;
    }

}
