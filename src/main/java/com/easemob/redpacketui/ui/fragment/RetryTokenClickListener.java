/*
 * Retry listener put on ChangeFragment's error view after a failed token step: a tap shows the
 * activity progress and repeats initRPToken with the same tokenData, answered by a new
 * RetryTokenCallback.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class RetryTokenClickListener implements View.OnClickListener {

    final BalanceTokenCallback tokenCallback;

    RetryTokenClickListener(BalanceTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onClick(View v) {
        ((RPChangeActivity) tokenCallback.fragment.getActivity()).showProgress();
        RedPacket.getInstance().initRPToken(tokenCallback.fragment.tokenData, new RetryTokenCallback(this));
    }
}
