/*
 * Turns card number input events from CardInputWatcher into actions on BindBankCardFragment. Each
 * text change asks the fragment for a BIN lookup. Clearing the field hides and empties the bank
 * name, and onDone refreshes the next button.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.easemob.redpacketui.callback.CardInputWatcher;

class CardNumberWatcher extends CardInputWatcher {
    final BindBankCardFragment owner;

    CardNumberWatcher(BindBankCardFragment owner, EditText editText) {
        super(editText);
        this.owner = owner;
    }

    @Override
    public void onTextChanged(String input) {
        owner.requestCardBin(input);
    }

    @Override
    public void onFocusChanged(boolean numberComplete) {
        // A complete card number moves focus to the real name field. Losing focus shows the bank
        // name view if it is hidden.
        if (numberComplete) {
            owner.realNameEdit.setFocusable(true);
            owner.realNameEdit.setFocusableInTouchMode(true);
            owner.realNameEdit.requestFocus();
        } else {
            if (!numberComplete && owner.bankNameView.getVisibility() == View.GONE) {
                owner.bankNameView.setVisibility(View.VISIBLE);
            }
        }
        // On both branches the extra-information layout is revealed once the focus change is
        // handled.
        if (owner.additionalMsgLayout.getVisibility() == View.GONE) {
            owner.additionalMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClear() {
        owner.bankNameView.setVisibility(View.GONE);
        owner.bankNameView.setText("");
    }

    @Override
    public void onDone() {
        owner.refreshNextButton();
    }
}
