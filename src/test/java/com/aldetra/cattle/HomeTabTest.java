/*
 * Robolectric tests that drive the home screens against AppServer's rows. They wait for loads with
 * TestSupport.waitFor, imitate a pull-down gesture, tap views and read each started screen's
 * intent from the activity's shadow. Each test starts the servers and resets AppServer itself, and
 * sign-in writes the parsed user row straight into MallApp.mLoginEntity without going through the
 * login screen.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.my.RenewActivity;
import com.aldetra.cattle.publish.PublishActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's index grid, pull to refresh and shortcuts; the side menu's account rows; the older home screen's posts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * JUnit runs this after every test, failing ones included, so the static signed-in user never
     * carries into the next test.
     */
    @After
    public void signOut() {
        TestSupport.settle();
        MallApp.mLoginEntity = null;
    }

    @Test
    public void indexGridRefreshesAndShortcutsOpenTheirScreens() {
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        // Rows read once from the reset data give the expected grid size for every wait below.
        final List<Map<String, String>> stocks = AppServer.rows("stocks");

        // setupActivity creates, starts and resumes the screen; its load finishes later, hence the
        // wait on the next line.
        final HomeActivity1 home = Robolectric.setupActivity(HomeActivity1.class);
        final GridView grid = (GridView) home.findViewById(R.id.gv_stock);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == stocks.size());
        // Row views come straight from the adapter with no recycled view, so each check reads a
        // freshly bound row.
        View up = grid.getAdapter().getView(0, null, grid);
        assertEquals(stocks.get(0).get("Name"), text(up, R.id.tv_stock_shangzheng));
        assertEquals("3250.12", text(up, R.id.tv_stock_dangqian));
        assertEquals("+12.30", text(up, R.id.tv_stock_curprice));
        // A rising row and a falling row are expected to get different text colours, checked
        // against these exact values.
        assertEquals(0xffe93030, ((TextView) up.findViewById(R.id.tv_stock_curprice)).getCurrentTextColor());
        View down = grid.getAdapter().getView(1, null, grid);
        assertEquals("-22.85", text(down, R.id.tv_stock_curprice));
        assertEquals(0xff2dbd2d, ((TextView) down.findViewById(R.id.tv_stock_curprice)).getCurrentTextColor());

        // pull down: the grid is emptied and loaded again, not doubled
        pull(home.findViewById(R.id.home_pull_refresh_view));
        // Checked right after the pull, before any answer arrives, to show the old rows are
        // dropped rather than added to.
        assertEquals(0, grid.getAdapter().getCount());
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == stocks.size());

        // an empty answer shows the no-data row; the next answer with rows brings the grid back
        final View noData = home.findViewById(R.id.linear_stock);
        // With the stocks table cleared, the next answer has no rows.
        AppServer.clear("stocks");
        pull(home.findViewById(R.id.home_pull_refresh_view));
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        // Restoring the seed rows before the third pull checks that the grid recovers from the
        // empty state.
        AppServer.reset();
        pull(home.findViewById(R.id.home_pull_refresh_view));
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == stocks.size());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());

        // signed out, the commentary shortcut asks for sign-in; the disclaimer needs none
        assertEquals(View.GONE, home.findViewById(R.id.img_head_write).getVisibility());
        home.findViewById(R.id.linear_txt).performClick();
        // Read from the shadow rather than next() because the intent's extra is checked as well.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("index", false));
        home.findViewById(R.id.linear_souniu).performClick();
        // Each started intent can be read only once, so every click here must start exactly one
        // screen or later checks read the wrong one.
        assertEquals(MianZeActivity.class.getName(), next(home));

        // signed in as a user who may publish
        signIn("13800000001");
        // Set up after signIn, so its creation sees the signed-in user.
        HomeActivity1 member = Robolectric.setupActivity(HomeActivity1.class);
        assertEquals(View.VISIBLE, member.findViewById(R.id.img_head_write).getVisibility());
        member.findViewById(R.id.img_head_write).performClick();
        assertEquals(PublishActivity.class.getName(), next(member));
        member.findViewById(R.id.linear_txt).performClick();
        assertEquals(WenZiJiePanActivity.class.getName(), next(member));
        member.findViewById(R.id.linear_niudou).performClick();
        assertEquals(EarnNiuDouActivity.class.getName(), next(member));
        member.findViewById(R.id.linear_video).performClick();
        Intent video = shadowOf(member).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), video.getComponent().getClassName());
        // Both extras must be 1 for the video shortcut; a missing extra reads as the default 0 and
        // fails.
        assertEquals(1, video.getIntExtra("key", 0));
        assertEquals(1, video.getIntExtra("keyvideo", 0));

        // the side menu's rows open the account screens
        member.findViewById(R.id.img_home_head).performClick();
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], so
        // both keep the same order and length.
        int[] rows = {R.id.rl_personal_data, R.id.rl_renew, R.id.rl_mypartner, R.id.rl_custom_servewr,
                R.id.rl_setting, R.id.lineardetail, R.id.linearearn};
        Class<?>[] screens = {PersonalDataActivity.class, RenewActivity.class, MyTeamActivity.class,
                SouNiuKeFu_NewActivity.class, SetsActivity.class, NiuDouDetailActivity.class, EarnNiuDouActivity.class};
        for (int i = 0; i < rows.length; i++) {
            member.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(member));
        }
    }

    /** The older home screen's posts: binding a row changes no data; pulled down, they are emptied and loaded again. */
    @Test
    public void oldHomePostsRefreshWhenPulled() {
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        com.aldetra.cattle.home.HomeActivity home = Robolectric.setupActivity(com.aldetra.cattle.home.HomeActivity.class);
        final ListView posts = (ListView) home.findViewById(R.id.lv_home);
        // The first load is expected to bring exactly 10 posts.
        TestSupport.waitFor(() -> posts.getAdapter().getCount() == 10);
        TestSupport.bindFirstRowUnchanged(posts);

        pull(home.findViewById(R.id.home_pull_refresh_view));
        assertEquals(0, posts.getCount()); // the list knows it is empty until the answer comes
        // The same count after the refresh shows the posts were replaced rather than doubled.
        TestSupport.waitFor(() -> posts.getCount() == 10);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent; when no screen was started, getComponent on null throws a
     * NullPointerException.
     */
    private static String next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger pulling the view down by 600 px. */
    private static void pull(View v) {
        // All events share one down time; the finger goes down at y 100, moves to 160, then to
        // 700, 600 px in total, and lifts there.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 160, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 700, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Signs in as the stand-in's user, its row read as LoginActivity reads getLogin's data. */
    private static void signIn(String userName) {
        // Round-trips the row through Gson's JSON so its keys map onto LoginEntity's fields.
        MallApp.mLoginEntity = new Gson().fromJson(new Gson().toJson(AppServer.user(userName)), LoginEntity.class);
    }
}
