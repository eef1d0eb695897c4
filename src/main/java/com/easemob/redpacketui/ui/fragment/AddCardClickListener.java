/*
 * Forwards taps on the add-card button to the owning bank card list fragment's openAddCard.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
    final BankCardListFragment owner;

    AddCardClickListener(BankCardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openAddCard();
    }
}
