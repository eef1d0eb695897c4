/*
 * Receives card BIN lookup results for BindBankCardFragment. It updates the fragment's card number
 * field, its bank name label and the CardNumberWatcher's validity flag and expected digit count.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.InputFilter;
import android.view.View;

import com.easemob.redpacketsdk.callback2.CardBinCallback;

class BankNameCallbackImpl implements CardBinCallback {
    final BindBankCardFragment owner;

    BankNameCallbackImpl(BindBankCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void showBankName(String bankName) {
        owner.cardNumberWatcher.isBankCardValid = true;
        String currentStr = owner.cardNumberEdit.getText().toString().replace(" ", "");
        // The bank name appears only once the field holds at least six characters after spaces are
        // removed.
        if (currentStr.length() >= 6) {
            owner.bankNameView.setVisibility(View.VISIBLE);
            owner.bankNameView.setText(bankName);
        }
    }

    @Override
    public void setEditTextLength(int length) {
        owner.cardNumberWatcher.cardNumLength = length;
        // The length limit leaves room for the spaces in the formatted number. For example, 16
        // digits allow 19 characters and 19 digits allow 23. A length above 19 keeps the current
        // filter.
        if (length <= 16) {
            //account 16
            owner.cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 3)});
        } else if (length <= 19) {
            //account 19
            owner.cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 4)});
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // When the lookup fails, the card is marked invalid and the watcher falls back to the
        // 19-digit maximum.
        owner.bankNameView.setVisibility(View.VISIBLE);
        //max length
        owner.cardNumberWatcher.cardNumLength = 19;
        owner.cardNumberWatcher.isBankCardValid = false;

    }
}
