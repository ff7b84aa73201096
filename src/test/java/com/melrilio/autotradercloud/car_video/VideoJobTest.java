/*
 * Base class for the video tests. Before each test it points the upload and background-music hosts
 * at the backend's host and fixes a location, and after the test it clears those properties. Its
 * helpers chain the video flow: videoHome() logs in and waits for the home's startup request, and
 * recorder() gets past the shooting dialogs to the record screen. recordClip() and editScreen()
 * then produce a clip and the edit screen, and publishPage() passes each screen's result back up
 * the chain. recordIntent and editIntent keep the intents those screens were started with, so each
 * result can be returned to the right caller.
 */
package com.melrilio.autotradercloud.car_video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.melrilio.atcvideokit.ATCVideoRecordActivity;
import com.melrilio.atcvideokit.edit.AHVideoPreProcessActivity;
import com.melrilio.atcvideokit.upload.model.UploadModel;
import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.LiteVideoCheckRulesActivity;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The video jobs' start: the upload and music hosts and the location pointed at this machine, the
 * video home as the app opens it, and the steps of recording. The recorder and the player are
 * devices (stand-ins); what a device would read from a recorded file (its length, its first frame)
 * the test hands Robolectric's media shadow, as a camera's file would carry it.
 */
public abstract class VideoJobTest extends JobTest {

    /**
     * Id of the music view in the video kit's layout, kept for the tests that extend this class.
     */
    protected static final int BGM = com.melrilio.atcvideokit.R.id.music;

    @Before
    public void pointVideoHostsHere() {
        // Each host property names the backend's host for this test only.
        System.setProperty(UploadModel.KEY_UPLOAD_HOST, backend.getHost());
        System.setProperty("atcvideokit.bgm.host", backend.getHost());
        System.setProperty("baidu.location", "39.9,116.4");
    }

    @After
    public void clearVideoHosts() {
        // System properties last for the whole JVM, so they are cleared after every test to keep
        // one test's hosts out of the next.
        System.clearProperty(UploadModel.KEY_UPLOAD_HOST);
        System.clearProperty("atcvideokit.bgm.host");
        System.clearProperty("baidu.location");
    }

    /** The video home, as the app's /svideo link opens it from the main screen. */
    protected LittleVideoHomeActivity videoHome() throws InterruptedException {
        MainActivity main = logIn();
        // Opens the home through the app's own jump, so that next() finds it as the activity
        // started by main.
        JumpPageController.goLittleVideoHome(main);
        LittleVideoHomeActivity home = next(main, LittleVideoHomeActivity.class);
        // the activity ranking pops up once its schedule comes back, before the user taps on
        for (int i = 0; i < 100 && !backend.getCalls().toString().contains("activetype=2"); i++) {
            settle();
        }
        // One more round lets the reply to that request be shown before the test taps anything.
        settle();
        return home;
    }

    /** 拍视频 on the home, the shooting rules confirmed: the recording screen, started for a result. */
    protected ATCVideoRecordActivity recorder(LittleVideoHomeActivity home) throws InterruptedException {
        tap(home.findViewById(R.id.tv_create_video));
        // a dealer without video equity is told its shooting length first
        tapText(dialog(), "知道了");
        tap(next(home, LiteVideoCheckRulesActivity.class).findViewById(R.id.btn));
        // The started intent is kept so that returnResult() can later answer it with the
        // recorder's result. A copy is opened so the saved intent stays as it was started.
        recordIntent = nextIntent(home);
        return open(ATCVideoRecordActivity.class, new Intent(recordIntent));
    }

    protected Intent recordIntent;

    /** One clip of the given length: the record button tapped, the clock run, tapped again. */
    protected void recordClip(Activity recorder, long millis) throws InterruptedException {
        View button = recorder.findViewById(com.melrilio.atcvideokit.R.id.compose_record_btn);
        touch(button);
        idle(millis);
        // the recorder times a clip by the wall clock and drops a pause under 500 ms after the start
        Thread.sleep(500);
        touch(button);
    }

    /** 下一步 on the recorder, then the edit screen it opens with the recorded file's length. */
    protected AHVideoPreProcessActivity editScreen(Activity recorder, int seconds) throws InterruptedException {
        tap(recorder.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        return editScreen(nextIntent(recorder), seconds);
    }

    /** The edit screen of the intent, its video file of the given length (9:16). */
    protected AHVideoPreProcessActivity editScreen(Intent edit, int seconds) throws InterruptedException {
        // The media shadow keys its data by data source, so this path has to be the one the edit
        // screen reads from its key_video_editor_path extra.
        DataSource file = DataSource.toDataSource(edit.getStringExtra("key_video_editor_path"));
        // Duration is given in milliseconds, so 6 seconds becomes "6000".
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // A 9 by 16 bitmap at time 0 serves as the first frame, in the same ratio as the 720 by
        // 1280 size above.
        ShadowMediaMetadataRetriever.addFrame(file, 0, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        // Kept so publishPage() can return the edit screen's result against this intent.
        editIntent = edit;
        return open(AHVideoPreProcessActivity.class, new Intent(edit));
    }

    protected Intent editIntent;

    /** A recorded 6 s video through the edit screen to the publish page the home opens with it. */
    protected VideoPublishActivity publishPage(LittleVideoHomeActivity home) throws InterruptedException {
        ATCVideoRecordActivity recorder = recorder(home);
        // 6000 ms of recording matches the 6 seconds the edit screen's file reports.
        recordClip(recorder, 6000);
        AHVideoPreProcessActivity edit = editScreen(recorder, 6);
        tap(edit.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        // The edit screen finishes itself after its confirm work, and its result is read only once
        // it is finishing.
        closed(edit);
        // Results go up in order: the edit screen's result goes to the recorder first, then the
        // recorder's result goes to the home.
        returnResult(recorder, editIntent, edit);
        returnResult(home, recordIntent, recorder);
        return next(home, VideoPublishActivity.class);
    }

    /** Waits until the screen closes itself once its work (off the main thread) is done. */
    protected static void closed(Activity activity) throws InterruptedException {
        // Runs at most 100 rounds. The check after the loop turns a screen that stays open into a
        // failed assertion rather than a hang.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            settle();
        }
        if (!activity.isFinishing()) {
            throw new AssertionError(activity + " never closed");
        }
    }

    /** The finished screen's result handed to the screen that started it for one. */
    protected static void returnResult(Activity caller, Intent started, Activity finished) throws InterruptedException {
        // The finished activity's result code and data are delivered to caller as the answer to
        // the intent it started.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }
}
