/*
 * Drives one user's whole card lifecycle through the wallet UI, step by step: a withdraw with no
 * card leads into binding one, then the card list, a second bind of the same card, and its
 * removal. Each screen is built by hand from the intent the previous screen started, so the extras
 * travel exactly as on a device. The steps share the user "card1" and its state on the wallet
 * server, so their order matters: the list is only checked after the pay password is set, and
 * removal comes last. Each network step is awaited with waitFor before the next tap.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdraw without a card leads to binding one (card no., name, ID no., phone; a malformed
 * card number is refused), the SMS captcha, the pay password twice (differing entries are told); the
 * card is listed, added again after the prompt without a second entry, and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BankCardTest {

    @Test
    public void bindListRemove() {
        // Must come before any activity is built: it starts the wallet server and zeroes the
        // library's tap-guard times, which otherwise carry over from earlier tests.
        RPTestSupport.startWallet();
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "card1");
        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        // A non-empty balance means the home screen's first load has finished; tapping withdraw
        // earlier could race it.
        RPTestSupport.waitFor(() -> balance.getText().length() > 0);

        // withdraw with no card: the hint dialog offers to bind one
        RPTestSupport.tap(change.findViewById(R.id.tv_change_withdraw));
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("HintMessageDialog") != null);
        RPTestSupport.tap(RPTestSupport.dialogView(change, "HintMessageDialog").findViewById(R.id.dialog_hint_ok));
        // Robolectric only records the start, so the bind screen is built from this intent on the
        // next line.
        Intent bindIntent = shadowOf(change).getNextStartedActivity();
        assertEquals(RPBankCardActivity.class.getName(), bindIntent.getComponent().getClassName());
        final RPBankCardActivity bind = Robolectric.buildActivity(RPBankCardActivity.class, bindIntent).setup().get();

        View form = RPTestSupport.fragmentView(bind, "bind_bank_card");
        EditText cardNo = (EditText) form.findViewById(R.id.ed_bankcard_number);
        // The form is filled with the valid number first; the next line then replaces only the
        // card number, so any refusal can come from that field alone.
        RPTestSupport.fillCardForm(form, "13812345678");
        // This differs from the accepted 6222021234567890128 only in its last digit.
        cardNo.setText("6222021234567890127");
        final TextView bankName = (TextView) form.findViewById(R.id.tv_bank_name);
        // The bank name is filled in asynchronously from the typed number; tapping before it shows
        // would test a half-filled form.
        RPTestSupport.waitFor(() -> "工商银行".equals(bankName.getText().toString()));
        View next = form.findViewById(R.id.bind_bankcard_next_step);
        // The button is enabled, so the bad number is refused only on tap, as the toast checked
        // below.
        assertTrue(next.isEnabled());
        RPTestSupport.tap(next);
        assertEquals(bind.getString(R.string.error_is_bankcard_number), RPTestSupport.lastToast());

        cardNo.setText("6222021234567890128");
        RPTestSupport.tap(next);
        // Waits for the "phone_captcha" step, then types the code the server last sent to this
        // phone.
        RPTestSupport.confirmSmsCode(bind, "13812345678");
        RPTestSupport.waitFor(() -> bind.getSupportFragmentManager().findFragmentByTag("set_pay_password") != null);

        View pwd = RPTestSupport.fragmentView(bind, "set_pay_password");
        RPTestSupport.typePassword(pwd.findViewById(R.id.gpv_pay_inputView), "135790");
        // A second entry that differs from the first shows the mismatch hint.
        RPTestSupport.typePassword(pwd.findViewById(R.id.gpv_pay_inputView), "135791");
        TextView mismatch = (TextView) pwd.findViewById(R.id.tv_set_pay_error_hint);
        assertEquals(View.VISIBLE, mismatch.getVisibility());
        assertEquals(bind.getString(R.string.pay_pwd_not_same), mismatch.getText().toString());
        // After the mismatch this entry is a new first entry: the hint switches to the
        // second-entry text, and only the next, matching entry completes.
        RPTestSupport.typePassword(pwd.findViewById(R.id.gpv_pay_inputView), "135790");
        assertEquals(bind.getString(R.string.tv_password_hint_two), ((TextView) pwd.findViewById(R.id.tv_pay_password_hint)).getText().toString());
        RPTestSupport.typePassword(pwd.findViewById(R.id.gpv_pay_inputView), "135790");
        // Finishing the bind screen is the signal that the password was accepted.
        RPTestSupport.waitFor(bind::isFinishing);
        assertEquals(bind.getString(R.string.str_set_psd_success), RPTestSupport.lastToast());

        // back on the wallet home: the card list shows the new card, which is then removed
        RPTestSupport.tap(change.findViewById(R.id.tv_my_bankcard));
        final RecyclerView list = (RecyclerView) RPTestSupport.fragmentView(change, "tag_card_list").findViewById(R.id.bankcard_list);
        // Both counts are needed: the adapter may hold the card before the RecyclerView has laid
        // out the row read below.
        RPTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // Only the last four digits of 6222021234567890128 are shown, here 0128.
        assertEquals("**** **** **** 0128", ((TextView) row.findViewById(R.id.tv_bankcard_no)).getText().toString());

        // adding the same card again: the prompt, once confirmed, verifies it by SMS and keeps one entry
        RPTestSupport.tap(change.findViewById(R.id.rp_title_right_layout));
        Intent addIntent = shadowOf(change).getNextStartedActivity();
        final RPBankCardActivity add = Robolectric.buildActivity(RPBankCardActivity.class, addIntent).setup().get();
        form = RPTestSupport.fragmentView(add, "bind_bank_card");
        RPTestSupport.fillCardForm(form, "13812345678");
        // The same card again brings up the hint dialog instead of going straight to the SMS step.
        RPTestSupport.tap(form.findViewById(R.id.bind_bankcard_next_step));
        RPTestSupport.tap(RPTestSupport.dialogView(add, "HintMessageDialog").findViewById(R.id.dialog_hint_ok));
        RPTestSupport.confirmSmsCode(add, "13812345678");
        RPTestSupport.waitFor(add::isFinishing);
        // Robolectric does not return results by itself, so the add screen's result code and
        // intent are handed to the home screen, which then reloads its list.
        shadowOf(change).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        final View loading = RPTestSupport.fragmentView(change, "tag_card_list").findViewById(R.id.rp_loading_view);
        RPTestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        // Once the reload's loading view is gone, there is still one entry, so the repeated bind
        // added no duplicate.
        assertEquals(1, list.getAdapter().getItemCount());
        row = list.getChildAt(0);
        RPTestSupport.tap(row.findViewById(R.id.roundCard));
        // Tapping the card reveals its remove layout; the delete button is taken from the row only
        // after it shows.
        RPTestSupport.waitFor(() -> list.getChildAt(0).findViewById(R.id.layout_remove_card).getVisibility() == View.VISIBLE);
        RPTestSupport.tap(list.getChildAt(0).findViewById(R.id.btn_delete_card));
        RPTestSupport.tap(RPTestSupport.dialogView(change, "HintMessageDialog").findViewById(R.id.dialog_hint_ok));
        // The count drops to zero only after the confirmed delete reaches the server and the list
        // updates.
        RPTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(change.getString(R.string.msg_remove_bankcard_success), RPTestSupport.lastToast());
    }
}
