package com.easemob.redpacketui.ui.activity;

import android.widget.Toast;

import com.easemob.redpacketsdk.callback2.RPTokenCallback;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * Token of the transfer detail screen: the loaded settings bring the owner name for the subtitle; a
 * failure is toasted.
 */
class TransferDetailTokenCallback implements RPTokenCallback {
    final RPTransferDetailActivity activity;
    final RPTitleBar titleBar;

    TransferDetailTokenCallback(RPTransferDetailActivity activity, RPTitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    /**
     * Nothing to show yet: the owner name for the subtitle only arrives with the settings.
     */
    @Override
    public void onTokenSuccess() {
    }

    /**
     * The subtitle is refreshed only once the settings, which carry the owner name, are loaded.
     */
    @Override
    public void onSettingSuccess() {
        activity.refreshSubTitle(titleBar);
    }

    @Override
    public void onError(String errorCode, String errorInfo) {
        // Only errorInfo is shown; the subtitle stays as it was.
        Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
    }
}
