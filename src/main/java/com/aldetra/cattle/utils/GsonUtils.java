/*
 * Thin wrappers that make a new Gson per call. The two readers return null for null input instead
 * of parsing, and the two writers serialize using the given Type or Class.
 */
package com.aldetra.cattle.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * JSON帮助类
 *
 */
@SuppressWarnings("all")
public class GsonUtils {
	/**
	 * The element types come from t, not from the declared ArrayList<Object>, so callers cast the
	 * elements themselves.
	 */
	public static ArrayList<Object> fromJsonArray(String json, Type t) {
		ArrayList obj = null;
		if (json != null) {
			Gson gson = new Gson();
			obj = gson.fromJson(json, t);
		}
		return obj;
	}

	public static Object fromJson(String json, Class<?> cls) {
		Object obj = null;
		if (json != null) {
			Gson gson = new Gson();
			obj = gson.fromJson(json, cls);
		}
		return obj;
	}

	public static String toJsonArray(ArrayList<Object> src, Type t) {
		Gson gson = new Gson();
		return gson.toJson(src, t);
	}

	public static String toJson(Object src, Class<?> cls) {
		Gson gson = new Gson();
		return gson.toJson(src, cls);
	}
}
