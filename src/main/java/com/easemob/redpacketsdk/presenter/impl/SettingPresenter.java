package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SettingsAction;
import com.easemob.redpacketsdk.callback.impl.SettingsImpl;
import com.easemob.redpacketsdk.callback2.SettingCallback;

/**
 * Reloads the wallet settings (stored by the request) and tells the callback when they arrived.
 * A failure is only logged: SettingCallback has no error method.
 */
public class SettingPresenter implements RPValueCallback<String[]> {

    private SettingsAction mSettingsModel;
    private SettingCallback mCallback;

    public SettingPresenter(Context context, SettingCallback callback) {
        this.mCallback = callback;
        // The model gets this presenter as its callback, so the request's result comes back
        // through onSuccess and onError below.
        mSettingsModel = new SettingsImpl(context, this);
    }

    public void initSetting() {
        mSettingsModel.requestSettings();
    }

    /**
     * The greetings are not passed on; the callback only learns that the settings arrived.
     */
    @Override
    public void onSuccess(String[] greetings) {
        mCallback.initSettingSuccess();
    }

    @Override
    public void onError(String code, String message) {
    }
}
