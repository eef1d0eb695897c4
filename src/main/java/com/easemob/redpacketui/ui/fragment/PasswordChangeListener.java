/*
 * Handles input in the withdraw dialog's password grid. Editing after a wrong-password error
 * restores the normal grey prompt. A finished entry shows loading and starts the withdraw request,
 * with the dialog receiving the result as WithdrawCallback.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.presenter.impl.WithdrawPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

class PasswordChangeListener implements GridPasswordView.OnPasswordChangedListener {
    final WithdrawPwdDialog dialog;

    PasswordChangeListener(WithdrawPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(String pwdStr) {
        if (dialog.hasPwdError) {
            dialog.hasPwdError = false;
            dialog.errorText.setText(dialog.getResources().getString(R.string.input_pay_pwd));
            dialog.errorText.setTextColor(dialog.context.getResources().getColor(R.color.text_grey));
        }
    }

    @Override
    public void onInputFinish(String pwdStr) {
        dialog.showLoading();
        String pwd;
        // The stored preference decides whether the password is sent as its SHA-256 hash or as
        // typed.
        if (RPPreferenceManager.getInstance().getSHA256()) {
            pwd = SHA256Util.SHA256(pwdStr);
        } else {
            pwd = pwdStr;
        }
        WithdrawPresenter presenter = new WithdrawPresenter(dialog.context, dialog);
        presenter.withdrawToAccount(dialog.cardId, pwd, dialog.withdrawMoney);
    }
}
