/*
 * Checks that the news screen fills its sections from the stub's news data, and that the search
 * box opens the browse log. The expected values are read straight from the stubs' app-data.json,
 * so each section's count and headline text are compared with the matching JSON arrays. A header
 * refresh empties the star grid, and a new answer then refills it.
 */
package com.aldetra.cattle.news;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.order.BrowserecordActivity;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void sectionsComeFromNewsListAndTheSearchBoxOpensTheBrowseLog() throws Exception {
        TestSupport.startServers();
        // The stub data directory comes from the stubs.dir system property; the file is decoded as
        // UTF-8 and only its news object is kept.
        JsonObject news = JsonParser.parseString(new String(Files.readAllBytes(
                new File(System.getProperty("stubs.dir"), "app-data.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("news");

        final NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
        final TextView dayTop = (TextView) activity.findViewById(R.id.tv_day_top);
        // the two headlines tapped before the first answer has arrived
        dayTop.performClick();
        activity.findViewById(R.id.tv_love_top).performClick();
        // The first TodayNew title lands in tv_day_top when the answer arrives, so non-empty text
        // marks the load as done.
        TestSupport.waitFor(() -> dayTop.getText().length() > 0);
        ListView todayList = (ListView) activity.findViewById(R.id.today_list);
        GridView starGrid = (GridView) activity.findViewById(R.id.star_grid);
        assertEquals(news.getAsJsonArray("TodayNew").get(0).getAsJsonObject().get("title").getAsString(), dayTop.getText().toString());
        // The first TodayNew item is the headline, so the list holds one fewer item; for example,
        // four items give a list of three. LoveNews is split the same way, while the video and
        // star arrays fill their grids whole.
        assertEquals(news.getAsJsonArray("TodayNew").size() - 1, todayList.getAdapter().getCount());
        assertEquals(news.getAsJsonArray("TodayNew_vedio").size(),
                ((GridView) activity.findViewById(R.id.today_grid)).getAdapter().getCount());
        assertEquals(news.getAsJsonArray("LoveNews").size() - 1,
                ((ListView) activity.findViewById(R.id.love_list)).getAdapter().getCount());
        assertEquals(news.getAsJsonArray("StarNews").size(), starGrid.getAdapter().getCount());
        // Row 0 of the list must show the second TodayNew item, which confirms the offset of one.
        TextView second = (TextView) todayList.getAdapter().getView(0, null, todayList).findViewById(R.id.tv_news_title);
        assertEquals(news.getAsJsonArray("TodayNew").get(1).getAsJsonObject().get("title").getAsString(), second.getText().toString());

        // The refresh is called directly. The grid is empty right after the call, and is filled
        // again only once the answer comes back.
        activity.onHeaderRefresh((PullToRefreshView) activity.findViewById(R.id.home_pull_refresh_view));
        assertEquals(0, starGrid.getAdapter().getCount());
        TestSupport.waitFor(() -> starGrid.getAdapter().getCount() == news.getAsJsonArray("StarNews").size());

        activity.findViewById(R.id.home_ll_search).performClick();
        assertEquals(BrowserecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
