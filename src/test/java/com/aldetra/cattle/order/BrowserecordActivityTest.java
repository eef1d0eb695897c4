/*
 * Checks that the browse log shows goods from ScanLogDao without repeats, and that clearing
 * empties both the list and the stored records. goods builds a Promote with an id, a name and a
 * thumbnail URL made from that id.
 */
package com.aldetra.cattle.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.dao.ScanLogDao;
import com.aldetra.cattle.order.entity.Promote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BrowserecordActivityTest {

    private static Promote goods(String id, String name) {
        Promote p = new Promote();
        p.setId(id);
        p.setGoods_name(name);
        p.setGoods_thumb("http://www.herd-info.example/img/" + id + ".png");
        return p;
    }

    @Test
    public void showsEachBrowsedGoodsOnceAndClears() {
        // Goods 7 is inserted twice, so three inserts must yield two rows, with goods 8 second.
        ScanLogDao dao = new ScanLogDao(RuntimeEnvironment.getApplication());
        dao.insert(goods("7", "牛股笔记本"));
        dao.insert(goods("8", "K'线图解书"));
        dao.insert(goods("7", "牛股笔记本"));

        BrowserecordActivity activity = Robolectric.setupActivity(BrowserecordActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_record);
        assertEquals(2, list.getAdapter().getCount());
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_record_name);
        assertEquals("K'线图解书", name.getText().toString());

        // The clear link must empty the adapter and the DAO's records and show the empty-state
        // text.
        activity.findViewById(R.id.tv_record_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, dao.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_record_empty).getVisibility());
    }
}
