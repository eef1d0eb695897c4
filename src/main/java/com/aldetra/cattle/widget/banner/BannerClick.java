/*
 * Holds the target listener, request code and row fixed at construction and passes them on with
 * each click.
 */
package com.aldetra.cattle.widget.banner;

import android.view.View;

/**
 * 列表里按钮的点击：交给页面(RenewActivity)的 onClick，传一个 id 为请求码、tag 为行号的View
 */
public class BannerClick implements View.OnClickListener {

	private final View.OnClickListener activity;
	private final int requestCode;
	private final int position;

	public BannerClick(View.OnClickListener activity, int requestCode, int position) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A fresh View each click leaves the real button's id and tag untouched; the tag is a
		// boxed Integer.
		View clicked = new View(v.getContext());
		clicked.setId(requestCode);
		clicked.setTag(position);
		activity.onClick(clicked);
	}
}
