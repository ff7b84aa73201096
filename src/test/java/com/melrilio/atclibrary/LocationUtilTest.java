/*
 * Tests LocationUtil as the source behind LocationHelper: once initialised, callbacks added to the
 * helper singleton are answered with a LocationBean when a fix exists. The simulated position and
 * city come from system properties, which are cleared after each test so they don't carry into
 * others. A caller added while there is no fix stays pending and is answered together with the
 * next caller once a later request finds one.
 */
package com.melrilio.atclibrary;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.calbedor.ahlocationhelper.LocationBean;
import com.calbedor.ahlocationhelper.LocationHelper;
import com.melrilio.atclibrary.location.LocationUtil;
import com.melrilio.atclibrary.provider.ContextProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    @After
    public void clearLocation() {
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void aFixReachesTheLocationHelperCallersWithTheCityTrimmed() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted up front, so the no-fix case below comes from the missing
        // position and not from a denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ContextProvider.init(app);
        final List<LocationBean> received = new ArrayList<>();
        LocationHelper.CallBack callBack = new LocationHelper.CallBack() {
            @Override
            public void onReceiveLocation(LocationBean bean) {
                received.add(bean);
            }
        };
        LocationUtil.init(app);

        // no location set: the device has no fix and the caller keeps waiting
        LocationHelper.getInstance().addCallBack(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        // Latitude and longitude in one comma-separated value, latitude first, as the latitude
        // assertion below shows.
        System.setProperty("baidu.location", "39.9042,116.4074");
        System.setProperty("baidu.location.city", "北京市");
        // Adding the same callback again starts a new request; idling the main looper lets it
        // finish.
        LocationHelper.getInstance().addCallBack(callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // the next request's fix answers the waiting caller and the new one
        assertEquals(2, received.size());
        // The callback sees the city with its final character dropped, so the property's 北京市
        // becomes 北京.
        assertEquals("北京", received.get(1).getCity());
        // Latitude passes through a double, so it is compared within 1e-9.
        assertEquals(39.9042, received.get(1).getLat(), 1e-9);
    }
}
