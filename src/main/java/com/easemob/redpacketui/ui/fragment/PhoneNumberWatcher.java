/*
 * Text watcher that regroups typed digits as 3, 4 and 4 with spaces, then asks the bind card
 * fragment to recheck its next button. When regrouping changes the text, it writes the text back
 * and returns; setText fires this watcher again, and that second pass finds the text already
 * grouped and does the recheck.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the phone number as "138 1234 5678" while typing and re-checks the next button.
 */
class PhoneNumberWatcher implements TextWatcher {
    final BindBankCardFragment fragment;
    final EditText editText;

    PhoneNumberWatcher(BindBankCardFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped first, so both typed and pasted text are regrouped from bare digits:
        // "13812345678" gives "138 1234 5678".
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            editText.setText(grouped.toString());
            // setText puts the cursor at the start, so it is moved to the end for further typing.
            editText.setSelection(editText.getText().length());
            return;
        }
        fragment.refreshNextButton();
    }
}
