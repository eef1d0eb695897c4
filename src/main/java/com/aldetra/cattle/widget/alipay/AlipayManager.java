/*
 * getAlipay blocks a new thread on PayTask.pay, parses the result string, and posts the status
 * through a main-looper handler to the listener.
 */
package com.aldetra.cattle.widget.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在后台线程调 PayTask，结果里的 resultStatus("9000"成功，"6001"取消)回到主线程给监听器
 */
public class AlipayManager {

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnPayResultListener mListener;

	public AlipayManager(Activity activity) {
		mActivity = activity;
	}

	public void getAlipay(final String sign) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = resultStatus(new PayTask(mActivity).pay(sign, true));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read when the post runs, so one set after getAlipay is
						// still called; with none, the result is dropped.
						if (mListener != null) {
							mListener.onPayResult(status);
						}
					}
				});
			}
		}).start();
	}

	/** 从 resultStatus={9000};memo={...};result={...} 里取出状态码 */
	private static String resultStatus(String result) {
		if (result == null) {
			return "";
		}
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// E.g. resultStatus={9000} gives 9000; null input or no such part gives an empty
				// string.
				return part.substring("resultStatus={".length(), part.lastIndexOf('}'));
			}
		}
		return "";
	}

	public void setOnPayResultListener(OnPayResultListener listener) {
		mListener = listener;
	}

	public interface OnPayResultListener {
		void onPayResult(String resultStatus);
	}
}
