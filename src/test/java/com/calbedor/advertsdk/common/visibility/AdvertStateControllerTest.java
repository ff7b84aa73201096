/*
 * Tests exposure reporting. A local server records the path of every request, and each test ad
 * carries pv and rq report URLs that point at it. The tests then check which paths were hit after
 * visibility changes. Setup turns on isSingleReport, and the tests expect each ad reported exactly
 * once even when it becomes visible again.
 */
package com.calbedor.advertsdk.common.visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertUIBean;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.view.base.AdvertView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertStateControllerTest {

    private HttpServer server;
    /**
     * Synchronized because the server thread adds entries while the test thread reads the size.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AdvertSDKConfig.initContext(RuntimeEnvironment.getApplication());
        AdvertSDKConfig.isSingleReport = true;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AdvertItemBean item(String pvid) {
        // Putting the pvid in each path lets the recorded hits show which ad and which URL list
        // was reported.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AdvertItemBean bean = new AdvertItemBean();
        bean.pvid = pvid;
        bean.addata = new AdvertUIBean();
        bean.rdpvurls = Arrays.asList(base + "pv/" + pvid);
        bean.rdrqurls = Arrays.asList(base + "rq/" + pvid);
        return bean;
    }

    private void waitForHits(int count, int maxMillis) throws InterruptedException {
        // Polls every 10 ms, up to maxMillis, idling the main looper until count hits arrive. It
        // then sleeps another 200 ms so that any extra, unexpected hits can still come in before
        // the test asserts.
        for (int i = 0; i < maxMillis / 10 && hits.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
    }

    @Test
    public void anAdIsReportedOnceWhenItFirstBecomesVisible() throws Exception {
        AdvertPVDataAdapter adapter = new AdvertPVDataAdapter();
        adapter.setData(Arrays.asList(item("p1")));
        AdvertStateController controller = new AdvertStateController();
        controller.setAdvertPVDataAdapter(adapter);
        // Setting the adapter alone reports nothing.
        assertEquals(0, hits.size());

        controller.onVisible(true);
        waitForHits(2, 3000);
        controller.onVisible(false);
        // Hidden and shown again, then the test waits for a third hit that must not come; two hits
        // in total are expected.
        controller.onVisible(true);
        waitForHits(3, 1000);

        assertEquals(2, hits.size());
        // Compared as sets because the two reports may arrive in either order.
        assertEquals(new java.util.HashSet<>(Arrays.asList("/pv/p1", "/rq/p1")), new java.util.HashSet<>(hits));
    }

    @Test
    public void adOnScreenIsReportedAgainAfterVisibleStatisticsAreAddedBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertView view = new AdvertView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // Statistics are removed and added back before data is set; the ad already on screen is
        // then expected to report both URLs.
        view.removeVisibleStatistics();
        view.addVisibleStatistics(false);
        view.setPVData(item("p2"), 0);
        waitForHits(2, 3000);

        assertEquals(new java.util.HashSet<>(Arrays.asList("/pv/p2", "/rq/p2")), new java.util.HashSet<>(hits));
    }
}
