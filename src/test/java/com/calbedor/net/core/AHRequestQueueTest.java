/*
 * Tests the request queue. The first test sends a servant's POST through AHRequestQueue to a local
 * server. It checks that the listener gets the parsed name marked as coming from the network, and
 * that the server saw the form body. The second test gives a cache dispatcher a canceled request
 * followed by a normal one. It checks that the second request still finishes.
 */
package com.calbedor.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.AHRequestQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AHRequestQueueTest {

    private HttpServer server;
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private volatile String receivedBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cars", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Reads the whole body in 256-byte chunks until -1, so the full posted form is
                // captured.
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                // Records the method and body together, for example "POST brand=7".
                receivedBody = exchange.getRequestMethod() + " " + body.toString("UTF-8");
                byte[] answer = "{\"returncode\":0,\"message\":\"\",\"result\":{\"name\":\"Golf\"}}".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AHNetConfigs.getInstance().setAntiHijackEnable(false);
    }

    @Test
    public void servantPostGoesThroughQueueAndItsParsedAnswerReachesTheListener() throws Exception {
        // Turns anti-hijack on so the request also passes through that engine; tearDown turns it
        // off again.
        AHNetConfigs.getInstance().setAntiHijackEnable(true);
        // Index 0 holds the parsed data and index 1 its source.
        final Object[] received = new Object[2];
        CarServant servant = new CarServant();
        servant.getData("http://127.0.0.1:" + server.getAddress().getPort() + "/cars",
                new ResponseListener<String>() {
                    @Override
                    public void onReceiveData(String data, EDataFrom dataFrom, Object tag) {
                        received[0] = data;
                        received[1] = dataFrom;
                    }
                }, new AHRequestQueue());

        // Waits at most 10 s, idling the main looper every 20 ms so listener callbacks posted to
        // it can run.
        long end = System.currentTimeMillis() + 10000;
        while (received[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Golf", received[0]);
        assertEquals(EDataFrom.FromNet, received[1]);
        // The servant's single post parameter arrives as the body "brand=7" under POST.
        assertEquals("POST brand=7", receivedBody);
    }

    @Test
    public void cacheThreadGoesOnAfterACanceledRequest() throws Exception {
        LinkedBlockingQueue<AHRequest> queue = new LinkedBlockingQueue<>();
        AHRequest canceled = cacheRequest("/canceled", new CountDownLatch(1));
        // Canceled before it is queued, and placed first so the dispatcher meets it before the
        // second request.
        canceled.setCanceled(true);
        CountDownLatch nextFinished = new CountDownLatch(1);
        queue.add(canceled);
        queue.add(cacheRequest("/next", nextFinished));
        // Stopped in the finally block so the dispatcher does not outlive the test, even when the
        // await fails.
        AHCacheDispatcher dispatcher = new AHCacheDispatcher(queue);
        dispatcher.start();
        try {
            // If the canceled request stopped the loop, the second request's onFinish would never
            // fire and this await would time out after 10 s.
            assertTrue(nextFinished.await(10, TimeUnit.SECONDS));
        } finally {
            dispatcher.quit();
        }
    }

    private AHRequest cacheRequest(String path, final CountDownLatch finished) {
        // A reflection proxy implements the listener without naming its other methods. onFinish
        // counts the latch down, and every other call is answered with a default.
        AHRequest.AHRequestListener<?> listener = (AHRequest.AHRequestListener<?>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AHRequest.AHRequestListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onFinish")) {
                            finished.countDown();
                        }
                        // Methods returning boolean get FALSE, because a null there would fail
                        // when unboxed; all others get null.
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
        AHRequest request = new AHRequest(com.android.volley.Request.Method.GET,
                "http://127.0.0.1:" + server.getAddress().getPort() + path, listener, new CarServant());
        // Cache-only reading keeps the request with the cache dispatcher, which is the part under
        // test.
        request.setReadCache(AHBaseServant.ReadCachePolicy.ReadCacheOnly);
        // Posts results through a handler on the main looper.
        request.setHandler(new Handler(Looper.getMainLooper()));
        request.setRequestListener(listener);
        return request;
    }

    private static class CarServant extends AHBaseServant<String> {
        CarServant() {
            // Method here resolves through AHBaseServant's scope, not the imported reflection
            // Method, which has no POST field.
            setMethod(Method.POST);
        }

        @Override
        public Map<String, String> getPostParams() {
            // The only parameter posted, which the server sees as "brand=7".
            return Collections.singletonMap("brand", "7");
        }

        @Override
        public String parseData(String content) throws Exception {
            // Takes result.name from the answer; for the server above this gives "Golf".
            return new JSONObject(content).getJSONObject("result").getString("name");
        }
    }
}
