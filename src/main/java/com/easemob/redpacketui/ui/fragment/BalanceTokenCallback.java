/*
 * Receives the result of the first token step, started in ChangeFragment.initViews. Success
 * requests the balance into the fragment's balanceCallback, and setting success refreshes the
 * host's subtitle while attached. An error shows the error view, whose retry repeats the token
 * step.
 */
package com.easemob.redpacketui.ui.fragment;

import com.easemob.redpacketsdk.callback2.RPTokenCallback;
import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;

class BalanceTokenCallback implements RPTokenCallback {

    final ChangeFragment fragment;

    BalanceTokenCallback(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenSuccess() {
        new BalancePresenter(fragment.context, fragment.balanceCallback).getBalance();
    }

    @Override
    public void onSettingSuccess() {
        if (fragment.subTitleListener != null) {
            fragment.subTitleListener.updateSubTitle();
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        fragment.hideLoading();
        fragment.toggleShowError(true, "", new RetryTokenClickListener(this));
    }
}
