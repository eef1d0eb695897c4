package com.aldetra.cattle.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载：用 MallApp 里初始化过的 ImageLoader
 */
public class UILRequestManager {

	public static void displayImage(String uri, ImageView img) {
		displayImage(uri, img, R.color.whitesmoke);
	}

	public static void displayImage(String uri, ImageView img, int imageRes) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(imageRes)
				.showImageOnLoading(imageRes)
				.showImageOnFail(imageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		MallApp.instance.displayImage(uri, img, options);
	}
}
