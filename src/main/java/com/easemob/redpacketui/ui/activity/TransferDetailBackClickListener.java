package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * Title bar back arrow of the transfer detail screen: the same as the back key.
 */
class TransferDetailBackClickListener implements View.OnClickListener {
    final RPTransferDetailActivity activity;

    TransferDetailBackClickListener(RPTransferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Routing through onBackPressed means any override of it also applies to the arrow.
        activity.onBackPressed();
    }
}
