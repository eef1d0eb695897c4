/*
 * Shows a dialog, titled with d_name, that offers video upload sources. The constructor does all
 * the work: it fixes a timestamped .mp4 path under jiaque/videos on external storage and creates
 * that folder only when storage is mounted. It then sizes the window and shows it. The local
 * option opens a system chooser for any video, and the result reaches the calling Activity's
 * onActivityResult under REQUEST_CODE_CAPTURE_SHEAR.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldetra.cattle.R;

import java.io.File;

/**
 * 上传视频弹出
 */
public class MoviePostDialog {
	private Activity mActivity;
	private String d_name;

	private Dialog photoDialog;
	private String out_file_path = "";
	/**
	 * videoPath is static, so each new dialog overwrites the path set by the previous one.
	 */
	public static String videoPath;
	/**
	 * The calling Activity checks for this code, 34, in onActivityResult to tell the video pick
	 * apart from its other results.
	 */
	public static final int REQUEST_CODE_CAPTURE_SHEAR = 34;

	public MoviePostDialog(Activity mActivity, String d_name) {
		this.mActivity = mActivity;
		this.d_name = d_name;
		out_file_path = Environment.getExternalStorageDirectory()
				+ "/jiaque/videos/";

		// Milliseconds since the epoch make each dialog's file name distinct, giving a name such
		// as .../jiaque/videos/<millis>.mp4.
		videoPath = out_file_path + System.currentTimeMillis() + ".mp4";

		// The folder is created only when storage is mounted, but videoPath is set either way.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File out_file = new File(out_file_path);
			if (!out_file.exists()) {
				out_file.mkdirs();
			}
		}

		photoDialog = new Dialog(mActivity, R.style.dialog_untran);
		View extView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_movie_post, null);
		photoDialog.setContentView(extView);
		// getLayoutParams reads photoDialog's window, so this call must come after photoDialog is
		// assigned above.
		photoDialog.getWindow().setAttributes(getLayoutParams(mActivity));

		TextView dname = (TextView) extView.findViewById(R.id.dialog_name);
		dname.setText(d_name);

		extView.findViewById(R.id.tv_camera_post).setOnClickListener(
				new OnCameraClick());
		extView.findViewById(R.id.tv_native_post).setOnClickListener(
				new OnNativeClick());

		photoDialog.show();
	}

	// 关闭dialog
	public void dissmiss() {
		// The isShowing check lets both click handlers and outside callers call this without first
		// checking whether the dialog is already closed.
		if (photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	private WindowManager.LayoutParams getLayoutParams(Activity mActivity) {
		int width = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();

		WindowManager.LayoutParams layoutParams = photoDialog.getWindow()
				.getAttributes();
		// The width is 70% of the display width, truncated to int; for example, 1080 px gives 756.
		layoutParams.width = (int) (width * 0.7);
		return layoutParams;
	}

	class OnCameraClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ToastUtil.showToast("MovieRecorderActivity临时");

			dissmiss();
		}
	}

	class OnNativeClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("video/*");
			// createChooser with a null title lets the user pick among the apps that handle video
			// content.
			Intent wrapperIntent = Intent.createChooser(intent, null);
			mActivity.startActivityForResult(wrapperIntent,
					REQUEST_CODE_CAPTURE_SHEAR);
			// The dialog closes right after the picker launches, so it is gone when the picker
			// returns.
			dissmiss();
		}
	}

}
