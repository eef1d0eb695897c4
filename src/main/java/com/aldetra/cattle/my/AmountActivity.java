/*
 * Lets the user enter a recharge amount and posts it to the deposit endpoint. initUI shows the
 * balance cached in MallApp and wires the confirm button. onClick checks that the amount field is
 * not empty before postData sends the session key and amount. The server's "message" field is then
 * shown as a toast.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amount);
		initUI();
	}

	private void initUI() {
		TextView tv_all_account=(TextView) findViewById(R.id.tv_all_account);
		// The balance is read from the app-wide MallApp field once, when the screen is created, so
		// later changes to that value are not shown here.
		tv_all_account.setText(String.valueOf(MallApp.accBalance));
		et_account=(EditText) findViewById(R.id.et_account);
		
		findViewById(R.id.btn_sure).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String account=et_account.getText().toString();
			// Emptiness is the only check made here; the text is sent exactly as typed.
			if (StringUtils.isEmpty(account)) {
				ToastUtil.showToast(this, "请输入充值金额");
				return;
			}
			postData(account);
			break;

		default:
			break;
		}
		
	}

	private void postData(String account) {
		// LinkedHashMap keeps insertion order, so the form pairs go out as sessionkey, then
		// amount.
		LinkedHashMap< String, String> postPairs = new LinkedHashMap< String, String>();
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("amount", account);
		HttpRequest request = new HttpRequest.Builder(this, Config.getDeposit())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				JSONObject obj;
				try {
					obj = new JSONObject(resultStr);
					ToastUtil.showToast(AmountActivity.this, obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void openActivity(Activity activity){
		Intent intent = new Intent(activity,AmountActivity.class);
		activity.startActivity(intent);
	}
}
