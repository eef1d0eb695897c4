package com.aldetra.cattle.tabs;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.video.VideoActivity;
import com.aldetra.cattle.video.VideoFullActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3, job 6: the video tab's posts, the live list, a live item opens the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000001");
        EMClient.getInstance().login("u1", "hx-u1", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) { throw new AssertionError(error); }
            public void onProgress(int progress, String status) {}
        });
    }

    @After
    public void signOut() {
        EMClient.getInstance().logout(true);
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void postsLiveListAndFullScreenPlayer() {
        final VideoActivity video = start(VideoActivity.class);
        TestSupport.waitFor(() -> list(video, R.id.lv_video).getAdapter().getCount() == 10
                && list(video, R.id.lv_zhibo).getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, video.findViewById(R.id.lv_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.lv_zhibo).getVisibility());
        // binding a post's row changes no data, else the list binds its rows again and again
        final int[] changes = {0};
        list(video, R.id.lv_video).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list(video, R.id.lv_video).getAdapter().getView(0, null, list(video, R.id.lv_video));
        assertEquals(0, changes[0]);

        assertEquals(video, shadowOf((VideoView) video.findViewById(R.id.vd_Full_one)).getOnPreparedListener());
        video.findViewById(R.id.rela_shipin).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.lv_zhibo).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_pull_to_refresh).getVisibility());

        list(video, R.id.lv_zhibo).performItemClick(null, 1, 1);
        VideoFullActivity player = follow(video, VideoFullActivity.class);
        assertEquals("http://live.example/video/2.mp4",
                shadowOf((VideoView) player.findViewById(R.id.vd_Full)).getVideoURIString());
    }
}
