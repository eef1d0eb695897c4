/*
 * Shows a confirm prompt through NiftyDialogBuilder, with the sure text on the left button and
 * cancel on the right. Either button dismisses the dialog. Only the left one then calls the
 * listener given to setOnLeftClickListener. Both cancelable flags are set to false.
 */
package com.aldetra.cattle.utils;

import android.content.Context;
import android.view.View;

import com.aldetra.cattle.R;
import com.aldetra.cattle.widget.dialog.Effectstype;
import com.aldetra.cattle.widget.dialog.NiftyDialogBuilder;

/**
 * 带确定取消的提示框
 * 
 * 
 */
public class CommonDialog {
	private Context mContext;
	/**
	 * Read at click time, so a listener set after showDialog still applies; when null, the left
	 * button only closes the dialog.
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

	public CommonDialog(Context mContext) {
		this.mContext = mContext;
	}

	public void showDialog(String Content) {
		// A new builder setup runs on every call, so each showDialog applies the Content passed in
		// that call.
		final NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(mContext);
			builder.withTitle(mContext.getString(R.string.prompt));
			builder.withMessage(Content);
			builder.withButtonLeftText(mContext.getString(R.string.sure));
			builder.withButtonRightText(mContext.getString(R.string.cancel));
			builder.withEffect(Effectstype.Slidetop);
			builder.withDuration(300);
			builder.isCancelable(false);
			builder.isCancelableOnTouchOutside(false);
			builder.setButtonLeftClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dismiss();
					if (leftClickListener != null)
						leftClickListener.setOnClickLeftResult();
				}
			});
			builder.setButtonRightClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			builder.show();
		

	}

	/**
	 * Callback run after the left (sure) button has dismissed the dialog.
	 */
	public interface OnLeftClickListener {
		public void setOnClickLeftResult();
	}

}
