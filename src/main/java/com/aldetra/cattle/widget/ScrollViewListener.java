/*
 * Callback interface whose single method receives a MyScrollView and four int positions.
 */
package com.aldetra.cattle.widget;

public interface ScrollViewListener {
	void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl,
			int oldt);

}
