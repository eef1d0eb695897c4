/*
 * Registers a new number end to end with an SMS code, then resets its password through the
 * forgot-password screen. RegistActivity opens with a notice dialog to dismiss, links to the
 * agreement, and its code row is checked to lay out whole. Each code is read back with
 * AppServer.lastCode after the get-code button shows the 60s countdown. Both the registered and
 * the reset password are checked in the server's user record.
 */
package com.aldetra.cattle.login;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldetra.cattle.ForgetPswActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.SouNiuXieYiActivity;
import com.aldetra.cattle.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code (the agreement opens from the form); forgot password resets it. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    private static final String PHONE = "13900000009";

    @Test
    public void registerWithSmsCodeThenResetThePassword() {
        TestSupport.startServers();
        AppServer.reset();

        final RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice dialog shown on open closes on its confirm button.
        notice.findViewById(R.id.btn_sure).performClick();
        assertFalse(notice.isShowing());
        regist.findViewById(R.id.textView7).performClick();
        assertEquals(SouNiuXieYiActivity.class.getName(),
                shadowOf(regist).getNextStartedActivity().getComponent().getClassName());

        ((EditText) regist.findViewById(R.id.et_regist_phonenumber)).setText(PHONE);
        final TextView getCode = (TextView) regist.findViewById(R.id.tv_regist_getidentifycode);
        // the SMS-code row draws whole: the code field and the countdown button end inside it
        View codeRow = (View) getCode.getParent();
        // A height above zero shows the row is laid out; the bottoms of both children, measured
        // within the row, must fit inside it.
        assertTrue(codeRow.getHeight() > 0);
        assertTrue(regist.findViewById(R.id.et_regist_identifycode).getBottom() <= codeRow.getHeight());
        assertTrue(getCode.getBottom() <= codeRow.getHeight());
        getCode.performClick();
        // Waiting for the 60s label means the code request has gone out before lastCode is read.
        TestSupport.waitFor(() -> "60s".equals(getCode.getText().toString()));
        String code = AppServer.lastCode(PHONE);
        assertNotNull(code);
        ((EditText) regist.findViewById(R.id.et_regist_identifycode)).setText(code);
        ((EditText) regist.findViewById(R.id.et_regist_setcode)).setText("abc123");
        ((EditText) regist.findViewById(R.id.et_regist_setcode_again)).setText("abc123");
        // The code, password and repeated password are all filled before this tap.
        regist.findViewById(R.id.btn_regist_regist).performClick();
        TestSupport.waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", AppServer.user(PHONE).get("PassWord"));

        final ForgetPswActivity forget = Robolectric.setupActivity(ForgetPswActivity.class);
        ((EditText) forget.findViewById(R.id.et_forget_phonenumber)).setText(PHONE);
        final TextView forgetCode = (TextView) forget.findViewById(R.id.tv_forget_getidentifycode);
        forgetCode.performClick();
        TestSupport.waitFor(() -> "60s".equals(forgetCode.getText().toString()));
        ((EditText) forget.findViewById(R.id.et_forget_identifycode)).setText(AppServer.lastCode(PHONE));
        ((EditText) forget.findViewById(R.id.et_forget_setcode)).setText("xyz789");
        ((EditText) forget.findViewById(R.id.et_forget_setcode_again)).setText("xyz789");
        forget.findViewById(R.id.btn_forget_sure).performClick();
        TestSupport.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes only some time after its success toast, so the main looper is
        // advanced 1.5 seconds before checking.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(forget.isFinishing());
        assertEquals("xyz789", AppServer.user(PHONE).get("PassWord"));
    }
}
