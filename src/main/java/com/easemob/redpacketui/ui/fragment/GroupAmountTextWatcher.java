/*
 * Checks the amount each time the user edits it, using the count field and the fragment's current
 * mode. It drives the same colors, tip, send button and total display as the count watcher.
 * beforeTextChanged calls fragment.loadLimits() and resets colors before every edit, ahead of the
 * minLimit and limit checks. afterTextChanged then cuts the text to at most two decimals and
 * clears text that starts with a dot.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

class GroupAmountTextWatcher implements TextWatcher {
    final GroupPacketFragment fragment;

    GroupAmountTextWatcher(GroupPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.loadLimits();
        fragment.resetTextColors(fragment.context);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field in the leading-zero branch or in afterTextChanged also lands here,
        // because both change this same field.
        if (s.length() == 0) { //金额为0
            fragment.moneyText.setText("");
            fragment.highlightAmountRed();
            fragment.showTip(fragment.context.getString(R.string.input_money_amount));
            return;
        }

        try {
            double amount = Double.valueOf(s.toString());
            // A blank count is read as 0 and is handled by the branch just below.
            String countStr = TextUtils.isEmpty(fragment.countInput.getText().toString().trim()) ? "0" :
                    fragment.countInput.getText().toString().trim();
            int packetCount = Integer.valueOf(countStr);

            if (packetCount == 0) { //发送个数为0
                fragment.highlightCountRed();
                // With no count, the total display shows the amount as typed, with no multiplying
                // for average mode.
                fragment.moneyText.setText("￥" + fragment.formatMoney(amount));
                fragment.showTip(fragment.context.getString(R.string.tip_money_count_zero));
                return;
            }

            fragment.hideTip();

            if (packetCount > RPPreferenceManager.getInstance().getMaxPacketCount()) {  //发送个数超过上限
                fragment.highlightCountRed();
                fragment.showTip(String.format(fragment.context.getString(R.string.tip_money_count_limit), "" + RPPreferenceManager.getInstance().getMaxPacketCount()));
            } else if (amount == 0) { //金额为0
                fragment.highlightAmountRed();
                fragment.showTip(fragment.context.getString(R.string.input_money_amount));
            } else if (s.toString().startsWith("0") && amount > 1.0) { //以0开头且大于1的金额，清空
                fragment.moneyText.setText("￥");
                // Clearing runs this watcher again with empty text, which shows the enter-amount
                // tip.
                fragment.amountInput.setText("");
                fragment.setSendButtonEnabled(false);
            } else {
                double perPacketAmount = amount;
                // A random amount is a total, so 9 over 3 packets is checked as 3. An average
                // amount is checked as typed.
                if (fragment.randomMode) { //拼手气红包需要对金额平均
                    perPacketAmount = amount / packetCount;
                }

                if (perPacketAmount < fragment.minLimit) {  //金额低于最小限制
                    fragment.highlightAmountRed();
                    String msg = String.format(fragment.getString(R.string.input_money_limited_minimum), fragment.formatMoney(fragment.minLimit));
                    fragment.showTip(msg);
                } else if (perPacketAmount > fragment.limit) { //金额超过最大限制
                    fragment.highlightAmountRed();
                    if (fragment.randomMode) {  //拼手气红包
                        fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount)));
                    } else {  //普通红包
                        fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount * packetCount)));
                    }

                    String msg = String.format(fragment.context.getString(R.string.input_money_limited), fragment.formatMoney(fragment.limit));
                    fragment.showTip(msg);
                } else {
                    // Sending is enabled only if the count field has text, matching the amount
                    // check in CountTextWatcher.
                    if (!TextUtils.isEmpty(fragment.countInput.getText().toString())) {
                        fragment.setSendButtonEnabled(true);
                    }
                    if (fragment.randomMode) {   //拼手气红包
                        fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount)));
                    } else {  //普通红包
                        fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount * packetCount)));
                    }
                    fragment.hideTip();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // indexOf returns -1 when there is no dot, which skips both branches.
        int posDot = text.indexOf(".");
        if (posDot == 0) {
            s.clear();
        } else if (posDot > 0) {
            // For 12.345 the dot is at 2 and 6 - 2 - 1 = 3 digits follow it, so the character at
            // index 5 is deleted, leaving 12.34. Editing s runs the watchers again on the shorter
            // text.
            if (text.length() - posDot - 1 > 2) { //小数点后超过两位，截取掉第三位
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
