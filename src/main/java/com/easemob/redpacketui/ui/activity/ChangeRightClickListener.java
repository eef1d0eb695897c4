package com.easemob.redpacketui.ui.activity;

import android.view.View;

import com.easemob.redpacketui.ui.fragment.BankCardListFragment;

/**
 * Title bar image of the change screen, shown on the bank card list: adds a card.
 */
class ChangeRightClickListener implements View.OnClickListener {
    final RPChangeActivity activity;

    ChangeRightClickListener(RPChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must match the one the card list fragment was added with; when no such fragment
        // is present, the tap does nothing.
        BankCardListFragment fragment = (BankCardListFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_card_list");
        if (fragment != null) {
            fragment.openAddCard();
        }
    }
}
