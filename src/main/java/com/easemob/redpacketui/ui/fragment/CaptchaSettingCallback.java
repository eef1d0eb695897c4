/*
 * Keeps a reference to a CaptchaFragment and receives the settings refresh that toSetPayPwd
 * starts; its success handler does nothing.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.callback2.SettingCallback;

class CaptchaSettingCallback implements SettingCallback {

    final CaptchaFragment captchaFragment;

    CaptchaSettingCallback(CaptchaFragment captchaFragment) {
        this.captchaFragment = captchaFragment;

    }

    @Override
    public void initSettingSuccess() {

    }
}
