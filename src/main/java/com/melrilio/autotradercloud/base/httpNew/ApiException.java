/*
 * Carries a network failure either as one of the networking library's exception types or as a
 * server message, so callbacks always receive this one class.
 */
package com.melrilio.autotradercloud.base.httpNew;

import com.melrilio.ahnetwork.http.exception.BaseApiException;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;

public class ApiException extends BaseApiException {

    public ApiException(BaseHttpException.TypeException type) {
        super(type);
    }

    public ApiException(String message) {
        super(message);
    }
}
