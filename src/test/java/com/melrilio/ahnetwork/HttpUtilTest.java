/*
 * Drives HttpUtil.Builder against a local JDK HttpServer on a free port and checks how the method,
 * parameters and headers reach the wire and how results return through the Success and Failed
 * callbacks. The echo handler records what it received in a shared AtomicReference. Each test
 * polls in waitFor, idling the main looper, until its own callback has filled a reference, and
 * only then asserts. A second handler answers 500 with no body to drive the error path.
 */
package com.melrilio.ahnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    /**
     * Written by the handler on the server's thread and read by the test thread, hence an
     * AtomicReference. It holds method, raw query, body and Cookie header joined by single spaces.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the actual port once the
        // server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo.ashx", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            // getRawQuery is null when the URL has no query, so a POST whose params travel in the
            // body records the literal word null in this slot.
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + body.toString("UTF-8") + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            // A returncode 0 envelope; the tests compare this whole text with what Success
            // receives, so the body reaches the callback unchanged.
            byte[] answer = "{\"returncode\":0,\"message\":\"\",\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.createContext("/api/broken.ashx", exchange -> {
            // A length of -1 tells HttpServer that no response body follows, so the client sees a
            // bare 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted to it can
     * run, and fails with "no callback" if the reference is still null.
     */
    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", ref.get());
    }

    @Test
    public void postSendsParamsAndHeadersAndHandsTheBodyToSuccess() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<Response> response = new AtomicReference<>();
        new HttpUtil.Builder()
                .url(base + "/api/echo.ashx")
                .method(HttpUtil.Method.POST)
                .tag("test")
                .param("dealerid", "42")
                .param("name", "车商 A")
                .header("Cookie", "sid=1")
                .success(new Success() {
                    @Override
                    public void success(Response r, String result) {
                        response.set(r);
                        body.set(result);
                    }
                })
                .doRequest();
        waitFor(body);
        assertEquals("{\"returncode\":0,\"message\":\"\",\"result\":\"ok\"}", body.get());
        assertEquals(200, response.get().code());
        // The form body is URL-encoded: the non-ASCII name arrives as percent-encoded UTF-8 bytes
        // with its space as %20, not +, and the Cookie header set on the builder arrives
        // unchanged.
        assertEquals("POST null dealerid=42&name=%E8%BD%A6%E5%95%86%20A sid=1", received.get());
    }

    @Test
    public void getPutsParamsInTheQuery() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        // No method is set, so the builder falls back to GET and the params go into the query;
        // only the prefix is checked because the empty body and null cookie follow it.
        new HttpUtil.Builder()
                .url(base + "/api/echo.ashx")
                .param("pageindex", "1")
                .success(new Success() {
                    @Override
                    public void success(Response r, String result) {
                        body.set(result);
                    }
                })
                .doRequest();
        waitFor(body);
        assertTrue(received.get(), received.get().startsWith("GET pageindex=1 "));
    }

    @Test
    public void failuresReachFailedWithTheirType() throws Exception {
        final AtomicReference<BaseHttpException> serverError = new AtomicReference<>();
        final AtomicReference<Integer> code = new AtomicReference<>();
        new HttpUtil.Builder().url(base + "/api/broken.ashx").failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                // A non-2xx status still hands Failed the response, so the status code can be read
                // next to an HTTP_ERROR exception.
                code.set(response.code());
                serverError.set(exception);
            }
        }).doRequest();
        waitFor(serverError);
        assertEquals(BaseHttpException.TypeException.HTTP_ERROR, serverError.get().getTypeException());
        assertEquals(Integer.valueOf(500), code.get());

        // with no base host (the app hands one over at start) a bare path is no url
        HttpUtil.setBaseUrl(null);
        // A bare path with no base host is reported through the same Failed callback, told apart
        // only by its TypeException.
        final AtomicReference<BaseHttpException> badUrl = new AtomicReference<>();
        new HttpUtil.Builder().url("/utils/getshorturl.ashx").failed(new Failed() {
            @Override
            public void failed(Response response, BaseHttpException exception) {
                badUrl.set(exception);
            }
        }).doRequest();
        waitFor(badUrl);
        assertEquals(BaseHttpException.TypeException.URL_INVALID, badUrl.get().getTypeException());
    }
}
