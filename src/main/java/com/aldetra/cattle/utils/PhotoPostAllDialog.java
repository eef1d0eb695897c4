/*
 * Builds and at once shows a picker dialog offering camera, gallery or cancel; the first two
 * dismiss it and hand off to PhotoUtils, whose results come back to the activity's
 * onActivityResult.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.aldetra.cattle.R;

/**
 * 选图弹框：拍照(请求码1) / 相册(请求码2) / 取消；构造即显示
 */
public class PhotoPostAllDialog {

	private Dialog photoDialog;

	public PhotoPostAllDialog(final Activity mActivity) {
		photoDialog = new Dialog(mActivity, R.style.dialog_untran);
		View extView = mActivity.getLayoutInflater().inflate(R.layout.dialog_photo_post, null);
		photoDialog.setContentView(extView);
		WindowManager.LayoutParams params = photoDialog.getWindow().getAttributes();
		// The dialog takes 70% of the display width, so a screen 1080 px wide gives a dialog 756
		// px wide.
		params.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
		photoDialog.getWindow().setAttributes(params);
		extView.findViewById(R.id.tv_camera_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDialog.dismiss();
				PhotoUtils.openCamera(mActivity);
			}
		});
		extView.findViewById(R.id.tv_native_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDialog.dismiss();
				PhotoUtils.openGallery(mActivity);
			}
		});
		extView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoDialog.dismiss();
			}
		});
		// The dialog field is private and show is called only here, so each instance shows its
		// dialog once.
		photoDialog.show();
	}
}
