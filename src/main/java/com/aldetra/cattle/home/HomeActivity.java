/*
 * Builds the home screen: a list of posts and a grid of index entries, each backed by an ArrayList
 * shared with its adapter. Each list is filled by an HTTP request whose JSON array reply is parsed
 * element by element with Gson and appended. Pulling down the header clears both lists and sends
 * both requests again. onResume scrolls back to the top and shows the publish icon only for a
 * logged-in user whose access code is "dw01". The head icon toggles a sliding menu built by
 * DrawerView, and the write icon opens PublishActivity.
 */
package com.aldetra.cattle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.publish.PublishActivity;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.DrawerView;
import com.aldetra.cattle.widget.NoScrollGridView;
import com.aldetra.cattle.widget.NoScrollListView;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页
 *
 */
public class HomeActivity extends BaseMainActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener{
	private ScrollView scrollView1;
	private HomeActivity mActivity;
	/** 获取好友动态数据 **/
	private int pageindex = 1;
	/**
	 * Sent as PageSize with each post request; pageindex is not changed in this class, so every
	 * load asks for page 1 with 10 posts.
	 */
	private int PageSize = 10;

	private NoScrollGridView gv_stock;
	/**
	 * Shared by reference with stockAdapter; only initStockData adds to it and only
	 * onHeaderRefresh clears it.
	 */
	private ArrayList<StockList> stocklist;
	private StockAdapter stockAdapter;

	private NoScrollListView lv_home;
	/**
	 * Shared by reference with homeAdapter, which reads it directly, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<HomeList> list;
	private HomeAdapter homeAdapter;
	private GridAdapter gridAdapter;

	private ImageView img_home_head,img_home_publish;
	private PullToRefreshView home_pull_refresh_view;
	
	/** 打开滑动菜单 **/
	private DrawerView drawerView;
	/**
	 * Assigned in initSlidingMenu during onCreate; onClick uses it without a null check.
	 */
	protected SlidingMenu side_drawer;

	/**
	 * The literal 02 is octal and equals 2; actionStart passes it as the request code.
	 */
	public static final int LOGIN_REQUEST = 02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mActivity = new HomeActivity();
		// initUI must run before the two loads because their listeners add to list and stocklist
		// and notify the adapters that initUI creates.
		initUI();
		initData();
		initStockData();
		//初始化滑动菜单
		initSlidingMenu();
		
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		//首页
		lv_home = (NoScrollListView) findViewById(R.id.lv_home);
		list = new ArrayList<HomeList>();
		homeAdapter = new HomeAdapter(this,list);
		lv_home.setAdapter(homeAdapter);
		//指数信息
		gv_stock = (NoScrollGridView) findViewById(R.id.gv_stock);
		stocklist = new ArrayList<StockList>();
		stockAdapter = new StockAdapter(this,stocklist);
		gv_stock.setAdapter(stockAdapter);
	
		lv_home.setOnItemClickListener(this);
		
		img_home_head = (ImageView) findViewById(R.id.img_home_head);
		img_home_publish = (ImageView) findViewById(R.id.img_head_write);
		//下拉刷新
		home_pull_refresh_view = (PullToRefreshView) findViewById(R.id.home_pull_refresh_view);
		home_pull_refresh_view.setOnHeaderRefreshListener(this);
		// Only the header pull is used here, so the footer is hidden.
		home_pull_refresh_view.setFooterGone();
		
		img_home_head.setOnClickListener(this);
		img_home_publish.setOnClickListener(this);

	}
	

	/**
	 * Parameters go in a LinkedHashMap, so they keep the order PageSize, PageIndex, SysNo,
	 * KeyWord. SysNo comes from the logged-in entity or is null when nobody is logged in, and
	 * KeyWord is always null. A reply that is not a JSON array throws JSONException in the
	 * constructor, which is printed, and nothing is added.
	 */
	private void initData() {
		LinkedHashMap<String,String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageSize", String.valueOf(PageSize));
		postPairs.put("PageIndex", String.valueOf(pageindex));
		if(MallApp.mLoginEntity != null ){
			postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		}else{
			postPairs.put("SysNo", null);
			}
		postPairs.put("KeyWord", null);
		HttpRequest request = new HttpRequest.Builder(this,Config.getPostList()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Log.e("首页数据===", resultStr+"");
				Gson gson = new Gson();
				try {
					JSONArray jsonArray = new JSONArray(resultStr);
					for(int i = 0; i < jsonArray.length();i ++){
						HomeList	homelist = gson.fromJson(jsonArray.get(i).toString(), HomeList.class);
						list.add(homelist);
						// The adapter is notified once per element, so a reply of 10 posts
						// triggers 10 refreshes.
						homeAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Sends an empty parameter map; the reply is parsed the same way as the posts, into StockList
	 * items appended to stocklist.
	 */
	private void initStockData() {
		LinkedHashMap<String,String> postPairs = new LinkedHashMap<String, String>();
		
		
		HttpRequest request = new HttpRequest.Builder(this, Config.getStock()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				Log.e("指数信息========", resultStr+"");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						StockList stock = gson.fromJson(jsonArray.get(i).toString(), StockList.class);
						stocklist.add(stock);
						stockAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// Scrolls back to the top each time the screen returns to the foreground.
		scrollView1.smoothScrollTo(0, 0);
		// Checked in onResume rather than onCreate, so a login made on another screen takes effect
		// on return.
		if(MallApp.mLoginEntity == null || "".equals(MallApp.mLoginEntity)){
			img_home_publish.setVisibility(View.GONE);
		}else {
			if(!(MallApp.mLoginEntity.getAccess().equals("dw01"))){
				img_home_publish.setVisibility(View.GONE);
			}else{
				img_home_publish.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_home_head:
			// The same icon toggles the menu: it closes the menu when shown and opens it
			// otherwise.
			if (side_drawer.isMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showMenu();
			}
			break;	
		case R.id.img_head_write:
			openActivity(PublishActivity.class,null);
			break;
		default:
			break;
		}
				
	}
	
	/**
	 * 初始化滑动菜单
	 */
	private void initSlidingMenu() {
		// DrawerView builds the SlidingMenu; the open and close listeners below do nothing.
		drawerView = new DrawerView(this);
		side_drawer = drawerView.initSlidingMenu();
		side_drawer.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
			}
		});
		side_drawer.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tapped post only shows a fixed toast.
		ToastUtil.showToast(this, "aaaa");
	}

	/**
	 * Uses startActivityForResult, so the calling activity's onActivityResult receives request
	 * code 2.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		 // Both listeners append, so the lists are emptied first; otherwise a refresh would
		 // duplicate every row. The notifies clear the old rows at once.
		 list.clear();
		 stocklist.clear();
		 homeAdapter.notifyDataSetChanged();
		 stockAdapter.notifyDataSetChanged();
		 initData();
		 initStockData();
		 // The header is reset right after the requests are set up, without waiting for their
		 // listeners.
		 home_pull_refresh_view.onHeaderRefreshComplete();
	}


	
}
