/*
 * Drives the school screen under Robolectric with a signed-in user and checks the two tab headers,
 * the level grid and its fold toggle, paged article loading through the footer and header refresh
 * callbacks, and the article detail page. The helpers read the article list's adapter count and
 * render grid cells straight from the grid adapter. Loads answer asynchronously, so every step
 * waits on a count rather than asserting at once. A count of 10 means a first page only, and 12
 * means the first page plus a 2-row second page, so each refresh or tab change is checked by the
 * count falling back to 10.
 */
package com.aldetra.cattle.tabs;

import static com.aldetra.cattle.ContentSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.XueTangActivity;
import com.aldetra.cattle.XueTangList;
import com.aldetra.cattle.information.InfoDrtailActivity;
import com.aldetra.cattle.widget.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** School tab categories and levels, paged articles, an article opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTabTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the server reset and the sign-in these
        // two calls make.
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000002");
    }

    private static ListView articles(Activity a) {
        return (ListView) a.findViewById(R.id.lv_xuetang);
    }

    private static int count(Activity a) {
        // Returns zero while no adapter is set, so waitFor conditions can poll the list before the
        // first page arrives instead of failing on null.
        return articles(a).getAdapter() == null ? 0 : articles(a).getAdapter().getCount();
    }

    private static String cell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.xuetang_gv_photo);
        // Builds the cell from the adapter with no convert view, so the label can be read even for
        // a cell the grid has not laid out.
        View v = grid.getAdapter().getView(position, null, grid);
        return ((TextView) v.findViewById(R.id.tv_xuetang_gv_name)).getText().toString();
    }

    @Test
    public void levelsPagesAndArticle() {
        ActivityController<XueTangActivity> screen = Robolectric.buildActivity(XueTangActivity.class).create();
        // This click comes after create only, before start and before any categories exist; the
        // wait below still expects a full first page of 10, so the early click must not stop the
        // load.
        screen.get().findViewById(R.id.rela_gaoshou).performClick(); // before the categories have come
        final XueTangActivity school = screen.start().resume().visible().get();
        TestSupport.waitFor(() -> count(school) == 10);
        assertEquals("新手学堂", ((TextView) school.findViewById(R.id.tv_xuetang_xinshou)).getText().toString());
        assertEquals("高手学堂", ((TextView) school.findViewById(R.id.tv_xuetang_gaoshou)).getText().toString());
        GridView grid = (GridView) school.findViewById(R.id.xuetang_gv_photo);
        assertEquals(5, grid.getAdapter().getCount()); // four levels, the toggle cell at 3
        // With the grid open, the toggle cell carries the fold label.
        assertEquals("收起", cell(school, 3));

        grid.performItemClick(null, 3, 3); // folding the grid keeps the level
        // Folded, the grid drops from 5 cells to 4: the toggle stays at position 3 and the fourth
        // level is hidden, and its label turns to the more label.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("更多", cell(school, 3));

        ((PullToRefreshView.OnFooterRefreshListener) school).onFooterRefresh(null);
        TestSupport.waitFor(() -> count(school) == 12);
        ((PullToRefreshView.OnHeaderRefreshListener) school).onHeaderRefresh(null);
        // The row is tapped while the reload is still pending, and the list must still settle at
        // exactly one page.
        TestSupport.tapRow(articles(school).getChildAt(0)); // before the first page answers again
        TestSupport.waitFor(() -> count(school) == 10);

        ((PullToRefreshView.OnFooterRefreshListener) school).onFooterRefresh(null);
        TestSupport.waitFor(() -> count(school) == 12);
        school.findViewById(R.id.rela_xinshou).performClick(); // the tab again starts at page 1
        TestSupport.tapRow(articles(school).getChildAt(0));
        TestSupport.waitFor(() -> count(school) == 10);

        ((PullToRefreshView.OnFooterRefreshListener) school).onFooterRefresh(null);
        TestSupport.waitFor(() -> count(school) == 12);
        // Grid cell 1 is a level with only 2 articles, the first titled 学堂文章113, so the wait
        // proves the list was replaced, not appended to.
        grid.performItemClick(null, 1, 1);
        TestSupport.tapRow(articles(school).getChildAt(0));
        TestSupport.waitFor(() -> count(school) == 2
                && ((XueTangList) articles(school).getAdapter().getItem(0)).getTitle().equals("学堂文章113"));

        // Switching to the expert tab replaces the list again and shows the level name 短线 in cell
        // 0.
        school.findViewById(R.id.rela_gaoshou).performClick();
        TestSupport.tapRow(articles(school).getChildAt(0));
        TestSupport.waitFor(() -> count(school) == 2 && ((XueTangList) articles(school).getAdapter().getItem(0)).getTitle().equals("学堂文章117"));
        assertEquals("短线", cell(school, 0));

        // Clicking row 0 starts the detail screen, which follow picks up; its web view must have
        // loaded the message-info URL ending in that row's SysNo.
        articles(school).performItemClick(null, 0, 0);
        String sysNo = ((XueTangList) articles(school).getAdapter().getItem(0)).getSysNo();
        InfoDrtailActivity page = follow(school, InfoDrtailActivity.class);
        assertEquals("http://www.app-api.example/DataApi/index.php?m=Public&a=getMsgInfo&Id=" + sysNo,
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
