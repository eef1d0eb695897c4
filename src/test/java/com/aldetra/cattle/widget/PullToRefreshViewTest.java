/*
 * Checks the pull-to-refresh container's header threshold. The test builds the container in code
 * around a two-row list, lays it out at 480 by 800, and feeds it synthetic drags. The header
 * listener bumps the counter field, so each assertion reads how many refreshes the drags so far
 * have triggered. A refresh must also stay open until onRefreshComplete re-arms it.
 */
package com.aldetra.cattle.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    /**
     * Number of header refresh callbacks; it is a field so the anonymous listener can change it.
     */
    private int refreshes;

    /** A short pull springs back; a pull past the header's height refreshes once, until complete. */
    @Test
    public void refreshesOnlyPastTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView pull = new PullToRefreshView(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        pull.addView(list, new PullToRefreshView.LayoutParams(-1, -1));
        // Called by hand because the view is built in code rather than inflated, so the framework
        // never calls it.
        pull.onFinishInflate();
        activity.setContentView(pull);
        // An explicit measure and layout give the header and list real sizes, and each drag
        // distance is judged against the header's height.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 800);
        pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshes++;
            }
        });

        drag(pull, 40);
        assertEquals(0, refreshes);
        drag(pull, 400);
        assertEquals(1, refreshes);
        // A second long drag while the first refresh is still open adds nothing; only after
        // onRefreshComplete does the next drag count.
        drag(pull, 400);
        assertEquals(1, refreshes);
        pull.onRefreshComplete();
        drag(pull, 400);
        assertEquals(2, refreshes);
    }

    /**
     * Sends a down at y 100, moves in 20-pixel steps, then an up at 100 + dy, all with one
     * timestamp; for dy 40 the moves land at 120 and 140.
     */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 100 + dy; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }
}
