/*
 * Decides, for each request, which anti-hijack strategy carries the next attempt, and stores it on
 * the request so later callbacks continue from it. handleNetRequestStart installs the first
 * strategy. handleNetResponse classifies each outcome and may swap in the next strategy and ask
 * for a retry. handleNetRequestRetry rebuilds the strategy when the retry policy resends. Each new
 * strategy links back to the one it replaces, and nextStrategy reads that linked history so no
 * step repeats; all state lives on the request.
 */
package com.calbedor.net.antihijack.engine;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.DirectRetryStrategy;
import com.calbedor.net.antihijack.strategy.DirectStrategy;
import com.calbedor.net.antihijack.strategy.RandomStringStrategy;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.DirectHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.DirectRetryHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.httpdns.ReqIdHttpDNSStrategy;
import com.calbedor.net.antihijack.strategy.reverseproxy.DirectReverseProxyStrategy;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.exception.ContentHashVertifyFailedException;
import com.calbedor.net.exception.NoResponseHeaderException;
import com.calbedor.net.proxy.ProxyConfigs;

import org.apache.http.conn.ConnectTimeoutException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * The anti-hijack engine. A request starts on the HttpDNS address of its host (or through the
 * reverse proxy once the proxy is always used), else goes direct. When an attempt fails in a way a
 * hijack can cause (no or wrong answer, redirect, refused or timed-out connection, bad certificate),
 * the next strategy of the chain that can be built is tried: a reqid-tagged HttpDNS attempt, the
 * reverse proxy, then a URL made unique by a random parameter. When none is left the request is
 * given up. Timeouts are left to the request's retry policy; a retry it allows is sent as a
 * reqid-tagged copy.
 */
class AntiHijackEngineImpl extends AntiHijackEngine {
    private static final String TAG = "AntiHijackEngine";

    private interface StrategyMaker {
        AntiHijackStrategy make(Request<?> request) throws MakeStrategyRequestFailException;
    }

    /**
     * The array order is the fallback order; isMadeBy must give the same index for each strategy
     * type, or nextStrategy would skip or repeat steps.
     */
    private static final StrategyMaker[] RETRY_CHAIN = {
            new StrategyMaker() {
                @Override
                public AntiHijackStrategy make(Request<?> request) throws MakeStrategyRequestFailException {
                    return new ReqIdHttpDNSStrategy(request);
                }
            },
            new StrategyMaker() {
                @Override
                public AntiHijackStrategy make(Request<?> request) throws MakeStrategyRequestFailException {
                    return new DirectReverseProxyStrategy(request);
                }
            },
            new StrategyMaker() {
                @Override
                public AntiHijackStrategy make(Request<?> request) throws MakeStrategyRequestFailException {
                    return new RandomStringStrategy(request);
                }
            }
    };

    private static boolean isEnabled(Request<?> request) {
        // Both the global switch and the request's flag must be on.
        return AntiHijackConfigs.getInstance().isAntiHijackEnable() && request.isAntiHijackEnable();
    }

    @Override
    public Action handleNetRequestStart(Request<?> request) {
        // Clears any strategy left from an earlier send, so a disabled request carries none and
        // later callbacks do nothing.
        request.setAntiHijackStrategy(null);
        if (!isEnabled(request)) {
            return Action.NULL;
        }
        AntiHijackStrategy strategy = null;
        try {
            // When the proxy is always used, the first try is already the reverse proxy, so a
            // failure then skips the reqid step and goes straight to the random-string step.
            strategy = ProxyConfigs.isAlwaysUseProxy() ? new DirectReverseProxyStrategy(request)
                    : new DirectHttpDNSStrategy(request);
        } catch (MakeStrategyRequestFailException e) {
            LogUtil.i(TAG, "first strategy not available: " + e.getClass().getSimpleName());
        }
        if (strategy == null) {
            try {
                // When the first choice cannot be built the request goes direct, and if even that
                // cannot be built it is given up.
                strategy = new DirectStrategy(request);
            } catch (MakeStrategyRequestFailException e) {
                return Action.GIVENUP;
            }
        }
        request.setAntiHijackStrategy(strategy);
        return Action.NULL;
    }

    @Override
    public Action handleNetResponse(Request<?> request, int statusCode, Map<String, String> responseHeaders,
                                    byte[] responseContent, Exception exception, APMRecord apmRecord) {
        AntiHijackStrategy current = request.getAntiHijackStrategy();
        // Requests that started with the engine off have no strategy and are left alone.
        if (current == null) {
            return Action.NULL;
        }
        ErrorType error = classify(statusCode, responseHeaders, responseContent, exception);
        // Receives the classified result on every response, success (ErrorType.NULL) included,
        // before any early return.
        current.markStrategyFailed(error);
        if (error == ErrorType.NULL) {
            return Action.NULL;
        }
        // Without an exception the error text is the status, for example "status 502".
        current.setErrorInfo(exception != null ? exception.toString() : "status " + statusCode);
        LogUtil.w(TAG, current.getType() + " failed: " + error + " " + current.getErrorInfo()
                + " apm:" + apmRecord + " request:" + request.getUrl());
        if (error == ErrorType.CONNECT_TIMEOUT || error == ErrorType.SOCKET_TIMEOUT) {
            // A slow network, not a hijack: the retry policy decides, see handleNetRequestRetry.
            return Action.NULL;
        }
        // A malformed URL, or a request that forbids retries, ends here without trying the chain.
        if (error == ErrorType.URL_INCORRECT || !request.isRetryEnable()) {
            return Action.GIVENUP;
        }
        AntiHijackStrategy next = nextStrategy(request, current);
        if (next == null) {
            return Action.GIVENUP;
        }
        // Linking back lets nextStrategy see every step already tried for this request.
        next.setPreviousStrategy(current);
        request.setAntiHijackStrategy(next);
        return Action.RETRY;
    }

