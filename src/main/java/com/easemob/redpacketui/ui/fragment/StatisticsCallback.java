/*
 * Receives the result of the statistics request started in BasePacketSendFragment.initViews. On
 * success it passes the data, cast to String, to onResult.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.RPValueCallback;

class StatisticsCallback implements RPValueCallback {

    final BasePacketSendFragment sendFragment;

    StatisticsCallback(BasePacketSendFragment sendFragment) {
        this.sendFragment = sendFragment;
    }

    @Override
    public void onSuccess(Object data) {
        onResult((String) data);
    }

    @Override
    public void onError(String error, String errorMsg) {

    }

    public void onResult(String result) {

    }
}
