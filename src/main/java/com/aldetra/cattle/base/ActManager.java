package com.aldetra.cattle.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities; the last one added is the current one.
 */
public class ActManager {

	private static ActManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ActManager() {
	}

	public static ActManager getAppManager() {
		if (instance == null) {
			instance = new ActManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.remove(activity);
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
