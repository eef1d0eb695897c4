/*
 * Keeps a reference to a PayPwdFragment and receives the settings refresh started by
 * verifyPaySuccess; its success handler does nothing.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.callback2.SettingCallback;

class PaySettingCallback implements SettingCallback {

    final PayPwdFragment payFragment;

    PaySettingCallback(PayPwdFragment payFragment) {
        this.payFragment = payFragment;

    }

    @Override
    public void initSettingSuccess() {

    }
}
