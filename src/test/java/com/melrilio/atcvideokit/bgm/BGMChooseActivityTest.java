/*
 * Exercises the background-music picker end to end. A local HttpServer serves a one-page music
 * list and the track bytes, the picker is pointed at it through a system property, and
 * Robolectric's MediaPlayer shadow is given durations for both track sources so playback can be
 * prepared. The first test loads the list, taps the 10 s track and uses it, then checks that the
 * finished activity's result carries a downloaded copy and the whole track as its range. The
 * second starts the cut screen directly on the 40 s track and checks that the range is cut to 15
 * s.
 */
package com.melrilio.atcvideokit.bgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atcvideokit.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BGMChooseActivityTest {

    /**
     * The track body is arbitrary text; only the downloaded file's bytes are compared with it.
     */
    private static final byte[] MP3 = "ID3-short-track".getBytes(StandardCharsets.UTF_8);
    /**
     * The long track is given as a local path so the cut screen can start without a download; the
     * media shadow is keyed on this same string.
     */
    private static final String DRIVE_PATH = "/sdcard/autohome_littlevideo/drive.mp3";
    private HttpServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/comm_v1.0.0/comm/music/list", exchange -> {
            // Only the request carrying pageindex=0 gets the two tracks, and any other page gets
            // an empty list, so the shown list settles at two rows.
            String page = exchange.getRequestURI().getQuery().contains("pageindex=0")
                    ? "[{\"musicname\":\"Road\",\"typename\":\"pop\",\"duration\":10,\"musicurl\":\"" + host + "/m/road.mp3\"},"
                    + "{\"musicname\":\"Long Drive\",\"typename\":\"rock\",\"duration\":40,\"musicurl\":\"" + host + "/m/drive.mp3\"}]"
                    : "[]";
            send(exchange, ("{\"returncode\":0,\"message\":\"\",\"result\":{\"list\":" + page + "}}").getBytes(StandardCharsets.UTF_8));
        });
        // Every path under /m/ returns the same bytes, so both musicurl values resolve.
        server.createContext("/m/", exchange -> send(exchange, MP3));
        server.start();
        // MediaInfo durations are in milliseconds with no preparation delay: 10000 for the short
        // track's URL and 40000 for the long track's local path, matching the durations 10 and 40
        // in seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + "/m/road.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DRIVE_PATH), new ShadowMediaPlayer.MediaInfo(40000, 0));
        System.setProperty("atcvideokit.bgm.host", host);
        // Storage state, context and storage permissions are all set before any activity is built
        // in a test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The application hands its context over at start.
        ContextProvider.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends a 200 with the exact body length and closes the body stream, which ends the exchange.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("atcvideokit.bgm.host");
        server.stop(0);
    }

    /**
     * Polls up to 500 rounds of 10 ms, idling the main looper each round; it does not fail on
     * timeout, so the assertions after it catch a condition that was never met.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void musicListIsShownAndAShortTrackIsChosenWhole() throws Exception {
        ActivityController<BGMChooseActivity> controller = Robolectric.buildActivity(BGMChooseActivity.class).setup();
        final Activity activity = controller.get();
        final ListView listView = activity.findViewById(R.id.listview_bgm);
        final ListAdapter adapter = listView.getAdapter();
        // The list may carry header views, so rows are counted and indexed past
        // getHeaderViewsCount.
        waitFor(() -> adapter.getCount() - listView.getHeaderViewsCount() == 2);

        int first = listView.getHeaderViewsCount();
        assertEquals(2, adapter.getCount() - first);
        // Turns the adapter position of the first track into a child index by subtracting the
        // first visible position.
        View row = listView.getChildAt(first - listView.getFirstVisiblePosition());
        assertEquals("Road", ((TextView) row.findViewById(R.id.tv_music_name)).getText().toString());
        // The duration 10 from the list is shown as minutes and seconds.
        assertEquals("00:10", ((TextView) row.findViewById(R.id.tv_music_duration)).getText().toString());

        // Tapping a track plays it; a track of 15 s or less is then used whole, without the cut screen.
        listView.performItemClick(row, first, adapter.getItemId(first));
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.btn_use).performClick();
        // The activity is not finished right after the click, so the test waits until it is before
        // reading the result.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getIntExtra("bgm_starttime", -1));
        // The range is the whole track: from 0 to the full 10000 ms.
        assertEquals(10000, result.getIntExtra("bgm_endtime", -1));
        File file = new File(result.getStringExtra("bgm_result_url"));
        assertTrue(file.exists());
        // The result path points at a local copy whose content equals what the server sent.
        assertEquals(new String(MP3, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("Road", ((Music) result.getSerializableExtra("music")).getMusicname());
    }

    @Test
    public void longTrackIsCutToFifteenSecondsFromItsStart() {
        Music music = new Music();
        music.setMusicname("Long Drive");
        // Duration is set in seconds, 40, while the result range below is in milliseconds.
        music.setDuration(40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGMCutActivity.class)
                .putExtra("music_local_path", DRIVE_PATH)
                .putExtra("music", music);
        BGMCutActivity activity = Robolectric.buildActivity(BGMCutActivity.class, intent).setup().get();

        // Confirming without moving the selection keeps the default window, from 0 to 15000 ms,
        // because the track runs longer than 15 s.
        activity.findViewById(R.id.btn_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DRIVE_PATH, result.getStringExtra("bgm_result_url"));
        assertEquals(0, result.getIntExtra("bgm_starttime", -1));
        assertEquals(15000, result.getIntExtra("bgm_endtime", -1));
    }
}
