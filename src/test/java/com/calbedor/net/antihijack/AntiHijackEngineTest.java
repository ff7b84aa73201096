/*
 * Tests the anti-hijack engine's retry chain on one request. The first, direct attempt gets a
 * redirect and is resent through a reverse proxy. The proxy then fails to connect, so it is
 * suspended and the URL is made unique. After that, a good answer passes, while a bad one with no
 * strategy left is given up.
 */
package com.calbedor.net.antihijack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.Action;
import com.calbedor.net.antihijack.engine.AntiHijackEngine.ErrorType;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;
import com.calbedor.net.proxy.ProxyManager;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiHijackEngineTest {

    @After
    public void tearDown() {
        // The config and the proxy manager are singletons, so they are reset after each test to
        // keep state from carrying over.
        AHNetConfigs.getInstance().setAntiHijackEnable(false);
        ProxyManager.getInstance().initProxys();
    }

    @Test
    public void hijackedAnswerIsResentThroughProxyThenUniqueUrlThenGivenUp() {
        AHNetConfigs.getInstance().setAntiHijackEnable(true);
        // Sets up a proxy host for the engine to use, with 60000 passed as given.
        ProxyManager.getInstance().initProxys(60000, "proxy.local");
        String url = "http://api.example.local:8080/list?a=1";
        StringRequest request = new StringRequest(Request.Method.GET, url, null, null, null);
        AntiHijackEngine engine = AntiHijackEngine.current();
        // A Location header pointing at another host; it is sent with the 302 and also with the
        // later 200 and 500 answers.
        Map<String, String> headers = Collections.singletonMap("Location", "http://ads.example.local/");

        // Starting the request does not ask for a retry and begins with the DIRECT strategy.
        assertEquals(Action.NULL, engine.handleNetRequestStart(request));
        assertEquals("DIRECT", request.getAntiHijackStrategy().getType());

        // a redirect to somewhere else: resent through the reverse proxy, keeping the host name
        assertEquals(Action.RETRY, engine.handleNetResponse(request, 302, headers, new byte[0], null, null));
        AntiHijackStrategy proxy = request.getAntiHijackStrategy();
        assertEquals("DIRECT_REVERSE_PROXY", proxy.getType());
        // The host is swapped for the proxy host, but port, path and query are kept, while the
        // Host header still names the original server.
        assertEquals("http://proxy.local:8080/list?a=1", proxy.getStrategyRequest().getUrl());
        assertEquals("api.example.local", proxy.getStrategyRequest().getHeaders().get("Host"));
        assertEquals(ErrorType.REDIRECT, proxy.getPreviousStrategy().getErrorType());
        // The request keeps its own URL; only the strategy carries the rewritten one.
        assertEquals(url, request.getUrl());

        // the proxy refuses: it is suspended and the URL is made unique
        assertEquals(Action.RETRY, engine.handleNetResponse(request, -1, null, null,
                new ConnectException("refused"), null));
        // After the connection failure, no valid proxy is left to choose.
        assertNull(ProxyManager.getInstance().getValidProxy());
        AntiHijackStrategy random = request.getAntiHijackStrategy();
        assertEquals("RANDOM_STRING", random.getType());
        // apprand is joined with & because the URL already has a query.
        assertTrue(random.getStrategyRequest().getUrl().startsWith(url + "&apprand="));

        // a good answer goes on; a bad one with no strategy left is given up
        assertEquals(Action.NULL, engine.handleNetResponse(request, 200, headers, "{}".getBytes(), null, null));
        // A 500 with no strategy left ends in GIVENUP rather than another retry.
        assertEquals(Action.GIVENUP, engine.handleNetResponse(request, 500, headers, "{}".getBytes(), null, null));
    }
}
