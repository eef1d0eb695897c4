/*
 * Exercises red packets and transfers with two fresh users for each test. Each test switches the
 * signed-in user with Wallet.token, so sends act as the sender and receipts act as the recipient.
 * It then drives the send, receive, detail, record and transfer presenters with recording
 * callbacks. Balances are set before a send and read on the server afterwards to check how much
 * money moved.
 */
package com.easemob.redpacketsdk;

import static com.easemob.redpacketsdk.Wallet.PWD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.easemob.redpacketsdk.Wallet.Calls;
import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback2.PacketDetailCallback;
import com.easemob.redpacketsdk.callback2.ReceivePacketCallback;
import com.easemob.redpacketsdk.callback2.RecordCallback;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReceivePacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.RecordListPresenter;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.TransferPacketPresenter;
import com.easemob.redpacketsdk.utils.SHA256Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stub.wallet.WalletServer;

/** Red packets and transfers through the SDK's presenters against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletPacketTest {
    private final Context context = Wallet.context();
    /**
     * Both names are made again for each test instance, so no two tests share a sender or
     * recipient.
     */
    private final String alice = Wallet.newUser("alice"), bob = Wallet.newUser("bob");

    @Test
    public void sendPaidFromBalanceWithPayPassword() {
        Wallet.token(alice);
        Wallet.bindCardWithPwd(context, Wallet.card("13800001111"));
        Calls calls = new Calls();
        SendPacketPresenter presenter = new SendPacketPresenter(context, calls.as(SendPacketCallback.class));
        RedPacketInfo info = Wallet.packet("1.00", bob, null, null, 1);

        // The digest of a wrong password brings the pay-password error dialog with code 3003, even
        // though the balance is still zero.
        info.payPwd = SHA256Util.SHA256("654321");
        presenter.sendRedPacket(info);
        calls.next("showPayPwdErrorDialog", "3003");

        info.payPwd = PWD;
        presenter.sendRedPacket(info); // balance 0: the server's too-small-balance code, shown as a failed send
        // The send error carries type 11 and a fixed failure text.
        calls.next("sendPacketError", 11, "网络异常，红包发送失败，请稍后重试。");

        WalletServer.setBalance(alice, "5.00");
        presenter.sendRedPacket(info);
        // The presenter writes the new packet id into info, and the same id reaches
        // sendPacketToChat; 5.00 minus 1.00 leaves 4.00.
        assertEquals(info.redPacketId, calls.next("sendPacketToChat")[1]);
        assertEquals("4.00", WalletServer.balance(alice));
    }

    @Test
    public void receiveOnceThenAlreadyReceived() {
        Wallet.token(alice);
        WalletServer.setBalance(alice, "3.00");
        RedPacketInfo info = Wallet.packet("1.00", bob, null, null, 1);
        // The packet is sent as the sender, and the token switch after it makes the receipt act as
        // the recipient.
        String id = Wallet.send(context, info);

        Wallet.token(bob);
        Calls calls = new Calls();
        ReceivePacketPresenter presenter = new ReceivePacketPresenter(context, calls.as(ReceivePacketCallback.class));
        info.toNickName = "Bob";
        presenter.receiveMoney(info);
        calls.next("showReceivePacket", id, "1.00");
        assertEquals("1.00", WalletServer.balance(bob));

        presenter.receiveMoney(info);
        // Receiving the same packet again gives error 3014.
        calls.next("onReceivePacketError", "3014");
    }

    @Test
    public void equalGroupPacketSplitsThenRunsOut() {
        Wallet.token(alice);
        WalletServer.setBalance(alice, "2.00");
        // An equal split: 2.00 over 2 shares gives 1.00 each.
        RedPacketInfo info = Wallet.packet("2.00", null, "group-1", "avg", 2);
        Wallet.send(context, info);

        Calls calls = new Calls();
        for (int i = 0; i < 3; i++) {
            // Each pass signs in a new member, so no one receives twice; the first two members get
            // 1.00 each, and the third finds the packet empty, which the check after the loop
            // reads.
            Wallet.token(Wallet.newUser("member" + i));
            new ReceivePacketPresenter(context, calls.as(ReceivePacketCallback.class)).receiveMoney(info);
            if (i < 2) calls.next("showReceivePacket", info.redPacketId, "1.00");
        }
        calls.next("showAveragePacketOut");
    }

    @Test
    public void packetDetailAndSentAndReceivedRecords() {
        Wallet.token(alice);
        WalletServer.setBalance(alice, "1.50");
        RedPacketInfo info = Wallet.packet("1.50", bob, null, null, 1);
        String id = Wallet.send(context, info);
        Wallet.token(bob);
        Calls calls = new Calls();
        new ReceivePacketPresenter(context, calls.as(ReceivePacketCallback.class)).receiveMoney(info);
        calls.next("showReceivePacket", id);

        new PacketDetailPresenter(context, calls.as(PacketDetailCallback.class)).getMoneyDetail(info, 0, 12);
        // The single-packet head shows the recipient's own amount and one share taken.
        RedPacketInfo head = (RedPacketInfo) calls.next("showSinglePacketDetail")[1];
        assertEquals("1.50", head.myAmount);
        assertEquals(1, head.takenCount);

        // Record type 1, read as the recipient, lists received packets; the callback carries the
        // rows, a summary holding the total, and paging info starting at offset 0.
        new RecordListPresenter(context, calls.as(RecordCallback.class), 1).loadListData(20, 0, 12);
        Object[] received = calls.next("refreshListData");
        assertEquals(id, ((ArrayList<RedPacketInfo>) received[1]).get(0).redPacketId);
        assertEquals("1.50", ((RedPacketInfo) received[2]).totalMoney);
        assertEquals(0, ((PageInfo) received[3]).offset);

        Wallet.token(alice);
        // Record type 0, read as the sender, lists sent packets, and the summary counts one
        // packet.
        new RecordListPresenter(context, calls.as(RecordCallback.class), 0).loadListData(20, 0, 12);
        Object[] sent = calls.next("refreshListData");
        assertEquals(1, ((ArrayList<RedPacketInfo>) sent[1]).get(0).takenCount);
        assertEquals(1, ((RedPacketInfo) sent[2]).totalCount);
    }

    @Test
    public void transferMovesMoneyToTheRecipient() {
        Wallet.token(alice);
        Wallet.bindCardWithPwd(context, Wallet.card("13800002222"));
        WalletServer.setBalance(alice, "10.00");
        Calls calls = new Calls();
        RedPacketInfo info = Wallet.packet("2.50", bob, null, null, 1);
        info.payPwd = PWD;
        new TransferPacketPresenter(context, calls.as(SendPacketCallback.class)).sendTransferPacket(info);
        // A transfer's chat message carries a time in the form yyyy-MM-dd HH:mm instead of a
        // packet id.
        assertTrue(((String) calls.next("sendPacketToChat")[1]).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // 10.00 minus 2.50 leaves 7.50 for the sender, and the recipient ends with exactly 2.50.
        assertEquals("7.50", WalletServer.balance(alice));
        assertEquals("2.50", WalletServer.balance(bob));
    }
}
