/*
 * The upload listener, called for Builder.upload: success receives the answer text, progress a
 * count against a total, and failed the error.
 */
package com.melrilio.ahnetwork.http.callback;

import com.melrilio.ahnetwork.http.exception.BaseHttpException;

/**
 * Outcome of HttpUtil.Builder#upload, on the main thread.
 */
public interface FileUploadCallback {
    void success(String result);

    void progress(long current, long total);

    void failed(BaseHttpException exception);
}
