package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.NewPswActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** Issue 4, job 2: the old password must match; afterwards only the new one signs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000003");
    }

    private static void fill(NewPswActivity a, String old, String pw, String again) {
        ((EditText) a.findViewById(R.id.et_set_oldpassword)).setText(old);
        ((EditText) a.findViewById(R.id.et_set_newpassword)).setText(pw);
        ((EditText) a.findViewById(R.id.et_set_newpassword_again)).setText(again);
        a.findViewById(R.id.btn_set_ensusre).performClick();
    }

    /** Signs in as LoginActivity does; returns the data, or null when the server refused. */
    private static String login(NewPswActivity a, String password) {
        LinkedHashMap<String, String> p = new LinkedHashMap<String, String>();
        p.put("UserName", "13800000003");
        p.put("PassWord", password);
        final AtomicReference<String> data = new AtomicReference<String>();
        ShadowToast.reset();
        new HttpRequest.Builder(a, Config.getLogin()).postPairs(p).builder().addDataListener(data::set);
        TestSupport.waitFor(() -> data.get() != null || ShadowToast.shownToastCount() > 0);
        return data.get();
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        final NewPswActivity psw = start(NewPswActivity.class);
        fill(psw, "123456", "abc123", "abc124");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        fill(psw, "wrong", "abc123", "abc123");
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(psw.isFinishing());

        fill(psw, "123456", "abc123", "abc123");
        TestSupport.waitFor(psw::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        NewPswActivity again = start(NewPswActivity.class);
        assertEquals(null, login(again, "123456"));
        assertEquals("13800000003", new com.google.gson.Gson().fromJson(login(again, "abc123"),
                com.aldetra.cattle.login.entity.LoginEntity.class).getUserName());
    }
}
