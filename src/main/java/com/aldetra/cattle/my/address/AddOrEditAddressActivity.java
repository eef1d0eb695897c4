/*
 * Collects a consignee name, phone, detail address and a province/city/district choice, and posts
 * them to the server's update_address endpoint. When the screen is opened for editing, it fills
 * these from the launch extras. Tapping the area row starts SelectAreaActivity for request 0, and
 * the returned region keys and names fill provkey, citykey, areakey and the area label. Saving
 * checks name and phone, then addAddr requires areakey and adds address_id only when fromup is 1.
 * On the matching success message, the launch intent is returned with result code 22 and the
 * screen closes.
 */
package com.aldetra.cattle.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.my.entity.BiddingEntity;
import com.aldetra.cattle.utils.LogUtils;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.CommonActionBar;

import java.util.LinkedHashMap;

public class AddOrEditAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private CommonActionBar commonActionBar;
	private RelativeLayout addressLayout;
	private EditText et_name, et_phone, et_address;
	private TextView tv_address;
	/**
	 * The three keys are the region ids sent to the server; they come from the launch extras or
	 * the picker's result and stay null until one of these sets them.
	 */
	private String name, phone, address, areakey, citykey, provkey;
	/**
	 * A value of 1 means editing an existing record: it adds address_id to the post and selects
	 * the "修改成功" success text; any other value means adding.
	 */
	private int fromup = 0;
    private String addressid,addressProvincename ,addressCityname,addressDistrictname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_address);

		initUI();
		Intent intent = getIntent();

		Bundle extras = intent.getExtras();

		// 从意图中获取Bundle

		if (extras != null) {

			// getInt gives 0 when the key is absent, so a launch without fromup is treated as
			// adding.
			fromup = extras.getInt("fromup");
			if (fromup == 1) {
				addressid = extras.getString("addressid");
				name = extras.getString("Consignee");
				phone = extras.getString("mobile");
				address = extras.getString("addres");

				provkey = extras.getString("addressProvince");
				citykey = extras.getString("addressCity");
				areakey = extras.getString("addressDistrict");
				addressProvincename = extras.getString("addressProvincename");
				addressCityname = extras.getString("addressCityname");
				addressDistrictname = extras.getString("addressDistrictname");
				et_name.setText(name);
				et_phone.setText(phone);
				et_address.setText(address);
				// Names are joined with the province and city suffixes, so names A, B, C show as
				// A省B市C.
				tv_address.setText(addressProvincename + "省" + addressCityname
						+ "市" + addressDistrictname);
			}
		}

		// In this second launch form the region names arrive as one space-separated string under
		// address_id, while the detail text comes under address.
		if (intent.hasExtra("index")) {
			areakey = extras.getString("areakey");

			citykey = extras.getString("citykey");

			provkey = extras.getString("provkey");

			String name = extras.getString("consignee");
			String phone = extras.getString("mobile");
			String address = extras.getString("address_id");
			String detailaddress = extras.getString("address");

			commonActionBar.setTitleText("修改地址");
			et_name.setText(name);
			et_phone.setText(phone);
			et_address.setText(detailaddress);

			// Expects at least three space-separated parts in province, city, district order; for
			// example, "A B C" gives A省B市C.
			String[] adds = address.split(" ");

			LogUtils.e("phone", "phone:" + phone);
			tv_address.setText(adds[0] + "省" + adds[1] + "市" + adds[2]);
		}

	}

	private void initUI() {

		commonActionBar = (CommonActionBar) findViewById(R.id.commonActionBar);

		findViewById(R.id.modify_add_save).setOnClickListener(this);
		findViewById(R.id.im_back).setOnClickListener(this);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_address = (TextView) findViewById(R.id.tv_addr);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
		et_address = (EditText) findViewById(R.id.et_address);

		addressLayout.setOnClickListener(this);

	}

	/**
	 * Submits the address to the server; an area has to be selected first.
	 */
	private void addAddr(String name, String phone, String address) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// Without a district key nothing is posted; only the toast is shown.
		if(TextUtils.isEmpty(areakey)){
			ToastUtil.showToast(this, "请先选择区域");
			return;
		}

		if(fromup==1){
			// Sent only when editing, so the server can tell an update from a new record.
			postPairs.put("address_id", addressid);
		}
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("consignee", name);
		postPairs.put("mobile", phone);
		postPairs.put("address", address);
		postPairs.put("province", provkey);
		postPairs.put("city", citykey);
		postPairs.put("district", areakey);

		String url = "https://mall.example/Mobile/index.php?m=M_order&a=update_address";
		HttpRequest request = new HttpRequest.Builder(AddOrEditAddressActivity.this, url).
				postPairs(postPairs).
				builder();
		// The reply is parsed as a BiddingEntity and its message is always toasted. The screen
		// closes only when the message equals the exact success text for the current mode, so any
		// other reply keeps the form open to try again.
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Gson gson = new Gson();
				BiddingEntity biddingEntity = gson.fromJson(resultStr,
						BiddingEntity.class);
				String message = biddingEntity.getMessage();
				ToastUtil.showToast(message);
				if (fromup == 1){
					if(message.equals("修改成功")){
					Intent intent = getIntent();
					// Result code 22 together with the launch intent tells the caller that the
					// address was stored.
					setResult(22, intent);
					finishCurrentActivity();}

				}else{
					if(message.equals("保存成功")){
					Intent intent = getIntent();
					setResult(22, intent);
					finishCurrentActivity();
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back:
			finish();
			break;
		case R.id.modify_add_save:
			name = et_name.getText().toString();
			phone = et_phone.getText().toString();
			address = et_address.getText().toString();
			// The detail address is not checked; only name, phone and, in addAddr, the area key
			// are required.
			if( StringUtils.isEmpty(name)){
				ToastUtil.showToast(this,"请输入收货人姓名");
				return;
			}
			if(StringUtils.isEmpty(phone)){
				ToastUtil.showToast(this,"请输入电话号码");
				return;
			}

				addAddr(name, phone, address);

			break;
		case R.id.rl_address:
			Intent intent = new Intent(AddOrEditAddressActivity.this,
					SelectAreaActivity.class);
			// Request code 0 is the value matched in onActivityResult.
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Leaving the picker without choosing delivers no data, so the current selection stays.
		if (data == null) {
			return;
		}

		// The picker finishes with result 0 and reuses the keys address, address_id and consignee
		// for the province, city and district names.
		if (requestCode == 0 && resultCode == 0) {
			String Province = data.getStringExtra("address");
			String City = data.getStringExtra("address_id");
			String area = data.getStringExtra("consignee");

			areakey = data.getStringExtra("areakey");
			citykey = data.getStringExtra("citykey");

			provkey = data.getStringExtra("provkey");
			tv_address.setText(Province + "省" + City + "市" + area);
		}
	}

}
