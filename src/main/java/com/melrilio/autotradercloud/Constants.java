package com.melrilio.autotradercloud;

import com.melrilio.autotradercloud.util.HostHelp;

/**
 * Constants of the whole app.
 */
public class Constants {
    /** Upload of a local privacy picture (upload channel 0). */
    public static final String URL_UPLOAD_PRIVACY = HostHelp.HOST_TRANSACTION_API + "/v1/common/UploadPrivacyImage.ashx";
    /** Upload of a transaction picture (upload channel 1). */
    public static final String URL_UPLOAD_TRANSACTION_IMAGE = HostHelp.HOST_TRANSACTION_API + "/v1/common/UploadImage.ashx";
}
