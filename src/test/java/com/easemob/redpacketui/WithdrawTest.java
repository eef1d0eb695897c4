/*
 * Withdraws money for a user with a bound card on the change screen. The first activity binds a
 * card with a password, and then the balance is set to 100 through the service. A second activity
 * is built to read that balance. The withdraw fragment checks the amount against the balance. It
 * then has the card's province, city and branch picked in the complete-card fragment, each from a
 * list dialog, before the password dialog.
 */
package com.easemob.redpacketui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketui.ui.activity.RPChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Withdraw refuses an amount above the balance; otherwise the card's province, city and
 * branch are completed from the lists, the pay password is asked, and the stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WithdrawTest {

    @Test
    public void completeCardAndWithdrawUnpaid() {
        RPTestSupport.startWallet();
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "withdraw1");
        final RPChangeActivity first = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView firstBalance = (TextView) first.findViewById(R.id.tv_change_balance);
        RPTestSupport.waitFor(() -> firstBalance.getText().length() > 0);
        // The card is bound before the balance is set. The first screen had already read its
        // balance, so a second screen is built to load 100.
        RPTestSupport.bindCardWithPassword(first, "13700000001");
        RPTestSupport.setBalance("withdraw1", "100");

        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        // Waiting for exactly ￥100.00 confirms that the second screen read the balance set after
        // binding.
        RPTestSupport.waitFor(() -> balance.getText().toString().equals("￥100.00"));
        RPTestSupport.tap(change.findViewById(R.id.tv_change_withdraw));
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("tag_change_withdraw") != null);
        View withdraw = RPTestSupport.fragmentView(change, "tag_change_withdraw");
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdraw_amount);
        amount.setText("200");
        RPTestSupport.tap(withdraw.findViewById(R.id.btn_change_withdraw_confrim));
        // 200 against a balance of 100 is refused with this toast.
        assertEquals(change.getString(R.string.withdraw_money_not_max_change), RPTestSupport.lastToast());

        amount.setText("50");
        RPTestSupport.tap(withdraw.findViewById(R.id.btn_change_withdraw_confrim));
        // 50 fits within the balance, so the next step is the complete-card fragment rather than a
        // toast.
        View complete = RPTestSupport.fragmentView(change, "tag_complete_card");
        int[] rows = {R.id.tv_province_name, R.id.tv_city_name, R.id.tv_open_bank_name};
        for (int id : rows) {
            RPTestSupport.tap(complete.findViewById(id));
            // All three rows open a list dialog under the same tag, so each round waits for it to
            // appear and then to close before the next row is tapped.
            RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            final RecyclerView list = (RecyclerView) RPTestSupport.dialogView(change, "dialog").findViewById(R.id.bank_city_list);
            RPTestSupport.waitFor(() -> list.getChildCount() > 0);
            // The first entry of each list is taken; the assertions after the loop pin what that
            // gives for the province and the branch.
            RPTestSupport.tapRow(list, 0);
            RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("dialog") == null);
            // enabled only once the branch is picked too
            assertEquals(id == R.id.tv_open_bank_name, complete.findViewById(R.id.btn_complete_ok).isEnabled());
        }
        assertEquals("北京", ((TextView) complete.findViewById(R.id.tv_province_name)).getText().toString());
        assertEquals("工商银行北京市区营业部", ((TextView) complete.findViewById(R.id.tv_open_bank_name)).getText().toString());
        RPTestSupport.tap(complete.findViewById(R.id.btn_complete_ok));
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("WithdrawPwdDialog") != null);
        // The password dialog appears only after the completed card is confirmed, and the service
        // answers the withdrawal with the unpaid toast.
        RPTestSupport.typePassword(RPTestSupport.dialogView(change, "WithdrawPwdDialog").findViewById(R.id.et_pay_pwd), "135790");
        RPTestSupport.waitFor(() -> "支付通道未开通，未付款".equals(RPTestSupport.lastToast()));
    }
}
