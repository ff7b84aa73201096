/*
 * Drives the little-video flow on Robolectric: the home screen's counts, recording or choosing a
 * video, the editor, and the publish page with its upload and its failure path. albumHasAVideo
 * registers VideoGallery under MediaStore.AUTHORITY, so a query of the external video URI gets one
 * row. That row points at the small file cameraVideo names and has the length stored in millis.
 * Child screens are opened from captured intents, and their results go back innermost first
 * through returnResult. ShadowStatFs stats are registered before recording or editing, and the
 * backend stub's answers and a system property steer the upload's outcome.
 */
package com.melrilio.autotradercloud.little_video;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.melrilio.atcvideokit.ATCVideoRecordActivity;
import com.melrilio.atcvideokit.edit.AHVideoPreProcessActivity;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.VideoJobTest;
import com.melrilio.atcvideokit.upload.model.UploadModel;
import com.melrilio.autotradercloud.car_video.LocationSelectActivity;
import com.melrilio.autotradercloud.car_video.VideoDraftActivity;
import com.melrilio.autotradercloud.car_video.VideoPublishActivity;
import com.melrilio.autotradercloud.car_video.VideoPublishResultActivity;
import com.melrilio.autotradercloud.car_video.VideoTopicLabelActivity;
import com.melrilio.autotradercloud.car_video.WaitingBindingCarsSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LittleVideoHomeJobTest extends VideoJobTest {

    /** A video the camera app took. */
    private static File cameraVideo() {
        // albumHasAVideo writes 64 bytes to this DCIM path, and VideoGallery reports the same path
        // in its DATA column.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "drive.mp4");
    }

    /** The device's video gallery: one video of the camera app, of the length given. */
    public static class VideoGallery extends ContentProvider {
        /**
         * The field is static because Robolectric constructs the provider from its class; query
         * reads it as the DURATION column, so it only has to be set before the album loads.
         */
        static long millis;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, so whatever columns are asked for
            // line up with the row; a URI other than the external video one gets the cursor with
            // no rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only _ID, DATA, DISPLAY_NAME and DURATION get values; any other column in the
                // projection is filled with null.
                switch (projection[i]) {
                    case MediaStore.Video.VideoColumns._ID: row[i] = 1; break;
                    case MediaStore.Video.VideoColumns.DATA: row[i] = cameraVideo().getPath(); break;
                    case MediaStore.Video.VideoColumns.DISPLAY_NAME: row[i] = "drive.mp4"; break;
                    case MediaStore.Video.VideoColumns.DURATION: row[i] = millis; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Joins a tile's title and number with a space; for example, the title 已上线 and the number 2
     * give 已上线 2.
     */
    private static String tile(LittleVideoHomeActivity home, int id) {
        TextView title = home.findViewById(id).findViewById(R.id.tv_title);
        TextView number = home.findViewById(id).findViewById(R.id.tv_num);
        return title.getText() + " " + number.getText();
    }

    @Test
    public void homeShowsTheAccountAndNamedCounts() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        // The statistics request is checked for before any figure on the home screen is read.
        call("/private/video/statistics");
        shown(home, "已绑定账号：Sunrise Motors");
        shown(home, "320");
        assertEquals("已上线 2", tile(home, R.id.lvhItem_online));
        assertEquals("未关联车源 1", tile(home, R.id.lvhItem_not_link));
        assertEquals("门店视频 1", tile(home, R.id.lvhItem_store));
        assertEquals("播放量 320", tile(home, R.id.lvhItem_play));
    }

    @Test
    public void aClipShorterThanFiveSecondsIsRefusedThenTheVideoGoesToEditAndPublish() throws Exception {
        // room on the device, which the recorder checks before it goes on with a clip
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The external storage and the cache directory both get 100000 total, free and available
        // blocks.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
        LittleVideoHomeActivity home = videoHome();
        ATCVideoRecordActivity recorder = recorder(home);
        // A 3000 ms clip is short of the 5 seconds the toast names, so confirm is refused. A
        // second 3000 ms clip makes 6 seconds in all, and the editor is then opened with 6 as its
        // expected length.
        recordClip(recorder, 3000);
        tap(recorder.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        assertEquals("视频长度小于5秒，请继续拍摄", ShadowToast.getTextOfLatestToast());

        recordClip(recorder, 3000);
        AHVideoPreProcessActivity edit = editScreen(recorder, 6);
        // The editor's input path is read from editIntent and must name a file that exists on
        // disk.
        String video = editIntent.getStringExtra("key_video_editor_path");
        assertTrue(new File(video).exists());
        tap(edit.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        closed(edit);
        // Results go back innermost first: the editor's result to the recorder, then the
        // recorder's result to home; only after that is the publish page expected.
        returnResult(recorder, editIntent, edit);
        returnResult(home, recordIntent, recorder);
        VideoPublishActivity publish = next(home, VideoPublishActivity.class);
        assertTrue(shows(publish, "发布视频"));
    }

    /** The camera's video in the gallery, of the length given, and room on the device to edit it. */
    private static File albumHasAVideo(long millis) throws Exception {
        File video = cameraVideo();
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        VideoGallery.millis = millis;
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to
        // VideoGallery.
        Robolectric.buildContentProvider(VideoGallery.class).create(MediaStore.AUTHORITY);
        // the device's free space, where the editor checks it
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100000, 100000, 100000);
        return video;
    }

    /** 选视频 on the recorder and the album's video tapped: the edit screen's intent. */
    private Intent chooseFromAlbum(ATCVideoRecordActivity recorder) throws InterruptedException {
        tap(recorder.findViewById(com.melrilio.atcvideokit.R.id.tv_tab_choose));
        RecyclerView grid = recorder.findViewById(com.melrilio.atcvideokit.R.id.recycler_view);
        // The loop allows up to 100 settle rounds for the grid to gain its first tile, and it
        // stops as soon as one appears.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            settle();
        }
        tap(grid.getChildAt(0));
        return nextIntent(recorder);
    }

    @Test
    public void aVideoChosenFromTheAlbumGoesThroughEditToThePublishPage() throws Exception {
        // An 8000 ms video is under a minute, and the editor is opened with 8 as its expected
        // length.
        File video = albumHasAVideo(8000);
        LittleVideoHomeActivity home = videoHome();
        ATCVideoRecordActivity recorder = recorder(home);
        Intent started = chooseFromAlbum(recorder);
        // The editor must receive the gallery's DATA path unchanged.
        assertEquals(video.getPath(), started.getStringExtra("key_video_editor_path"));
        AHVideoPreProcessActivity edit = editScreen(started, 8);
        tap(edit.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        closed(edit);
        returnResult(recorder, started, edit);
        returnResult(home, recordIntent, recorder);
        VideoPublishActivity publish = next(home, VideoPublishActivity.class);
        assertTrue(shows(publish, "发布视频"));
    }

    @Test
    public void aVideoLongerThanAMinuteIsCutFromWhereTheUserDrags() throws Exception {
        // 90000 ms is 90 seconds, longer than the 60-second window the editor asks the user to
        // drag; the 720×1280 AVC track is registered under the file's path for the extractor,
        // ahead of the thumbnails awaited below.
        File video = albumHasAVideo(90000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), new byte[64]);
        ATCVideoRecordActivity recorder = recorder(videoHome());
        AHVideoPreProcessActivity edit = editScreen(chooseFromAlbum(recorder), 90);
        shown(edit, "拖动选择60秒视频");
        ViewGroup thumbnails = edit.findViewById(com.melrilio.atcvideokit.R.id.poster_thumbnails_holder);
        for (int i = 0; i < 100 && thumbnails.getChildCount() == 0; i++) {
            settle();
        }
        View indicator = edit.findViewById(com.melrilio.atcvideokit.R.id.poster_indicator);
        // the indicator dragged to the end: the 60 s kept start 30 s in
        long now = SystemClock.uptimeMillis();
        // The touch events are a down at x 60, a move to x 2000 after 50 ms, and an up at x 2000
        // after 100 ms, all with the same down time.
        indicator.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 10, 0));
        indicator.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 2000, 10, 0));
        indicator.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 2000, 10, 0));
        VideoView player = edit.findViewById(com.melrilio.atcvideokit.R.id.video_view);
        assertEquals(30000, player.getCurrentPosition());

        tap(edit.findViewById(com.melrilio.atcvideokit.R.id.btn_confirm));
        closed(edit);
        String cut = shadowOf(edit).getResultIntent().getStringExtra("videopath");
        // The result's videopath must name a car_video_cut_ file of 64 bytes, the same size as
        // both the source file and the track data.
        assertTrue(cut, cut.contains("car_video_cut_") && new File(cut).length() == 64);
    }

    @Test
    public void anEmptyTitleIsRefusedThenTheVideoIsUploadedAndPublishedWithItsCarPlaceAndTopic() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        VideoPublishActivity publish = publishPage(home);
        // With no title, publishing shows a dialog closed by 知道了, and no upload token is
        // requested.
        tap(publish.findViewById(R.id.ucb_publish));
        tapText(dialog(), "知道了");
        assertTrue(backend.getCalls("/100/video/getvideotoken").isEmpty());

        ((EditText) publish.findViewById(R.id.video_title_ET)).setText("Lavida walk-around");
        tap(publish.findViewById(R.id.car_info_TV));
        Intent started = nextIntent(publish);
        WaitingBindingCarsSelectActivity cars = open(WaitingBindingCarsSelectActivity.class, started);
        shown(cars, "Volkswagen Lavida 2019 1.5L");
        tapText(cars, "Volkswagen Lavida 2019 1.5L");
        tap(cars.findViewById(R.id.btn_confirm));
        // Each picker is started from its captured intent and its result returned to the publish
        // page, in the same way as for the recorder.
        returnResult(publish, started, cars);

        tap(publish.findViewById(R.id.car_location_TV));
        started = nextIntent(publish);
        LocationSelectActivity places = open(LocationSelectActivity.class, started);
        shown(places, "Sunrise Motors");
        tapText(places, "Sunrise Motors");
        returnResult(publish, started, places);

        tap(publish.findViewById(R.id.car_label_LL));
        started = nextIntent(publish);
        VideoTopicLabelActivity topics = open(VideoTopicLabelActivity.class, started);
        shown(topics, "Test drive");
        tapText(topics, "Test drive");
        returnResult(publish, started, topics);

        tap(publish.findViewById(R.id.ucb_publish));
        // The publish request must carry the title, infoid 30001, topic_id 11, a location
        // containing the chosen place, and the media id m7001 that the upload call also used.
        Map<String, String> published = call("/private/v2/video/publish").params;
        assertEquals("Lavida walk-around", published.get("title"));
        assertEquals("30001", published.get("infoid"));
        assertEquals("11", published.get("topic_id"));
        assertTrue(published.get("location").contains("Sunrise Motors"));
        assertEquals("m7001", published.get("mediaid"));
        assertEquals("m7001", call("/api/media/resume/upload").params.get("mediaid"));
        VideoPublishResultActivity result = next(publish, VideoPublishResultActivity.class);
        assertTrue(shows(result, "视频发布成功"));
    }

    @Test
    public void aVideoTheUploadHostAlreadyHoldsGoesOnToItsCoverAndIsPublished() throws Exception {
        VideoPublishActivity publish = publishPage(videoHome());
        ((EditText) publish.findViewById(R.id.video_title_ET)).setText("Lavida walk-around");
        // the upload host's check finds the file already uploaded
        backend.answer("/api/media/resume/check", "{\"result\": {\"canupload\": false, \"finished\": true, \"offset\": 0}}");
        tap(publish.findViewById(R.id.ucb_publish));
        // the cover is uploaded next and the video published with the checked media id
        Map<String, String> published = call("/private/v2/video/publish").params;
        assertEquals("m7001", published.get("mediaid"));
        // imagepath is expected to be the stub host followed by the cover's path.
        assertEquals(backend.getHost() + "/img/cover/7001.jpg", published.get("imagepath"));
        // A file the check reports as finished gets no resumable upload call.
        assertTrue(backend.getCalls("/api/media/resume/upload").isEmpty());
        assertTrue(shows(next(publish, VideoPublishResultActivity.class), "视频发布成功"));
    }

    @Test
    public void aVideoWhoseUploadFailsIsListedWithTheVideosToPublish() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        VideoPublishActivity publish = publishPage(home);
        ((EditText) publish.findViewById(R.id.video_title_ET)).setText("Corolla interior");
        // the upload host can't be reached: the token is asked for again after a new pcpopclub
        System.setProperty(UploadModel.KEY_UPLOAD_HOST, "http://127.0.0.1:1");
        tap(publish.findViewById(R.id.ucb_publish));
        call("/private/users/updatepcpopclub");
        // Each round checks for both a dialog and a 确定 text in it, allowing up to 100 settle
        // rounds.
        for (int i = 0; i < 100 && (dialog() == null || findText(dialog().getWindow().getDecorView(), "确定") == null); i++) {
            settle();
        }
        tapText(dialog(), "确定");
        VideoPublishResultActivity result = next(publish, VideoPublishResultActivity.class);
        assertTrue(shows(result, "视频发布失败，已为您保存至待发布视频列表"));
        // 查看视频 is expected to open the drafts list, where the failed video is found by its title.
        tapText(result, "查看视频");

        VideoDraftActivity drafts = next(result, VideoDraftActivity.class);
        shown(drafts, "Corolla interior");
    }
}
