/*
 * Transfers money from a signed-in sender with a balance of 30 to a named receiver through the
 * transfer screen. It then opens the transfer detail screen once for each side, using the values
 * the host got back. The amount and time in the result intent feed the detail screens, so the
 * detail checks depend on the transfer finishing first. assertTitle checks a screen's title bar,
 * and detail builds a detail activity for a given direction and user.
 */
package com.easemob.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPTransferActivity;
import com.easemob.redpacketui.ui.activity.RPTransferDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transfer to the chat peer from the balance (no password set, so the no-password dialog
 * confirms it); the host gets the arrival time and amount back, and both sides see the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TransferTest {

    @Test
    public void transferAndDetail() {
        String sender = PacketSupport.newUser("payer"), receiver = PacketSupport.newUser("payee");
        PacketSupport.signIn(sender);
        RPTestSupport.setBalance(sender, "30");
        // The receiver's id and nickname travel in red_packet_info, and the nickname is what the
        // form shows as the target.
        RedPacketInfo peer = new RedPacketInfo();
        peer.toUserId = receiver;
        peer.toNickName = "Tom";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPTransferActivity.class)
                .putExtra("red_packet_info", peer).putExtra("token_data", PacketSupport.tokenData(sender));
        final RPTransferActivity activity = Robolectric.buildActivity(RPTransferActivity.class, intent).setup().get();
        assertTitle(activity, R.id.transfer_title_bar, R.string.transfer_money);
        final View form = activity.findViewById(R.id.ll_transfer_target);
        assertEquals("Tom", ((TextView) form.findViewById(R.id.tv_transfer_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_transfer_money)).setText("12.5");
        RPTestSupport.tap(form.findViewById(R.id.btn_transfer_money));
        RPTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("noPwdPayDialog") != null);
        RPTestSupport.tap(RPTestSupport.dialogView(activity, "noPwdPayDialog").findViewById(R.id.btn_pay_no_pwd));
        RPTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("12.5", result.getStringExtra("money_transfer_amount"));
        String time = result.getStringExtra("money_transfer_time");
        // 30 − 12.5 leaves 17.50 for the sender. The receiver, with no balance set, ends at 12.50.
        assertEquals("17.50", PacketSupport.balance(sender));
        assertEquals("12.50", PacketSupport.balance(receiver));

        // The detail is built from the result's amount and time, the values the host gets back
        // from the transfer.
        RPTransferDetailActivity sent = detail("SEND", result.getStringExtra("money_transfer_amount"), time, sender);
        // The SEND direction shows a minus sign; the RECEIVE side below shows a plus.
        assertEquals("-", ((TextView) sent.findViewById(R.id.tv_transfer_detail_add)).getText().toString());
        assertEquals("12.5", ((TextView) sent.findViewById(R.id.tv_transfer_detail_money)).getText().toString());
        assertEquals(time, ((TextView) sent.findViewById(R.id.tv_transfer_detail_time)).getText().toString());

        assertTitle(sent, R.id.title_bar_transfer_detail, R.string.rp2_title_transfer_detail);

        RPTransferDetailActivity got = detail("RECEIVE", "12.5", time, receiver);
        assertEquals("+", ((TextView) got.findViewById(R.id.tv_transfer_detail_add)).getText().toString());
        // Only the receiving side's money area is checked as visible, and its change link leads to
        // the change screen.
        assertEquals(View.VISIBLE, got.findViewById(R.id.ll_transfer_detail_money).getVisibility());
        RPTestSupport.tap(got.findViewById(R.id.tv_transfer_detail_change));
        // Robolectric records the started activity without launching it, so only its target class
        // is compared.
        assertEquals(RPChangeActivity.class.getName(), shadowOf(got).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title bar shows the screen's title and no right icon (nothing listens to it there). */
    private static void assertTitle(Activity screen, int bar, int title) {
        View titleBar = screen.findViewById(bar);
        // Both screens' bars contain rp_title_text and rp_title_right_layout, so they are looked
        // up inside the given bar.
        assertEquals(screen.getString(title), ((TextView) titleBar.findViewById(R.id.rp_title_text)).getText().toString());
        assertEquals(View.GONE, titleBar.findViewById(R.id.rp_title_right_layout).getVisibility());
    }

    /** The transfer detail a chat app opens from the transfer message on one side. */
    private static RPTransferDetailActivity detail(String direct, String amount, String time, String user) {
        RedPacketInfo info = new RedPacketInfo();
        // moneyMsgDirect picks the side shown. Amount and time are passed as the strings the
        // transfer returned.
        info.moneyMsgDirect = direct;
        info.redPacketAmount = amount;
        info.transferTime = time;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPTransferDetailActivity.class)
                .putExtra("red_packet_info", info).putExtra("token_data", PacketSupport.tokenData(user));
        return Robolectric.buildActivity(RPTransferDetailActivity.class, intent).setup().get();
    }
}
