/*
 * Follows the personal center's cloud data list into a stock's detail screen, using a fresh stub
 * server and a user signed in through ContentSupport. The list must hold three rows and must clear
 * a recycled row's price, and a row click must open DetailActivity. On the detail screen, the
 * name, prices, price colour, K-line pager, photo view and tips tab are checked against the stub's
 * data. follow reaches each screen started from the one before.
 */
package com.aldetra.cattle.tabs;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.R;
import com.aldetra.cattle.ShowPhotoActivity;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.detail.DetailActivity;
import com.aldetra.cattle.my.PersonalCenterActivity;
import com.aldetra.cattle.my.entity.Clouddata_list;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud data tab's list, then a stock's detail (prices, K-line, tabs). */
@RunWith(RobolectricTestRunner.class)
public class CloudDataTabTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000001");
    }

    /**
     * Reads a view's text by id; the cast fails when the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listThenStockDetail() {
        final PersonalCenterActivity cloud = start(PersonalCenterActivity.class);
        final ListView list = (ListView) cloud.findViewById(R.id.lv_cloud);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // a row without a latest price shows none, not the price of the row its view held before
        View row = list.getAdapter().getView(0, null, list);
        ((Clouddata_list) list.getAdapter().getItem(2)).setNewPrice(null);
        // Row 0's view is reused for row 2 after row 2's price is set to null, as a ListView does
        // when it recycles a row; the price field must come out empty.
        list.getAdapter().getView(2, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_clouddata_latestprice)).getText().toString());
        list.performItemClick(null, 1, 1);
        final DetailActivity detail = follow(cloud, DetailActivity.class);
        // Nothing is read until the stock name has text and web_gaoshou has had data loaded.
        TestSupport.waitFor(() -> text(detail, R.id.tv_detail_stockname).length() > 0
                && shadowOf((WebView) detail.findViewById(R.id.web_gaoshou)).getLastLoadDataWithBaseURL() != null);
        assertEquals("平安银行  000001", text(detail, R.id.tv_detail_stockname));
        assertEquals("10.95", text(detail, R.id.tv_detail_latestprice));
        assertEquals("11.20", text(detail, R.id.tv_detail_focusprice));
        // The latest price colour is compared with a fixed ARGB value, so changing that colour in
        // the app also means changing this test.
        assertEquals(0xff2dbd2d, ((TextView) detail.findViewById(R.id.tv_detail_latestprice)).getCurrentTextColor());

        ViewPager kLine = (ViewPager) detail.findViewById(R.id.mViewPager);
        assertEquals(1, kLine.getAdapter().getCount());
        // The pager's only page is created straight from its adapter into a throwaway FrameLayout,
        // so its click can be tested without the pager laying it out.
        View page = (View) kLine.getAdapter().instantiateItem(new FrameLayout(detail), 0);
        page.performClick();
        assertEquals("http://www.herd-info.example/img/kline000001.png",
                follow(detail, ShowPhotoActivity.class).getIntent().getStringArrayListExtra("imgData").get(0));

        // The miji tab hides web_detail and shows web_gaoshou, whose loaded HTML must contain the
        // tips heading.
        detail.findViewById(R.id.tv_detail_miji).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.web_detail).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.web_gaoshou).getVisibility());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_gaoshou)).getLastLoadDataWithBaseURL().data.contains("高手买卖秘籍"));
    }
}
