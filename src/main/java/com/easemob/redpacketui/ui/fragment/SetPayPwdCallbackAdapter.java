/*
 * Gives SettingPresenter a SettingCallback whose success hook has an empty body, so the settings
 * reload reports nothing back.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.callback2.SettingCallback;

class SetPayPwdCallbackAdapter implements SettingCallback {
    final SetPayPasswordFragment fragment;

    SetPayPwdCallbackAdapter(SetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void initSettingSuccess() {
    }
}
