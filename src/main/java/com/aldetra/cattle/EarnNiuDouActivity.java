/*
 * Runs a points and sign-in screen. On creation it binds views, fetches the points balance from
 * Config.CurPoints() into tv_earn_number and, for a logged-in user, asks Config.IsOk() whether
 * sign-in is done, colouring tv_qiandao grey if so and red if not. Tapping the sign-in image posts
 * to Config.DeSign(), then refreshes the points and marks the label as signed. Other taps open
 * sign-in details, share or close. Login state comes from the static MallApp.mLoginEntity. initUI
 * must run before the requests because their callbacks write to its views.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EarnNiuDouActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult in actionStart.
	 */
	public static final int LOGIN_REQUEST = 2;
	private ImageView img_login_back;
	private ImageView img_qiandao;
	private TextView tv_qiandao;
	private TextView tv_yiqiandao;
	private TextView tv_earn_number;
	private Button tv_earn_share;
	private TextView tv_qiandaomingxi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_niu_dou);
		initUI();
		getCurrentPoints();
		isQiandao();

	}

	private void getCurrentPoints() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// With no user logged in, the request still goes out, with an empty form rather than being
		// skipped.
		if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
			postPairs.put("Id", MallApp.mLoginEntity.getSysNo());
		}
		HttpRequest request = new HttpRequest.Builder(this, Config.CurPoints())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {

				Gson gson = new Gson();
				// The reply must be a JSON object; Gson maps its Points key into CurPointsList,
				// and that string is shown unchanged.
				CurPointsList curPoints = gson.fromJson(resultStr,
						CurPointsList.class);
				tv_earn_number.setText(curPoints.getPoints());

			}
		});
	}

	private void initUI() {
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
		// Views are bound by generic layout ids: imageView2 is the sign-in button, textView2 its
		// label and textView1 the sign-in details link.
		img_qiandao = (ImageView) findViewById(R.id.imageView2);
		img_qiandao.setOnClickListener(this);
		tv_qiandao = (TextView) findViewById(R.id.textView2);
		tv_yiqiandao = (TextView) findViewById(R.id.textView20);
		tv_earn_number = (TextView) findViewById(R.id.tv_earn_number);
		tv_earn_share = (Button) findViewById(R.id.tv_earn_share);
		tv_earn_share.setOnClickListener(this);
		tv_qiandaomingxi = (TextView) findViewById(R.id.textView1);
		tv_qiandaomingxi.setOnClickListener(this);

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			// Both the details link and the sign-in button check login first; a logged-out tap
			// only shows a toast.
			if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
				openActivity(SignDetailActivity.class);
			} else {
				ToastUtil.showToast("请先登录再查看！");
			}

			break;
		case R.id.img_login_back:
			finishCurrentActivity();
			break;
		case R.id.imageView2:
			if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
				QianDao();
			} else {
				ToastUtil.showToast("请先登录再签到！");
			}

			break;
		case R.id.tv_earn_share:
			share();
			break;

		default:
			break;
		}

	}

	// 分享
	private void share() {
		// Uses ShareSDK's one-key share dialog with a fixed title, text, image and link, shown
		// over this activity.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("搜牛");
		oks.setText("我发现了一款很好的软件");

		oks.setImageUrl("http://www.share.example/Public/home/images/code01.png");
		oks.setUrl("http://www.share.example/Public/home/images/code01.png");
		// 启动分享GUI
		oks.show(this);
	}

	// 签到
	private void QianDao() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// Reached only through onClick after the login check, so mLoginEntity is non-null here.
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.DeSign())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				// Any reply counts as success; the body is not inspected before the toast, the
				// points refresh and the label change.
				ToastUtil.showToast("签到成功");
				getCurrentPoints();
				tv_qiandao.setText("已签到");
				// 0xff999999 is opaque grey in ARGB, the same style isQiandao uses for the
				// signed-in state.
				tv_qiandao.setTextColor(0xff999999);
			}
		});
	}

	// 判断是否已签到
	private void isQiandao() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
			postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());

			HttpRequest request = new HttpRequest.Builder(this, Config.IsOk())
					.postPairs(postPairs).builder();
			request.addDataListener(new HttpRequest.GetDataListener() {

				@Override
				public void getData(String resultStr) {
					Log.e("是否已经签到====", resultStr);
					try {
						JSONObject jsonObject = new JSONObject(resultStr);
						// getString throws JSONException when Sign is missing; the catch then
						// leaves the label as the layout set it.
						String sign = jsonObject.getString("Sign");

						// Only the exact string "111" counts as signed in. Any other value shows
						// the red prompt, 0xffe93030.
						if (sign.equals("111")) {
							Log.e("是否已经签到====", "已签到");
							tv_qiandao.setText("已签到");
							tv_qiandao.setTextColor(0xff999999);

						} else {
							Log.e("是否已经签到====", "未签到");
							tv_qiandao.setText("签到");
							tv_qiandao.setTextColor(0xffe93030);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * Starts this screen from another activity, passing LOGIN_REQUEST as the request code so the
	 * caller can match the result.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, EarnNiuDouActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

}
