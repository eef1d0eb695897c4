/*
 * Runs the text-commentary flow end to end under Robolectric. A signed-in user publishes text,
 * three camera photos and a recording, and the post's row in AppServer is checked.
 * WenZiJiePanActivity then lists the post with the notice web view and the chat fragment, plays
 * and pauses its audio, opens its photos and deletes it. A second test checks the record button's
 * timing. Both instrument the publish package so its clock follows the idled main looper, and both
 * poll background results through TestSupport.waitFor.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.easeui.ChatFragment;
import com.aldetra.cattle.publish.PublishActivity;
import com.aldetra.cattle.utils.Bimp;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text commentary: publish with photos and a recording, the posts, notice and chat, a post's photos, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class WenZiJiePanTest {

    @After
    public void signOut() {
        MallApp.mLoginEntity = null;
    }

    @Test
    @Config(instrumentedPackages = "com.aldetra.cattle.publish") // its clock stands still, as within one millisecond
    public void publishedPostShowsInCommentaryWithItsPhotosAndCanBeDeleted() throws Exception {
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        signIn("13800000001");
        // Bimp.tempSelectBitmap is a static list shared between screens and tests, so it is
        // emptied before photos are picked and again once they are stored.
        Bimp.tempSelectBitmap.clear();

        // publish text and three photos taken with the camera (then cropped)
        PublishActivity publish = Robolectric.setupActivity(PublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_publish_text)).setText("午盘点评：量能放大");
        // Sizes 60, 70 and 80 make three different bitmaps, so the stored images can be told apart
        // further down.
        for (int size = 60; size <= 80; size += 10) {
            publish.findViewById(R.id.img_publish_photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_post).performClick();
            // Each round answers two launches in turn: the camera result with no data, then the
            // crop activity, whose result carries the bitmap under "data".
            shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, null);
            Intent crop = shadowOf(publish).getNextStartedActivity();
            Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_release)).getAdapter().getCount());
        // and a recording: the microphone button held while speaking (the sound the recorder would write), then let go
        View micro = publish.findViewById(R.id.img_publish_micro);
        micro.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Files.write(new File(Environment.getExternalStorageDirectory(), "TestRecord/video.amr").toPath(), "#!AMR\n".getBytes());
        // The up event's time is 3000 ms after the down event at 0, so the button counts as held
        // for three seconds.
        micro.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the playback bar shows the recording
        publish.findViewById(R.id.tv_publish_publish).performClick();
        TestSupport.waitFor(publish::isFinishing);
        List<Map<String, String>> posts = AppServer.rows("posts");
        final Map<String, String> mine = posts.get(posts.size() - 1);
        assertEquals("午盘点评：量能放大", mine.get("PostText"));
        // each Img field carries its own photo
        Set<String> stored = new HashSet<>();
        // PostImg is a JSON array of URLs. Each one is fetched and read whole, because the \A
        // delimiter makes next() return the entire stream. ISO-8859-1 maps every byte to one char,
        // so binary content survives as a distinct string.
        for (JsonElement url : JsonParser.parseString(mine.get("PostImg")).getAsJsonArray()) {
            try (InputStream in = new URL(url.getAsString()).openStream()) {
                stored.add(new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next());
            }
        }
        // A set of three means no two URLs served the same image, since equal contents would
        // collapse into one entry.
        assertEquals(3, stored.size());
        Bimp.tempSelectBitmap.clear();
        final DataSource voice = DataSource.toDataSource(mine.get("PostAudio"));
        // Registers a 65000 ms length for the post's audio source, which the row later shows as
        // 01:05.
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(65000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates from here on, so held() can inspect their
        // states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // the commentary: newest post first, the members' notice, the group chat
        List<?> chatListeners = ReflectionHelpers.getField(EMClient.getInstance(), "connectionListeners");
        // EMClient keeps its connection listeners in a private list, read by reflection. Its size
        // before the screen opens is the baseline for the add-one and remove-again checks.
        final int listenersBefore = chatListeners.size();
        ActivityController<WenZiJiePanActivity> screen = Robolectric.buildActivity(WenZiJiePanActivity.class).setup();
        WenZiJiePanActivity wenzi = screen.get();
        final ListView list = (ListView) wenzi.findViewById(R.id.lv_video);
        // The first page holds at most 10 posts, so with fewer posts the list shows all of them.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == Math.min(10, posts.size()));
        // back on the screen twice: one chat panel, one connection listener
        screen.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) wenzi.findViewById(R.id.wenzi_container_jiemi)).getChildCount());
        assertEquals(listenersBefore + 1, chatListeners.size());
        // a pull from the top reloads the first page
        ((PullToRefreshView.OnHeaderRefreshListener) wenzi).onHeaderRefresh(null);
        TestSupport.tapRow(list.getChildAt(0)); // before the reload answers
        TestSupport.waitFor(() -> list.getAdapter().getCount() == Math.min(10, posts.size()));
        final WebView notice = (WebView) wenzi.findViewById(R.id.xuetang_webview);
        TestSupport.waitFor(() -> shadowOf(notice).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("会员提示"));
        assertTrue(wenzi.getSupportFragmentManager().findFragmentById(R.id.wenzi_container_jiemi) instanceof ChatFragment);
        EditText say = (EditText) wenzi.findViewById(R.id.chat_input);
        // The padded text checks that the last chat item ends without the trailing spaces and that
        // the input is cleared after sending.
        say.setText("  看多后市  ");
        wenzi.findViewById(R.id.chat_send).performClick();
        ListView chat = (ListView) wenzi.findViewById(R.id.chat_message_list);
        assertTrue(((String) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).endsWith("看多后市"));
        assertEquals("", say.getText().toString());

        View row = TestSupport.bindFirstRowUnchanged(list);
        assertEquals("午盘点评：量能放大", ((TextView) row.findViewById(R.id.tv_home_content)).getText().toString());

        // its recording plays from the row and the next tap pauses it, whatever rows were bound between;
        // each bind's own player (read for the clip's length) is released
        Button listen = (Button) row.findViewById(R.id.btn_video);
        assertEquals(View.VISIBLE, listen.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_play_voice).getVisibility());
        assertEquals("点击收听 01:05", listen.getText().toString());
        listen.performClick();
        // held() keeps only unreleased players of this clip. Exactly one STARTED entry therefore
        // means the players made while binding rows were released and a single one is playing.
        assertEquals(Arrays.asList(State.STARTED), held(players, voice));
        // Binding row 1 in between makes another adapter view, yet the second tap must still reach
        // the player started by the first tap.
        list.getAdapter().getView(1, null, list);
        listen.performClick();
        assertEquals(Arrays.asList(State.PAUSED), held(players, voice));

        // its photo opens in the viewer
        GridView photos = (GridView) row.findViewById(R.id.gv_photo);
        assertEquals(3, photos.getAdapter().getCount());
        // Tapping photo 0 starts the viewer; its intent goes straight to ShowPhotoActivity, whose
        // pager must hold all three photos.
        photos.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(wenzi).getNextStartedActivity();
        ShowPhotoActivity show = Robolectric.buildActivity(ShowPhotoActivity.class, viewer).setup().get();
        assertEquals(3, ((ViewPager) show.findViewById(R.id.viewpager)).getAdapter().getCount());

        // the author deletes it after confirming
        final int before = list.getAdapter().getCount();
        row.findViewById(R.id.img_home_trash).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 confirms the delete. The list then drops by one row, and no stored post keeps
        // this post's SysNo.
        confirm.findViewById(R.id.button1).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == before - 1);
        for (Map<String, String> p : AppServer.rows("posts")) {
            assertFalse(mine.get("SysNo").equals(p.get("SysNo")));
        }
        // Destroying the screen must remove the listener it added, bringing the count back to the
        // baseline.
        screen.pause().stop().destroy();
        assertEquals(listenersBefore, chatListeners.size());
    }

    @Test
    @Config(instrumentedPackages = "com.aldetra.cattle.publish") // its clock moves only as the main looper is idled
    public void releasingTheRecordButtonLeavesTheScreenFreeAndShowsTheRecordingASecondLater() {
        PublishActivity publish = Robolectric.setupActivity(PublishActivity.class);
        View record = publish.findViewById(R.id.img_publish_micro);
        View bar = publish.findViewById(R.id.ll_publish_playvoice);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // System.nanoTime measures real time, so the up event has to be handled within half a
        // second on the main thread.
        long released = System.nanoTime();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(System.nanoTime() - released < 500_000_000L);
        // Right after release the bar is still hidden. It shows only after the main looper is
        // idled one second, with the length as 1''.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1''", ((TextView) publish.findViewById(R.id.tv_publish_time)).getText().toString());
    }

    /** The states of the players given this clip and not released. */
    private static List<State> held(List<MediaPlayer> players, DataSource clip) {
        // A player counts when its data source equals the clip and it has not reached END, the
        // state it enters once released.
        List<State> out = new ArrayList<>();
        for (MediaPlayer p : players) {
            if (clip.equals(shadowOf(p).getDataSource()) && shadowOf(p).getState() != State.END) {
                out.add(shadowOf(p).getState());
            }
        }
        return out;
    }

    /** Signs in as the stand-in's user, its row read as LoginActivity reads getLogin's data. */
    private static void signIn(String userName) {
        // Turning the server's user row into JSON and back into LoginEntity maps its keys onto the
        // entity's fields, the way a login response is parsed.
        MallApp.mLoginEntity = new Gson().fromJson(new Gson().toJson(AppServer.user(userName)), LoginEntity.class);
    }
}
