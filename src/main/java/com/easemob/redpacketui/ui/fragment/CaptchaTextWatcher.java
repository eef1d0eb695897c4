/*
 * Text watcher that enables the captcha fragment's confirm button only while the field holds at
 * least one character.
 */
package com.easemob.redpacketui.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the captcha confirm button only while a code is typed.
 */
class CaptchaTextWatcher implements TextWatcher {
    final CaptchaFragment fragment;

    CaptchaTextWatcher(CaptchaFragment fragment) {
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
        // Runs after every edit, deletions included, so emptying the field disables the button
        // again.
        fragment.confirmButton.setEnabled(s.length() > 0);
    }
}
