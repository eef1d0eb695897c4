/*
 * Covers the points screens for a user whose server row starts at 500: daily sign-in, the sign-in
 * and points histories with their pull-to-refresh, the share dialog, and a top-up through the
 * Alipay choice. Each test starts from ContentSupport.freshServer and signIn. Screens open through
 * start or follow, and TestSupport.waitFor polls the views until the server's answers are shown.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.EarnNiuDouActivity;
import com.aldetra.cattle.NiuDouChargeActivity1;
import com.aldetra.cattle.NiuDouDetailActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.SignDetailActivity;
import com.aldetra.cattle.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.app.AppServer;

/** Balance and history, top-up through Alipay's stand-in (unpaid), daily sign-in, share. */
@RunWith(RobolectricTestRunner.class)
public class BeansTest {
    private static final String USER = "13800000001"; // 500 beans

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn(USER);
    }

    /**
     * text and rows let waitFor conditions poll a screen's views by id after each background
     * answer.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        return ((ListView) a.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void signsInOnceADayAndTheHistoryShowsIt() {
        final EarnNiuDouActivity earn = start(EarnNiuDouActivity.class);
        TestSupport.waitFor(() -> text(earn, R.id.tv_earn_number).equals("500") && text(earn, R.id.textView2).equals("签到"));
        earn.findViewById(R.id.imageView2).performClick();
        // Signing in adds 10 points, so 500 becomes 510.
        TestSupport.waitFor(() -> text(earn, R.id.tv_earn_number).equals("510"));
        assertEquals("已签到", text(earn, R.id.textView2));

        // A second instance shows the signed label from its own load. Tapping again must only show
        // a toast and leave Points at 510.
        final EarnNiuDouActivity again = start(EarnNiuDouActivity.class);
        TestSupport.waitFor(() -> text(again, R.id.textView2).equals("已签到"));
        // Toasts are reset so the count below sees only the toast caused by this tap.
        ShadowToast.reset();
        again.findViewById(R.id.imageView2).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
        assertEquals("510", AppServer.user(USER).get("Points"));

        again.findViewById(R.id.textView1).performClick();
        final SignDetailActivity signs = follow(again, SignDetailActivity.class);
        TestSupport.waitFor(() -> rows(signs, R.id.lv_sign) == 2);
        // pulled down: the list view lets the old rows go at once, then page 1 comes back
        final ListView signList = (ListView) signs.findViewById(R.id.lv_sign);
        signs.onHeaderRefresh(null);
        assertEquals(0, signList.getCount());
        TestSupport.waitFor(() -> signList.getCount() == 2);

        again.findViewById(R.id.tv_earn_share).performClick();
        assertEquals("搜牛", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void historyAndAnUnpaidTopUp() {
        final NiuDouDetailActivity detail = start(NiuDouDetailActivity.class);
        TestSupport.waitFor(() -> rows(detail, R.id.lv_niudoudetail) == 2);
        TextView first = (TextView) ((ListView) detail.findViewById(R.id.lv_niudoudetail)).getAdapter()
                .getView(0, null, new android.widget.FrameLayout(detail)).findViewById(R.id.tv_niudoudetail_money);
        // Row 0 of the history shows +10; it is bound through the adapter with a throwaway
        // FrameLayout as parent.
        assertEquals("+10", first.getText().toString());
        final ListView history = (ListView) detail.findViewById(R.id.lv_niudoudetail);
        // As with the sign-in history, the list empties at once on refresh, then the reload brings
        // back its two rows.
        detail.onHeaderRefresh(null);
        assertEquals(0, history.getCount());
        TestSupport.waitFor(() -> history.getCount() == 2);

        detail.findViewById(R.id.relative_charge).performClick();
        final NiuDouChargeActivity1 charge = follow(detail, NiuDouChargeActivity1.class);
        // Both labels are filled from the server, so the test waits for text in each before
        // reading the balance.
        TestSupport.waitFor(() -> text(charge, R.id.textView5).length() > 0 && text(charge, R.id.tv_niudoucharge_yuer).length() > 0);
        assertEquals("账户余额:500", text(charge, R.id.tv_niudoucharge_yuer));
        ((EditText) charge.findViewById(R.id.et_niudoucharge_money)).setText("12.5");
        // The matching points line shows 10 per unit: 12.5 typed gives 125.0.
        assertEquals("125.0", text(charge, R.id.tv_niudoucharge_duiying));
        charge.findViewById(R.id.btn_niudoucharge_query).performClick();
        // The pay dialog's Alipay option starts the payment, and the screen finishes once the
        // order exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alipay).performClick();
        TestSupport.waitFor(charge::isFinishing);
        // Exactly one order exists, still unpaid, and Points stays at 500, so creating the order
        // credits nothing. The fee keeps two decimals: 12.5 is stored as 12.50.
        assertEquals(1, AppServer.rows("orders").size());
        assertEquals("unpaid", AppServer.rows("orders").get(0).get("Status"));
        assertEquals("500", AppServer.user(USER).get("Points"));
        assertTrue(AppServer.rows("orders").get(0).get("OrderFee").equals("12.50"));
    }
}
