package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * Title bar back arrow of the bank card screen: the same as the back key.
 */
class BankCardBackClickListener implements View.OnClickListener {
    final RPBankCardActivity activity;

    BankCardBackClickListener(RPBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed so the screen's back-key handling also applies.
        activity.onBackPressed();
    }
}
