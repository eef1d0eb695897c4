package com.easemob.redpacketui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test-side helpers for the red-packet library: wallet stand-in, host extras, waiting, taps. */
public final class RPTestSupport {
    private RPTestSupport() {}

    /** Starts the wallet stand-in server (static, idempotent). */
    public static void startWallet() {
        try {
            Class.forName(WALLET_SERVER).getMethod("start").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("wallet stand-in did not start", e);
        }
    }

    static String WALLET_SERVER = "stub.wallet.WalletServer";

    /** Gives a wallet user money on the stand-in. */
    public static void setBalance(String user, String amount) {
        try {
            Class.forName(WALLET_SERVER).getMethod("setBalance", String.class, String.class).invoke(null, user, amount);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code the stand-in last sent to a phone. */
    public static String smsCode(String phone) {
        try {
            return (String) Class.forName(WALLET_SERVER).getMethod("smsCode", String.class).invoke(null, phone);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The extras a host app passes: "red_packet_info" and "token_data". */
    public static Intent hostIntent(Intent intent, String user) {
        RedPacketInfo info = new RedPacketInfo();
        info.fromNickName = user;
        info.fromAvatarUrl = "none";
        TokenData token = new TokenData();
        token.userName = user;
        token.appId = "app1";
        token.imToken = "im-token";
        token.timestamp = "1700000000000";
        token.authMethod = "AUTH_METHOD_EASEMOB";
        intent.putExtra("red_packet_info", info);
        intent.putExtra("token_data", token);
        return intent;
    }

    /** Idles the main looper until the condition holds (requests run on their own threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a dialog fragment shown under this tag, once it is showing. */
    public static View dialogView(android.support.v4.app.FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) throw new AssertionError("no dialog " + tag);
        return f.getView();
    }

    /** The root view of a fragment added under this tag. */
    public static View fragmentView(android.support.v4.app.FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) throw new AssertionError("no fragment " + tag);
        return f.getView();
    }

    /** Types digits into a GridPasswordView (its edit text is the first child). */
    public static void typePassword(View gridPasswordView, String digits) {
        ((android.widget.EditText) ((android.view.ViewGroup) gridPasswordView).getChildAt(0)).setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view after a second has passed, so the library's double-tap guards let it through. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
