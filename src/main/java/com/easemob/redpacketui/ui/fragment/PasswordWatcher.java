/*
 * Passes a finished SMS code to SmsCodeDialog for verification and then hides the keyboard;
 * partial input while typing is ignored.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

class PasswordWatcher implements GridPasswordView.OnPasswordChangedListener {
    final SmsCodeDialog dialog;
    PasswordWatcher(SmsCodeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        dialog.verifyCode(psw);
        dialog.hideKeyboard(dialog.passwordInput);
    }
}
