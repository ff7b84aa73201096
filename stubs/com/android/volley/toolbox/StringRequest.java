/*
 * Stand-in for StringRequest of the app maker's modified Volley (no registry serves it): the body
 * as text, told on the dispatcher thread to a MyResponseInVolley (each step of the request, the
 * answer with its headers, or the failure as an EErrorType) and on the main thread to the listeners.
 */
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbedor.net.error.EErrorType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Map;

public class StringRequest extends Request<String> {

    /** The steps of a request, called on the dispatcher thread. */
    public static abstract class MyResponseInVolley {
        public abstract void onAsyncResponse(String response, Map<String, String> headers);

        public abstract void onCancel();

        public abstract void onProcessStart();

        public abstract void onStart();

        public abstract void onProgress(long total, long transfer);

        public abstract void onRetry();

        public abstract void onFinish();

        public abstract void onProcessEnd();

        public abstract void onFailure(EErrorType type, int errorcode, String msg);
    }

    private final Response.Listener<String> mListener;
    private final Response.ErrorListener mErrorListener;
    private final MyResponseInVolley mResponseInVolley;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, MyResponseInVolley responseInVolley) {
        super(method, url);
        mListener = listener;
        mErrorListener = errorListener;
        mResponseInVolley = responseInVolley;
    }

    @Override
    protected void deliverNetworkResponse(Map<String, String> headers, byte[] data) {
        final String text = parse(headers, data);
        if (mResponseInVolley != null) {
            mResponseInVolley.onAsyncResponse(text, headers);
        }
        if (mListener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    mListener.onResponse(text);
                }
            });
        }
    }

    @Override
    protected void deliverNetworkError(final VolleyError error) {
        if (mResponseInVolley != null) {
            mResponseInVolley.onFailure(errorType(error), error.statusCode, String.valueOf(error.getMessage()));
        }
        if (mErrorListener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    mErrorListener.onErrorResponse(error);
                }
            });
        }
    }

    /** The charset of the Content-Type header, UTF-8 when none is given. */
    private static String parse(Map<String, String> headers, byte[] data) {
        String charset = "UTF-8";
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                    for (String param : e.getValue().split(";")) {
                        String[] pair = param.trim().split("=", 2);
                        if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                            charset = pair[1].trim();
                        }
                    }
                }
            }
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    private static EErrorType errorType(VolleyError error) {
        Throwable cause = error.getCause();
        if (cause instanceof SocketTimeoutException) {
            return EErrorType.NET_NATIVE_TIMEOUT_ERROR;
        }
        if (cause instanceof IOException) {
            return EErrorType.NET_NATIVE_NETWORK_ERROR;
        }
        if (error.statusCode != -1) {
            return EErrorType.NET_SERVER_ERROR;
        }
        return EErrorType.NET_UNKNOWN_ERROR;
    }

    @Override
    protected void onProcessStart() {
        if (mResponseInVolley != null) mResponseInVolley.onProcessStart();
    }

    @Override
    protected void onStart() {
        if (mResponseInVolley != null) mResponseInVolley.onStart();
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        if (mResponseInVolley != null) mResponseInVolley.onProgress(contentLength, bytesWritten);
    }

    @Override
    protected void onRetry() {
        if (mResponseInVolley != null) mResponseInVolley.onRetry();
    }

    @Override
    protected void onFinish() {
        if (mResponseInVolley != null) mResponseInVolley.onFinish();
    }

    @Override
    protected void onProcessEnd() {
        if (mResponseInVolley != null) mResponseInVolley.onProcessEnd();
    }

    @Override
    protected void onCancel() {
        if (mResponseInVolley != null) mResponseInVolley.onCancel();
    }
}
