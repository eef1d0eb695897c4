/*
 * Provides string checks that accept null, unescapes HTML entities and turns an end time string
 * into a countdown.
 */
package com.aldetra.cattle.utils;

import android.text.Html;
import android.text.Spanned;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static boolean isEmpty(String str) {
		// Strings made only of whitespace count as empty too.
		return str == null || str.trim().length() == 0;
	}

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 把服务器转义过的HTML还原，供WebView显示
	 */
	public static String replaceEscapeCharactar(String str) {
		if (str == null) {
			return "";
		}
		// &amp; is replaced last so that an escaped entity stays literal: &amp;lt; becomes &lt;,
		// not <.
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/**
	 * 距结束时间(yyyy-MM-dd HH:mm:ss)的毫秒数，已过或无法解析时为0
	 */
	public static long getEndLongTime(String date) {
		try {
			// The date is parsed in the device's default time zone.
			long left = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime()
					- System.currentTimeMillis();
			return left > 0 ? left : 0;
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * 剩余时间：X天X时X分X秒，数字标红
	 */
	public static Spanned getEndTime(String date) {
		// For example, 90061 seconds left gives 1天1时1分1秒; a past or unparsable date shows all
		// zeros.
		long s = getEndLongTime(date) / 1000;
		String red = "<font color=\"#E74C3C\">%d</font>";
		String html = String.format(Locale.CHINA, red + "天" + red + "时" + red + "分" + red + "秒",
				s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60);
		return Html.fromHtml(html);
	}
}
