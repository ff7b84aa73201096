/*
 * Carries the per-status tallies that UploadPicUtil.getStates computes from a list of
 * UploadDataBean.
 */
package com.melrilio.autotradercloud.uploadpic.bean;

public class UploadStatesBean {

    public int mCountSuc;

    public int mCountFail;

    public int mCountNoUpload;

    /**
     * Counts WAITING, START, UPLOADING and any status value not otherwise recognised.
     */
    public int mCountUploading;


    public UploadStatesBean(int countSuc, int countFail, int countNoUpload, int countUploading) {
        mCountSuc = countSuc;
        mCountFail = countFail;
        mCountNoUpload = countNoUpload;
        mCountUploading = countUploading;
    }
}
