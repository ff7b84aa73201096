/*
 * Checks ProxyManager's rotation through its singleton: getValidProxy hands out the first proxy
 * not marked suspended, in the order given to initProxys, and returns null once all are suspended.
 * After the suspension span passed first to initProxys (200) has gone by, which the 300 ms sleep
 * outlasts, a suspended proxy is offered again.
 */
package com.calbedor.net.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {

    @Test
    public void firstUnsuspendedProxyIsChosenAndASuspendedOneRecovers() throws Exception {
        ProxyManager manager = ProxyManager.getInstance();
        manager.initProxys(200, "proxy-a.local", "proxy-b.local");

        Proxy a = manager.getValidProxy();
        assertEquals("proxy-a.local", a.getProxy());
        a.markSuspended();
        Proxy b = manager.getValidProxy();
        assertEquals("proxy-b.local", b.getProxy());
        b.markSuspended();
        assertNull(manager.getValidProxy());

        Thread.sleep(300);
        assertEquals("proxy-a.local", manager.getValidProxy().getProxy());
    }
}
