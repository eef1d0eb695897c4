/*
 * Checks the signed-out start path. SplashActivity with nothing stored forwards to MainActivity
 * after its delay, and MainActivity shows HomeActivity1 through its local activity manager. Each
 * of the four bottom-bar children swaps in its own activity and marks itself selected, and the
 * home head icon reveals the side menu with a sign-in button. TestSupport.settle runs after the
 * test whatever its outcome.
 */
package com.aldetra.cattle.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldetra.cattle.HomeActivity1;
import com.aldetra.cattle.R;
import com.aldetra.cattle.TestSupport;
import com.aldetra.cattle.XueTangActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.SplashActivity;
import com.aldetra.cattle.my.PersonalCenterActivity;
import com.aldetra.cattle.video.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.app.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads to the main screen; the bottom bar switches tabs; the side menu opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void launcherLeadsToMainScreenWhoseTabsSwitchAndSideMenuOpens() {
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        TestSupport.allowActivityGroup();

        // nothing stored: the launcher goes on to the main screen after 2 s
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // idleFor moves the main looper's clock on by two seconds, so the splash's delayed start
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity1);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_bar);
        assertEquals(4, bar.getChildCount());

        // tabs[i] is the activity expected after clicking bar child positions[i]; for example,
        // clicking child 2 must show XueTangActivity. The order ends at child 0, so Home is
        // current for the side-menu check below.
        Class<?>[] tabs = {VideoActivity.class, XueTangActivity.class, PersonalCenterActivity.class, HomeActivity1.class};
        int[] positions = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(positions[i]).performClick();
            Activity current = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(tabs[i], current.getClass());
            // Only the clicked child's selected state is asserted; the other children are not
            // checked.
            assertTrue(bar.getChildAt(positions[i]).isSelected());
        }

        // the home tab's head icon opens the side menu; signed out, its button offers to sign in
        HomeActivity1 home = (HomeActivity1) main.getLocalActivityManager().getCurrentActivity();
        Button logout = (Button) home.findViewById(R.id.btn_logout);
        // The button is looked up while the menu is closed, so isShown is false until the head
        // icon is clicked.
        assertFalse(logout.isShown());
        home.findViewById(R.id.img_home_head).performClick();
        assertTrue(logout.isShown());
        assertEquals("登录", logout.getText().toString());
    }
}
