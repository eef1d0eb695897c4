/*
 * Drives a registration screen that opens with a notice dialog whose cancel button closes the
 * screen. Tapping the code link posts the phone number to the SMS endpoint. On a response, it
 * disables the link and counts down one second at a time on a main-thread Handler, sharing the
 * time, runnable and handler fields with initCountdown. Tapping register checks the fields in a
 * fixed order and posts phone, password, code and referee to the registration endpoint, closing
 * the screen when a response arrives.
 */
package com.aldetra.cattle.login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldetra.cattle.R;
import com.aldetra.cattle.SouNiuXieYiActivity;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_regist_phonenumber;
	private EditText et_regist_identifycode;
	private EditText et_regist_setcode;
	private EditText et_regist_referee;
	private ImageView img_detail_back;
	private Button btn_regist_regist;
	private TextView tv_regist_getidentifycode;
	private String verification;
	private String mphone;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * there and may update views.
	 */
	Handler handler = new Handler();
	private Runnable runnable;
	private Dialog bondDialog;
	private Button btn_sure;
	private CheckBox checkBox;
	private Button btn_cancel;
	private EditText et_regist_setcode_again;
	private Button btn_regist_login;
	private TextView tv_regist_agreement;

	/**
	 * Seconds left in the SMS countdown; reset to 60 on each code response.
	 */
	private int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initUI();
		// The notice dialog is shown on every creation, before the user can interact with the
		// form.
		showdialog_new();
	}

	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		tv_regist_getidentifycode = (TextView) findViewById(R.id.tv_regist_getidentifycode);
		et_regist_phonenumber = (EditText) findViewById(R.id.et_regist_phonenumber);
		et_regist_identifycode = (EditText) findViewById(R.id.et_regist_identifycode);
		et_regist_setcode = (EditText) findViewById(R.id.et_regist_setcode);
		et_regist_referee = (EditText) findViewById(R.id.et_regist_referee);
		btn_regist_regist = (Button) findViewById(R.id.btn_regist_regist);
		btn_regist_login = (Button) findViewById(R.id.btn_regist_login);
		et_regist_setcode_again = (EditText) findViewById(R.id.et_regist_setcode_again);
		// The agreement text uses the id textView7, which onClick matches to open the agreement
		// screen.
		tv_regist_agreement = (TextView) findViewById(R.id.textView7);
		tv_regist_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_regist_agreement.getPaint().setAntiAlias(true);// 抗锯齿

		tv_regist_agreement.setOnClickListener(this);
		btn_regist_regist.setOnClickListener(this);
		img_detail_back.setOnClickListener(this);
		tv_regist_getidentifycode.setOnClickListener(this);
		btn_regist_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back icon and the login button just finish this screen, returning to whatever
		// started it.
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.textView7:
			openActivity(SouNiuXieYiActivity.class);
			break;

		case R.id.tv_regist_getidentifycode:
			getIdentifyCode();
			break;
		case R.id.btn_regist_regist:
			verification();
			break;
		case R.id.btn_regist_login:
			finishCurrentActivity();
			break;
		default:
			break;
		}
	}

	/*
	 * 1.验证数据
	 */
	private void verification() {
		// 获取输入框中的值
		String phone = this.et_regist_phonenumber.getText().toString();
		String identifyCode = this.et_regist_identifycode.getText().toString();
		String password = this.et_regist_setcode.getText().toString();
		String referee = this.et_regist_referee.getText().toString();
		String passwordAgain = this.et_regist_setcode_again.getText().toString();

		// Only the first failing check shows a toast. For example, a filled phone with an empty
		// code shows only the code prompt. The referee is never checked, so it may be empty.
		if (phone.equals("")) {
			ToastUtil.showToast("请输入手机号");
		} else if (identifyCode.equals("")) {
			ToastUtil.showToast("请输入验证码");
		} else if (password.equals("")) {
			ToastUtil.showToast("请输入密码");
		} else if (passwordAgain.equals("")) {
			ToastUtil.showToast("请输入密码");
		} else if (!password.equals(passwordAgain)) {
			ToastUtil.showToast("两次输入的密码不一致");
		} else {
			//注册接口
			registUser(phone, password, identifyCode, referee,passwordAgain);
		}
	}

	/**
	 * Fid carries the referee text as typed, possibly an empty string; the screen closes only once
	 * the listener gets data.
	 */
	private void registUser(String phone, String password, String identifyCode, String referee,String passwordAgain) {

		LinkedHashMap<String, String> postPairs = new LinkedHashMap<>();
		postPairs.put("UserName", phone);
		postPairs.put("PassWord", password);
		postPairs.put("Code", identifyCode);
		postPairs.put("Fid", referee);
		
		
		HttpRequest httpRequest=new HttpRequest.Builder(this,Config.getRegist()).postPairs(postPairs).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {

				ToastUtil.showToast("注册成功");
				finishCurrentActivity();
			}
		});
		
	}

	/*
	 * 发送短信的倒计时
	 */
	private void initCountdown() {
		// Each tick decrements time and reposts itself one second later. Starting from 60, the
		// label shows 60s, then 59s down to 0s; the next tick, about 61 s after the request,
		// restores the label and re-enables the link.
		runnable = new Runnable() {

			@Override
			public void run() {
				if (time > 0) {
					time--;
					tv_regist_getidentifycode.setText(time + "s");
					handler.postDelayed(runnable, 1000);
				} else {
					handler.removeCallbacks(runnable);
					tv_regist_getidentifycode.setText("获取验证码");
					tv_regist_getidentifycode.setEnabled(true);
				}
			}
		};
	}

	// 短信验证
	private void registverification(String phone) {

		LinkedHashMap<String, String> postPairs=new LinkedHashMap<>();
		postPairs.put("Mobile", phone);
		postPairs.put("Type", "0");
		HttpRequest httpRequest=new HttpRequest.Builder(this,Config.getverification()).postPairs(postPairs).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				/*
				 * 发送短信的倒计时
				 */
				time=60;
				tv_regist_getidentifycode.setText(time + "s");
				// Disabling the link blocks another code request until the countdown re-enables
				// it.
				tv_regist_getidentifycode.setEnabled(false);
				initCountdown();
				// Removing before posting keeps the freshly built runnable queued only once.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 1000);
				Toast.makeText(RegistActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
			}
		});
		
	}

	// 获取验证码

	private void getIdentifyCode() {
		// 获取输入框中的值
		String phone = this.et_regist_phonenumber.getText().toString();
		// Only emptiness is checked; any non-empty text is sent as the mobile number.
		if (phone.equals("")) {
			ToastUtil.showToast("请输入手机号");
		} else {
			// 短信
			registverification(phone);
		}

	}

	/**
	 * Builds a dialog whose confirm button is gated by a checkbox. It reuses the bondDialog and
	 * btn_sure fields also set by showdialog_new, so only one of these dialogs can be tracked at a
	 * time.
	 */
	private void showdialog() {
		bondDialog = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_register, null);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
		/*
		 * 勾选后按钮才可点
		 */
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking enables the confirm button in white; unticking disables it and greys it
				// out.
				if (isChecked) {
					btn_sure.setEnabled(true);
					btn_sure.setTextColor(Color.WHITE);
				} else {
					btn_sure.setEnabled(false);
					btn_sure.setTextColor(Color.GRAY);
				}
			}
		});
		bondDialog.setContentView(view);
		bondDialog.show();

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses only when the box is ticked; otherwise it asks the user to tick it.
				if (checkBox.isChecked()) {

					bondDialog.dismiss();
				} else {
					ToastUtil.showToast("请勾选");
				}
			}
		});

		view.findViewById(R.id.img_signout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the screen only if the dialog was still showing, so a second tap after
				// dismissal does nothing.
				if (bondDialog.isShowing()) {
					bondDialog.dismiss();
					finishCurrentActivity();
				}
			}
		});

	}

	/*
	 * 提示弹窗
	 */
	private void showdialog_new() {
		// Confirm only dismisses the dialog and leaves the form open; cancel dismisses it and
		// closes the whole screen.
		bondDialog = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_register_new, null);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		bondDialog.setContentView(view);
		bondDialog.show();
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bondDialog.dismiss();

			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bondDialog.isShowing()) {
					bondDialog.dismiss();
					finishCurrentActivity();
				}
			}
		});
	}

}
