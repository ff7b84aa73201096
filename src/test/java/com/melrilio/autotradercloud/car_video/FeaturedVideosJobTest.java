/*
 * Follows the video home's entries into the featured lists. The comment count opens the commented
 * videos with their totals. Recommendations lead on to the premium samples, whose video plays in
 * the flip player and can be liked. An activity banner lists its topic's videos within its dates.
 * Each test clears the recorded calls when it needs the next list request to be the first one
 * found.
 */
package com.melrilio.autotradercloud.car_video;

import android.view.View;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeaturedVideosJobTest extends VideoJobTest {

    @Test
    public void theCommentCountOpensTheVideosWithCommentsAndTheirTotals() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        // Cleared so the first list request found is the comment list's, not the home page's.
        backend.clearCalls();
        tap(home.findViewById(R.id.lvhItem_comment));
        CommentVideoListActivity comments = next(home, CommentVideoListActivity.class);
        // The comment list asks for videos with the iscom flag set to 1.
        assertEquals("1", call("/private/video/getvideolist").params.get("iscom"));
        call("/private/video/interactdata");
        // The header formats the totals, comments first: 3 comments over 2 videos.
        shown(comments, getString(comments, "3", "2"));
        shown(comments, "审核中Showroom tour");
    }

    @Test
    public void recommendedVideosLeadToThePremiumSamples() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        backend.clearCalls();
        tap(home.findViewById(R.id.lvhItem_ah_recommend));
        RecommendVideoListActivity recommended = next(home, RecommendVideoListActivity.class);
        // The recommended list sets isrec to 1 instead.
        assertEquals("1", call("/private/video/getvideolist").params.get("isrec"));
        tapText(recommended, "推荐达人的视频");
        PremiumVideosListActivity premium = next(recommended, PremiumVideosListActivity.class);
        call("/private/video/getsuperiorvideolist");
        shown(premium, "Honda Accord walk-around");
    }

    @Test
    public void aPremiumVideoPlaysInTheFlipPlayerAndIsLiked() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        tap(home.findViewById(R.id.lvhItem_ah_recommend));
        RecommendVideoListActivity recommended = next(home, RecommendVideoListActivity.class);
        tapText(recommended, "推荐达人的视频");
        PremiumVideosListActivity premium = next(recommended, PremiumVideosListActivity.class);
        View row = shown(premium, "Honda Accord walk-around");
        // Walks up from the title to the nearest ancestor that holds the row's video area.
        while (row.findViewById(R.id.rl_video) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.rl_video));
        VideosFlipActivity flip = next(premium, VideosFlipActivity.class);
        // The player asks first; once 是 is answered it shows the video and hides the cover image.
        tapText(dialog(), "是");
        assertTrue(shows(flip, "Honda Accord walk-around"));
        assertEquals(View.GONE, flip.findViewById(R.id.video_face_IV).getVisibility());
        backend.clearCalls();
        tap(flip.findViewById(R.id.like_LL));
        // The like sends the video's id with type 1, and the row's count becomes 13.
        Map<String, String> liked = call("/private/video/like").params;
        assertEquals("60001", liked.get("videoid"));
        assertEquals("1", liked.get("type"));
        assertEquals(flip.findViewById(R.id.like_count_TV), shown(flip, "13"));
    }

    @Test
    public void anActivityListsTheVideosOfItsTopicsAndDays() throws Exception {
        LittleVideoHomeActivity home = videoHome();
        backend.clearCalls();
        tapText(home, "Test drive month");
        VideoActiveActivity active = openLink(nextIntent(home), VideoActiveActivity.class);
        Map<String, String> asked = call("/private/video/getvideolist").params;
        assertEquals("11", asked.get("topicid"));
        // The activity's topic and dates go into the list request, and the end time covers the
        // whole last day.
        assertEquals("2026-12-01", asked.get("begintime"));
        assertEquals("2026-12-31 23:59:59", asked.get("endtime"));
        assertTrue(shows(active, "活动视频"));
        shown(active, "审核通过Volkswagen Lavida 2019 1.5L");
    }

    /**
     * Formats comment_video_head_text with the comment count first and the video count second.
     */
    private static String getString(CommentVideoListActivity activity, String comments, String videos) {
        return activity.getString(R.string.comment_video_head_text, comments, videos);
    }
}
