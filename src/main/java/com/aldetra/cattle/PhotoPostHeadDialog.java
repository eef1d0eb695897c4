package com.aldetra.cattle;

import android.app.Activity;

import com.aldetra.cattle.utils.PhotoPostAllDialog;

/**
 * The avatar picker of the personal data screen: the same camera (request 1) / gallery
 * (request 2) / cancel dialog as PhotoPostAllDialog, shown on construction.
 */
public class PhotoPostHeadDialog extends PhotoPostAllDialog {

	public PhotoPostHeadDialog(Activity mActivity) {
		super(mActivity);
	}
}
