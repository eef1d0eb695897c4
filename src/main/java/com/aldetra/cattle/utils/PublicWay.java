/*
 * Holds app-wide static state: a mutable list of Activity instances and an int num starting at 9,
 * open to any class.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static List<Activity> activityList = new ArrayList<Activity>();

	public static int num = 9;
}
