/*
 * Opens the wallet home for a user funded on the wallet server and checks what the first load
 * shows. It then taps the help and details entries and reads the "webview_from" extra each one
 * sets. Robolectric only records the started activity, so the help page is built from that intent
 * to check what its web view loads.
 */
package com.easemob.redpacketui;

import android.content.Intent;
import android.widget.TextView;

import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet home shows balance and identity state after the token; help and detail pages open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChangeTest {

    @Test
    public void balanceIdentityAndPages() {
        RPTestSupport.startWallet();
        // Funded before the activity is built, so the first load already sees this balance.
        RPTestSupport.setBalance("change1", "100");
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "change1");
        ActivityController<RPChangeActivity> controller = Robolectric.buildActivity(RPChangeActivity.class, intent).setup();
        final RPChangeActivity activity = controller.get();
        final TextView balance = (TextView) activity.findViewById(R.id.tv_change_balance);
        // The balance arrives asynchronously; an empty text means the load is still running.
        RPTestSupport.waitFor(() -> balance.getText().length() > 0);
        // The raw "100" is shown with a currency sign and two decimals.
        assertEquals("￥100.00", balance.getText().toString());
        // no bound card: the identity row stays hidden (level 0)
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.layout_verify_identity).getVisibility());

        RPTestSupport.tap(activity.findViewById(R.id.tv_common_problem));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(RPWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(1003, help.getIntExtra("webview_from", 0));
        // Building the web page from the recorded intent shows which address its "webview_from"
        // value leads to.
        RPWebViewActivity page = Robolectric.buildActivity(RPWebViewActivity.class, help).setup().get();
        assertEquals("https://rp.service.example/hongbao/pages/help",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.rp_webview)).getLastLoadedUrl());

        RPTestSupport.tap(activity.findViewById(R.id.tv_change_details));
        // The details entry opens the same web activity with a different "webview_from" value.
        assertEquals(1006, shadowOf(activity).getNextStartedActivity().getIntExtra("webview_from", 0));
    }
}
