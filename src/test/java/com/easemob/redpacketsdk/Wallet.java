/*
 * Shared helpers for the wallet tests. They start the wallet server, make unique user names, sign
 * a user in to the red-packet SDK, build card and packet beans, and drive the SDK's presenters
 * through whole flows. Presenters report through callback interfaces, so Calls implements those
 * interfaces with dynamic proxies that record each call, and next hands the recorded calls back in
 * arrival order. The bind and send helpers act as whichever user token last signed in, so token
 * must run first.
 */
package com.easemob.redpacketsdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.aldetra.cattle.TestSupport;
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

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.wallet.WalletServer;

/** Test helper for the wallet tests: callback recorder, fresh users, token, card binding, sending. */
final class Wallet {
    /**
     * Hashed once, so the bind flow and the tests pass the same digest of 123456.
     */
    static final String PWD = SHA256Util.SHA256("123456");

    private Wallet() {}

    static Context context() {
        // Called from the test classes' field initializers, so it runs for each test instance
        // before any presenter is built.
        WalletServer.start();
        return RuntimeEnvironment.getApplication();
    }

    static String newUser(String name) {
        // Appends the first 8 characters of a random UUID, giving a name such as alice-1a2b3c4d,
        // so user names differ from test to test.
        return name + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Records every call made on callbacks it hands out, as {method name, args...}. */
    static final class Calls {
        /**
         * One entry per callback call, in arrival order: slot 0 holds the method name and the rest
         * hold its arguments.
         */
        private final List<Object[]> calls = new ArrayList<>();
        /**
         * Index of the next entry for next() to return; entries before it are already consumed.
         */
        private int taken;

        @SuppressWarnings("unchecked")
        <T> T as(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                // Object's own methods are answered, not recorded: equals compares identity,
                // hashCode is the identity hash, and toString gives the fixed text Calls, so a
                // presenter that stores or logs the callback adds no entries.
                if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Calls";
                // A call with no arguments, such as onTokenSuccess, arrives with args null and
                // becomes a one-slot entry.
                Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                call[0] = m.getName();
                if (args != null) System.arraycopy(args, 0, call, 1, args.length);
                calls.add(call);
                return null;
            });
        }

        /** Waits (idling the main looper) for the next call and returns it. */
        Object[] next() {
            // Waits until at least one unconsumed entry exists; entries are consumed strictly in
            // order, so an unexpected call must be taken before any later one can be.
            TestSupport.waitFor(() -> calls.size() > taken);
            return calls.get(taken++);
        }

        /** The next call, checked to be method with these first arguments. */
        Object[] next(String method, Object... firstArgs) {
            Object[] call = next();
            assertEquals(method, call[0]);
            // Compares only the leading arguments given, so next("showBalance") accepts any
            // amount.
            for (int i = 0; i < firstArgs.length; i++) assertEquals(firstArgs[i], call[i + 1]);
            return call;
        }
    }

    static void token(String user) {
        TokenData data = new TokenData();
        data.userName = user;
        data.appId = "app-1";
        data.imToken = "im-token";
        data.timestamp = String.valueOf(System.currentTimeMillis());
        data.authMethod = "AUTH_METHOD_EASEMOB";
        Calls calls = new Calls();
        RedPacket.getInstance().initRPToken(data, calls.as(RPTokenCallback.class));
        // Both callbacks must arrive in this order: the token result first, then the settings
        // result.
        calls.next("onTokenSuccess");
        calls.next("onSettingSuccess");
    }

    static BankInfo card(String phone) {
        BankInfo card = new BankInfo();
        card.cardNo = "6222020200112233445";
        card.realName = "张三";
        card.IDNo = "110101199001011234";
        card.phoneNo = phone;
        card.bankName = "工商银行";
        return card;
    }

    /** Binds a card with the SMS captcha and sets the pay password 123456, as the bind screens do; returns the card id. */
    static String bindCardWithPwd(Context context, BankInfo card) {
        Calls calls = new Calls();
        new BindCardPresenter(context, 1001, calls.as(BindCardCallback.class)).bindBankCard(card);
        // The first argument of toPhoneCaptcha becomes billRef, and the code the server issued for
        // this phone is read back in place of the user typing the SMS code.
        card.billRef = (String) calls.next("toPhoneCaptcha")[1];
        card.smsCode = WalletServer.smsCode(card.phoneNo);
        new BindCardVerifyPresenter(context, calls.as(CaptchaVerifyCallback.class)).bindCardVerify(card);
        String cardId = (String) calls.next("toSetPayPwd")[1];
        // The set-password step receives the card id from the verify step in the smsCode field.
        card.smsCode = cardId;
        card.payPassword = PWD;
        new SetPayPwdPresenter(context, calls.as(PayPwdCallback.class)).setPayPwd(card);
        calls.next("toChangeActivity");
        return cardId;
    }

    static RedPacketInfo packet(String amount, String toUserId, String groupId, String type, int count) {
        RedPacketInfo info = new RedPacketInfo();
        info.redPacketAmount = amount;
        info.redPacketGreeting = "恭喜发财";
        info.fromNickName = "Alice";
        info.toUserId = toUserId;
        info.toGroupId = groupId;
        info.groupMoneyType = type;
        // Chat type 1 marks a one-to-one packet, and 2 marks a packet sent with a group id.
        info.chatType = groupId == null ? 1 : 2;
        info.totalCount = count;
        return info;
    }

    /** Sends a packet from the current token's user (no pay password set: paid from the balance); returns its id. */
    static String send(Context context, RedPacketInfo info) {
        Calls calls = new Calls();
        new SendPacketPresenter(context, calls.as(SendPacketCallback.class)).sendRedPacket(info);
        // The first argument of sendPacketToChat is the new packet's id.
        return (String) calls.next("sendPacketToChat")[1];
    }
}
