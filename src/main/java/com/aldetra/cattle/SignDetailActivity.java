/*
 * Shows the logged-in user's sign records as a list that can be paged. onCreate builds the views
 * before it asks for the first page. initData posts SysNo, PageIndex and PageSize to the sign-list
 * endpoint and appends each SignList in the reply's JSON array to the list the adapter shows. The
 * list, PageIndex and pagecount are shared by the reply callback and the two refresh handlers. A
 * footer pull asks for the next page while pagecount exceeds the rows held, and a header pull
 * starts again from page 1.
 */
package com.aldetra.cattle;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SignDetailActivity extends BaseActivity implements
		View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{


	private ImageView img_login_back;
	/**
	 * Backs signAdapter. Pages are appended here, and it is cleared only on a header refresh.
	 */
	private ArrayList<SignList> list;
	private ListView lv_sign;
	private SignAdapter signAdapter;
	private int PageIndex=1;
	private int PageSize=10;
	private int pagecount;
	private PullToRefreshView signdetail_pull_refresh_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_detail);
		// initUI must run first, because the reply callback writes to list and signAdapter, which
		// initUI creates.
		initUI();
		initData();
	}

	private void initData() {

		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("PageIndex", String.valueOf(PageIndex));
		postPairs.put("PageSize", String.valueOf(PageSize));

		HttpRequest request = new HttpRequest.Builder(SignDetailActivity.this,
				Config.SignList()).postPairs(postPairs).builder();

		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("签到明细数据==", resultStr+"");
				try {
					Gson gson=new Gson();
					JSONArray jsonArray =new JSONArray(resultStr);
					for(int i=0;i<jsonArray.length();i++){
						SignList signList= gson.fromJson(jsonArray.get(i).toString(),SignList.class);
						String count=signList.getPageCount();
						// Every record overwrites pagecount, so the value from the last record in
						// the reply is the one kept.
						pagecount=Integer.parseInt(count);
						list.add(signList);
						signAdapter.notifyDataSetChanged();
					}
					
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});

	}

	private void initUI() {
		lv_sign=(ListView) findViewById(R.id.lv_sign);
		list=new ArrayList<SignList>();
		signAdapter=new SignAdapter(this, list);
		lv_sign.setAdapter(signAdapter);
		img_login_back=(ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
		signdetail_pull_refresh_view=(PullToRefreshView) findViewById(R.id.signdetail_pull_refresh_view);
		signdetail_pull_refresh_view.setOnHeaderRefreshListener(this);
		signdetail_pull_refresh_view.setOnFooterRefreshListener(this);

		
	}

	public void onClick(View v) {
       
		switch (v.getId()) {
		case R.id.img_login_back:
			finishCurrentActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		// For example, with pagecount 25 and 20 rows held, 25 > 20, so PageIndex becomes 3 and
		// another page is requested. Once 25 rows are held, only the toast is shown.
		if(pagecount>list.size()){
			PageIndex++;
			initData();
		}else{
			ToastUtil.showToast("没有更多信息");
		}
		// This runs right after initData returns, not from the reply callback.
		signdetail_pull_refresh_view.onRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Setting PageIndex back to 1 and emptying the list before initData means the reload
		// replaces the rows instead of adding to them.
		signdetail_pull_refresh_view.onHeaderRefreshComplete();
		PageIndex=1;
		list.clear();
		signAdapter.notifyDataSetChanged();
		initData();
	}



}
