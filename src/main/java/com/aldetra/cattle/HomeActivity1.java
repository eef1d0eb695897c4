/*
 * Builds a home screen from four parts: a grid of stock entries fetched over HTTP, a WebView page,
 * a sliding side drawer and a row of shortcut tiles. onCreate binds the views and builds the
 * drawer. Each onResume and each pull-down refresh clears the stock list, requests the stock data
 * again and reloads the web page, so the list must be emptied before the new response fills it.
 * The publish button is visible only when a login entity exists and its access value equals a
 * fixed code. Three tiles send a logged-out user to LoginActivity, and the fourth opens without a
 * login check.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.aldetra.cattle.base.ActManager;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.home.GridAdapter;
import com.aldetra.cattle.home.HomeAdapter;
import com.aldetra.cattle.home.HomeList;
import com.aldetra.cattle.home.RoundedStockAdapter;
import com.aldetra.cattle.home.StockList;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.publish.PublishActivity;
import com.aldetra.cattle.widget.DrawerView;
import com.aldetra.cattle.widget.NoScrollGridView;
import com.aldetra.cattle.widget.NoScrollListView;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles clicks on its own views and both pull-to-refresh directions; a footer pull loads
 * nothing.
 */
public class HomeActivity1 extends BaseMainActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private ImageView img_home_head;
	protected SlidingMenu side_drawer;
	private DrawerView drawerView;
	private ImageView img_home_publish;
	private PullToRefreshView home_pull_refresh_view;
	private HomeAdapter homeAdapter;
	private ArrayList<HomeList> list;
	private NoScrollListView lv_home;
	private NoScrollGridView gv_stock;
	private RoundedStockAdapter stockAdapter;
	/**
	 * Given to stockAdapter when the adapter is created; the code refills this same list and then
	 * notifies the adapter.
	 */
	private ArrayList<StockList> stocklist;
	private WebView mWebView;
	private GridAdapter gridAdapter;
	private HomeActivity1 mActivity;
	private ScrollView scrollView1;
	private LinearLayout linear_stock;
	private LinearLayout linear_niudou;
	private LinearLayout linear_txt;
	private LinearLayout linear_video;
	private LinearLayout linear_souniu;

	/**
	 * Request code that actionStart passes when another activity starts this screen for a result.
	 */
	public static final int LOGIN_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI, because every findViewById call there depends on
		// it.
		setContentView(R.layout.activity_home_activity1);
		
		mActivity = new HomeActivity1();
		
		initUI();
		// Must run before the user can tap the head image, since onClick uses drawerView and
		// side_drawer.
		initSlidingMenu();
		
	}
	private void initUI() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		gv_stock = (NoScrollGridView) findViewById(R.id.gv_stock);
		linear_stock = (LinearLayout) findViewById(R.id.linear_stock);
		stocklist = new ArrayList<>();
		stockAdapter = new RoundedStockAdapter(this, stocklist);
		gv_stock.setAdapter(stockAdapter);
		img_home_head = (ImageView) findViewById(R.id.img_home_head);
		img_home_publish = (ImageView) findViewById(R.id.img_head_write);
		home_pull_refresh_view = (PullToRefreshView) findViewById(R.id.home_pull_refresh_view);
		home_pull_refresh_view.setOnHeaderRefreshListener(this);
		home_pull_refresh_view.setOnFooterRefreshListener(this);
		img_home_head.setOnClickListener(this);
		img_home_publish.setOnClickListener(this);
		linear_niudou = (LinearLayout) findViewById(R.id.linear_niudou);
		linear_niudou.setOnClickListener(this);
		linear_txt = (LinearLayout) findViewById(R.id.linear_txt);
		linear_txt.setOnClickListener(this);
		linear_video = (LinearLayout) findViewById(R.id.linear_video);
		linear_video.setOnClickListener(this);
		linear_souniu = (LinearLayout) findViewById(R.id.linear_souniu);
		linear_souniu.setOnClickListener(this);
	}
	
	/**
	 * Runs on every resume and every header refresh, so the settings and client are applied again
	 * and the page is reloaded each time.
	 */
	private void initWeb() {
		
		mWebView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//手指缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);// 当前webview的宽度全屏显示
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小（不加的话字会很小）
		
		mWebView.loadUrl("http://www.herd-info.example/DataApi/index.php?m=TodayYc&a=getToday");
		mWebView.setWebViewClient(new WebViewClient(){
			
			//设置新的界面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true for every URL, so the WebView never navigates on its own. Only
				// links with the message-info prefix open HomeWebActivity, with the full link in
				// the "url" extra; all other links are ignored.
				Log.e("地址====", ""+url);
				if (url != null && url.startsWith("http://www.herd-info.example/DataApi/index.php?m=Public&a=getMsgInfo&Id=")) {
					Intent intent = new Intent(HomeActivity1.this,HomeWebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}else{
					return true;
				}
				return true;
			}
		});

		//不使用缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * Posts an empty parameter map to the stock endpoint. The response handler sets which view is
	 * visible, then parses the body and appends the results to stocklist.
	 */
	private void initStockData() {
		
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		
		HttpRequest request;
		request = new HttpRequest.Builder(this,Config.getStock())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				
				Log.e("指数信息========", ""+resultStr);
				
				// A body of the literal text "null" shows the placeholder layout and hides the
				// grid; any other body hides the placeholder and shows the grid.
				if (resultStr.equals("null")) {
					linear_stock.setVisibility(View.VISIBLE);
					gv_stock.setVisibility(View.GONE);
				} else {
					linear_stock.setVisibility(View.GONE);
					gv_stock.setVisibility(View.VISIBLE);
				}
				
				Gson gson;
				JSONArray jsonArray = null;
				// Each element of the JSON array is mapped to StockList with Gson. A body that is
				// not an array, such as "null", throws JSONException, which is only printed. The
				// adapter is notified in either case.
				try {   
					gson = new Gson(); 
					jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						StockList stock = gson.fromJson(jsonArray.get(i).toString(), StockList.class);
						stocklist.add(stock);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				stockAdapter.notifyDataSetChanged();
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// Returns the scroll position to the top each time the screen comes back.
		scrollView1.smoothScrollTo(0, 0);
		if (MallApp.mLoginEntity == null || "".equals(MallApp.mLoginEntity)) {
			img_home_publish.setVisibility(View.GONE);
		}else{
			if (!MallApp.mLoginEntity.getAccess().equals("dw01")) {
				img_home_publish.setVisibility(View.GONE);
			}else{
				img_home_publish.setVisibility(View.VISIBLE);
			}
		}
		// Clearing before initStockData stops the new response from being appended after the
		// previous results.
		if (stocklist != null && stocklist.size() > 0) {
			stocklist.clear();
		}
		initStockData();
		initWeb();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_home_head:
			// Toggles the drawer: if the menu is showing it returns to the content, otherwise it
			// opens the menu. drawerView.getUserName is called first each time.
			drawerView.getUserName();
			if (side_drawer.isMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showMenu();
			}
			break;
		case R.id.img_head_write:
			openActivity(PublishActivity.class,null);
			break;
		case R.id.linear_txt:
			// A logged-out user goes to LoginActivity with the boolean extra "index" set to true;
			// the same check guards the video and niudou tiles.
			if (MallApp.mLoginEntity == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("index", true);
				openActivity(LoginActivity.class, bundle);
			}else{
				openActivity(WenZiJiePanActivity.class);
			}
			break;
		case R.id.linear_video:
			if (MallApp.mLoginEntity == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("index", true);
				openActivity(LoginActivity.class, bundle);
			}else{
				// Calls ActManager's finishAllActivity, then starts MainActivity with the extras
				// key=1 and keyvideo=1.
				ActManager.getAppManager().finishAllActivity();
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("key", 1);
				intent.putExtra("keyvideo", 1);
				startActivity(intent);
			}
			
			break;
		case R.id.linear_niudou:
			if (MallApp.mLoginEntity == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("index", true);
				openActivity(LoginActivity.class, bundle);
			}else{
				openActivity(EarnNiuDouActivity.class);
			}
			break;
		case R.id.linear_souniu:
			// This tile opens MianZeActivity without checking whether anyone is logged in.
			openActivity(MianZeActivity.class);
			break;
		}
	}
	
	/**
	 * Gets the SlidingMenu from DrawerView; the opened and closed listeners have empty bodies.
	 */
	private void initSlidingMenu() {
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
	
	
	public static void actionStart(Activity context){
		Intent intent = new Intent(context, HomeActivity1.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Performs the same reload as onResume, but marks the header refresh complete as soon as
		// the requests start, before their responses arrive.
		stocklist.clear();
		initStockData();
		initWeb();
		home_pull_refresh_view.onHeaderRefreshComplete(); 
		scrollView1.smoothScrollTo(0, 0);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only ends the footer refresh and scrolls back to the top.
		home_pull_refresh_view.onFooterRefreshComplete();
		scrollView1.smoothScrollTo(0, 0);
	}
}
