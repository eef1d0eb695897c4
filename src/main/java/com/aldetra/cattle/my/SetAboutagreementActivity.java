/*
 * Shows the agreement screen reached from the About screen, with rows for the service agreement,
 * rights statement, intellectual property statement, disclaimer and insurance notice. initUI
 * registers the activity as the click listener of all five rows. onClick then picks the row by
 * view id and shows a toast with that row's title.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于
 */
public class SetAboutagreementActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setaboutagree);
		initUI();
	}

	private void initUI() {
		// Every row registered here needs a matching case in onClick, or tapping it does nothing.
		findViewById(R.id.rl_about_serviceagr).setOnClickListener(this);
		findViewById(R.id.rl_about_droit).setOnClickListener(this);
		findViewById(R.id.rl_about_intellectual).setOnClickListener(this);
		findViewById(R.id.rl_about_disclaimer).setOnClickListener(this);
		findViewById(R.id.rl_about_safe).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; ids without a case pass through silently.
		switch (v.getId()) {
		case R.id.rl_about_serviceagr:
			ToastUtil.showToast("服务协议");
			break;
		case R.id.rl_about_droit:
			ToastUtil.showToast("权利声明");
			break;
		case R.id.rl_about_intellectual:
			ToastUtil.showToast("知识产权声明");
			break;
		case R.id.rl_about_disclaimer:
			ToastUtil.showToast("免责声明");
			break;
		case R.id.rl_about_safe:
			ToastUtil.showToast("保险告知书");
			break;
		}

	}

	private void postData(String account) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("amount", account);
		HttpRequest request = new HttpRequest.Builder(this,Config.getDeposit())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					ToastUtil.showToast(SetAboutagreementActivity.this,
							obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called from SetAboutActivity's agreement row. It builds a plain Intent with no extras, so
	 * this screen needs no input.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetAboutagreementActivity.class);
		activity.startActivity(intent);
	}
}
