/*
 * Checks that the order-list tab labels change colour when tapped: the tapped label takes
 * bg_common_bar and the other turns txt_black. Both colours are read from the app's resources
 * rather than fixed values.
 */
package com.aldetra.cattle.order;

import android.widget.TextView;

import com.aldetra.cattle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderlistActivityTest {

    @Test
    public void aTappedTabTakesTheSelectedColourAndTheOthersTurnBlack() {
        OrderlistActivity activity = Robolectric.setupActivity(OrderlistActivity.class);
        int selected = activity.getResources().getColor(R.color.bg_common_bar);
        int black = activity.getResources().getColor(R.color.txt_black);
        TextView all = (TextView) activity.findViewById(R.id.tv_all);
        TextView pay = (TextView) activity.findViewById(R.id.tv_wait_pay);

        // Tapping pay and then all checks the switch in both directions, so a label that only ever
        // gains colour would fail.
        pay.performClick();
        assertEquals(selected, pay.getCurrentTextColor());
        assertEquals(black, all.getCurrentTextColor());
        all.performClick();
        assertEquals(selected, all.getCurrentTextColor());
        assertEquals(black, pay.getCurrentTextColor());
    }
}
