/*
 * Tests the analytics agent through the Robolectric application's files directory. An event is
 * written to a log file under analytic_logs/log_event, read back with LogFile and checked as JSON.
 * The test then checks that the log manager lists the file for upload under a _post.mlog name. A
 * second test calls onPause with the application context and passes as long as nothing throws.
 */
package com.calbedor.ahanalytics;

import android.app.Application;

import com.calbedor.ahanalytics.adanalytics.ADCollectAgent;
import com.calbedor.ahanalytics.utils.LogFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectAgentTest {

    @Test
    public void eventOffWifiIsWrittenToTheEventLogFileAndListedForUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one manager a process: an earlier test's application (whose start logs events) may hold it
        LogManager.getManager(app).release();
        Map<String, Object> params = new HashMap<>();
        params.put("carid", "42");

        // The expected JSON carries the event code, the page name and each parameter, such as
        // carid "42".
        CollectAgent.onEvent(app, "c_app_car_share", 1, "car_detail", params);

        File dir = new File(app.getFilesDir(), "analytic_logs/log_event");
        // The file is written off the test thread, so the test polls until it exists.
        File[] files = waitForFiles(dir);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_write.mlog"));
        List<byte[]> logs = new LogFile(files[0].getAbsolutePath()).getLogs();
        assertEquals(1, logs.size());
        // Records come back as bytes and are decoded as UTF-8.
        String json = new String(logs.get(0), "utf-8");
        assertTrue(json, json.contains("\"eventcode\":\"c_app_car_share\"") && json.contains("\"page\":\"car_detail\"")
                && json.contains("\"carid\":\"42\""));

        // at upload time the file is closed for writing and listed under its log type
        Map<String, List<String>> toPost = LogManager.getManager(app).getLogFileHandle().postLogs();
        assertEquals(1, toPost.get(LogManager.LOG_CACHE_DIRECTORY_EVENT).size());
        // At listing time the suffix changes from _write.mlog to _post.mlog.
        assertTrue(toPost.get(LogManager.LOG_CACHE_DIRECTORY_EVENT).get(0).endsWith("_post.mlog"));
    }

    @Test
    public void pauseWithTheApplicationContextIsNotTakenAsAnActivity() {
        Application app = RuntimeEnvironment.getApplication();

        CollectAgent.onPause(app);
        ADCollectAgent.onPause(app);
        // Runs main-looper tasks for one second, so anything either onPause posted executes inside
        // the test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static File[] waitForFiles(File dir) throws InterruptedException {
        // Tries at most 100 × 50 ms = 5 s. A file must be non-empty to count, so a newly created
        // empty file is not mistaken for a written log.
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0 && files[0].length() > 0) {
                return files;
            }
            Thread.sleep(50);
        }
        // The message names the directory that stayed empty.
        throw new AssertionError("no log file in " + dir);
    }
}
