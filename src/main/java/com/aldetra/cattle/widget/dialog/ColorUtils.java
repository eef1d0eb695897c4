/*
 * Returns a color-matrix filter that replaces RGB and keeps alpha.
 */
package com.aldetra.cattle.widget.dialog;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * 把背景染成指定颜色的滤镜
 */
public class ColorUtils {

	public static ColorFilter getColorFilter(int color) {
		float r = Color.red(color) / 255f;
		float g = Color.green(color) / 255f;
		float b = Color.blue(color) / 255f;
		// Inputs weigh zero, so only the offsets remain; scaling by 255 undoes the division, and
		// the color's own alpha is unused.
		ColorMatrix cm = new ColorMatrix(new float[] {
				0, 0, 0, 0, r * 255,
				0, 0, 0, 0, g * 255,
				0, 0, 0, 0, b * 255,
				0, 0, 0, 1, 0 });
		return new ColorMatrixColorFilter(cm);
	}
}
