/*
 * Chooses a background track for a short video, cuts it and checks that it reaches the edit
 * screen. The track's server URL and its local copy are each given a 40 s length in
 * ShadowMediaPlayer, since each is played from its own source. The results are passed back by hand
 * in order: the cut screen to the chooser, then the chooser to the recorder.
 */
package com.melrilio.autotradercloud.little_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.melrilio.atcvideokit.ATCVideoRecordActivity;
import com.melrilio.atcvideokit.R;
import com.melrilio.atcvideokit.bgm.BGMChooseActivity;
import com.melrilio.atcvideokit.bgm.BGMCutActivity;
import com.melrilio.autotradercloud.car_video.VideoJobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundMusicJobTest extends VideoJobTest {

    @Test
    public void aLongTrackIsChosenCutToFifteenSecondsAndRecordedUnderTheVideo() throws Exception {
        // External storage must read as mounted for the local copy that is checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String track = backend.getHost() + "/music/long-drive.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(40000, 0));
        ATCVideoRecordActivity recorder = recorder(videoHome());

        tap(recorder.findViewById(BGM));
        Intent started = nextIntent(recorder);
        BGMChooseActivity music = open(BGMChooseActivity.class, started);
        call("/comm_v1.0.0/comm/music/list");
        shown(music, "Long Drive");
        ListView list = music.findViewById(R.id.listview_bgm);
        // The first data row sits after the list's headers, and subtracting the first visible
        // position turns that row index into a child index.
        int row = list.getHeaderViewsCount();
        tapCell(list.getChildAt(row - list.getFirstVisiblePosition()));
        tapText(music, "使用");

        Intent cutStarted = nextIntent(music);
        // The chooser hands the cut screen a local path, which must already exist as a file.
        String local = cutStarted.getStringExtra("music_local_path");
        assertTrue(new File(local).exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(40000, 0));
        BGMCutActivity cut = open(BGMCutActivity.class, cutStarted);
        assertTrue(shows(cut, "Long Drive"));
        tap(cut.findViewById(R.id.btn_confirm));
        // bgm_endtime comes back as 15000 ms, fifteen seconds out of the 40 s track.
        assertEquals(15000, shadowOf(cut).getResultIntent().getIntExtra("bgm_endtime", 0));
        returnResult(music, cutStarted, cut);
        returnResult(recorder, started, music);

        // A 6 s clip is recorded with the track, and the edit screen is expected at 6 s.
        recordClip(recorder, 6000);
        editScreen(recorder, 6);
        // The edit intent carries the local copy's path, not the server URL.
        assertEquals(local, editIntent.getStringExtra("music"));
    }
}
