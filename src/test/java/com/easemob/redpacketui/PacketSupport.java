package com.easemob.redpacketui;

import android.content.Context;
import android.content.Intent;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.callback2.BindCardCallback;
import com.easemob.redpacketsdk.callback2.CaptchaVerifyCallback;
import com.easemob.redpacketsdk.callback2.PayPwdCallback;
import com.easemob.redpacketsdk.callback2.RPTokenCallback;
import com.easemob.redpacketsdk.callback2.SendPacketCallback;
import com.easemob.redpacketsdk.presenter.impl.BindCardPresenter;
import com.easemob.redpacketsdk.presenter.impl.BindCardVerifyPresenter;
import com.easemob.redpacketsdk.presenter.impl.SendPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.SetPayPwdPresenter;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Setup for the send/open/transfer tests as a host app has it: its user signed in to the wallet
 * (the token, once per user switch), a card bound with pay password 123456, a packet sent earlier.
 */
final class PacketSupport {
    private PacketSupport() {}

    static final String PWD = "123456";

    /** A user name no other test uses (the stand-in keeps users for the whole JVM). */
    static String newUser(String name) {
        // Six characters of a random UUID, e.g. "from-3f2a9c"; this keeps users apart across tests
        // in one JVM.
        return name + "-" + UUID.randomUUID().toString().substring(0, 6);
    }

    /** A user's balance on the stand-in, "0.00". */
    static String balance(String user) {
        // Calls the server class directly, unlike RPTestSupport, which looks it up by name.
        return stub.wallet.WalletServer.balance(user);
    }

    static Context context() {
        // Starting the server here means no presenter runs before it is up.
        RPTestSupport.startWallet();
        return RuntimeEnvironment.getApplication();
    }

    static TokenData tokenData(String user) {
        TokenData token = new TokenData();
        token.userName = user;
        token.appId = "app1";
        token.imToken = "im-token";
        // A fresh timestamp on each call, unlike the fixed one in hostIntent.
        token.timestamp = String.valueOf(System.currentTimeMillis());
        token.authMethod = "AUTH_METHOD_EASEMOB";
        return token;
    }

    /** The host signs its user in to the wallet (token, then settings). */
    static void signIn(String user) {
        context();
        // Stays null until a final callback; "ok" comes only from onSettingSuccess, so the token
        // alone does not end the wait.
        final AtomicReference<String> done = new AtomicReference<>();
        RedPacket.getInstance().initRPToken(tokenData(user), new RPTokenCallback() {
            @Override public void onTokenSuccess() {}
            @Override public void onSettingSuccess() { done.set("ok"); }
            @Override public void onError(String code, String msg) { done.set(code + " " + msg); }
        });
        RPTestSupport.waitFor(() -> done.get() != null);
        // Any error code and message fail the calling test right here.
        if (!"ok".equals(done.get())) throw new AssertionError("sign-in: " + done.get());
    }

    /** Binds a card for the signed-in user (SMS captcha from the stand-in) and sets the pay password. */
    static void bindCardWithPwd(String phone) {
        final Context context = context();
        final BankInfo card = new BankInfo();
        card.cardNo = "6222021234567890128";
        card.realName = "王五";
        card.IDNo = "11010519491231002X";
        card.phoneNo = phone;
        card.bankName = "工商银行";
        final AtomicReference<String> step = new AtomicReference<>();
        new BindCardPresenter(context, 1001, new BindCardCallback() {
            @Override public void toPhoneCaptcha(String billRef) { step.set(billRef); }
            @Override public void startCountdown(String billRef) {}
            @Override public void onError(String code, String msg) { step.set("error " + msg); }
        }).bindBankCard(card);
        RPTestSupport.waitFor(() -> step.get() != null);
        // getAndSet(null) clears the slot, so the next wait sees only the next step's answer.
        card.billRef = step.getAndSet(null);
        // The code must be read after bindBankCard has answered, since the server sends it in that
        // step.
        card.smsCode = RPTestSupport.smsCode(phone);
        new BindCardVerifyPresenter(context, new CaptchaVerifyCallback() {
            @Override public void toSetPayPwd(String bankCardId) { step.set(bankCardId); }
            @Override public void onError(String code, String msg) { step.set("error " + msg); }
        }).bindCardVerify(card);
        RPTestSupport.waitFor(() -> step.get() != null);
        card.smsCode = step.getAndSet(null);
        // The password is sent hashed with SHA-256, never as the six digits.
        card.payPassword = SHA256Util.SHA256(PWD);
        new SetPayPwdPresenter(context, new PayPwdCallback() {
            @Override public void toChangeActivity() { step.set("ok"); }
            @Override public void onError(String code, String msg) { step.set("error " + msg); }
        }).setPayPwd(card);
        RPTestSupport.waitFor(() -> step.get() != null);
        if (!"ok".equals(step.get())) throw new AssertionError("bind card: " + step.get());
    }

    /** A packet the signed-in user sent earlier from the balance (no pay password); its id. */
    static String sendPacket(RedPacketInfo info) {
        final AtomicReference<String> id = new AtomicReference<>();
        new SendPacketPresenter(context(), new SendPacketCallback() {
            @Override public void sendPacketToChat(String packetId) { id.set(packetId); }
            @Override public void sendPacketError(int type, String msg) { id.set("error " + msg); }
            // A request for an SMS check counts as failure here, since these sends are expected to
            // go through on the balance alone.
            @Override public void showDeviceSmsDialog(String billRef, String phoneNo) { id.set("error sms"); }
            @Override public void showPayPwdErrorDialog(String code, String msg) { id.set("error " + msg); }
        }).sendRedPacket(info);
        RPTestSupport.waitFor(() -> id.get() != null);
        // Every failure callback sets a value starting with "error", so one prefix check covers
        // all of them.
        if (id.get().startsWith("error")) throw new AssertionError("send: " + id.get());
        return id.get();
    }

    /** What a chat app passes to the send screen: "red_packet_info" with chat type and peer. */
    static Intent sendIntent(String fromUser, int chatType, String toUserId, String groupId, int groupMemberCount) {
        RedPacketInfo info = new RedPacketInfo();
        info.fromNickName = fromUser;
        info.fromAvatarUrl = "none";
        info.chatType = chatType;
        info.toUserId = toUserId;
        info.toGroupId = groupId;
        // The group member count goes to the send screen with the rest of the chat data.
        info.groupMemberCount = groupMemberCount;
        return new Intent(RuntimeEnvironment.getApplication(), RPRedPacketActivity.class).putExtra("red_packet_info", info);
    }
}
