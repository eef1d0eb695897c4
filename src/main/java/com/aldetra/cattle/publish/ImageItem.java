/*
 * Wraps one bitmap chosen for publishing; it is null until setBitmap is called.
 */
package com.aldetra.cattle.publish;

import android.graphics.Bitmap;

/**
 * 一张待发布的图片
 */
public class ImageItem {
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
