/*
 * Shows toasts through one shared Toast. The first call creates it with the caller's Activity;
 * later calls reuse it with new text and duration, so a new message replaces the one already on
 * screen instead of queueing behind it.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.widget.Toast;

import com.aldetra.cattle.base.ActManager;

/**
 * 短暂Toast用这个，这个类正式选手
 * 防止Toast显示时间过长
 */
public class ToastUtil {
	private static Toast mToast;

	/**
	 * 长消息显示
	 */
	public static void showLongToast(Activity sampleAct, int strID)
	{
		String txt = sampleAct.getString(strID);
		singleToast(sampleAct, txt, Toast.LENGTH_LONG);
	}

	public static void showLongToast(Activity sampleAct, String txt)
	{
		singleToast(sampleAct, txt, Toast.LENGTH_LONG);
	}

	public static void showToast(Activity sampleAct, int strID)
	{
		String txt = sampleAct.getString(strID);
		singleToast(sampleAct, txt, Toast.LENGTH_SHORT);
	}

	public static void showToast(Activity sampleAct, String txt)
	{
		singleToast(sampleAct, txt, Toast.LENGTH_SHORT);
	}

	/**
	 * 短消息显示
	 */
	@Deprecated
	public static void showToast(int strID)
	{
		// These overloads take their Activity from ActManager's current activity rather than from
		// the caller.
		String txt = ActManager.getAppManager().currentActivity().getString(strID);
		singleToast(ActManager.getAppManager().currentActivity(), txt, Toast.LENGTH_SHORT);
	}

	@Deprecated
	public static void showToast(String txt )
	{
		singleToast(ActManager.getAppManager().currentActivity(), txt, Toast.LENGTH_SHORT);
	}

	private static void singleToast(Activity sampleAct, String txt, int toastLen)
	{
		// mToast keeps the Activity from the first call and is reused for calls from any other
		// Activity.
		if (mToast == null)
		{
			mToast = Toast.makeText(sampleAct, txt, toastLen);
		} else
		{
			mToast.setText(txt);
			mToast.setDuration(toastLen);
		}
		mToast.show();
	}
}
