package com.easemob.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A single-chat packet paid from the balance with the pay password. A wrong password gets
 * the server's message in the tips dialog; 忘记密码 recovers it with the bound card (SMS, new
 * password), after which the old one is refused and the new one hands the packet id back to the host. A
 * balance too small for the amount is not offered: the dialog turns to Alipay, which the
 * stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SendSinglePacketTest {

    @Test
    public void payFromBalanceWithPassword() throws Exception {
        String sender = PacketSupport.newUser("single"), receiver = PacketSupport.newUser("peer");
        PacketSupport.signIn(sender);
        // A bound card with a password makes a balance payment go through the password pay dialog.
        PacketSupport.bindCardWithPwd("13800000011");
        // 10 covers the 6 and leaves 4.00 after one send.
        RPTestSupport.setBalance(sender, "10");

        Intent intent = PacketSupport.sendIntent(sender, 1, receiver, null, 0);
        final RPRedPacketActivity activity = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
        View form = RPTestSupport.fragmentView(activity, "packet_fragment");
        ((EditText) form.findViewById(R.id.et_money_amount)).setText("6");
        RPTestSupport.tap(form.findViewById(R.id.btn_single_put_money));
        RPTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("pwdPayDialog") != null);
        View pay = RPTestSupport.dialogView(activity, "pwdPayDialog");

        // 654321 is not the password, so the server's refusal shows in the tips dialog.
        RPTestSupport.typePassword(pay.findViewById(R.id.et_pay_pwd), "654321");
        RPTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tipsDialog") != null);
        assertEquals("支付密码错误，请重试",
                ((TextView) RPTestSupport.dialogView(activity, "tipsDialog").findViewById(R.id.tv_msg)).getText().toString());
        // The dialog is closed here because later code expects no tips dialog to be present.
        RPTestSupport.tap(RPTestSupport.dialogView(activity, "tipsDialog").findViewById(R.id.btn_ok));

        // 忘记密码: the card already bound is verified by SMS again and a new password is set
        RPTestSupport.tap(pay.findViewById(R.id.btn_forget_pwd));
        Intent recover = shadowOf(activity).getNextStartedActivity();
        // bind_from_tag 4 opens the bind screen for password recovery, while recharge uses 1.
        assertEquals(4, recover.getIntExtra("bind_from_tag", 0));
        // 246810 becomes the new pay password.
        RPTestSupport.bindOnForm(Robolectric.buildActivity(RPBankCardActivity.class, recover).setup().get(), "13800000011", "246810");
        String token = RPTestSupport.walletCall("/token", null, "UserName", sender);
        // Recovery verifies the card already bound, so there is still exactly one card, not two.
        assertEquals(1, new JSONArray(RPTestSupport.walletCall("/payment/cards", token)).length());

        // the old password is refused now, the new one pays
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tipsDialog"));
        // PacketSupport.PWD is the password set at binding; after recovery it is refused.
        RPTestSupport.typePassword(pay.findViewById(R.id.et_pay_pwd), PacketSupport.PWD);
        RPTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tipsDialog") != null);
        RPTestSupport.tap(RPTestSupport.dialogView(activity, "tipsDialog").findViewById(R.id.btn_ok));
        RPTestSupport.typePassword(pay.findViewById(R.id.et_pay_pwd), "246810");
        RPTestSupport.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The host receives the packet ID, which starts with "RP".
        assertTrue(shadow.getResultIntent().getStringExtra("ID").startsWith("RP"));
        assertEquals(receiver, shadow.getResultIntent().getStringExtra("money_receiver_id"));
        // 10 - 6 = 4.00.
        assertEquals("4.00", PacketSupport.balance(sender));

        // 4.00 left, 6 asked: the balance is not offered; Alipay is, and it stays unpaid
        final RPRedPacketActivity second = Robolectric.buildActivity(RPRedPacketActivity.class, intent).setup().get();
        form = RPTestSupport.fragmentView(second, "packet_fragment");
        ((EditText) form.findViewById(R.id.et_money_amount)).setText("6");
        RPTestSupport.tap(form.findViewById(R.id.btn_single_put_money));
        // 4.00 is less than 6, so the no-password dialog offers Alipay instead of the balance.
        RPTestSupport.waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("noPwdPayDialog") != null);
        View noPwd = RPTestSupport.dialogView(second, "noPwdPayDialog");
        assertEquals(second.getString(R.string.ali_pay), ((TextView) noPwd.findViewById(R.id.tv_pay_change_balance)).getText().toString());
        RPTestSupport.tap(noPwd.findViewById(R.id.btn_pay_no_pwd));
        RPTestSupport.waitFor(() -> "支付通道未开通，未付款".equals(RPTestSupport.lastToast()));
        // An unpaid answer leaves the screen open and the balance untouched.
        assertFalse(second.isFinishing());
        assertEquals("4.00", PacketSupport.balance(sender));
    }
}
