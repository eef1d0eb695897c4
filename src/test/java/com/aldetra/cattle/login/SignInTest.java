/*
 * Drives one account through a whole sign-in cycle against the stub servers. A wrong password
 * leaves the login state empty; the right one opens MainActivity and stores the password; a fresh
 * SplashActivity then signs in again from that stored password; and the side menu's logout clears
 * the state, so the next splash stays signed out. Every stage reads MallApp.mLoginEntity and
 * MallApp.isLogin, which are static and outlive the activities. The test therefore resets them by
 * hand before it starts, and again to act as a new app start.
 */
package com.aldetra.cattle.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.aldetra.cattle.HomeActivity1;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in (a wrong password shows the server's message), the next start signs in by itself, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInThenNextStartSignsInBySelfAndSignOutEndsIt() {
        // Servers are started, the stub data reset and the static login fields cleared before any
        // activity exists, so no sign-in left over from an earlier test in the same process is
        // seen.
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        MallApp.isLogin = false;
        TestSupport.allowActivityGroup();

        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phonenumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        login.findViewById(R.id.btn_login_login).performClick();
        // The wrong password is tried first. The toast must carry the message the stub server
        // sends, and a refused answer must not set a login entity.
        TestSupport.waitFor(() -> "登陆会员密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MallApp.mLoginEntity);

        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", MallApp.mLoginEntity.getSysNo());
        assertTrue(MallApp.isLogin);
        // The password kept in preferences is what the splash step below signs in with.
        assertEquals("123456", PreferencesUtils.getString(login, "password"));
        assertFalse(AppServer.cleartext("Public.getLogin"));

        // a new start of the app: nothing in memory, the stored account signs in again
        MallApp.mLoginEntity = null;
        MallApp.isLogin = false;
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Waiting until the splash finishes gives its sign-in request time to answer before the
        // login entity is read.
        TestSupport.waitFor(splash::isFinishing);
        assertEquals("13800000001", MallApp.mLoginEntity.getUserName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // sign out from the side menu
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity hosts its tabs through a LocalActivityManager, so the home screen is
        // reached as that manager's current activity rather than started on its own.
        HomeActivity1 home = (HomeActivity1) main.getLocalActivityManager().getCurrentActivity();
        home.findViewById(R.id.img_home_head).performClick();
        Button logout = (Button) home.findViewById(R.id.btn_logout);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        assertNull(MallApp.mLoginEntity);
        assertFalse(MallApp.isLogin);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());

        // the password is gone, so the next start goes on signed out
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        // The main looper is advanced by two seconds, the same delay StartTest uses for the
        // signed-out path, because no stored password remains to sign in with.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
        assertNull(MallApp.mLoginEntity);
    }
}
