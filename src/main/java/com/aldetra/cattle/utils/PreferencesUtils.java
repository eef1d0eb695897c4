/*
 * Stores and reads strings in one private preferences file named by PREFERENCE_NAME.
 */
package com.aldetra.cattle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "cattle";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit writes synchronously and returns whether the write succeeded.
		return prefs(context).edit().putString(key, value).commit();
	}

	/** 没有时返回null */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}
}
