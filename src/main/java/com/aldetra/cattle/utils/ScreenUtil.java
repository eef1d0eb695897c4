/*
 * Reads screen metrics and turns sizes from a 720 by 1280 design into pixels, scaling them by the
 * real width or height.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸；设计稿按 720x1280 的单位换算成像素
 */
public class ScreenUtil {

	private static final float DESIGN_WIDTH = 720f;
	private static final float DESIGN_HEIGHT = 1280f;

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static int getScreenWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static float getScreenScaledDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getScreenSizeViewWidth(Activity activity, int designWidth) {
		// For example, a design width of 360 on a screen 1080 px wide gives 360 * 1080 / 720 =
		// 540, rounded to the nearest pixel.
		return Math.round(designWidth * metrics(activity).widthPixels / DESIGN_WIDTH);
	}

	public static int getScreenSizeViewHeight(Activity activity, int designHeight) {
		return Math.round(designHeight * metrics(activity).heightPixels / DESIGN_HEIGHT);
	}
}
