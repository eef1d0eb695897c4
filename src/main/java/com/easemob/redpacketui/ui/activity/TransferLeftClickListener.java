package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * Title bar back arrow of the transfer screen: the same as the back key.
 */
class TransferLeftClickListener implements View.OnClickListener {
    final RPTransferActivity activity;

    TransferLeftClickListener(RPTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares the back key's behaviour, including any override of onBackPressed.
        activity.onBackPressed();
    }
}
