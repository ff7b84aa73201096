/*
 * Lists the two kinds of shared message, a web page or an image.
 */
package com.melrilio.autotradercloud.widget.share.bean;

/**
 * 分享数据类型
 */
public enum ShareMessageType {
    WEB,
    IMAGE
}
