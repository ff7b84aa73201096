/*
 * Checks the cut range that the BGM cut screen returns for a track whose shadow media player
 * reports 40000 ms. Confirming at once must hand back the path, the name and a cut from 0 to 15000
 * ms. Flinging the slider's thumb far past the bar's right end must move the cut to 25000–40000
 * ms. Both tests open the screen through openLongDrive and then read the answer from the shadow's
 * result intent after a click on the confirm button.
 */
package com.melrilio.atcvideokit.bgm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atcvideokit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BGMCutActivityTest {

    private static final String DRIVE_PATH = "/sdcard/autohome_littlevideo/drive.mp3";

    @Test
    public void longTrackIsCutToFifteenSecondsFromItsStart() {
        BGMCutActivity activity = openLongDrive();

        activity.findViewById(R.id.btn_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DRIVE_PATH, result.getStringExtra("bgm_result_url"));
        assertEquals(0, result.getIntExtra("bgm_starttime", -1));
        assertEquals(15000, result.getIntExtra("bgm_endtime", -1));
        assertEquals("Long Drive", ((Music) result.getSerializableExtra("music")).getMusicname());
    }

    @Test
    public void thumbFlungPastTheEndCutsTheLastFifteenSeconds() {
        BGMCutActivity activity = openLongDrive();
        // Runs the work queued on the paused main looper so that layout is finished before the
        // thumb's position and size are read below.
        shadowOf(Looper.getMainLooper()).idle();

        // one quick move of the finger from the thumb to well beyond the bar's right end
        ViewGroup sliding = activity.findViewById(R.id.music_sliding_view);
        View thumb = sliding.getChildAt(0);
        // The thumb's centre in the sliding view's own coordinates, which are the ones its
        // dispatchTouchEvent expects, because getX and getY are relative to that parent.
        float x = thumb.getX() + thumb.getWidth() / 2f;
        float y = thumb.getY() + thumb.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        sliding.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving twice the bar's width past the thumb lands beyond the right end wherever the
        // thumb started.
        sliding.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 2 * sliding.getWidth(), y, 0));
        sliding.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 2 * sliding.getWidth(), y, 0));
        activity.findViewById(R.id.btn_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        // With the 15000 ms window held against the 40000 ms end, the expected start is 40000 -
        // 15000 = 25000.
        assertEquals(25000, result.getIntExtra("bgm_starttime", -1));
        assertEquals(40000, result.getIntExtra("bgm_endtime", -1));
    }

    /** The cut page for a 40 s track. */
    private static BGMCutActivity openLongDrive() {
        // Gives ShadowMediaPlayer a 40000 ms duration and no preparation delay for this path. It
        // must happen before the activity is built, so that the player the screen prepares finds
        // the info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DRIVE_PATH), new ShadowMediaPlayer.MediaInfo(40000, 0));
        Music music = new Music();
        music.setMusicname("Long Drive");
        // The track length in whole seconds, agreeing with the 40000 ms registered above.
        music.setDuration(40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGMCutActivity.class)
                .putExtra("music_local_path", DRIVE_PATH)
                .putExtra("music", music);
        // setup() runs create, start, resume and makes the window visible before the activity is
        // returned.
        BGMCutActivity activity = Robolectric.buildActivity(BGMCutActivity.class, intent).setup().get();
        return activity;
    }
}
