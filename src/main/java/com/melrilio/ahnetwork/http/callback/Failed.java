/*
 * The failure listener: the exception's TypeException separates a cancel, a timeout, a network
 * error, an HTTP status, a bad url and a file error.
 */
package com.melrilio.ahnetwork.http.callback;

import com.melrilio.ahnetwork.http.exception.BaseHttpException;

import retrofit2.Response;

/**
 * Called on the main thread when a request fails; response is null when no answer came.
 */
public interface Failed {
    void failed(Response response, BaseHttpException exception);
}
