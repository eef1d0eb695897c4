/*
 * Runs caller-supplied work on a background thread, optionally showing a loading dialog that does
 * not dim the screen behind it. The listener's preExecute runs first on the UI thread and its
 * doInBackground on a worker thread. A non-null string from doInBackground is shown as a toast in
 * place of calling postExecute; a null result means postExecute runs. setListener and
 * isShowAnimation take effect only if called before execute, since onPreExecute reads both.
 */
package com.aldetra.cattle.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.aldetra.cattle.R;
import com.aldetra.cattle.login.SplashActivity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.ToastUtil;

@SuppressLint("InflateParams") public class LoadDataAsync extends AsyncTask<String, String, String>  {

	private Activity activity = null;

	private Animation mAnimation;

	private LoadDataListener mListener;

	private LayoutInflater mLayoutInflater;

	private Dialog loadDialog;

	private boolean isShow = false;

	public LoadDataAsync(Activity activity) {
		this.activity = activity;
		createAnimation();
	}

	/**
	 * The dialog is built in the constructor whether or not it is ever shown, and touches outside
	 * it do not close it.
	 */
	private void createAnimation() {
		loadDialog = new Dialog(activity, R.style.dialog_untran);
		loadDialog.setCanceledOnTouchOutside(false);
		mLayoutInflater = LayoutInflater.from(activity);
		View mView = mLayoutInflater.inflate(R.layout.animation_layout, null);
		loadDialog.setContentView(mView);
		loadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	public void isShowAnimation(boolean isShowAnimation) {
		isShow = isShowAnimation;
	}

	private void showAnimation() {
		if(loadDialog != null) {
			loadDialog.show();
		}
	}

	private void dismissAnimation() {
		if(loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(isShow) {
			showAnimation();
		}
		if(mListener != null) {
			mListener.preExecute();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String toast = null;
		if(mListener != null) {
			toast = mListener.doInBackground();
		}
		return toast;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(isShow) {
			dismissAnimation();
		}
		if(result != null) {
			ToastUtil.showToast(activity, result);
			// This is an exact class match, so only SplashActivity itself, not a subclass, opens
			// MainActivity and finishes 2000 ms after the toast.
			if(activity.getClass() == SplashActivity.class) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.startActivity(new Intent(activity, MainActivity.class));
						activity.finish();
					}
				}, 2000);
			}
		} else {
			if(mListener != null) {
				mListener.postExecute();
			}
		}
	}

	@Override
	protected void onCancelled() {
		dismissAnimation();
		super.onCancelled();
	}

	public void setListener(LoadDataListener listener) {
		this.mListener = listener;
	}

	public interface LoadDataListener {

		void preExecute();

		String doInBackground();

		void postExecute();

	}

}
