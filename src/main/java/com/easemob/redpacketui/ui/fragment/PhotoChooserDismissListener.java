/*
 * Restores full window opacity when the photo chooser closes, undoing the dimming that
 * VerifyIdentityFragment.showPhotoChooser applies before showing it.
 */
package com.easemob.redpacketui.ui.fragment;

import android.widget.PopupWindow;

class PhotoChooserDismissListener implements PopupWindow.OnDismissListener {


    final VerifyIdentityFragment verifyFragment;

    PhotoChooserDismissListener(VerifyIdentityFragment verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public void onDismiss() {
        verifyFragment.setWindowAlpha(1.0f);
    }


}
