/*
 * Checks the search screen against the stub server. Enter in the field runs a goods search, hides
 * the history panel and records the keyword. Tapping the field shows the history again, history
 * entries rerun their search, and the delete control empties the history. The expected counts, two
 * hits for one keyword and one for the other, depend on the stub's goods data.
 */
package com.aldetra.cattle.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void enterSearchesGoodsKeepsTheKeywordInHistoryAndHistoryCanBeCleared() {
        TestSupport.startServers();
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText field = (EditText) activity.findViewById(R.id.ed_search);
        final ListView results = (ListView) activity.findViewById(R.id.lv_searchlist);
        ListView history = (ListView) activity.findViewById(R.id.lv_searchrecord);

        field.setText("书");
        // A single key-down Enter both starts the search and hides lin_searchrecord at once,
        // before any results arrive.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, activity.findViewById(R.id.lin_searchrecord).getVisibility());
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 2);
        TextView name = (TextView) results.getAdapter().getView(1, null, results).findViewById(R.id.tv_cdl_name);
        assertEquals("K线图解书", name.getText().toString());
        assertEquals(1, history.getAdapter().getCount());

        field.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_searchrecord).getVisibility());
        field.setText("笔记");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(2, history.getAdapter().getCount());
        // The newest keyword is held at position 0 of the history.
        assertEquals("笔记", ((SearchAutoData) history.getAdapter().getItem(0)).getContent());

        field.setText("书");
        // Typing into the field filters the history; with the first keyword typed, only its entry
        // is left.
        assertEquals(1, history.getAdapter().getCount());
        // Clicking the one entry left reruns its search and brings back two results.
        history.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 2);
        // another entry tapped while the field still holds the last keyword: the tapped one moves up
        history.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("笔记", ((SearchAutoData) history.getAdapter().getItem(0)).getContent());

        // dele_record empties the history adapter straight away, with no wait.
        activity.findViewById(R.id.dele_record).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }
}
