/*
 * Shows the settings screen and routes taps on its rows. onCreate inflates the layout, then initUI
 * registers this activity as the single click listener for seven rows. onClick picks the action by
 * the tapped view's id. Some rows only show a toast; others open another screen through that
 * screen's static openActivity; the logout row closes this screen. Other screens start this one
 * through the static openActivity at the bottom.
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

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// This must run after setContentView, because findViewById searches the layout that was
		// just inflated and would find nothing before it.
		initUI();
	}

	private void initUI() {
		//个人资料
		findViewById(R.id.rl_per_data).setOnClickListener(this);
		//发票抬头
		findViewById(R.id.rl_per_invoicetitle).setOnClickListener(this);
		//收货地址
		findViewById(R.id.rl_per_address).setOnClickListener(this);
		//账户安全
		findViewById(R.id.rl_per_safety).setOnClickListener(this);
		//系统设置
		findViewById(R.id.rl_per_systemset).setOnClickListener(this);
		//关于我们
		findViewById(R.id.rl_per_avout).setOnClickListener(this);
		// The logout row shares the same listener as the other rows; onClick tells them apart only
		// by view id.
		findViewById(R.id.back_login).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The case labels compare against the resource ids registered in initUI; a clicked view
		// with any other id falls to default and does nothing.
		switch (v.getId()) {
		//退出登录
		case R.id.back_login:
			ToastUtil.showToast("退出登陆");
		    // The branch shows a toast and then closes only this activity, which returns the user
		    // to the screen beneath it; nothing else in this branch changes state.
		    finish();
			break;
		//个人资料
		case R.id.rl_per_data:
			ToastUtil.showToast("个人资料");
			break;
		//发票抬头
		case R.id.rl_per_invoicetitle:
			ToastUtil.showToast("发票抬头");
			break;
		//收货地址
		case R.id.rl_per_address:
			// Each navigation row passes this activity as the context that launches the target
			// screen.
			SetAddressActivity.openActivity(this);
			break;
		//账户安全
		case R.id.rl_per_safety:
			SetSafetyActivity.openActivity(this);
			break;
		//系统设置
		case R.id.rl_per_systemset:
			SetSystemActivity.openActivity(this);
			break;
		//关于我们
		case R.id.rl_per_avout:
			SetAboutActivity.openActivity(this);
			break;
		default:
			break;
		}
	}

	private void postData(String account){
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("sessionkey",MallApp.seekey);
		postPairs.put("amount", account);
		HttpRequest request = new HttpRequest.Builder(this, Config.getDeposit())
		.postPairs(postPairs)
		.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					ToastUtil.showToast(SettingActivity.this,obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Static launcher that puts no extras on the intent, so callers only need an Activity to open
	 * the settings screen.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}
}
