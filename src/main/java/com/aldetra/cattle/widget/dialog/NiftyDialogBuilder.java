/*
 * Inflates the dialog layout, stretches the window to full screen and wires the background tap;
 * the with* methods set texts, effect and duration, and each show plays the chosen effect on the
 * layout's root. getInstance caches one dialog and replaces it when a different Context asks.
 */
package com.aldetra.cattle.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;

/**
 * 带标题、内容和左右两个按钮的弹框(R.layout.dialog_layout)，出现时播放 Effectstype 动画。
 * 每个 Context 共用一个实例。
 */
public class NiftyDialogBuilder extends Dialog {

	private static Context mContext;
	/**
	 * Shared by getInstance; mContext is the Context the cached dialog was built for.
	 */
	private static NiftyDialogBuilder instance;

	private RelativeLayout mRelativeLayoutView;
	private LinearLayout mLinearLayoutTopView;
	private LinearLayout mLinearLayoutMsgView;
	private TextView mTitle;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;
	private Effectstype type;
	/**
	 * -1 means unset, keeping the effect's own duration.
	 */
	private int mDuration = -1;
	private boolean isCancelable = true;

	public static NiftyDialogBuilder getInstance(Context context) {
		// On the first call instance is null, so mContext is not read; a Context not equal to the
		// last one gets a new dialog.
		if (instance == null || !mContext.equals(context)) {
			instance = new NiftyDialogBuilder(context, R.style.dialog_untran);
		}
		mContext = context;
		return instance;
	}

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		View dialogView = View.inflate(context, R.layout.dialog_layout, null);
		mRelativeLayoutView = (RelativeLayout) dialogView.findViewById(R.id.main);
		mLinearLayoutTopView = (LinearLayout) dialogView.findViewById(R.id.top_panel);
		mLinearLayoutMsgView = (LinearLayout) dialogView.findViewById(R.id.content_panel);
		mTitle = (TextView) dialogView.findViewById(R.id.title);
		mMessage = (TextView) dialogView.findViewById(R.id.message);
		mButton1 = (Button) dialogView.findViewById(R.id.button1);
		mButton2 = (Button) dialogView.findViewById(R.id.button2);
		setContentView(dialogView);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// A full-screen window lets the root layout receive taps anywhere on screen.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// With no withEffect call this falls back to Slidetop.
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				start(type);
			}
		});
		// 点击弹框外的区域
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the isCancelable flag governs this tap, not Dialog's own setting.
				if (isCancelable) {
					dismiss();
				}
			}
		});
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		// A null title hides the top panel; any other value shows it.
		mLinearLayoutTopView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mLinearLayoutMsgView.setVisibility(msg == null ? View.GONE : View.VISIBLE);
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withButtonLeftText(CharSequence text) {
		// Setting text is what makes a button visible.
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButtonRightText(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder isCancelable(boolean cancelable) {
		this.isCancelable = cancelable;
		// Also lets the back key cancel or not.
		setCancelable(cancelable);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		// Also overwrites the tap flag, so whichever of these two calls ran last decides the
		// background tap.
		this.isCancelable = cancelable;
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder setButtonLeftClick(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButtonRightClick(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	private void start(Effectstype type) {
		// A fresh animator per show, so effects from earlier shows are not reused.
		com.aldetra.cattle.widget.dialog.effects.BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			// abs turns a negative duration into its positive length.
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(mRelativeLayoutView);
	}
}
