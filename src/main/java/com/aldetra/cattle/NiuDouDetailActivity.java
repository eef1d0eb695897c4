/*
 * Shows the user's points history as a paged list with pull-to-refresh. The list is shared with
 * NiuDouDetailAdapter, so each change is followed by notifyDataSetChanged. A reset (on resume or
 * on a header pull) clears the list and reloads page 1. A footer pull asks for the next page only
 * while the server's total, held in pagecount, exceeds the rows loaded. The charge row opens
 * NiuDouChargeActivity1.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

/**
 *  我的牛豆详情页面  (牛豆详情经过那些交易)
 */
public class NiuDouDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	/**
	 * Request code used by actionStart when opening this screen for a result.
	 */
	public static final int LOGIN_REQUEST = 2;
	/** 标题栏返回按钮 */
	private ImageView img_login_back;
	private RelativeLayout relative_charge;
	private ListView lv_niudoudetail;
	/**
	 * The same list object the adapter reads; it is only changed on the main thread, inside UI and
	 * request callbacks.
	 */
	private ArrayList<NiuDouDetailList> list;
	private NiuDouDetailAdapter niuDouDetailAdapter;
	private PullToRefreshView earnniudou_pull_refresh_view;
	/** 页面显示的数据分页加载*/
	private int PageIndex = 1;
	/** 页面显示的数据数量*/
	private int PageSize = 10;
	/** 页面容量*/
	private int pagecount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_niu_dou_detail);
		initUI();
	}
	
	@Override
	protected void onResume() {
		// Reloading from page 1 on each resume shows entries added while away, such as a new
		// charge; onCreate has already created list and the adapter that this step uses.
		PageIndex = 1;
		list.clear();
		niuDouDetailAdapter.notifyDataSetChanged();
		initData();
		super.onResume();
	}
	
	private void initUI() {
		earnniudou_pull_refresh_view = (PullToRefreshView) findViewById(R.id.earnniudou_pull_refresh_view);
		earnniudou_pull_refresh_view.setOnHeaderRefreshListener(this);
		earnniudou_pull_refresh_view.setOnFooterRefreshListener(this);
		
		lv_niudoudetail = (ListView) findViewById(R.id.lv_niudoudetail);
		list = new ArrayList<NiuDouDetailList>();
		niuDouDetailAdapter = new NiuDouDetailAdapter(this, list);
		lv_niudoudetail.setAdapter(niuDouDetailAdapter);
		
		relative_charge = (RelativeLayout) findViewById(R.id.relative_charge);
		relative_charge.setOnClickListener(this);
		
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
	}
	
	
	/**
	 * 请求服务器牛豆详情列表
	 */
	private void initData() {
		
		/**
		 * 当前用户的牛豆详情
		 */
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// Posts SysNo, PageIndex and a PageSize of 10; the reply is a JSON array whose elements
		// are each parsed with Gson into NiuDouDetailList.
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("PageIndex", String.valueOf(PageIndex));
		postPairs.put("PageSize", String.valueOf(PageSize));
		HttpRequest request = new HttpRequest.Builder(this, Config.getPointsInfo())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("牛豆充值数据==", resultStr + "");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						NiuDouDetailList niuDouDetailList = gson.fromJson(jsonArray
								.get(i).toString(), NiuDouDetailList.class);
						
						// Each row carries PageCount, so the value from the last row parsed wins.
						// Integer.parseInt throws NumberFormatException if it is not numeric.
						String count = niuDouDetailList.getPageCount();
						pagecount = Integer.parseInt(count);
						list.add(niuDouDetailList);
						niuDouDetailAdapter.notifyDataSetChanged();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_login_back:
				finishCurrentActivity();
				break;
		case R.id.relative_charge:
			openActivity(NiuDouChargeActivity1.class);
			break;
		}
	}
	
	/**
	 * 打开牛豆详情页面
	 * 
	 * @param context
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, NiuDouDetailActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pagecount is compared with the rows loaded so far. Example: pagecount 23 with 20 rows
		// loads page 3; once 23 rows are loaded, the "no more" toast shows instead.
		if(pagecount > list.size()){
		PageIndex++;
		initData();
		}else{
			ToastUtil.showToast("没有更多信息");
		}
		// Completion is signalled at once, before the page request's reply has arrived.
		earnniudou_pull_refresh_view.onRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same reset as onResume: back to page 1 with an emptied list.
		earnniudou_pull_refresh_view.onHeaderRefreshComplete();
		PageIndex = 1;
		list.clear();
		niuDouDetailAdapter.notifyDataSetChanged();
		initData();
	}
}
