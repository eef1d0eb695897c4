/*
 * Points screen that inflates its layout and offers openActivity as the way to start it. initUI
 * and onClick are empty, so no views are wired, and the click switch handles no ids.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;

/**
 * 我的积分
 */
public class PerIntegralActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_cacle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perintergal);
		initUI();
	}

	private void initUI() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, PerIntegralActivity.class);
		activity.startActivity(intent);
	}
}
