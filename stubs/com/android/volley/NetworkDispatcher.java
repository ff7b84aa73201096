/*
 * Stand-in for Volley's network dispatcher thread (the app maker's modified Volley, which no
 * registry serves): takes requests off the queue, sends them through the HttpStack and lets the
 * anti-hijack engine choose, after each answer, whether to resend the request through another
 * strategy, give up or go on; the retry policy covers plain I/O failures.
 */
package com.android.volley;

import android.os.Process;

import com.android.volley.toolbox.APMRecord;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ResponseUtil;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends Thread {

    private final BlockingQueue<Request<?>> mQueue;
    private final HttpStack mStack;
    private final RequestQueue mRequestQueue;
    private volatile boolean mQuit;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, HttpStack stack, RequestQueue requestQueue) {
        super("volley-network");
        mQueue = queue;
        mStack = stack;
        mRequestQueue = requestQueue;
    }

    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request<?> request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            process(request);
        }
    }

    private void process(Request<?> request) {
        try {
            if (request.isCanceled()) {
                request.onCancel();
                return;
            }
            request.onProcessStart();
            try {
                Answer answer = perform(request);
                if (request.isCanceled()) {
                    request.onCancel();
                } else {
                    request.deliverNetworkResponse(answer.headers, answer.data);
                    request.onFinish();
                }
            } catch (VolleyError error) {
                if (request.isCanceled()) {
                    request.onCancel();
                } else {
                    request.deliverNetworkError(error);
                    request.onFinish();
                }
            }
            request.onProcessEnd();
        } catch (RuntimeException e) {
            request.deliverNetworkError(new VolleyError(e));
        } finally {
            mRequestQueue.finish(request);
        }
    }

    private Answer perform(Request<?> request) throws VolleyError {
        AntiHijackEngine engine = AntiHijackEngine.current();
        if (engine.handleNetRequestStart(request) == AntiHijackEngine.Action.GIVENUP) {
            throw new VolleyError("request refused at start");
        }
        request.onStart();
        while (true) {
            if (request.isCanceled()) {
                throw new VolleyError("canceled");
            }
            AntiHijackStrategy strategy = request.getAntiHijackStrategy();
            Request<?> sending = strategy != null ? strategy.getStrategyRequest() : request;
            int statusCode = -1;
            Map<String, String> headers = null;
            byte[] data = null;
            IOException exception = null;
            try {
                // The stack is called directly with an empty header map. Standard Volley's
                // dispatcher instead goes through a Network (BasicNetwork), which adds conditional
                // cache headers from the request's cache entry before it calls the stack.
                HttpResponse response = mStack.performRequest(sending, Collections.<String, String>emptyMap());
                statusCode = response.getCode();
                headers = response.getHeaders();
                data = ResponseUtil.stream2Bytes(response.getContent(), response.getContentLength(),
                        response.getContentEncoding());
            } catch (IOException e) {
                exception = e;
            } catch (ServerError e) {
                exception = new IOException("no response content", e);
            }
            APMRecord apmRecord = sending.getAPMRecord();
            if (sending != request) {
                request.setAPMRecord(apmRecord);
            }

            AntiHijackEngine.Action action = engine.handleNetResponse(request, statusCode, headers, data,
                    exception, apmRecord);
            if (action == AntiHijackEngine.Action.RETRY) {
                request.onRetry();
                continue;
            }
            VolleyError error = toError(statusCode, exception);
            if (error == null) {
                return new Answer(headers, data);
            }
            if (action == AntiHijackEngine.Action.GIVENUP || exception == null) {
                throw error;
            }
            // An I/O failure the engine left alone: the retry policy decides (throws when none left).
            request.getRetryPolicy().retry(error);
            if (engine.handleNetRequestRetry(request) == AntiHijackEngine.Action.GIVENUP) {
                throw error;
            }
            request.onRetry();
        }
    }

    private static VolleyError toError(int statusCode, IOException exception) {
        if (exception != null) {
            return new VolleyError(exception);
        }
        if (statusCode < 200 || statusCode > 299) {
            return new ServerError(statusCode, "http status " + statusCode);
        }
        return null;
    }

    private static class Answer {
        final Map<String, String> headers;
        final byte[] data;

        Answer(Map<String, String> headers, byte[] data) {
            this.headers = headers;
            this.data = data;
        }
    }
}
