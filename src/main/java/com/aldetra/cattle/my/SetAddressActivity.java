/*
 * Shows the delivery-address management screen: a list backed by AddressManageAdapter and an entry
 * point to AddOrEditAddressActivity for adding an address. initUI creates mList empty and hands it
 * to the adapter, so rows appear only after entries are added and the adapter is notified. The
 * back image ends the screen through onClick.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.my.address.AddOrEditAddressActivity;
import com.aldetra.cattle.my.address.AddressEntity;
import com.aldetra.cattle.my.address.AddressManageAdapter;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址设置
 */
public class SetAddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created empty in initUI and passed to the adapter as its data.
	 */
	private List<AddressEntity> mList;
	private AddressManageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setaddress);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.im_back).setOnClickListener(this);
		// The list is created before the adapter because the adapter takes it in its constructor.
		mList = new ArrayList<AddressEntity>();
		ListView lv_address_manage = (ListView) findViewById(R.id.lv_address_manage);
		adapter = new AddressManageAdapter(this, mList);
		lv_address_manage.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing returns the user to the screen below in the back stack.
		case R.id.im_back:
			finish();
			break;
		}

	}

	/**
	 * Has the public void (View) signature that a layout's android:onClick attribute requires. It
	 * starts the address editor with a plain Intent carrying no extras.
	 */
	public void address_add(View v) {
		Intent intent = new Intent(this, AddOrEditAddressActivity.class);
		startActivity(intent);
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
					ToastUtil.showToast(SetAddressActivity.this,
							obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Static entry point that starts this screen with no extras.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetAddressActivity.class);
		activity.startActivity(intent);
	}
}
