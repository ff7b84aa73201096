/*
 * Tests PermissionsCheckerUtil's flow for the camera permission. A request for a permission not
 * yet granted waits for the activity's permission result, which is handed over through
 * notifyPermissionsChange, while a request for a permission already granted calls onGranted at
 * once. The listener records each outcome in order in a shared list.
 */
package com.melrilio.atclibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerUtilTest {

    private final List<String> results = new ArrayList<>();
    private final PermissionsCheckerUtil.PermissionsCheckerUtilInterface listener = new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            results.add("denied " + permission);
        }
    };

    @Test
    public void aRequestIsAnsweredByTheUsersChoiceOrAtOnceWhenAlreadyGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionsCheckerUtil.requestCameraPermission(activity, listener);
        // The permission is not granted yet, so nothing is reported until a permission result
        // arrives.
        assertEquals(0, results.size());
        // Delivers the result as the activity would pass it on; permissions and grant results are
        // matched by index, here one denied camera entry.
        PermissionsCheckerUtil.notifyPermissionsChange(new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + Manifest.permission.CAMERA, results.get(0));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsCheckerUtil.requestCameraPermission(activity, listener);
        // Once the permission is granted, the listener runs before the request returns, and the
        // size check shows the earlier denial is not reported a second time.
        assertEquals("granted", results.get(1));
        assertEquals(2, results.size());
    }
}
