package com.aldetra.cattle.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: registers with ActManager and opens other screens.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void finishCurrentActivity() {
		finish();
	}
}
