/*
 * Wraps RegistDialogBuilder into a confirm dialog that neither back nor an outside touch can
 * dismiss, showing a caller-given message under fixed title and button texts. The left button
 * dismisses it and then notifies the OnLeftClickListener; the right button only dismisses.
 */
package com.aldetra.cattle.login;

import android.content.Context;
import android.view.View;

import com.aldetra.cattle.R;
import com.aldetra.cattle.utils.RegistDialogBuilder;
import com.aldetra.cattle.widget.dialog.Effectstype;

public class RegistDialog {

	private Context mContext;

	private OnLeftClickListener leftClickListener;

	public void setOnLeftClickListener(OnLeftClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public RegistDialog(Context context) {
		mContext = context;
	}

	public void showDialog(String Content) {
		// The builder is fetched from getInstance on every show, using the context given to the
		// constructor.
		final RegistDialogBuilder builder = RegistDialogBuilder.getInstance(mContext);
		builder.withTitle(mContext.getString(R.string.fengxianprompt)).withMessage(Content)
				.withButtonLeftText(mContext.getString(R.string.fengxiansure))
				.withButtonRightText(mContext.getString(R.string.cancel)).withEffect(Effectstype.Slidetop)
				.withDuration(300).isCancelable(false).isCancelableOnTouchOutside(false)

				.setButtonLeftClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();
						// With no listener set, the left button just closes the dialog.
						if(leftClickListener!= null){
							leftClickListener.setOnClickLeftResult();
						}
					}
				}).setButtonRightClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();
					}
				}).show();
	}

	public interface OnLeftClickListener {
		void setOnClickLeftResult();
	}

}
