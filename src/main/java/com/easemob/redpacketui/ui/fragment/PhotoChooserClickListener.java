/*
 * Routes taps in the photo chooser popup to VerifyIdentityFragment's camera or album action and
 * closes the popup afterwards.
 */
package com.easemob.redpacketui.ui.fragment;

import android.view.View;

import com.easemob.redpacketui.R;

class PhotoChooserClickListener implements View.OnClickListener {


    final VerifyIdentityFragment verifyFragment;

    PhotoChooserClickListener(VerifyIdentityFragment verifyFragment) {
        this.verifyFragment = verifyFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_camera) {
            verifyFragment.openCamera();
        }

        if (v.getId() == R.id.tv_choose_album) {
            verifyFragment.openAlbum();
        }

        // Runs for any tapped view, including one matching neither id, so every click closes the
        // chooser.
        verifyFragment.photoChooser.dismiss();
    }
}
