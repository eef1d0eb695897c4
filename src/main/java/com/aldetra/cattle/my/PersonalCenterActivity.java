/*
 * Lists the stocks the signed-in user follows and opens DetailActivity with the ID of a tapped
 * row. onCreate binds a ClouddateAdapter to one list that is then filled in place, so the adapter
 * always reads the same object. Each onResume either opens LoginActivity, when
 * MallApp.mLoginEntity is null, or asks the server again for the stocks by the user's SysNo. The
 * answer, a JSON array, replaces the list's contents.
 */
package com.aldetra.cattle.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.detail.DetailActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.my.adapter.ClouddateAdapter;
import com.aldetra.cattle.my.entity.Clouddata_list;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 云数据（底部菜单第四项）：当前用户关注的股票，点击进入详情
 */
public class PersonalCenterActivity extends BaseMainActivity implements AdapterView.OnItemClickListener {

	private ListView lv_cloud;
	private ClouddateAdapter clouddateAdapter;
	private ArrayList<Clouddata_list> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		lv_cloud = (ListView) findViewById(R.id.lv_cloud);
		list = new ArrayList<Clouddata_list>();
		clouddateAdapter = new ClouddateAdapter(this, list);
		lv_cloud.setAdapter(clouddateAdapter);
		lv_cloud.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume rather than once, so the list reloads whenever the page
		// comes back, and a null entity opens LoginActivity again.
		if (MallApp.mLoginEntity == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("index", true);
			openActivity(LoginActivity.class, bundle);
		} else {
			initData();
		}
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.getShares()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("云数据==", resultStr + "");
				// The list is cleared before parsing so each answer replaces the rows. If the
				// answer is not a JSON array, the list stays empty.
				list.clear();
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is turned back into JSON text and parsed by Gson into a
						// Clouddata_list.
						list.add(gson.fromJson(jsonArray.get(i).toString(), Clouddata_list.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs even after a JSONException, so the ListView then shows no rows.
				clouddateAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		// No header is added to lv_cloud, so position is the index into list.
		intent.putExtra("id", list.get(position).getID());
		startActivity(intent);
	}
}
