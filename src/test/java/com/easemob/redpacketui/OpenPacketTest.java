/*
 * Sends packets on the wallet server as one user, then opens them as others through the library's
 * dialogs, hosted in a bare FragmentActivity. Amounts come back through a shared callback that
 * appends to a list, so the list's size shows how many opens actually paid out. Which user is
 * signed in when a dialog opens decides the outcome, so signIn calls switch users between steps.
 * Each detail screen is built from the intent the dialog started, then awaited until its fragment
 * appears.
 */
package com.easemob.redpacketui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.callback.PacketResultCallback;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.fragment.ExclusivePacketDialog;
import com.easemob.redpacketui.ui.fragment.OpenPacketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receiver opens a packet from a chat message: the amount arrives and the detail screen
 * shows it; opening it again goes straight to the detail. A member-only packet opens only for its
 * member, anyone else can just close it; its detail lists who took it, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OpenPacketTest {

    /**
     * Filled in order by the callback; its size shows how many opens paid out across both dialogs.
     */
    private final List<String> received = new ArrayList<>();
    private final PacketResultCallback callback = new PacketResultCallback() {
        @Override
        public void onMoneyReceived(String amount) {
            received.add(amount);
        }
    };

    @Test
    public void openDetailAgainAndMemberOnly() {
        // Fresh names, because users kept on the wallet server from earlier tests would otherwise
        // share state.
        String sender = PacketSupport.newUser("from"), receiver = PacketSupport.newUser("to"), member = PacketSupport.newUser("mia");
        PacketSupport.signIn(sender);
        RPTestSupport.setBalance(sender, "10");
        RedPacketInfo single = packet(1, "single", receiver, null);
        // The returned id is stored in the packet so the dialogs open this exact packet.
        single.redPacketId = PacketSupport.sendPacket(single);
        RedPacketInfo exclusive = packet(2, "member", member, "g2");
        exclusive.totalCount = 1;
        exclusive.redPacketAmount = "2.00";
        exclusive.redPacketId = PacketSupport.sendPacket(exclusive);

        // From here the opens run as the receiver; the sender's token is replaced.
        PacketSupport.signIn(receiver);
        final FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenPacketDialog.newInstance(single, callback).show(chat.getSupportFragmentManager(), "open");
        RPTestSupport.tap(RPTestSupport.dialogView(chat, "open").findViewById(R.id.btn_open_money));
        RPTestSupport.waitFor(() -> received.size() == 1);
        // The amount is 5.00, the default set by packet() and left unchanged for this packet.
        assertEquals("5.00", received.get(0));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(RPDetailActivity.class.getName(), detail.getComponent().getClassName());
        final RPDetailActivity screen = Robolectric.buildActivity(RPDetailActivity.class, detail).setup().get();
        RPTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("single_detail") != null);
        View page = RPTestSupport.fragmentView(screen, "single_detail");
        // The detail shows the amount with a currency suffix, unlike the plain callback value.
        assertEquals("5.00元", ((TextView) page.findViewById(R.id.tv_money_amount)).getText().toString());
        assertEquals("Alice", ((TextView) page.findViewById(R.id.tv_money_sender)).getText().toString());

        // opened again: the detail screen at once, no second amount
        OpenPacketDialog.newInstance(single, callback).show(chat.getSupportFragmentManager(), "again");
        RPTestSupport.tap(RPTestSupport.dialogView(chat, "again").findViewById(R.id.btn_open_money));
        // The dialog closes itself; its absence marks that the second tap was handled.
        RPTestSupport.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("again") == null);
        // The detail is opened again with the same packet id under "ID", and no amount is paid a
        // second time.
        assertEquals(single.redPacketId, shadowOf(chat).getNextStartedActivity().getStringExtra("ID"));
        assertEquals(1, received.size());

        // member-only packet seen by someone else: the button only closes
        ExclusivePacketDialog.newInstance(exclusive, receiver, callback).show(chat.getSupportFragmentManager(), "peek");
        Button button = (Button) RPTestSupport.dialogView(chat, "peek").findViewById(R.id.btn_exclusive_open_money);
        assertEquals(chat.getString(R.string.btn_silence_turn_off), button.getText().toString());
        RPTestSupport.tap(button);
        // Checked without waiting: a non-member's tap only dismisses the dialog and makes no
        // request.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("peek"));
        assertEquals(1, received.size());

        // The member must be signed in for the open to pay out.
        PacketSupport.signIn(member);
        ExclusivePacketDialog.newInstance(exclusive, member, callback).show(chat.getSupportFragmentManager(), "mine");
        View mine = RPTestSupport.dialogView(chat, "mine");
        assertEquals(chat.getString(R.string.send_you_money), ((TextView) mine.findViewById(R.id.tv_exclusive_title)).getText().toString());
        RPTestSupport.tap(mine.findViewById(R.id.btn_exclusive_open_money));
        RPTestSupport.waitFor(() -> received.size() == 2);
        assertEquals("2.00", received.get(1));
        // a group packet's detail: the head, then who took how much
        final RPDetailActivity group = Robolectric.buildActivity(RPDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RPTestSupport.waitFor(() -> group.getSupportFragmentManager().findFragmentByTag("group_detail") != null);
        // The fragment's root view is the list itself.
        final RecyclerView takers = (RecyclerView) RPTestSupport.fragmentView(group, "group_detail");
        // Two rows: the head first, then the single taker, so the taker row is at index 1.
        RPTestSupport.waitFor(() -> takers.getChildCount() == 2);
        assertEquals("2.00元", ((TextView) takers.getChildAt(1).findViewById(R.id.tv_item_money_amount)).getText().toString());
    }

    @Test
    public void groupDetailPages() {
        String sender = PacketSupport.newUser("from");
        PacketSupport.signIn(sender);
        // 20 covers the 13.00 sent below.
        RPTestSupport.setBalance(sender, "20");
        RedPacketInfo group = packet(2, "avg", null, "g13");
        group.totalCount = 13;
        group.redPacketAmount = "13.00";
        String id = PacketSupport.sendPacket(group);
        for (int i = 0; i < 13; i++) {
            String taker = PacketSupport.newUser("t" + i);
            // The inner call gets a token for the new taker; its "data" text is passed as the auth
            // token for the receive.
            RPTestSupport.walletCall("/receive", RPTestSupport.walletCall("/token", null, "UserName", taker),
                    "ID", id, "Nickname", taker, "Avatar", "none");
        }
        // the sender's detail of a packet taken 13 times: 12 takers first, the 13th on scrolling
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPDetailActivity.class).putExtra("ID", id)
                .putExtra("chat_type", 2).putExtra("message_direct", "SEND").putExtra("group_red_packet_type", "avg");
        // The extras open the detail as the sender of a group packet of type "avg".
        final RPDetailActivity screen = Robolectric.buildActivity(RPDetailActivity.class, intent).setup().get();
        RPTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("group_detail") != null);
        RecordsTest.pages(screen, (RecyclerView) RPTestSupport.fragmentView(screen, "group_detail"));
    }

    /** A packet as the chat message carries it to the receiving side. */
    private static RedPacketInfo packet(int chatType, String type, String toUserId, String groupId) {
        RedPacketInfo info = new RedPacketInfo();
        info.chatType = chatType;
        info.groupMoneyType = type;
        info.toUserId = toUserId;
        info.toGroupId = groupId;
        info.specialNickname = "Mia";
        // Single packets keep this default amount, which the first open expects as 5.00.
        info.redPacketAmount = "5.00";
        info.redPacketGreeting = "恭喜发财";
        info.fromNickName = "Alice";
        info.toNickName = "Tom";
        // Marks the packet as arriving at the receiving side, as a chat message would carry it.
        info.moneyMsgDirect = "RECEIVE";
        info.status = 0;
        return info;
    }
}
