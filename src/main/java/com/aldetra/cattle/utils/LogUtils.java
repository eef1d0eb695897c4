/*
 * Forwards error messages to Log.e behind the constant ISLOG flag; appending "" turns a null msg
 * into the text "null".
 */
package com.aldetra.cattle.utils;

import android.util.Log;

/**
 * log日志
 * 
 */
public class LogUtils {

	private static final boolean ISLOG = true;

	/* Error级别 */
	public static void e(String tag, String msg) {
		if (ISLOG)
        Log.e(tag, msg+"");
	}
}
