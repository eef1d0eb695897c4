/*
 * Drives three screens under Robolectric against the local AppServer. A signed-in user is placed
 * in the shared MallApp.mLoginEntity before each test and cleared after it. The top-up and message
 * tests press a button and let TestSupport.waitFor idle the main looper until the screen finishes.
 * They then read the last row the server stored. The video test only checks which activity was
 * launched.
 */
package com.aldetra.cattle;

import android.widget.EditText;
import android.widget.TextView;

import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.aldetra.cattle.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older root-level screens nothing in the app opens: bean top-up, leave a message, video jump. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void signedIn() {
        TestSupport.startServers();
        AppServer.reset();
        // These fields are what the top-up screen shows: the user name on the phone line, the
        // points as the balance, and SysNo, which comes back as the order's UserSysNo.
        LoginEntity user = new LoginEntity();
        user.setSysNo("1");
        user.setUserName("13800000001");
        user.setPoints("500");
        MallApp.mLoginEntity = user;
    }

    @After
    public void signedOut() {
        MallApp.mLoginEntity = null;
    }

    @Test
    public void topUpAsksTheServerForAnOrderAndHandsItToAlipay() {
        final NiuDouChargeActivity activity = Robolectric.setupActivity(NiuDouChargeActivity.class);
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_niudouchongzhi_phone)).getText().toString());
        assertEquals("500牛豆", ((TextView) activity.findViewById(R.id.tv_niudouchongzhi_yuer)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_niudouchongzhi_jiner)).setText("10");
        activity.findViewById(R.id.btn_niudouchonogzhi_charge).performClick();
        // waitFor keeps idling the main looper and polling until the activity finishes, and only
        // then is the orders table read.
        TestSupport.waitFor(activity::isFinishing);

        List<Map<String, String>> orders = AppServer.rows("orders");
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals("1", order.get("UserSysNo"));
        // The typed "10" is stored as "10.00", so the fee keeps two decimals.
        assertEquals("10.00", order.get("OrderFee"));
        assertEquals("unpaid", order.get("Status"));
    }

    @Test
    public void leavingAMessageStoresItAndCloses() {
        final SouNiuKeFuActivity activity = Robolectric.setupActivity(SouNiuKeFuActivity.class);
        ((EditText) activity.findViewById(R.id.editText1)).setText("请问怎么续费？");
        activity.findViewById(R.id.btn_msg).performClick();
        assertEquals("感谢您宝贵的意见!", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(activity::isFinishing);

        List<Map<String, String>> messages = AppServer.rows("messages");
        assertEquals("请问怎么续费？", messages.get(messages.size() - 1).get("Content"));
    }

    @Test
    public void videoJumpOpensTheVideoScreen() {
        VideoNewActivity activity = Robolectric.setupActivity(VideoNewActivity.class);
        // getNextStartedActivity returns the intent the screen started during setup, which must
        // name VideoActivity.
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing()); // back from the video screen goes on past this one
    }
}
