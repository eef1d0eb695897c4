/*
 * Text watcher that keeps at most two digits after the decimal point and empties the field when
 * the text starts with a dot.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the withdraw amount to two decimals; a leading dot clears the field.
 */
class WithdrawAmountWatcher implements TextWatcher {
    final WithdrawMoneyFragment fragment;

    WithdrawAmountWatcher(WithdrawMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int posDot = text.indexOf(".");
        if (posDot == 0) {
            s.clear();
        } else if (posDot > 0 && text.length() - posDot - 1 > 2) {
            // Deletes one character, the third after the dot: "12.345" becomes "12.34". Each edit
            // fires this watcher again, so longer pasted decimals are trimmed one character per
            // pass.
            s.delete(posDot + 3, posDot + 4);
        }
    }
}
