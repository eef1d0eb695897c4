/*
 * Receives one SMS-code check for a SmsCodeDialog. On success, whatever string arrives, the dialog
 * closes and notifies its caller; on error the message is shown and the typed code is cleared for
 * another try.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.RPValueCallback;

class VerifySmsCallback implements RPValueCallback<String> {
    final SmsCodeDialog dialog;
    VerifySmsCallback(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String involvedBank) {
        onVerifySuccess(involvedBank);
    }

    @Override
    public void onError(String code, String msg) {
        dialog.showToast(msg);
        dialog.passwordInput.clearPassword();
    }

    public void onVerifySuccess(String data) {
        dialog.notifyVerified();
    }
}
