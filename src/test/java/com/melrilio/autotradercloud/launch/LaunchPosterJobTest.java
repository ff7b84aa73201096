/*
 * Starts the launch screen twice. The first time its poster is tapped, which opens the poster's
 * web page and leads on to login once that page comes back. The second time skip is tapped, which
 * must reach login before the poster's three seconds pass.
 */
package com.melrilio.autotradercloud.launch;

import android.content.Intent;
import android.widget.TextView;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchPosterJobTest extends JobTest {

    @Test
    public void thePosterOpensItsPageAndSkipLeavesAtOnce() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launch screen asks for its poster image with type 1.
        assertEquals("1", call("/Phone/V57/app/getappimage.ashx").params.get("type"));
        settle();
        // Once the poster is shown, the countdown text begins with 跳过.
        assertTrue(((TextView) launch.findViewById(R.id.tv_time)).getText().toString().startsWith("跳过 "));

        tap(launch.findViewById(R.id.launch_post));
        Intent toPoster = nextIntent(launch);
        PosterWebActivity poster = open(PosterWebActivity.class, toPoster);
        assertEquals("https://app-web.example/poster/spring-fair", loadedUrl(poster));
        poster.onBackPressed();
        assertTrue(poster.isFinishing());
        // The poster's result is handed back by hand, and the launch screen then goes on to login.
        shadowOf(launch).receiveResult(toPoster, shadowOf(poster).getResultCode(), null);
        next(launch, LoginActivity.class);

        // skip leaves before the poster's three seconds are up
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        long shown = android.os.SystemClock.uptimeMillis();
        tap(again.findViewById(R.id.tv_time));
        next(again, LoginActivity.class);
        // Measured on the uptime clock from just before the tap.
        assertTrue(android.os.SystemClock.uptimeMillis() - shown < 3000);
    }
}
