/*
 * Handles a password reset. The get-code text asks Config.getverification() to send a code to the
 * phone, with Type 1, and then becomes a 60-second countdown driven by handler and runnable. The
 * confirm button validates the four fields and posts the phone, new password and code to
 * Config.forgetPassWord(), then closes the screen 1.5 s after any reply. The handler is created on
 * the UI thread, so every countdown step and the delayed finish run there and can touch views
 * directly.
 */
package com.aldetra.cattle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_forget_phonenumber,
					 et_forget_identifycode,
					 et_forget_setcode,
					 et_forget_setcode_again;
	private TextView tv_forget_getidentifycode;
	private Button btn_forget_sure;
	private ImageView img_detail_back;
	/**
	 * Seconds left in the code countdown; reset to 60 on each successful code request and lowered
	 * by runnable.
	 */
	private int time = 60;
	
	/**
	 * Bound to the main looper because field initializers run on the UI thread while the activity
	 * is constructed.
	 */
	Handler handler = new Handler ();
	private Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);

		initUI();

	}

	private void initUI() {
		et_forget_phonenumber = (EditText) findViewById(R.id.et_forget_phonenumber);
		et_forget_identifycode = (EditText) findViewById(R.id.et_forget_identifycode);
		tv_forget_getidentifycode = (TextView) findViewById(R.id.tv_forget_getidentifycode);
		et_forget_setcode = (EditText) findViewById(R.id.et_forget_setcode);
		et_forget_setcode_again = (EditText) findViewById(R.id.et_forget_setcode_again);
		btn_forget_sure = (Button) findViewById(R.id.btn_forget_sure);
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		tv_forget_getidentifycode.setOnClickListener(this);
		btn_forget_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.tv_forget_getidentifycode:
			getVerificationCode();
			break;
		case R.id.btn_forget_sure:
			verification();
			break;

		default:
			break;
		}

	}

	private void verification() {
		String phone = et_forget_phonenumber.getText().toString();
		String password = et_forget_setcode.getText().toString();
		String identifyCode = et_forget_identifycode.getText().toString();
		String passwordAgain = et_forget_setcode_again.getText().toString();
		// Checks run in order and stop at the first failure, so only one toast appears. Only
		// exactly empty fields are rejected; a field of spaces passes.
		if (phone.equals("")) {
			ToastUtil.showToast("请输入手机号");
		} else if (identifyCode.equals("")) {
			ToastUtil.showToast("请输入验证码");
		} else if (password.equals("")) {
			ToastUtil.showToast("请输入密码");
		} else if (passwordAgain.equals("")) {
			ToastUtil.showToast("请再输入密码");
		} else if (!passwordAgain.equals(password)) {
			ToastUtil.showToast("两次输入的密码不一致");
		} else {
			makeSureUser(phone, password, identifyCode, passwordAgain);
		}

	}

	/**
	 * passwordAgain has already been matched against password; only the phone, password and code
	 * are posted.
	 */
	private void makeSureUser(String phone, String password,
			String identifyCode, String passwordAgain) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("UserName", phone);
		postPairs.put("PassWord", password);
		postPairs.put("Code", identifyCode);
		HttpRequest request = new HttpRequest.Builder(this,Config.forgetPassWord()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				// Any reply is treated as success; the body is not checked.
				Toast.makeText(ForgetPswActivity.this, "密码修改成功",
						Toast.LENGTH_LONG).show();

				// finish is posted 1.5 s later so the toast is seen, without freezing the UI thread.
				handler.postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 1500);

			}
		});

	}

	private void initCountdown() {
		runnable = new Runnable() {
			public void run() {
				// Each tick lowers time and reposts itself a second later. Tracing from 60: the
				// labels read 59s down to 0s over 60 ticks, and the 61st tick, about 61 s after
				// the reply, restores the label and re-enables the view.
				if (time > 0) {
					time--;
					tv_forget_getidentifycode.setText(time + "s");
					handler.postDelayed(runnable, 1000);
				} else {
					handler.removeCallbacks(runnable);
					tv_forget_getidentifycode.setText("获取验证码");
					tv_forget_getidentifycode.setEnabled(true);

				}
			}
		};
	}

	private void getVerificationCode() {
		String phone = et_forget_phonenumber.getText().toString();
		// Only an empty phone is refused here; no format check happens before the request.
		if (phone.equals("")) {
			ToastUtil.showToast("请先输入手机号");
		} else {
			getverification(phone);
		}

	}

	private void getverification(String phone) {

		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Mobile", phone);
		postPairs.put("Type", "1");
		HttpRequest request = new HttpRequest.Builder(this,Config.getverification()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				time = 60;
				tv_forget_getidentifycode.setText(time + "s");
				// Disabling the view blocks repeated code requests until the countdown ends and
				// re-enables it.
				tv_forget_getidentifycode.setEnabled(false);
				initCountdown();
				handler.removeCallbacks(runnable);
				
				// The first tick comes a second after the reply, so "60s" stays visible for a full
				// second.
				handler.postDelayed(runnable, 1000);
				Toast.makeText(ForgetPswActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
				
			}
		});
		
		
	}
}
