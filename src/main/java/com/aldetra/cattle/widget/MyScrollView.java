/*
 * A ScrollView subclass that adds nothing: both constructors simply pass their arguments on to
 * ScrollView unchanged.
 */
package com.aldetra.cattle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView，ScrollViewListener 回调里传的类型
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
