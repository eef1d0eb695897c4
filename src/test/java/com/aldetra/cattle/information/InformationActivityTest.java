/*
 * Tests the information list screen against the stub server's info rows. It checks the first page
 * of at most ten articles, opening an article from the list or the banner, and the banner's page
 * indicator. It also checks paging further rows in by pulling up, starting over by pulling down,
 * and the jump to sign-in with no user. Expected values are computed from AppServer.rows("info")
 * rather than hard-coded, so they follow the server's seed data.
 */
package com.aldetra.cattle.information;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.aldetra.cattle.widget.banner.CirclePageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Before
    public void signedIn() {
        TestSupport.startServers();
        AppServer.reset();
        // An empty LoginEntity is enough to count as signed in here; the last test clears it to
        // get the sign-in jump.
        MallApp.mLoginEntity = new LoginEntity();
    }

    @After
    public void signedOut() {
        // Clears the static login so it cannot leak into other tests.
        MallApp.mLoginEntity = null;
    }

    @Test
    public void bannerAndListComeFromGetMsgAndOpenTheArticle() {
        InformationActivity activity = Robolectric.setupActivity(InformationActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_info);
        TestSupport.waitFor(() -> list.getAdapter() != null);

        List<Map<String, String>> info = AppServer.rows("info");
        List<String> top = new ArrayList<>();
        // Articles whose Top is 1 are the banner's pages, in row order.
        for (Map<String, String> i : info) if ("1".equals(i.get("Top"))) top.add(i.get("SysNo"));
        assertEquals(Math.min(10, info.size()), list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_info_title);
        assertEquals(info.get(1).get("Title"), title.getText().toString());

        // Position 1 maps straight to info row 1, so no header row shifts list positions.
        list.performItemClick(null, 1, 1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDrtailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(info.get(1).get("SysNo"), article.getStringExtra("sysNo"));

        ViewPager banner = (ViewPager) activity.findViewById(R.id.adv_image);
        FrameLayout pages = new FrameLayout(activity);
        // Instantiates banner page top.size() - 1 in a scratch container; tapping its image opens
        // the last top article.
        banner.getAdapter().instantiateItem(pages, top.size() - 1);
        pages.findViewById(R.id.iv_advert).performClick();
        assertEquals(top.get(top.size() - 1), shadowOf(activity).getNextStartedActivity().getStringExtra("sysNo"));

        // the looping banner's indicator: one dot per top article, centred, the current one marked
        CirclePageIndicator dots = (CirclePageIndicator) activity.findViewById(R.id.adv_circlePageIndicator);
        // With n top articles, page n + 1 is expected to mark dot 1: for n = 3, page 4 lights the
        // second dot.
        banner.setCurrentItem(top.size() + 1, false);
        final List<Float> xs = new ArrayList<>();
        final List<Integer> colours = new ArrayList<>();
        // The Canvas subclass records each drawCircle's x and colour; the cap of 100 stops a
        // runaway drawing loop before the count check.
        dots.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (xs.size() == 100) throw new AssertionError("more dots than top articles");
                xs.add(cx);
                colours.add(paint.getColor());
            }
        });
        assertEquals(top.size(), xs.size());
        // The mean of the first and last dot's x must sit within 1px of the view's centre.
        assertEquals(dots.getWidth() / 2f, (xs.get(0) + xs.get(xs.size() - 1)) / 2f, 1f);
        assertEquals(Color.WHITE, (int) colours.get(1));
        // Exactly one dot is white, the current one.
        assertEquals(1, java.util.Collections.frequency(colours, Color.WHITE));
    }

    @Test
    public void pullingUpAppendsTheNextPageUntilAllAreShownAndPullingDownStartsOver() {
        InformationActivity activity = Robolectric.setupActivity(InformationActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_info);
        PullToRefreshView refresh = (PullToRefreshView) activity.findViewById(R.id.info_pull_refresh_view);
        final int all = AppServer.rows("info").size();
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        // One pull up takes the first 10 rows to every row the server holds; a second pull only
        // toasts that nothing more exists.
        activity.onFooterRefresh(refresh);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == all);
        activity.onFooterRefresh(refresh);
        assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());

        activity.onHeaderRefresh(refresh);
        // Taps a row still showing from before, while the restarted first page has not answered.
        TestSupport.tapRow(list.getChildAt(0)); // before the first page answers
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void signedOutOpensSignIn() {
        MallApp.mLoginEntity = null;
        InformationActivity activity = Robolectric.setupActivity(InformationActivity.class);
        assertEquals("com.aldetra.cattle.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
