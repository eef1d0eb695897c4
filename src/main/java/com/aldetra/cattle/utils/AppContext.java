/*
 * Builds the cache folder path from the external storage root plus the PROJECT_NAME string
 * resource, creating the folder on demand. It also holds screen width and height in static fields
 * that nothing here assigns.
 */
package com.aldetra.cattle.utils;

import android.content.Context;
import android.os.Environment;

import com.aldetra.cattle.R;

import java.io.File;

public class AppContext {

	/** 手机屏幕宽度 */
	public static int screenW;
	/** 手机屏幕高度 */
	public static int screenH;

	/**
	 * 获取缓存的根目录
	 * 
	 * @param context
	 * @return
	 */
	private static String getCacheRootDir(Context context) {
		return Environment.getExternalStorageDirectory() + File.separator
				+ context.getString(R.string.PROJECT_NAME);
	}

	/**
	 * 获取当前文件保存的目录
	 * 
	 * @return
	 */
	public static File getCachePath(Context context) {
		// mkdirs also creates missing parent folders; the File is returned whether or not creation
		// succeeded.
		File result = new File(getCacheRootDir(context));
		if (!result.exists()) {
			result.mkdirs();
		}
		return result;
	}

	/**
	 * 获取缓存的跟目录
	 * 
	 * @return
	 */
	public static File getCacheRootDirFile(Context context) {
		File result = new File(getCacheRootDir(context));
		// Unlike getCachePath, this also calls mkdirs when the path exists but is not a directory.
		if (!result.exists() || !result.isDirectory()) {
			result.mkdirs();
		}
		return result;
	}
}
