/*
 * Int constants naming the upload back ends stored in VideoUploadResultBean.type.
 */
package com.melrilio.atcvideokit.upload.bean;

public @interface UploadFrom {
    int QINIU = 1;
    int AUTOHOME = 2;
}
