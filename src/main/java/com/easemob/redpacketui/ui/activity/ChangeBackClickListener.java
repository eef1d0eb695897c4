package com.easemob.redpacketui.ui.activity;

import android.view.View;

/**
 * Title bar back arrow of the change screen: the same as the back key.
 */
class ChangeBackClickListener implements View.OnClickListener {
    final RPChangeActivity activity;

    ChangeBackClickListener(RPChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed so the screen's back-key handling also applies.
        activity.onBackPressed();
    }
}
