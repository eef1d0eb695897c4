/*
 * Checks password changes on NewPswActivity for the seeded user 13800000003 and their effect on
 * signing in. A mismatched repeat is refused on the device and a wrong old password by the server.
 * After a success, the login screen refuses the old password and accepts the new one.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.NewPswActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old password must match; afterwards only the new one signs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000003");
    }

    /**
     * Clears the signed-in state that setUp and login() leave in the static MallApp fields, so it
     * cannot leak into other test classes.
     */
    @After
    public void signOut() {
        MallApp.mLoginEntity = null;
        MallApp.isLogin = false;
    }

    /**
     * Fills old, new and repeated password, then taps confirm; the outcome shows as a toast or as
     * the activity finishing.
     */
    private static void fill(NewPswActivity a, String old, String pw, String again) {
        ((EditText) a.findViewById(R.id.et_set_oldpassword)).setText(old);
        ((EditText) a.findViewById(R.id.et_set_newpassword)).setText(pw);
        ((EditText) a.findViewById(R.id.et_set_newpassword_again)).setText(again);
        a.findViewById(R.id.btn_set_ensusre).performClick();
    }

    /** Signs in on the sign-in screen; returns the toast it shows (the server's message on refusal). */
    private static String login(String password) {
        // Cleared first so the user-name check at the end can only come from this sign-in.
        MallApp.mLoginEntity = null;
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phonenumber)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        // Reset right before the click so a count above zero means this attempt has answered.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login_login).performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        final NewPswActivity psw = start(NewPswActivity.class);
        fill(psw, "123456", "abc123", "abc124");
        // No wait here: the mismatch toast appears before the click returns, so it needs no server
        // answer.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A wrong old password needs the server's answer, hence the wait; the screen stays open
        // afterwards.
        fill(psw, "wrong", "abc123", "abc123");
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(psw.isFinishing());

        fill(psw, "123456", "abc123", "abc123");
        TestSupport.waitFor(psw::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        assertEquals("登陆会员密码不正确", login("123456"));
        assertEquals("登录成功", login("abc123"));
        assertEquals("13800000003", MallApp.mLoginEntity.getUserName());
    }
}
