/*
 * Collects a name and password for a phone number passed in the "phone" extra and posts mobile,
 * username and password to a fixed registration URL. It closes the screen once a response arrives,
 * and shows a toast if any value is empty.
 */
package com.aldetra.cattle.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 注册
 */
public class RegistActivity2 extends BaseActivity implements View.OnClickListener {
	private EditText et_yourname;
	private EditText et_login_pwd;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist2);
		// Null when the extra is absent; login() treats null like an empty phone.
		phone = getIntent().getStringExtra("phone");
		initUI();
	}

	private void initUI() {
		et_yourname = (EditText) findViewById(R.id.et_yourname);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			// This toast follows login() whether or not validation passed.
			ToastUtil.showToast("提交数据");
			break;

		default:
			break;
		}
	}

	private void login() {
		// Trimming makes whitespace-only input count as empty; for example, "  " becomes "" and
		// fails the check.
		String yourname = et_yourname.getText().toString().trim();
		String password = et_login_pwd.getText().toString().trim();
		if (!yourname.equals("") && phone != null && !phone.equals("") && !password.equals("")) {
			//注册接口
			registUser(phone, yourname, password);
		} else {
			ToastUtil.showToast("不能为空");
		}
	}

	/**
	 * The three keys go in insertion order; the screen finishes only inside the data listener.
	 */
	private void registUser(String phone, String username, String password) {
		LinkedHashMap<String, String> postPairs=new LinkedHashMap<>();
		postPairs.put("mobile", phone);
		postPairs.put("username", username);
		postPairs.put("password", password);
		HttpRequest httpRequest=new HttpRequest.Builder(this,"https://server.example/Mobile/index.php?m=M_Register&a=register")
				.postPairs(postPairs).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				ToastUtil.showToast("注册成功");
				finishCurrentActivity();
			}
		});
	}

	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, RegistActivity2.class);
		activity.startActivity(intent);
	}

}
