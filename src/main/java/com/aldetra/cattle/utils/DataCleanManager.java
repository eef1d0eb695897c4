/*
 * Measures and empties the app's internal and external cache directories, and formats the combined
 * byte count as a size string. Both walks recurse through subfolders and return at once for a null
 * directory, which is what an unavailable external cache gives.
 */
package com.aldetra.cattle.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理（内部与外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null on an I/O error, and such a folder then counts as zero bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 清空目录内容，目录本身保留 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are emptied first because File.delete fails on a directory that is not
				// empty.
				deleteDir(child);
				child.delete();
			}
		}
	}

	private static String getFormatSize(long size) {
		if (size < 1024) {
			return "0K";
		}
		// For example, 1536 bytes gives 1.50KB and 5242880 bytes gives 5.00MB, while anything
		// under 1024 bytes reads as 0K.
		double kb = size / 1024.0;
		if (kb < 1024) {
			return String.format(Locale.CHINA, "%.2fKB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format(Locale.CHINA, "%.2fMB", mb);
		}
		return String.format(Locale.CHINA, "%.2fGB", mb / 1024);
	}
}
