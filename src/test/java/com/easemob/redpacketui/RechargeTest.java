/*
 * Drives the wallet's change screen through recharge with Robolectric against the service started
 * by startWallet. Each test uses its own host user name, recharge1 and recharge2. Both tests wait
 * for the balance text to fill before tapping, then open the recharge fragment by its tag and push
 * an amount through the pay dialogs. They check what the server's answer puts on screen. Dialogs
 * and fragments are found by their fragment-manager tags, so the tags asserted here must match
 * those the activities use.
 */
package com.easemob.redpacketui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge refuses an empty amount or a lone decimal point; with no card the pay dialog
 * offers to add one, and paying with the new card is answered unpaid by the stand-in, which the tips
 * dialog says; with a bound card the pay choice and the SMS-code payment are answered unpaid as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RechargeTest {

    @Test
    public void emptyAmountThenCardPayUnpaid() {
        // startWallet runs before any activity is built, because the change screen asks for its
        // balance as soon as setup runs.
        RPTestSupport.startWallet();
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "recharge1");
        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        // Waits for the first balance load, so the taps that follow act on a loaded screen.
        RPTestSupport.waitFor(() -> balance.getText().length() > 0);

        RPTestSupport.tap(change.findViewById(R.id.tv_change_recharge));
        View recharge = RPTestSupport.fragmentView(change, "tag_change_recharge");
        RPTestSupport.tap(recharge.findViewById(R.id.btn_recharge));
        // The same toast is expected for an empty field here and for a lone point two steps on, so
        // both inputs count as no amount.
        assertEquals(change.getString(R.string.recharge_money_not_null), RPTestSupport.lastToast());
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText(".");
        RPTestSupport.tap(recharge.findViewById(R.id.btn_recharge));
        assertEquals(change.getString(R.string.recharge_money_not_null), RPTestSupport.lastToast());

        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("50");
        RPTestSupport.tap(recharge.findViewById(R.id.btn_recharge));
        // With no card bound for this user, the recharge tap leads to the add-card dialog rather
        // than a password dialog. Its amount has two decimals, so 50 shows as ￥50.00.
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("addCardDialog") != null);
        View payDialog = RPTestSupport.dialogView(change, "addCardDialog");
        assertEquals("￥50.00", ((TextView) payDialog.findViewById(R.id.tv_pay_money_amount)).getText().toString());
        RPTestSupport.tap(payDialog.findViewById(R.id.layout_pay_add_card));
        // The add-card row starts the bank-card screen, and bind_from_tag 1 marks the recharge
        // flow. The default 0 would show the extra was missing.
        Intent addCard = shadowOf(change).getNextStartedActivity();
        assertEquals(1, addCard.getIntExtra("bind_from_tag", 0));
        // Robolectric records a started activity without launching it, so the recorded intent is
        // fed into a new activity by hand.
        final RPBankCardActivity bind = Robolectric.buildActivity(RPBankCardActivity.class, addCard).setup().get();

        View form = RPTestSupport.fragmentView(bind, "bind_bank_card");
        RPTestSupport.fillCardForm(form, "13912345678");
        RPTestSupport.tap(form.findViewById(R.id.bind_bankcard_next_step));
        // Submitting the card form pays with the new card; the refusal appears in the tips dialog
        // of the bank-card screen, not of the change screen.
        RPTestSupport.waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("tipsDialog") != null);
        assertEquals("支付通道未开通，未付款",
                ((TextView) RPTestSupport.dialogView(bind, "tipsDialog").findViewById(R.id.tv_msg)).getText().toString());
    }

    /** With a bound card: the card pay dialog's SMS request is answered unpaid; the pay choice lists the card and add-card; the typed SMS code is answered unpaid too. */
    @Test
    public void boundCardPayAndChoice() {
        RPTestSupport.startWallet();
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "recharge2");
        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        RPTestSupport.waitFor(() -> balance.getText().length() > 0);
        // Binding a card with a password first makes the recharge tap open the password pay dialog
        // instead of the add-card dialog.
        RPTestSupport.bindCardWithPassword(change, "13700000003");

        RPTestSupport.tap(change.findViewById(R.id.tv_change_recharge));
        View recharge = RPTestSupport.fragmentView(change, "tag_change_recharge");
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("50");
        RPTestSupport.tap(recharge.findViewById(R.id.btn_recharge));
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("pwdPayDialog") != null);
        View pay = RPTestSupport.dialogView(change, "pwdPayDialog");
        // The pay-type text names the bound card by bank and last four digits.
        assertEquals("工商银行(0128)", ((TextView) pay.findViewById(R.id.tv_pay_type_text)).getText().toString());
        // Nothing is typed between the two waits: the tips dialog follows from the pay dialog
        // opening alone.
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("tipsDialog") != null);
        assertEquals("支付通道未开通，未付款",
                ((TextView) RPTestSupport.dialogView(change, "tipsDialog").findViewById(R.id.tv_msg)).getText().toString());
        // Dismissing the tips dialog leaves the pay dialog in front, so its pay-type row can be
        // tapped.
        RPTestSupport.tap(RPTestSupport.dialogView(change, "tipsDialog").findViewById(R.id.btn_ok));

        RPTestSupport.tap(pay.findViewById(R.id.layout_pay));
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("choosePayDialog") != null);
        final RecyclerView types = (RecyclerView) RPTestSupport.dialogView(change, "choosePayDialog").findViewById(R.id.pay_type_list);
        RPTestSupport.waitFor(() -> types.getChildCount() > 0);
        // Two items: the one bound card and the add-card entry. The child-count wait above only
        // shows that the list has been laid out.
        assertEquals(2, types.getAdapter().getItemCount());
        RPTestSupport.tapRow(types, 0);
        // The choice dialog has to be gone before the password is typed into the pay dialog
        // beneath it.
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("choosePayDialog") == null);
        RPTestSupport.typePassword(pay.findViewById(R.id.et_pay_pwd), "123456");
        // The tips dialog is looked up inside the condition on each poll, since the one shown
        // after the password may be a new instance rather than the one dismissed earlier.
        RPTestSupport.waitFor(() -> "支付通道未开通，未付款".equals(((TextView) RPTestSupport.dialogView(change, "tipsDialog").findViewById(R.id.tv_msg)).getText().toString()) );
    }
}
