/*
 * Drives the membership renewal screen with seeded users. A user with enough beans renews, reads
 * the privilege page and opens the charge history. A second user picks another level from the list
 * before renewing. A user who is short of beans gets the top-up dialog instead. Each test signs a
 * user in, starts RenewActivity and waits for three level rows before acting on rows built from
 * the adapter. Assertions read both the screen and the server's user record, so a change to prices
 * or expiry arithmetic shows on both sides.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.ChargeDetailActivity;
import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.NiuDouChargeActivity1;
import com.aldetra.cattle.PrivilegeGoldActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.my.RenewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.app.AppServer;

/** Tiers, privileges, renewing with beans (and the top-up dialog when short), the history. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
    }

    /**
     * Builds a fresh row view for the position straight from the list's adapter, with a throwaway
     * FrameLayout as parent, instead of taking a laid-out child of the ListView; clicks then reach
     * that row's own listeners.
     */
    private static View row(RenewActivity a, int position) {
        ListAdapter adapter = ((ListView) a.findViewById(R.id.lv_renew)).getAdapter();
        return adapter.getView(position, null, new FrameLayout(a));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void renewsWithEnoughBeansAndListsTheHistory() {
        ContentSupport.signIn("13800000003"); // 白银会员, 120 beans
        final RenewActivity renew = start(RenewActivity.class);
        // Both the three level rows and the balance text must be loaded before any row is used;
        // 120 is the balance noted at sign-in.
        TestSupport.waitFor(() -> ((ListView) renew.findViewById(R.id.lv_renew)).getAdapter().getCount() == 3
                && text(renew, R.id.tv_renew_shuliang).equals("120"));
        assertEquals("138****0003", text(renew, R.id.tv_renew_num));
        assertEquals("2030-06-30到期", text(renew, R.id.tv_renew_daoqi));
        View silver = row(renew, 0);
        assertEquals("续费", ((TextView) silver.findViewById(R.id.btn_renew_xufei)).getText().toString());

        // The privilege link on the silver row opens the privilege screen titled for that same
        // level.
        silver.findViewById(R.id.tv_renew_tequan).performClick();
        final PrivilegeGoldActivity privilege = follow(renew, PrivilegeGoldActivity.class);
        TestSupport.waitFor(() -> text(privilege, R.id.tv_privi_name).length() > 0);
        assertEquals("白银会员特权", text(privilege, R.id.tv_privi_name));

        silver.findViewById(R.id.btn_renew_xufei).performClick();
        // Renewing silver costs 100 beans here: 120 before, 20 after, and the expiry moves one
        // month, from 2030-06-30 to 2030-07-30, while the level name stays the same.
        TestSupport.waitFor(() -> text(renew, R.id.tv_renew_shuliang).equals("20"));
        assertEquals("白银会员", MallApp.mLoginEntity.getLevelName());
        assertEquals("2030-07-30到期", text(renew, R.id.tv_renew_daoqi));
        assertEquals("20", AppServer.user("13800000003").get("Points"));

        renew.findViewById(R.id.tv_renew_charge).performClick();
        final ChargeDetailActivity history = follow(renew, ChargeDetailActivity.class);
        // The history holds one entry after the single renewal above.
        TestSupport.waitFor(() -> ((ListView) history.findViewById(R.id.lv_charge)).getAdapter().getCount() == 1);

        // The renew row renews the level picked in the list, here the second one.
        ContentSupport.signIn("13800000001"); // 黄金会员, 500 beans
        final RenewActivity again = start(RenewActivity.class);
        final ListView levels = (ListView) again.findViewById(R.id.lv_renew);
        TestSupport.waitFor(() -> levels.getAdapter().getCount() == 3 && text(again, R.id.tv_renew_shuliang).equals("500"));
        // Position 1 picks the second level, which the server later stores as UserLevel 2; the
        // bottom renew row then acts on that pick.
        levels.performItemClick(row(again, 1), 1, 1);
        again.findViewById(R.id.rl_renew_xufei).performClick();
        // 500 before and 200 after, so renewing this level costs 300 beans.
        TestSupport.waitFor(() -> text(again, R.id.tv_renew_shuliang).equals("200"));
        assertEquals("2", AppServer.user("13800000001").get("UserLevel"));
        assertEquals("黄金会员", text(again, R.id.tv_renew_level));
    }

    @Test
    public void tooFewBeansOfferTheTopUp() {
        ContentSupport.signIn("13800000002"); // no level, 50 beans
        final RenewActivity renew = start(RenewActivity.class);
        TestSupport.waitFor(() -> ((ListView) renew.findViewById(R.id.lv_renew)).getAdapter().getCount() == 3);
        assertEquals("当前暂无等级", text(renew, R.id.tv_renew_level));
        // Kept so the wait below only passes for a dialog opened by this click, not one left from
        // earlier.
        final Dialog before = ShadowDialog.getLatestDialog();
        View gold = row(renew, 1);
        assertEquals("开通", ((TextView) gold.findViewById(R.id.btn_renew_xufei)).getText().toString());
        // 50 beans is below the 300 this row cost the gold user above, so the click opens the
        // top-up dialog rather than buying.
        gold.findViewById(R.id.btn_renew_xufei).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_charge) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_charge).performClick();
        // Going to the charge screen changes nothing yet: UserLevel stays 0, and the server holds
        // exactly one deposit row.
        follow(renew, NiuDouChargeActivity1.class);
        assertEquals("0", AppServer.user("13800000002").get("UserLevel"));
        assertTrue(AppServer.rows("deposits").size() == 1);
    }
}
