package com.aldetra.cattle.tabs;

import static com.aldetra.cattle.ContentSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.VideoMActivity;
import com.aldetra.cattle.video.VideoActivity;
import com.aldetra.cattle.video.VideoFullActivity;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The video tab's posts, the live list, a live item opens the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000001");
        // The chat login runs before the screen is built. onError fails the test, so a failed
        // login cannot pass unseen.
        EMClient.getInstance().login("u1", "hx-u1", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) { throw new AssertionError(error); }
            public void onProgress(int progress, String status) {}
        });
    }

    @After
    public void signOut() {
        // Signing out after each test means the next setUp logs in with no session left over.
        EMClient.getInstance().logout(true);
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void postsLiveListAndFullScreenPlayer() {
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class).setup();
        final VideoActivity video = screen.get();
        // Posts and the live list load separately, so the test waits for both: 10 posts and 3 live
        // items.
        TestSupport.waitFor(() -> list(video, R.id.lv_video).getAdapter().getCount() == 10
                && list(video, R.id.lv_zhibo).getAdapter().getCount() == 3);
        // The posts tab is the one shown at start.
        assertEquals(View.VISIBLE, video.findViewById(R.id.lv_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.lv_zhibo).getVisibility());
        // binding a post's row changes no data, else the list binds its rows again and again
        TestSupport.bindFirstRowUnchanged(list(video, R.id.lv_video));

        // a second page, then back on the screen, a minute later, a pull from the top: each starts again at page 1
        for (int i = 0; i < 3; i++) {
            ((PullToRefreshView.OnFooterRefreshListener) video).onFooterRefresh(null);
            // A footer load appends 2 rows to the first page's 10.
            TestSupport.waitFor(() -> list(video, R.id.lv_video).getAdapter().getCount() == 12);
            if (i == 0) screen.pause().resume();
            else if (i == 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            else ((PullToRefreshView.OnHeaderRefreshListener) video).onHeaderRefresh(null);
            if (i != 1) TestSupport.tapRow(list(video, R.id.lv_video).getChildAt(0)); // before the reload answers
            TestSupport.waitFor(() -> list(video, R.id.lv_video).getAdapter().getCount() == 10);
        }
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.container_jiemi)).getChildCount()); // one chat panel
        assertEquals(3, list(video, R.id.lv_zhibo).getAdapter().getCount()); // each refresh's live list replaces the last

        VideoView top = (VideoView) video.findViewById(R.id.vd_Full_one);
        // The activity itself is the top video's prepared listener.
        assertEquals(video, shadowOf(top).getOnPreparedListener());
        // The live tab shows the live list and hides the posts and the chat panel.
        video.findViewById(R.id.rela_shipin).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.lv_zhibo).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_pull_to_refresh).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.container_jiemi).getVisibility());

        // the top video's button plays it, then pauses it
        video.findViewById(R.id.im_videostart).performClick();
        // The same button toggles play and pause.
        assertTrue(top.isPlaying());
        // The top video is set by path and the full player by URI, so the two checks read
        // different getters.
        assertEquals("http://live.example/video/1.mp4", shadowOf(top).getVideoPath());
        video.findViewById(R.id.im_videostart).performClick();
        assertFalse(top.isPlaying());

        list(video, R.id.lv_zhibo).performItemClick(null, 1, 1);
        VideoFullActivity player = follow(video, VideoFullActivity.class);
        assertEquals("http://live.example/video/2.mp4",
                shadowOf((VideoView) player.findViewById(R.id.vd_Full)).getVideoURIString());
        // its magnify button opens the other player, whose waiting sign goes once the video is ready
        player.findViewById(R.id.im_magnify).performClick();
        VideoMActivity magnified = follow(player, VideoMActivity.class);
        // The shadow VideoView never prepares media by itself, so onPrepared is fired by hand.
        shadowOf((VideoView) magnified.findViewById(R.id.vd_m)).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, magnified.findViewById(R.id.im_wait).getVisibility());

        // back on the text tab, the chat panel shows again
        video.findViewById(R.id.rela_wenzi).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.container_jiemi).getVisibility());
    }
}
