/*
 * Callback that receives a finished request's response together with its result as one string.
 */
package com.melrilio.ahnetwork.http.callback;

import retrofit2.Response;

/**
 * Called on the main thread with the response and its body read as text (or, for a download, the
 * saved file's path).
 */
public interface Success {
    void success(Response response, String result);
}
