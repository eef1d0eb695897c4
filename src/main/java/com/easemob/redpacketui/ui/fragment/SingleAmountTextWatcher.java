/*
 * Checks the red-packet amount typed in SingleChatPacketFragment on every edit. Before a change it
 * reloads the limits and resets the colors. It then enables the send button only for an amount
 * above zero and from minLimit to limit, and shows a popup tip otherwise. After the change it
 * trims the input to two decimals and clears input that starts with a dot, which runs the watcher
 * again on the corrected text.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.easemob.redpacketui.R;

class SingleAmountTextWatcher implements TextWatcher {

    SingleAmountTextWatcher(SingleChatPacketFragment fragment, TextView labelView, TextView symbolView) {
        this.fragment = fragment;
        this.labelView = labelView;
        this.symbolView = symbolView;
    }

    /**
     * "12.345" has its dot at 2, and 6 - 2 - 1 = 3 decimals, so the character at index 5 is
     * deleted, giving "12.34". A leading "." clears the whole field.
     */
    public void afterTextChanged(Editable s) {
        String inputText = s.toString();
        int dotPosition = inputText.indexOf(".");
        if (dotPosition == 0) {
            s.clear();
        } else if (dotPosition > 0 && (inputText.length() - dotPosition) - 1 > 2) {
            s.delete(dotPosition + 3, dotPosition + 4);
        }
    }

    /**
     * Every change first refreshes the limits and turns the amount, label and symbol text black,
     * so a red error color lasts only until the next edit.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        fragment.loadLimits();
        fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.text_black));
        labelView.setTextColor(fragment.getResources().getColor(R.color.text_black));
        symbolView.setTextColor(fragment.getResources().getColor(R.color.text_black));
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input clears the shown total and disables the button without a tip.
        if (s.length() == 0) {
            fragment.moneyView.setText("");
            fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
            fragment.putMoneyButton.setClickable(false);
        } else {
            // Text that doesn't parse, such as a lone ".", is caught and leaves the button and
            // total unchanged. afterTextChanged then clears the leading dot, which calls this
            // method again with empty text.
            try {
                double money = Double.valueOf(s.toString());
                if (money == 0.0d) {
                    fragment.moneyView.setText("￥0.00");
                    fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    fragment.putMoneyButton.setClickable(false);
                    fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    labelView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    symbolView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    fragment.showPopupTip(fragment.titleBar, fragment.popupMsgView, fragment.context.getString(R.string.input_money_zero));
                } else if (money < fragment.minLimit) {
                    fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    fragment.putMoneyButton.setClickable(false);
                    fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    fragment.moneyView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    labelView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    symbolView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    fragment.showPopupTip(fragment.titleBar, fragment.popupMsgView, String.format(fragment.getString(R.string.input_money_limited_minimum), fragment.formatMoney(fragment.minLimit)));
                } else if (money > fragment.limit) {
                    fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_default_shape);
                    fragment.putMoneyButton.setClickable(false);
                    fragment.amountEdit.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    labelView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    symbolView.setTextColor(fragment.getResources().getColor(R.color.money_red_light));
                    fragment.moneyView.setText(String.format("￥%s", fragment.formatMoney(money)));
                    fragment.showPopupTip(fragment.titleBar, fragment.popupMsgView, String.format(fragment.context.getString(R.string.input_money_limited), fragment.formatMoney(fragment.limit)));
                } else {
                    fragment.putMoneyButton.setBackgroundResource(R.drawable.rp_btn_selector);
                    fragment.putMoneyButton.setClickable(true);
                    fragment.moneyView.setText(String.format("￥%s", fragment.formatMoney(money)));
                    fragment.hidePopupTip();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    final SingleChatPacketFragment fragment;

    final TextView labelView;

    final TextView symbolView;

}
