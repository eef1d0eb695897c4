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

    /** Starts the wallet stand-in server (static, idempotent) and clears the tap guards. */
    public static void startWallet() {
        // Robolectric restarts the clock for each test while the library's tap guards keep their
        // last tap time in statics: start each test with no last tap.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.easemob.redpacketui.utils.ClickUtils.class, "lastClickTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.easemob.redpacketui.utils.ClickUtils.class, "lastDoubleClickTime", 0L);
        try {
            // Looked up by name; start may run at the top of every test.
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

    /**
     * Calls the wallet stand-in as another client would (form POST, JSON answer); returns "data"
     * as text. Used to give a test user packets to list.
     */
    public static String walletCall(String path, String token, String... keyValues) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("https://rp.service.example/api/hongbao" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // No token for the /token call itself; every other path needs one.
            if (token != null) c.setRequestProperty("x-auth-token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder body = new StringBuilder();
            // keyValues are name/value pairs, e.g. ("ID", id, "Nickname", n) gives
            // "ID=...&Nickname=...". Only values are URL-encoded, and an odd count throws, which
            // ends up as IllegalStateException.
            for (int i = 0; i < keyValues.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // On 400 and above the body comes from the error stream, so the JSON code is still
            // read and reported.
            java.io.InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            // The "\A" delimiter reads the whole body as one token; an empty body throws.
            String answer = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
            org.json.JSONObject json = new org.json.JSONObject(answer);
            // Any code other than "0000" fails with the full answer in the message.
            if (!"0000".equals(json.getString("code"))) throw new IllegalStateException(path + ": " + answer);
            // For a string "data", such as a token, this returns the bare string.
            return json.get("data").toString();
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
        // A fixed timestamp, unlike PacketSupport.tokenData.
        token.timestamp = "1700000000000";
        token.authMethod = "AUTH_METHOD_EASEMOB";
        intent.putExtra("red_packet_info", info);
        intent.putExtra("token_data", token);
        return intent;
    }

    /** Idles the main looper until the condition holds (requests run on their own threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 10 s wall-clock deadline, since the requests run on real threads, not on the looper
        // clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idle first, so results posted to the main thread run before the condition is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                // The sleep gives request threads time to finish between checks.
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
        // A fragment found under the tag can still have no view until the looper has run.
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
        // Idle, so the work the view posts on text change runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, or null. */
    public static String lastToast() {
        // Only the newest toast is kept; earlier ones are not checked.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Setup for tests that need a bound card: from the wallet home, withdraw offers to bind a card;
     * binds one (SMS captcha from the stand-in) and sets the pay password 135790.
     */
    public static void bindCardWithPassword(final com.easemob.redpacketui.ui.activity.RPChangeActivity change, String phone) {
        tap(change.findViewById(R.id.tv_change_withdraw));
        waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("HintMessageDialog") != null);
        tap(dialogView(change, "HintMessageDialog").findViewById(R.id.dialog_hint_ok));
        Intent bindIntent = shadowOf(change).getNextStartedActivity();
        // Pay password 135790, typed on the form like a user would.
        bindOnForm(org.robolectric.Robolectric
                .buildActivity(com.easemob.redpacketui.ui.activity.RPBankCardActivity.class, bindIntent).setup().get(), phone, "135790");
    }

    /** Fills the bind form with the test card (王五's, a valid card and ID number) and this phone. */
    public static void fillCardForm(View form, String phone) {
        ((android.widget.EditText) form.findViewById(R.id.ed_bankcard_number)).setText("6222021234567890128");
        ((android.widget.EditText) form.findViewById(R.id.ed_real_name)).setText("王五");
        ((android.widget.EditText) form.findViewById(R.id.ed_id_card_number)).setText("11010519491231002X");
        ((android.widget.EditText) form.findViewById(R.id.ed_phone_number)).setText(phone);
    }

    /** Once the captcha step shows: types the SMS code the stand-in sent to the phone and confirms it. */
    public static void confirmSmsCode(final com.easemob.redpacketui.ui.activity.RPBankCardActivity bind, String phone) {
        waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("phone_captcha") != null);
        View captcha = fragmentView(bind, "phone_captcha");
        ((android.widget.EditText) captcha.findViewById(R.id.ed_input_captcha)).setText(smsCode(phone));
        tap(captcha.findViewById(R.id.btn_captcha_confirm));
    }

    /** On the bind screen: the test card, the SMS code, then the pay password twice, until the screen closes. */
    public static void bindOnForm(final com.easemob.redpacketui.ui.activity.RPBankCardActivity bind, String phone, String password) {
        View form = fragmentView(bind, "bind_bank_card");
        fillCardForm(form, phone);
        tap(form.findViewById(R.id.bind_bankcard_next_step));
        confirmSmsCode(bind, phone);
        waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("set_pay_password") != null);
        View pwd = fragmentView(bind, "set_pay_password");
        typePassword(pwd.findViewById(R.id.gpv_pay_inputView), password);
        // The second, identical entry confirms the password and ends the flow.
        typePassword(pwd.findViewById(R.id.gpv_pay_inputView), password);
        waitFor(bind::isFinishing);
    }

    /** Taps a RecyclerView row the way a finger would (down and up on the row). */
    public static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        // The row's centre in list coordinates, where the touch events are aimed.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        // Up 50 ms after down at the same point, so the list sees a tap, not a drag or long press.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view after a second has passed, so the library's double-tap guards let it through. */
    public static void tap(View view) {
        // Moves the clock one second forward first; together with the reset in startWallet, the
        // guards then never see two taps too close together.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
