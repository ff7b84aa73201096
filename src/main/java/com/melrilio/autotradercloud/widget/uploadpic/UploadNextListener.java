package com.melrilio.autotradercloud.widget.uploadpic;

/**
 * des:上传回调
 *
 */
public interface UploadNextListener {
    /**
     * 回掉进行下一个的上传工作
     */
    void uploadNext(int progress);

}
