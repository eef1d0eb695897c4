/*
 * Finishes a switch between random and average amount entry once the slide animation ends. The
 * fragment flips randomMode before starting the animation, so onAnimationEnd already sees the new
 * mode. It converts the amount already typed to suit that mode, then sets the labels, tip and icon
 * for it.
 */
package com.easemob.redpacketui.ui.fragment;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketui.R;

class ChangeTypeAnimatorListener implements Animator.AnimatorListener {
    final GroupPacketFragment fragment;

    ChangeTypeAnimatorListener(GroupPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        String money = fragment.amountInput.getText().toString();
        String count = fragment.countInput.getText().toString();

        if ((!TextUtils.isEmpty(money)) && (!TextUtils.isEmpty(count))) {
            double amount = Double.valueOf(money);
            int moneyCount = Integer.valueOf(count);

            // A count of 0 is treated as 1, so the conversion neither divides by zero nor turns
            // the amount into 0.
            if (moneyCount == 0) {
                moneyCount = 1;
            }

            double number;
            // Entering random mode means the old value was per packet, so it becomes a total: 2.5
            // with 4 packets becomes 10. Entering average mode divides it back, so 10 over 4 gives
            // 2.5.
            if (fragment.randomMode) {  //当前的模式是随机模式
                number = amount * moneyCount;
            } else {  //当前的模式是平均模式
                number = amount / moneyCount;
            }
            // Setting the text makes GroupAmountTextWatcher check the converted value again.
            fragment.amountInput.setText(fragment.formatMoney(number));
        }

        // Runs even when either field is empty, so the labels always match the mode.
        if (fragment.randomMode) {
            fragment.totalMoneyText.setText(fragment.context.getString(R.string.group_money_total));
            fragment.randomIcon.setVisibility(View.VISIBLE);
            fragment.typeInfoText.setText(fragment.context.getString(R.string.group_rule_tips_random));
            fragment.changeTypeText.setText(fragment.context.getString(R.string.group_change_normal));
        } else {
            fragment.totalMoneyText.setText(fragment.context.getString(R.string.group_money_every));
            fragment.randomIcon.setVisibility(View.GONE);
            fragment.typeInfoText.setText(fragment.context.getString(R.string.group_rule_tips_normal));
            fragment.changeTypeText.setText(fragment.context.getString(R.string.group_change_random));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