    @Override
    public Action handleNetRequestRetry(Request<?> request) {
        AntiHijackStrategy current = request.getAntiHijackStrategy();
        // A request whose engine is now off keeps its current strategy and gets no new one.
        if (current == null || !isEnabled(request)) {
            return Action.NULL;
        }
        try {
            // A current strategy that is an AHttpDNSStrategy gets the HttpDNS retry; any other
            // gets the direct retry.
            AntiHijackStrategy retry = current instanceof AHttpDNSStrategy
                    ? new DirectRetryHttpDNSStrategy(request) : new DirectRetryStrategy(request);
            retry.setPreviousStrategy(current);
            request.setAntiHijackStrategy(retry);
            return Action.RETRY;
        } catch (MakeStrategyRequestFailException e) {
            // If the retry strategy cannot be built, the current one stays on the request.
            return Action.NULL;
        }
    }

    /**
     * The first strategy of the chain, after those already tried for this request, that can be
     * built.
     */
    private static AntiHijackStrategy nextStrategy(Request<?> request, AntiHijackStrategy current) {
        // start becomes one past the furthest chain step found in the history. For example,
        // DirectReverseProxyStrategy after ReqIdHttpDNSStrategy gives start 2, so only
        // RandomStringStrategy is left, while a failed first DirectHttpDNSStrategy gives start 0.
        int start = 0;
        for (AntiHijackStrategy s = current; s != null; s = s.getPreviousStrategy()) {
            for (int i = 0; i < RETRY_CHAIN.length; i++) {
                if (isMadeBy(i, s)) {
                    start = Math.max(start, i + 1);
                }
            }
        }
        for (int i = start; i < RETRY_CHAIN.length; i++) {
            try {
                // A step that cannot be built is logged and skipped; the first one that builds is
                // returned.
                return RETRY_CHAIN[i].make(request);
            } catch (MakeStrategyRequestFailException e) {
                LogUtil.i(TAG, "strategy " + i + " not available: " + e.getClass().getSimpleName());
            }
        }
        // null once the history has reached the last step or nothing further builds, which the
        // caller turns into GIVENUP.
        return null;
    }

    private static boolean isMadeBy(int index, AntiHijackStrategy strategy) {
        switch (index) {
            case 0:
                return strategy instanceof ReqIdHttpDNSStrategy;
            case 1:
                return strategy instanceof DirectReverseProxyStrategy;
            // default covers index 2, the last chain step.
            default:
                return strategy instanceof RandomStringStrategy;
        }
    }

    static ErrorType classify(int statusCode, Map<String, String> headers, byte[] content, Exception exception) {
        if (exception != null) {
            return classify(exception);
        }
        // A missing header map counts as no response, whatever the status.
        if (headers == null) {
            return ErrorType.NO_RESPONSE;
        }
        // Examples: 302 gives REDIRECT, 500 or 199 gives ERROR_STATUS, 200 with an empty body
        // gives NO_RESPONSE_CONTENT, and 204 with no body passes as NULL.
        if (statusCode >= 300 && statusCode < 400) {
            return ErrorType.REDIRECT;
        }
        if (statusCode < 200 || statusCode >= 400) {
            return ErrorType.ERROR_STATUS;
        }
        if (statusCode != 204 && (content == null || content.length == 0)) {
            return ErrorType.NO_RESPONSE_CONTENT;
        }
        return ErrorType.NULL;
    }

    private static ErrorType classify(Exception exception) {
        if (exception instanceof MalformedURLException) {
            return ErrorType.URL_INCORRECT;
        }
        // ConnectTimeoutException is not a SocketTimeoutException, so it needs its own check.
        if (exception instanceof ConnectTimeoutException) {
            return ErrorType.CONNECT_TIMEOUT;
        }
        if (exception instanceof SocketTimeoutException) {
            String msg = exception.getMessage();
            // A socket timeout whose message mentions connect happened while connecting, so it
            // counts as a connect timeout; any other stays SOCKET_TIMEOUT.
            return msg != null && msg.contains("connect") ? ErrorType.CONNECT_TIMEOUT : ErrorType.SOCKET_TIMEOUT;
        }
        if (exception instanceof ConnectException) {
            return ErrorType.CONNECT_REFUSED;
        }
        if (exception instanceof SSLPeerUnverifiedException) {
            return ErrorType.SSL_HOSTNAME_DISMATCH;
        }
        if (exception instanceof SSLHandshakeException) {
            // Walks the cause chain and takes the first cause that matches; the expired and
            // not-yet-valid checks come before CertificateException because both are its
            // subclasses.
            for (Throwable t = exception.getCause(); t != null; t = t.getCause()) {
                if (t instanceof CertificateExpiredException) {
                    return ErrorType.SSL_CERT_DATE_EXPIRED;
                }
                if (t instanceof CertificateNotYetValidException) {
                    return ErrorType.SSL_CERT_DATE_INVALID;
                }
                if (t instanceof CertPathValidatorException) {
                    return ErrorType.SSL_CERT_PATH_UNTRUSTED;
                }
                if (t instanceof CertificateException) {
                    return ErrorType.SSL_CERT_COMMON_ERROR;
                }
            }
            // The handshake failed with no certificate cause anywhere in its chain.
            return ErrorType.SSL_HANDSHAKE_COMMON_ERROR;
        }
        if (exception instanceof ContentHashVertifyFailedException) {
            return ErrorType.HASH_DISMATCH;
        }
        if (exception instanceof NoResponseHeaderException) {
            return ErrorType.NO_RESPONSE;
        }
        // Any other exception also counts as no response.
        return ErrorType.NO_RESPONSE;
    }
}
