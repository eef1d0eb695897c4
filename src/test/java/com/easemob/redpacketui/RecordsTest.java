/*
 * Seeds the wallet service with 13 packets each way between rec1 and rec2 through direct API
 * calls. It then opens rec1's record screen from the change screen and checks paging on both the
 * received and the sent list. pages holds the checks shared by the two tabs. It first switches the
 * network off, then swaps in a stale token, and finally restores both for the real second page.
 */
package com.easemob.redpacketui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The received and sent record lists show a first page of 12 and load the rest on scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordsTest {

    @Test
    public void receivedAndSentListsPage() {
        RPTestSupport.startWallet();
        // 13 packets each way between rec1 and rec2, sent and taken through the stand-in's API
        RPTestSupport.setBalance("rec1", "100");
        RPTestSupport.setBalance("rec2", "100");
        // Each user gets a wallet token by name. exchange uses the sender's token for ticket and
        // send and the receiver's token for receive.
        String t1 = RPTestSupport.walletCall("/token", null, "UserName", "rec1");
        String t2 = RPTestSupport.walletCall("/token", null, "UserName", "rec2");
        // 13 rounds give 13 records in each direction, one more than the first page of 12, so a
        // second page exists.
        for (int i = 0; i < 13; i++) {
            exchange(t1, "rec2", t2);
            // Swapping roles each round makes rec1 both a sender and a receiver, so both tabs have
            // records.
            exchange(t2, "rec1", t1);
        }

        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "rec1");
        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        RPTestSupport.waitFor(() -> balance.getText().length() > 0);
        RPTestSupport.tap(change.findViewById(R.id.tv_my_red_packet_records));
        Intent records = shadowOf(change).getNextStartedActivity();
        final RPRecordActivity activity = Robolectric.buildActivity(RPRecordActivity.class, records).setup().get();

        // The record screen opens on the received tab. Tapping the send tab shows the sent
        // fragment under its own tag.
        pages(activity, (RecyclerView) RPTestSupport.fragmentView(activity, "tag_received").findViewById(R.id.record_list));
        RPTestSupport.tap(activity.findViewById(R.id.tv_record_send));
        pages(activity, (RecyclerView) RPTestSupport.fragmentView(activity, "tag_send").findViewById(R.id.record_list));
    }

    private static void exchange(String fromToken, String to, String toToken) {
        // The ticket call returns the packet id that send and receive both refer to.
        String id = RPTestSupport.walletCall("/ticket", fromToken);
        RPTestSupport.walletCall("/send", fromToken, "ID", id, "Amount", "1.00", "Message", "hi",
                "Nickname", "n", "Avatar", "none", "Recipient", to);
        RPTestSupport.walletCall("/receive", toToken, "ID", id, "Nickname", to, "Avatar", "none");
    }

    /**
     * Header + 12 rows first; scrolling to the end brings the 13th, also after a scroll while
     * offline and a failed load (stale wallet token) have each put the loading row up and taken it away.
     */
    static void pages(FragmentActivity activity, final RecyclerView list) {
        // 13 items means the header plus the first 12 rows.
        RPTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        toEnd(list);
        // Offline, the count is back to 13 right after the scroll returns.
        assertEquals(13, list.getAdapter().getItemCount());
        // The saved network info is put back, so on the next scroll only the token makes the load
        // fail.
        shadowOf(net).setActiveNetworkInfo(online);
        String token = RPPreferenceManager.getInstance().getRPToken();
        // The real token is saved first and restored after the failed load, since later loads read
        // it from the same preference.
        RPPreferenceManager.getInstance().setRPToken("stale");
        toEnd(list);
        // 14 counts the loading row added at the end; the wait below sees it removed once the
        // stale-token load fails.
        assertEquals(14, list.getAdapter().getItemCount());
        RPTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        RPPreferenceManager.getInstance().setRPToken(token);
        // The scroll is repeated on each poll because a single scroll may come before the list can
        // load again. The loop ends at 14 items, the header plus all 13 records, with the last of
        // view type 1.
        RPTestSupport.waitFor(() -> {
            toEnd(list);
            return list.getAdapter().getItemCount() == 14 && list.getAdapter().getItemViewType(13) == 1;
        });
        assertEquals(14, list.getAdapter().getItemCount());
    }

    private static void toEnd(RecyclerView list) {
        // Scrolling up first and then down makes each call a fresh move to the end, even when the
        // list already sits at the bottom.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
    }
}
