/*
 * Checks the packet count, together with the current amount, each time the user edits the count.
 * It updates the fragment's colors, tip, send button and total display. beforeTextChanged resets
 * the colors to black, so each edit starts clean and only the checks that fail in onTextChanged
 * turn fields red. The parsed count is stored in the fragment's packetCount field.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;

class CountTextWatcher implements TextWatcher {
    final GroupPacketFragment fragment;

    CountTextWatcher(GroupPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.resetTextColors(fragment.context);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty count shows the same tip as a count of 0, and returning here skips parsing.
        if (s.length() == 0) {  //发送个数为0
            fragment.highlightCountRed();
            fragment.showTip(fragment.context.getString(R.string.tip_money_count_zero));
            return;
        }

        try {
            // A blank amount is read as 0. Typing a count before any amount therefore disables
            // sending further down, without showing a tip.
            String amountStr = TextUtils.isEmpty(fragment.amountInput.getText().toString().trim()) ? "0" :
                    fragment.amountInput.getText().toString().trim();
            double amount = Double.valueOf(amountStr);
            String countStr = TextUtils.isEmpty(s.toString().trim()) ? "0" : s.toString().trim();
            fragment.packetCount = Integer.valueOf(countStr);
            if (fragment.packetCount == 0) { //发送个数为0
                fragment.highlightCountRed();
                fragment.showTip(fragment.context.getString(R.string.tip_money_count_zero));
            } else {
                // The tip is hidden first, and the checks below show a new one only when one of
                // them fails.
                fragment.hideTip();
                // The maximum count is read from RPPreferenceManager on every change.
                if (fragment.packetCount > RPPreferenceManager.getInstance().getMaxPacketCount()) { //发送个数超过上限
                    fragment.highlightCountRed();
                    fragment.showTip(String.format(fragment.context.getString(R.string.tip_money_count_limit), "" + RPPreferenceManager.getInstance().getMaxPacketCount()));
                } else if (amount == 0) { //发送金额为0
                    fragment.setSendButtonEnabled(false);
                } else {
                    // In average mode the typed amount is already per packet. In random mode it is
                    // a total, so 6 over 3 packets is checked as 2 against minLimit and limit.
                    double perPacketAmount = amount;
                    if (fragment.randomMode) { //拼手气红包
                        perPacketAmount = amount / fragment.packetCount;
                    }
                    if (perPacketAmount < fragment.minLimit) {  //设置小于最小限额
                        fragment.highlightAmountRed();
                        String amountMsg = String.format(fragment.getString(R.string.input_money_limited_minimum), fragment.formatMoney(fragment.minLimit));
                        fragment.showTip(amountMsg);
                    } else if (perPacketAmount > fragment.limit) {  //设置大于最大限额
                        fragment.highlightAmountRed();

                        // The total display shows a random amount as typed and multiplies an
                        // average one, so 3 per packet with 5 packets shows 15. The passing branch
                        // below does the same.
                        if (fragment.randomMode) { //拼手气红包
                            fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount)));
                        } else {  //普通红包
                            fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount * fragment.packetCount)));
                        }

                        String msg = String.format(fragment.context.getString(R.string.input_money_limited), fragment.formatMoney(fragment.limit));
                        fragment.showTip(msg);
                    } else {
                        // Sending is enabled only if the amount field still has text.
                        if (!TextUtils.isEmpty(fragment.amountInput.getText().toString())) {
                            fragment.setSendButtonEnabled(true);
                        }
                        if (fragment.randomMode) {  //拼手气红包
                            fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount)));
                        } else { //普通红包
                            fragment.moneyText.setText(String.format("￥%s", fragment.formatMoney(amount * fragment.packetCount)));
                        }

                        fragment.hideTip();
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A count or amount that cannot be parsed only prints the trace. Colors were already
            // reset to black, and the button and tip keep their last state.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
