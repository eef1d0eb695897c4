/*
 * Top-up screen that shows the logged-in user's name and cached points balance, takes an amount,
 * and posts it to the payment-order endpoint. The reply is parsed with Gson into AlipEntity, and
 * its sign string is handed to AlipayManager to start payment, after which the activity closes
 * itself. Other screens open it through actionStart, which starts it for a result with request
 * code LOGIN_REQUEST.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.entitf.AlipEntity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.alipay.AlipayManager;

import java.util.LinkedHashMap;

/**
 *  牛豆充值  (Charge )
 */
public class NiuDouChargeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request code passed to startActivityForResult in actionStart; it has the same value as
	 * NiuDouDetailActivity.LOGIN_REQUEST.
	 */
	public static final int LOGIN_REQUEST = 2;

	private ImageView img_login_back;
	private EditText et_niudouchongzhi_jiner;
	/** 充值的电话号码*/
	private TextView tv_niudouchongzhi_phone;
	/** 账户余额*/
	private TextView tv_niudouchongzhi_yuer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_niu_dou_charge);
		
		initUI();
	}

	private void initUI() {
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
		
		et_niudouchongzhi_jiner = (EditText) findViewById(R.id.et_niudouchongzhi_jiner);
		
		findViewById(R.id.btn_niudouchonogzhi_charge).setOnClickListener(this);
		
		tv_niudouchongzhi_phone = (TextView) findViewById(R.id.tv_niudouchongzhi_phone);
		
		tv_niudouchongzhi_phone.setText(MallApp.mLoginEntity.getUserName());// 设置显示手机号
		
		tv_niudouchongzhi_yuer = (TextView) findViewById(R.id.tv_niudouchongzhi_yuer);
		
		// The balance comes from the login entity held in memory, not from the server, so it only
		// reflects what that entity held when this screen was created.
		tv_niudouchongzhi_yuer.setText( MallApp.mLoginEntity.getPoints() + "牛豆"); // 设置账户余额
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_login_back:
				finishCurrentActivity();
				break;
	
			case R.id.btn_niudouchonogzhi_charge:
				// Only an empty field is rejected; any other text is sent as OrderFee exactly as
				// typed, without parsing.
				String niudou = et_niudouchongzhi_jiner.getText().toString();
				if(niudou.equals("")){
					ToastUtil.showToast("请输入充值金额");
				}else{
					alipay(niudou);
				}
				break;
		}
		
	}

	/**
	 * 充值
	 * @param amount 金额
	 */
	private void alipay(String amount) {
		// Id carries the user's SysNo and OrderFee the typed amount; insertion order of the
		// LinkedHashMap fixes the order of the pairs.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Id", MallApp.mLoginEntity.getSysNo());
		postPairs.put("OrderFee", amount);
		HttpRequest request = new HttpRequest.Builder(this, Config.getAlipay())
				.postPairs(postPairs).isShowAnimation(false).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("牛豆充值列表=======", ""+resultStr);
				Gson gson = new Gson();
				AlipEntity alipEntity = gson.fromJson(resultStr, AlipEntity.class);
				String sign = alipEntity.getSign();
				// A new AlipayManager is made for each reply, and getAlipay runs with the sign
				// before the result listener is attached.
				AlipayManager alipayManager = new AlipayManager(
						NiuDouChargeActivity.this);
				alipayManager.getAlipay(sign);
				alipayManager
						.setOnPayResultListener(new AlipayManager.OnPayResultListener() {
							@Override
							public void onPayResult(String resultStatus) {
								if ("9000".equals(resultStatus)) {
								} else if ("6001".equals(resultStatus)) {
								}
							}
						});
				// The activity finishes right after payment is launched, without waiting for
				// onPayResult.
				NiuDouChargeActivity.this.finish();
				}
			});
	}

	/**
	 * 打开牛豆充值页面
	 * 
	 * @param context
	 */
	public static void actionStart(Activity context) {
		// Starting for a result lets the calling activity receive onActivityResult with
		// LOGIN_REQUEST when this screen finishes.
		Intent intent = new Intent(context, NiuDouChargeActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}
}
