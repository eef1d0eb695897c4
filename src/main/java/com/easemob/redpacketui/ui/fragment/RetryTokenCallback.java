/*
 * Handles the answer to a token retry started by RetryTokenClickListener, reaching the fragment
 * through the listener's token callback. Success requests the balance into the fragment's
 * balanceCallback, and setting success refreshes the subtitle while attached, as on the first
 * attempt. An error hides the activity progress and only shows the message as a toast, without
 * calling toggleShowError again.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.callback2.RPTokenCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class RetryTokenCallback implements RPTokenCallback {

    final RetryTokenClickListener retryClickListener;

    RetryTokenCallback(RetryTokenClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    @Override
    public void onTokenSuccess() {
        new BalancePresenter(
                retryClickListener.tokenCallback.fragment.context, retryClickListener.tokenCallback.fragment.balanceCallback).getBalance();
    }

    @Override
    public void onSettingSuccess() {
        if (retryClickListener.tokenCallback.fragment.subTitleListener != null) {
            retryClickListener.tokenCallback.fragment.subTitleListener.updateSubTitle();
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (retryClickListener.tokenCallback.fragment.getActivity() != null) {
            ((RPChangeActivity) (retryClickListener.tokenCallback.fragment.getActivity())).hideProgress();
        }
        retryClickListener.tokenCallback.fragment.showToastMsg(errorMsg);
    }
}
