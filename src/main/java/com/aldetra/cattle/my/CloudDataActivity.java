/*
 * Shows the cloud-data records fetched for the logged-in user and opens a detail screen for a
 * tapped row. onCreate must run initUI before initData, because the response callback appends to
 * the list and notifies the adapter that initUI creates. Gson turns each element of the JSON array
 * reply into a Clouddata_list. A tap passes that record's ID to DetailActivity under the "id"
 * extra.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.detail.DetailActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.my.adapter.ClouddatePlainAdapter;
import com.aldetra.cattle.my.entity.Clouddata_list;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 云数据界面
 *
 */
public class CloudDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView lv_cloud;
	private ClouddatePlainAdapter clouddateAdapter;
	private ArrayList<Clouddata_list> list;

	/**
	 * Request code that actionStart passes to startActivityForResult.
	 */
	public static final int LOGIN_RESULT = 1;
	public static final int LOGIN_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_data);
		initUI();
		initData();
	}

	private void initData() {
		LinkedHashMap< String, String> postPairs = new LinkedHashMap< String, String>();
		// The SysNo comes from MallApp.mLoginEntity, so a logged-in entity must exist before this
		// screen opens.
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.getShares())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				Log.e("股票推荐数据==", resultStr+"");
				try {
					Gson gson=new Gson();
					JSONArray jsonArray=new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(gson.fromJson(jsonArray.get(i).toString(), Clouddata_list.class));
						// The adapter is notified after each appended element rather than once
						// after the loop; the final list shown is the same.
						clouddateAdapter.notifyDataSetChanged();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		
	}

	private void initUI() {
		lv_cloud = (ListView) findViewById(R.id.lv_cloud);
		list = new ArrayList<Clouddata_list>();
		clouddateAdapter = new ClouddatePlainAdapter(this,list);
		lv_cloud.setAdapter(clouddateAdapter);
		lv_cloud.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,DetailActivity.class);
		// position indexes straight into the same list the adapter displays, so the tapped row and
		// the record whose ID is sent match.
		intent.putExtra("id", list.get(position).getID());
		startActivity(intent);
		
	}
	
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, CloudDataActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

}
