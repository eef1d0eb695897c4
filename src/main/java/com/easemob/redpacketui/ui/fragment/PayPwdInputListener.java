/*
 * Takes each finished entry from the PayPwdFragment grid and sends it on through the fragment's
 * presenters, reading and writing the fragment's package-visible fields. Changes made while typing
 * are ignored.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.SHA256Util;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

class PayPwdInputListener implements GridPasswordView.OnPasswordChangedListener {

    final PayPwdFragment payFragment;

    PayPwdInputListener(PayPwdFragment payFragment) {
        this.payFragment = payFragment;
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onInputFinish(String password) {
        // For card payment the entry is the SMS code and goes to verifyPay. Otherwise it is the
        // pay password, which is hashed with SHA-256 when the preference asks for it, and then the
        // packet is sent or transferred according to fromTag.
        if (payFragment.payInfo.payType == 1) {
            payFragment.payInfo.smsCode = password;
            payFragment.verifyPayPresenter.verifyPay(payFragment.payInfo, payFragment.amount);
        } else {
            if (RPPreferenceManager.getInstance().getSHA256()) {
                payFragment.redPacketInfo.payPwd = SHA256Util.SHA256(password);
            } else {
                payFragment.redPacketInfo.payPwd = password;
            }
            if (payFragment.fromTag == 101) {
                payFragment.transferPacketPresenter.sendTransferPacket(payFragment.redPacketInfo);
            } else {
                payFragment.sendPacketPresenter.sendRedPacket(payFragment.redPacketInfo);
            }
        }
        // The keyboard is hidden and the grid cleared on both paths, so a failed attempt starts
        // from an empty entry.
        payFragment.hideKeyboard(payFragment.passwordView);
        payFragment.passwordView.clearPassword();
    }
}
