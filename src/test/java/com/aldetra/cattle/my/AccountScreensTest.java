/*
 * Exercises four account screens against the stub server with a signed-in user: the cloud data
 * list and its row click, the deposit form, the password change form and the real-name form.
 * signedIn sets up the session for every test. It builds the login entity by hand and copies the
 * session key from the stub's stored user, so no sign-in screen is needed. signedOut clears those
 * static MallApp fields and the account balance, so later tests start blank.
 */
package com.aldetra.cattle.my;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.detail.DetailActivity;
import com.aldetra.cattle.login.entity.LoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud data, deposit, password and real-name screens of the "my" package. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void signedIn() {
        TestSupport.startServers();
        AppServer.reset();
        // The entity is built locally instead of through the sign-in request. Its user name
        // matches the stub row whose SessionKey is copied below, so requests made with that key
        // refer to the same account.
        LoginEntity user = new LoginEntity();
        user.setSysNo("1");
        user.setUserName("13800000001");
        MallApp.mLoginEntity = user;
        MallApp.seekey = AppServer.user("13800000001").get("SessionKey");
    }

    @After
    public void signedOut() {
        MallApp.mLoginEntity = null;
        MallApp.seekey = null;
        MallApp.accBalance = null;
    }

    @Test
    public void cloudDataListsTheSharesAndARowOpensItsDetail() {
        CloudDataActivity activity = Robolectric.setupActivity(CloudDataActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_cloud);
        // The expected count comes from the stub's shares rows, so the test follows whatever the
        // stub holds; the wait ends only once the list is filled.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == AppServer.rows("shares").size());
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_clouddata_name);
        assertEquals(AppServer.rows("shares").get(0).get("Name"), name.getText().toString());

        // The click passes a null view at position 0. The started intent must carry the first
        // share's Id as its id extra.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppServer.rows("shares").get(0).get("Id"), detail.getStringExtra("id"));
    }

    @Test
    public void depositSendsTheAmountAndShowsTheServersMessage() {
        // The balance is placed in the static field before the activity is created, because the
        // screen shows it during setup.
        MallApp.accBalance = "88.50";
        AmountActivity activity = Robolectric.setupActivity(AmountActivity.class);
        assertEquals("88.50", ((TextView) activity.findViewById(R.id.tv_all_account)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_account)).setText("100");
        activity.findViewById(R.id.btn_sure).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangesOnlyWhenTheNewOnesMatch() {
        ModifyPwdActivity activity = Robolectric.setupActivity(ModifyPwdActivity.class);
        ((EditText) activity.findViewById(R.id.modify_psw_old)).setText("123456");
        ((EditText) activity.findViewById(R.id.modify_psw_new)).setText("654321");
        ((EditText) activity.findViewById(R.id.modify_psw_newagin)).setText("654320");
        // The confirmation differs from the new password in its last digit, so the save is refused
        // on the screen with a mismatch toast.
        activity.findViewById(R.id.modify_psw_save).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.modify_psw_newagin)).setText("654321");
        activity.findViewById(R.id.modify_psw_save).performClick();
        // Success is proven on the stub's stored user rather than on the screen: its PassWord must
        // become the new value.
        TestSupport.waitFor(() -> "654321".equals(AppServer.user("13800000001").get("PassWord")));
        assertFalse(AppServer.cleartext("M_user.change_pwd"));
    }

    @Test
    public void realNameSaveIsEnabledByANameAndAnEighteenDigitId() {
        SetRealnameActivity activity = Robolectric.setupActivity(SetRealnameActivity.class);
        TextView save = (TextView) activity.findViewById(R.id.modify_real_save);
        // The save control starts disabled and stays disabled while the ID has 17 characters.
        // Appending X as the eighteenth makes both fields valid and enables it.
        assertFalse(save.isEnabled());
        ((EditText) activity.findViewById(R.id.modify_real_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.modify_real_idcard)).setText("11010519491231002");
        assertFalse(save.isEnabled());
        ((EditText) activity.findViewById(R.id.modify_real_idcard)).append("X");
        assertTrue(save.isEnabled());
    }
}
