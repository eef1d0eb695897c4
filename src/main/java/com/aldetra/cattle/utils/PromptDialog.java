/*
 * Shows a custom-layout prompt with caller-supplied title, message and button texts over the given
 * Activity. The back icon and the cancel button just close it. The sure button closes it and then
 * runs the listener from setOnLeftClickListener, if one is set. The window is sized to 70% of the
 * display width.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;

/**
 * 带取消确定的提示框
 * 
 */
public class PromptDialog {
	private Context mContext;
	private Dialog dialog;
	/**
	 * Read when sure is clicked, so it may be set before or after showDialog.
	 */
	private OnLeftClickListener leftClickListener;

	/**
	 * 设置左按钮监听器
	 * 
	 * @param leftClickListener
	 */
	public void setOnLeftClickListener(OnLeftClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public PromptDialog(Context mContext) {
		this.mContext = mContext;
	}

	public void showDialog(Activity mActivity, String Title, String Content,
			String Sure, String Cancel) {
		// Each call creates a new Dialog and overwrites dialog, so dismiss and resize only
		// reach the latest one.
		dialog = new Dialog(mActivity, R.style.dialog_untran);
		// Views are inflated from the Activity argument, not from the stored mContext.
		View extView = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_prompt, null);
		dialog.setContentView(extView);
		// Must follow the assignment of dialog above, because getLayoutParams reads dialog's
		// window.
		dialog.getWindow().setAttributes(getLayoutParams(mActivity));

		TextView title = (TextView) extView.findViewById(R.id.title);
		TextView message = (TextView) extView.findViewById(R.id.message);
		Button btn_cancel = (Button) extView.findViewById(R.id.btn_cancel);
		Button btn_sure = (Button) extView.findViewById(R.id.btn_sure);
		ImageView im_back = (ImageView) extView.findViewById(R.id.im_back);
		title.setText(Title);
		message.setText(Content);
		btn_cancel.setText(Cancel);
		btn_sure.setText(Sure);

		im_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		btn_cancel.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_sure.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The null check lets the sure button act as a plain close when no listener was
				// set.
				if (leftClickListener != null) {
					leftClickListener.setOnClickLeftResult();
				}
			}
		});

		dialog.show();
	}

	private WindowManager.LayoutParams getLayoutParams(Activity mActivity) {
		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// For example, a 720 px wide display gives a 504 px dialog, since the int cast truncates
		// 0.7 × width.
		layoutParams.width = (int) (width * 0.7);
		return layoutParams;
	}

	/**
	 * Callback fired only by the sure button, after the dialog is dismissed.
	 */
	public interface OnLeftClickListener {
		public void setOnClickLeftResult();
	}

}
