/*
 * Account security page that only shows activity_setsafety and closes when the back image is
 * tapped; other screens start it through the static openActivity.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;

/**
 * 账户安全 (Settings, rl_per_safety): the account-security page, its title bar only.
 */
public class SetSafetyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsafety);
		findViewById(R.id.im_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back:
			finish();
			break;
		}
	}

	/**
	 * Static helper that starts the page from the given activity with a plain Intent and no
	 * extras, so callers need no Intent of their own.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetSafetyActivity.class);
		activity.startActivity(intent);
	}
}
