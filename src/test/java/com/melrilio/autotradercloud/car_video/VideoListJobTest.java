/*
 * Checks the video lists that the home's counters open, and the search and the player reached from
 * those lists. Before each tap the backend's log is cleared, so call() finds the request that tap
 * caused. The test then asserts the filter that request sent and a row the reply shows.
 */
package com.melrilio.autotradercloud.car_video;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoListJobTest extends VideoJobTest {

    @Test
    public void eachCountOpensItsVideos() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        // Clearing before every counter ties the getvideolist request found next to that counter
        // alone.
        backend.clearCalls();
        tap(home.findViewById(R.id.lvhItem_wait_check));
        VideoListActivity checking = next(home, VideoListActivity.class);
        assertEquals("0", call("/private/video/getvideolist").params.get("videostatus"));
        shown(checking, "审核中Showroom tour");

        backend.clearCalls();
        tap(home.findViewById(R.id.lvhItem_not_link));
        VideoListActivity unlinked = next(home, VideoListActivity.class);
        // The unlinked list is told apart by isrelationcar=0 on a request with videostatus -1, and
        // the approved video must not be among its rows.
        assertEquals("-1", call("/private/video/getvideolist", "isrelationcar", "0").params.get("videostatus"));
        shown(unlinked, "审核中Showroom tour");
        assertFalse(shows(unlinked, "审核通过Volkswagen Lavida 2019 1.5L"));

        backend.clearCalls();
        tap(home.findViewById(R.id.lvhItem_store));
        StoreVideoListActivity store = next(home, StoreVideoListActivity.class);
        call("/private/video/getvideolist");
        shown(store, "审核通过Volkswagen Lavida 2019 1.5L");
    }

    @Test
    public void aSearchSendsItsWordsAndShowsTheVideosFound() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.lvhItem_online));
        VideoListActivity list = next(home, VideoListActivity.class);
        tapText(list, "搜索视频标题或视频ID");
        VideoListSearchActivity search = next(list, VideoListSearchActivity.class);
        backend.clearCalls();
        EditText words = ((ATCSearchBar) search.findViewById(R.id.search_bar)).getInputEditText();
        words.setText("Lavida");
        // The search key is sent the way the keyboard sends it, and settle() lets the request go
        // out.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("Lavida", call("/private/video/getvideolist").params.get("searchstr"));
        shown(search, "审核中Showroom tour");
    }

    @Test
    public void aVideoPlaysThroughThePlayerOnceMobileDataIsAccepted() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.lvhItem_online));
        VideoListActivity list = next(home, VideoListActivity.class);
        tap(list.findViewById(R.id.fl_video_play));
        // The first 是 accepts playing over mobile data, and the player screen opens after it.
        tapText(dialog(), "是");
        AHVideoPlayActivity player = next(list, AHVideoPlayActivity.class);
        assertTrue(shows(player, "Lavida walk-around"));
        View cover = player.findViewById(R.id.video_face_IV);
        // The cover stays visible until the player's own question has been answered.
        assertEquals(View.VISIBLE, cover.getVisibility());
        // the player asks once more for its own screen, then plays
        tapText(dialog(), "是");
        assertEquals(View.GONE, cover.getVisibility());
    }
}
