/*
 * Retry listener for ChangeFragment's balance error view: a tap shows the activity progress and
 * repeats only the balance request, whose answer returns to the fragment's showBalance or onError.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.BalancePresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class RetryBalanceClickListener implements View.OnClickListener {

    final ChangeFragment fragment;

    RetryBalanceClickListener(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((RPChangeActivity) fragment.getActivity()).showProgress();
        new BalancePresenter(fragment.context, fragment).getBalance();
    }
}
