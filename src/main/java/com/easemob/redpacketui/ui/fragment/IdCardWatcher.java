/*
 * Text watcher that asks the bind card fragment to recheck its next button after every edit of the
 * field it is attached to.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the bind card form's next button after each edit.
 */
class IdCardWatcher implements TextWatcher {
    final BindBankCardFragment fragment;

    IdCardWatcher(BindBankCardFragment fragment) {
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
        // No text is passed, so the fragment decides from its own state.
        fragment.refreshNextButton();
    }
}
