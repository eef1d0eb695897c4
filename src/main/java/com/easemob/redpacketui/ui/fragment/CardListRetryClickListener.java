/*
 * Retry action for the card list error view. It shows the hosting RPChangeActivity's progress
 * again and reissues the card list request with the fragment as callback. Results then arrive in
 * showBankCardList or onCardListError.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketsdk.presenter.impl.MyBankCardPresenter;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

class CardListRetryClickListener implements View.OnClickListener {
    final BankCardListFragment owner;

    CardListRetryClickListener(BankCardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //reshow progress
        ((RPChangeActivity)owner.getActivity()).showProgress();
        MyBankCardPresenter presenter = new MyBankCardPresenter(owner.context, owner);
        presenter.getCardList();
    }
}
