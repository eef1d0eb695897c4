/*
 * Drives the two-entry flow for setting a pay password on a SetPayPasswordFragment, reading and
 * writing its package-private fields. The first complete entry is stored and the grid is cleared
 * for confirmation. A matching second entry is hashed with SHA-256 and sent through
 * SetPayPwdPresenter, whose callbacks go to the fragment. A mismatch resets to the first step with
 * an error hint.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.SetPayPwdPresenter;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
    final SetPayPasswordFragment fragment;

    PasswordInputListener(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(String password) {
        // The error hint disappears once the first digit of a new first entry is typed.
        if (this.fragment.firstStep && password.length() == 1 && this.fragment.errorHintView.getVisibility() == View.VISIBLE) {
            this.fragment.errorHintView.setVisibility(View.GONE);
        }
    }

    public void onInputFinish(String password) {
        if (this.fragment.firstStep) {
            // Moves to confirmation: keeps the first entry, switches the hint and step indicator,
            // and clears the grid.
            this.fragment.firstStep = false;
            this.fragment.firstPassword = password;
            this.fragment.hintView.setText(this.fragment.getString(R.string.tv_password_hint_two));
            this.fragment.passwordInput.clearPassword();
            ((RPBankCardActivity) this.fragment.getActivity()).setStep(2);
        } else if (this.fragment.firstPassword.equals(password)) {
            SetPayPwdPresenter setPayPwdPresenter = new SetPayPwdPresenter(this.fragment.getActivity(), this.fragment);
            // Only the SHA-256 hash goes into bankInfo, which already carries the SMS code set by
            // the fragment.
            this.fragment.bankInfo.payPassword = SHA256Util.SHA256(password);
            setPayPwdPresenter.setPayPwd(this.fragment.bankInfo);
            this.fragment.showLoading();
        } else {
            // A mismatch discards both entries, the same reset as the fragment's back(), but
            // leaves the error hint visible.
            this.fragment.errorHintView.setVisibility(View.VISIBLE);
            this.fragment.hintView.setText(this.fragment.getString(R.string.tv_password_hint_one));
            ((RPBankCardActivity) this.fragment.getActivity()).setStep(1);
            this.fragment.firstStep = true;
            this.fragment.passwordInput.clearPassword();
            this.fragment.firstPassword = "";
        }
    }
}
