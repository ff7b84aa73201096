/*
 * Callback interface for an upload run: start, then progress with status and an integer value,
 * then finish with result beans and status.
 */
package com.melrilio.autotradercloud.uploadpic;

import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;

import java.util.List;

public interface UploadFinishListener {
    void start();

    void progress(int status, int progress);

    void finish(List<UploadDataBean> uploadResult, int status);
}
