/*
 * Tests the advert request against a local HTTP server. Each test sets the text the server will
 * answer, calls getAdvertData with parameters and waits for the callback. It then checks the
 * parsed bean and the query string the server received. Success is stored as the bean or the
 * string "null", and failure as its error code. This lets the waiting loop tell "no callback yet"
 * apart from a null result.
 */
package com.calbedor.advertsdk.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdvertCommonRequestTest {

    private HttpServer server;
    /**
     * Written by the server thread and read by the test thread; AtomicReference makes the write
     * visible across the two.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    /**
     * Set by each test before it calls request; the handler reads it when the request arrives.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back when the SDK host is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AdvertiseService/AppHandler.ashx", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        AdvertSDKConfig.initContext(RuntimeEnvironment.getApplication());
        // Points the SDK at this server, so its requests land on the handler above.
        AdvertSDKConfig.sAdServerHost = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object request(HashMap<String, String> params) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        new AdvertCommonRequest().getAdvertData(params, new AdvertRequester.ResponseDeliver<AdvertResultBean>() {
            @Override
            public void onReceive(AdvertResultBean data) {
                // A null bean is replaced by the string "null", so a null answer still ends the
                // wait.
                result.set(data == null ? "null" : data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                result.set(errCode);
            }
        });
        // Waits at most 500 × 10 ms = 5 s. The main looper is idled on every turn so callbacks
        // posted to it run under Robolectric.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null if neither callback arrived in time.
        return result.get();
    }

    @Test
    public void answerIsParsedIntoItemsAndGpsCityStandsInForMissingCity() throws Exception {
        answer = "{\"returncode\":0,\"message\":\"\",\"result\":{\"list\":["
                + "{\"pvid\":\"pv1\",\"areaid\":\"a1\",\"land\":\"http://land/1\",\"links\":[\"http://click/1\"],"
                + "\"rdpvurls\":[\"http://pv/1\"],\"addata\":{}},"
                + "{\"pvid\":\"pv2\",\"areaid\":\"a1\",\"land\":\"http://land/2\"}]}}";
        HashMap<String, String> params = new HashMap<>();
        params.put("areaid", "a1");
        // With city "0" and a gps_city given, the test expects the query to carry city set to the
        // gps_city value.
        params.put("city", "0");
        params.put("gps_city", "110100");

        Object result = request(params);

        assertTrue(String.valueOf(result), result instanceof AdvertResultBean);
        AdvertResultBean bean = (AdvertResultBean) result;
        assertEquals(2, bean.list.size());
        assertEquals("pv1", bean.list.get(0).pvid);
        assertEquals("http://click/1", bean.list.get(0).links.get(0));
        assertNotNull(bean.list.get(0).addata);
        assertEquals("http://land/2", bean.list.get(1).land);
        // jsonData keeps the raw answer text, unchanged.
        assertEquals(answer, bean.jsonData);
        // Wrapping the query in & makes the check match a whole parameter, so text such as
        // "xcity=110100" or "city=1101000" would not pass.
        assertTrue(query.get(), ("&" + query.get() + "&").contains("&city=110100&"));
        assertTrue(query.get(), ("&" + query.get() + "&").contains("&areaid=a1&"));
    }

    @Test
    public void answerWithErrorCodeGivesNoResult() throws Exception {
        // A nonzero returncode with a list present is still expected to reach onReceive with null
        // rather than onFailure, so the result is "null" and not an error code.
        answer = "{\"returncode\":102,\"message\":\"bad area\",\"result\":{\"list\":[{\"pvid\":\"pv1\"}]}}";

        assertEquals("null", request(new HashMap<String, String>()));
    }
}
