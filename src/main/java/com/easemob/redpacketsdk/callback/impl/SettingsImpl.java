/*
 * Fetches SDK settings through a new SettingsRequest on each call, and the results go as a String
 * array to the callback held since construction.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.SettingsAction;
import com.easemob.redpacketsdk.request.SettingsRequest;

/**
 * 红包sdk设置项的具体类
 */
public class SettingsImpl implements SettingsAction {
    private Context context;
    private RPValueCallback<String[]> callback;

    public SettingsImpl(Context context, RPValueCallback<String[]> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void requestSettings() {
        SettingsRequest request = new SettingsRequest(context);
        request.setCallback(callback);
        // Always uses the tagged request form with a fixed tag string rather than a
        // caller-supplied one.
        request.request("https://rp.service.example/api/hongbao/settings", "UndoRequestTag");
    }
}
