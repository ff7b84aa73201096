/*
 * Event payload posted once per scan by CaptureActivity: the caller's source number and the
 * decoded text.
 */
package com.melrilio.ucocr.qrcode.bean;

/**
 * 扫码结果（EventBus 发出）：source 为打开扫码页的来源（fromSource），result 为二维码内容
 */
public class ScanResultBean {

    public int source;
    public String result;

    public ScanResultBean(int source, String result) {
        this.source = source;
        this.result = result;
    }
}
