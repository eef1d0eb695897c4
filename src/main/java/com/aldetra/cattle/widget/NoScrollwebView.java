/*
 * Only the height measurement differs from WebView.
 */
package com.aldetra.cattle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在ScrollView里的WebView：按全部内容的高度测量
 */
public class NoScrollwebView extends WebView {

	public NoScrollwebView(Context context) {
		super(context);
	}

	public NoScrollwebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Swaps the parent's height limit for AT_MOST with a huge size that still fits the spec's
		// size bits, so the parent no longer caps the height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
