/*
 * Checks that the second registration step takes the number from the phone extra of its start
 * intent. It registers that number with the typed name and password and finishes with a success
 * toast. The server must then hold the typed password, and AppServer.cleartext must report false
 * for the M_Register.register call.
 */
package com.aldetra.cattle.login;

import android.content.Intent;
import android.widget.EditText;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RegistActivity2Test {

    @Test
    public void registersThePhoneFromTheIntentWithNameAndPassword() {
        TestSupport.startServers();
        AppServer.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity2.class)
                .putExtra("phone", "13900000077");
        // Built with the intent, since the phone number reaches the screen only through that
        // extra.
        RegistActivity2 activity = Robolectric.buildActivity(RegistActivity2.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_yourname)).setText("新股民");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("abc123");
        activity.findViewById(R.id.btn_login).performClick();

        TestSupport.waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", AppServer.user("13900000077").get("PassWord"));
        assertFalse(AppServer.cleartext("M_Register.register"));
    }
}
