/*
 * Sends three group packets as one signed-in user from a balance of 20. For each one it checks
 * what the payment returns to the host and what it takes from the balance. The same send intent
 * builds three separate red-packet activities. The member listener registered on RPGroupMemberUtil
 * feeds the member picker of the third. pay drives the no-password confirmation shared by all
 * three sends and returns the activity's result intent.
 */
package com.easemob.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.ui.activity.RPGroupMemberActivity;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group packets paid from the balance without a password: random, then equal amounts,
 * then one member picked through the member list the host supplies. An empty count is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SendGroupPacketTest {

    @Test
    public void randomEqualAndPickedMember() {
        final String sender = PacketSupport.newUser("group");
        PacketSupport.signIn(sender);
        // 20 covers 3.00, then 2 × 1.50, then 2.00: 20 − 3 − 3 = 14 after the second send and 12
        // after the third, as the balance checks expect.
        RPTestSupport.setBalance(sender, "20");
        // The listener answers synchronously with two members and is registered before the picker
        // asks for them.
        RPGroupMemberUtil.setGroupMemberListener(new RPGroupMemberUtil.RPGroupMemberListener() {
            @Override
            public void getGroupMember(String groupId, RPValueCallback<List<RPUserBean>> callback) {
                callback.onSuccess(Arrays.asList(member("u-bob", "Bob"), member("u-amy", "Amy")));
            }
        });
        // The one intent is reused, and a fresh activity is built from it for each send.
        Intent intent = PacketSupport.sendIntent(sender, 2, null, "g1", 3);

        // random: 3.00 in 3 packets; an emptied count first disables sending with the count tip
        RPRedPacketActivity random = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
        View form = RPTestSupport.fragmentView(random, "packet_fragment");
        ((EditText) form.findViewById(R.id.et_money_count)).setText("3");
        ((EditText) form.findViewById(R.id.et_money_amount)).setText("3");
        ((EditText) form.findViewById(R.id.et_money_count)).setText("");
        assertEquals(random.getString(R.string.tip_money_count_zero), ((TextView) form.findViewById(R.id.tv_popup_msg)).getText().toString());
        // The form switches the send button off through clickability, so isClickable is what is
        // checked here.
        assertFalse(form.findViewById(R.id.btn_group_put_money).isClickable());
        ((EditText) form.findViewById(R.id.et_money_count)).setText("3");
        // Random is the form's starting type; the host receives it as red_packet_type.
        assertEquals("rand", pay(random, form).getStringExtra("red_packet_type"));

        // equal: 1.50 each for 2 packets
        RPRedPacketActivity equal = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
        form = RPTestSupport.fragmentView(equal, "packet_fragment");
        // The toggle switches the form to equal amounts. Idling the main looper for a second lets
        // any delayed UI work from the toggle run before the label is read.
        RPTestSupport.tap(form.findViewById(R.id.tv_change_type));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(equal.getString(R.string.group_money_every), ((TextView) form.findViewById(R.id.tv_total_money)).getText().toString());
        ((EditText) form.findViewById(R.id.et_money_count)).setText("2");
        ((EditText) form.findViewById(R.id.et_money_amount)).setText("1.5");
        assertEquals("avg", pay(equal, form).getStringExtra("red_packet_type"));
        assertEquals("14.00", PacketSupport.balance(sender));

        // one member, picked from the host's list ("everyone" first, then by letter: Amy, Bob)
        RPRedPacketActivity member = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
        form = RPTestSupport.fragmentView(member, "packet_fragment");
        // The members row starts the picker for a result. Robolectric only records it, so the
        // picker is built from the recorded intent and its result is handed back with
        // receiveResult.
        RPTestSupport.tap(form.findViewById(R.id.layout_members));
        Intent pick = shadowOf(member).getNextStartedActivityForResult().intent;
        RPGroupMemberActivity picker = Robolectric.buildActivity(RPGroupMemberActivity.class, pick).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.group_member_list);
        // Three rows appear for two members, so index 2 is the last row, Bob.
        RPTestSupport.waitFor(() -> list.getChildCount() == 3);
        RPTestSupport.tap(list.getChildAt(2));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(member).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling the main looper lets the delivered result reach the form before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", ((TextView) form.findViewById(R.id.tv_receive_name)).getText().toString());
        // Choosing one member fixes the count at 1, so the 2 typed next is that member's whole
        // amount.
        assertEquals("1", ((EditText) form.findViewById(R.id.et_money_count)).getText().toString());
        ((EditText) form.findViewById(R.id.et_money_amount)).setText("2");
        Intent result = pay(member, form);
        assertEquals("member", result.getStringExtra("red_packet_type"));
        // The picked member's id, not the nickname, comes back as the receiver.
        assertEquals("u-bob", result.getStringExtra("money_receiver_id"));
        assertEquals("12.00", PacketSupport.balance(sender));
    }

    /**
     * Builds a member bean with only an id and a nickname, the two values the assertions look for.
     */
    private static RPUserBean member(String id, String name) {
        RPUserBean user = new RPUserBean();
        user.userId = id;
        user.userNickname = name;
        return user;
    }

    /** Sends, confirms the no-password balance payment, and returns what the host gets back. */
    private static Intent pay(final RPRedPacketActivity activity, View form) {
        // The same group send button serves the random, equal and member sends.
        RPTestSupport.tap(form.findViewById(R.id.btn_group_put_money));
        RPTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("noPwdPayDialog") != null);
        RPTestSupport.tap(RPTestSupport.dialogView(activity, "noPwdPayDialog").findViewById(R.id.btn_pay_no_pwd));
        // The activity finishing is what shows the payment went through and a result was set.
        RPTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
