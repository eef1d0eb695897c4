/*
 * A screen for sending one message, with a text box and a send button. Empty text only gets a
 * prompt toast. Otherwise initData posts SysNo and Content to the leave-message endpoint and shows
 * a thank-you toast at once. When the reply arrives, the callback pauses for one second and then
 * closes the screen. actionStart opens the screen for a result with LOGIN_REQUEST.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

public class SouNiuKeFuActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The request code that actionStart passes to startActivityForResult.
	 */
	public static final int LOGIN_REQUEST = 2;
	private ImageView img_detail_back;
	private Button btn_msg;
	private EditText editText1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sou_niu_ke_fu);
		initUI();
	}

	private void initData(final String msg) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("Content", msg);
		HttpRequest request = new HttpRequest.Builder(SouNiuKeFuActivity.this,
				Config.LeaveMsg()).postPairs(postPairs).builder();

		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("留言成功========", resultStr+"");
				try {
					// This one-second pause runs on whatever thread delivers the reply, and it
					// comes before finishCurrentActivity.
					Thread.sleep(1000);
					finishCurrentActivity();
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		});

	}

	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
        editText1=(EditText) findViewById(R.id.editText1);
		btn_msg = (Button) findViewById(R.id.btn_msg);
		btn_msg.setOnClickListener(this);

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.btn_msg:
			String msg=editText1.getText().toString();
			if (StringUtils.isEmpty(msg)) {
				ToastUtil.showToast(this, "请输入您要留言的内容");
			} else {
				initData(msg);
				// This toast appears as soon as the request is built, before any reply or result
				// is known.
				ToastUtil.showToast("感谢您宝贵的意见!");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The caller must be an Activity, because startActivityForResult is called on it.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, SouNiuKeFuActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}
}
