/*
 * Combines three feeds on one scrolling screen. A notice from Config.getNote() is rendered as HTML
 * in a WebView, and posts from Config.getPostList() fill a paged list. Logged-in users also get a
 * chat fragment placed in wenzi_container_jiemi. The post list shares homelist, PageIndex and
 * pagecount among the fetch callback, the pull-down reset, the pull-up next page and a 60-second
 * timer that reloads page one. A listener on the chat client's connection logs the user out on two
 * disconnect codes.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.easeui.ChatFragment;
import com.aldetra.cattle.easeui.EaseChatFragment;
import com.aldetra.cattle.home.HomeAdapter_WenZi;
import com.aldetra.cattle.home.HomeList;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.PreferencesUtils;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class WenZiJiePanActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {


	private HomeAdapter_WenZi homeAdapter_WenZi;
	private ListView lv_video;
	private ImageView img_detail_back;

	private ScrollView video_scrollview;
	private PullToRefreshView video_pull_to_refresh;
	private ArrayList<HomeList> homelist;
	private WebView mWebView;
	/**
	 * Taken from the PageCount field of the last post parsed; onFooterRefresh compares it with the
	 * number of loaded posts.
	 */
	private int pagecount;
	private FrameLayout wenzi_container_jiemi;
	// 聊天
	String toChatUsername = "";

	/**
	 * Set only in initChat, so it stays null until a resume with a logged-in user.
	 */
	public static WenZiJiePanActivity activityInstance;
	private EaseChatFragment chatFragment;
	private MyConnectionListener connectionListener = new MyConnectionListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_scroll);
		wenzi_container_jiemi = (FrameLayout) this
				.findViewById(R.id.wenzi_container_jiemi);
		img_detail_back = (ImageView) this.findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		initWeb();
		initNote();
		initWenZiJiePan();		
		initDataWenZi();
		
		// The first periodic reload comes one minute after creation; the runnable then reschedules
		// itself.
		handler.postDelayed(runnable, 60000);
	}

	/**
	 * 获取温馨提示
	 */
	private void initNote() {
		LinkedHashMap<String, String> paires = new LinkedHashMap<String, String>();
		// SysNo is sent as null for guests and for user level "0"; other users send their own
		// SysNo.
		if (MallApp.mLoginEntity == null) {
			paires.put("SysNo", null);
		} else {
			if (MallApp.mLoginEntity.getUserLevel().equals("0")) {
				paires.put("SysNo", null);
			} else {
				paires.put("SysNo", MallApp.mLoginEntity.getSysNo());
			}
		}
		HttpRequest httpRequest = new HttpRequest.Builder(
				WenZiJiePanActivity.this, Config.getNote())
				.postPairs(paires).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataResult) {
				Log.e("温馨提示数据==", dataResult + "");
				Gson gson = new Gson();
				NoticeList notice = gson.fromJson(dataResult,
						NoticeList.class);
				mWebView.loadDataWithBaseURL(
						"about:blank",
						StringUtils.replaceEscapeCharactar(getHtmlString(notice
								.getNotice())), "text/html", "utf-8", null);

				
			}

		});
	}

	/**
	 * 初始化webview
	 */
	private void initWeb() {
		mWebView = (WebView) this.findViewById(R.id.xuetang_webview);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setAllowFileAccess(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screens above 240 dpi get a default font size of 40. For example, a 320 dpi screen uses
		// 40, while a 240 dpi screen keeps the WebView default.
		if (dm.densityDpi > 240) {
			setting.setDefaultFontSize(40);
		}
	}

	/**
	 * PageIndex starts at 1; each fetch asks for PageSize posts from page PageIndex.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;

	/**
	 * 获取文字微博
	 */
	private void initDataWenZi() {
		LinkedHashMap<String, String> paires = new LinkedHashMap<String, String>();
		paires.put("PageSize", String.valueOf(PageSize));
		paires.put("PageIndex", String.valueOf(PageIndex));
		if (MallApp.mLoginEntity != null) {
			paires.put("SysNo", MallApp.mLoginEntity.getSysNo());
		} else {
			paires.put("SysNo", null);
		}
		paires.put("KeyWord", "");
		HttpRequest httpRequest = new HttpRequest.Builder(WenZiJiePanActivity.this,
				Config.getPostList()).postPairs(paires).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataResult) {
				Log.e("微博数据===", dataResult + "");
				Gson gson = new Gson();
				try {
					// The reply must be a JSON array; anything else raises a JSONException, which
					// is only printed and leaves the list unchanged.
					JSONArray weiboArray = new JSONArray(dataResult);
					for (int i = 0; i < weiboArray.length(); i++) {
						HomeList post = gson.fromJson(weiboArray.get(i)
								.toString(), HomeList.class);
						String pagec = post.getPageCount();
						// A non-numeric PageCount makes parseInt throw a NumberFormatException,
						// which the JSONException catch below does not handle.
						pagecount = Integer.parseInt(pagec);
						homelist.add(post);
						// The adapter is notified and the list height is recalculated once for
						// each added post, not once per page.
						homeAdapter_WenZi.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(lv_video);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		});
	}

	/**
	 * 加载文字微博
	 */
	private void initWenZiJiePan() {

		video_pull_to_refresh = (PullToRefreshView) this
				.findViewById(R.id.video_pull_to_refresh);
		video_pull_to_refresh.setOnHeaderRefreshListener(this);
		video_pull_to_refresh.setOnFooterRefreshListener(this);

		video_scrollview = (ScrollView) this.findViewById(R.id.video_scrollview);
		lv_video = (ListView) this.findViewById(R.id.lv_video);
		lv_video.setFocusable(false);
		// homelist and the adapter must exist before initDataWenZi's listener appends to them,
		// which is why onCreate calls this before the first fetch.
		homelist = new ArrayList<HomeList>();
		homeAdapter_WenZi = new HomeAdapter_WenZi(WenZiJiePanActivity.this, homelist);
		lv_video.setSelection(130);
		lv_video.setAdapter(homeAdapter_WenZi);
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The post list is hidden for guests and level "0" users and shown only to other logged-in
		// users.
		if (MallApp.mLoginEntity == null) {
			lv_video.setVisibility(View.GONE);
		} else {
			// initChat runs on every resume; the screen's one connection listener is added once.
			initChat();
			if (MallApp.mLoginEntity.getUserLevel().equals("0")) {
				lv_video.setVisibility(View.GONE);
			} else {
				lv_video.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 进入聊天模式
	 */
	private void initChat() {
		activityInstance = this;
		toChatUsername = MallApp.mLoginEntity.getGid();
		chatFragment = new ChatFragment();
		// The new fragment receives this activity's intent extras as its arguments and replaces
		// any earlier one in the container.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.wenzi_container_jiemi, chatFragment)
				.commit();
		EMClient.getInstance().addConnectionListener(connectionListener);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = MallApp.mLoginEntity.getGid();
		// If the logged-in user's Gid still matches the id stored by initChat, the new intent is
		// handled normally. Otherwise the screen closes and relaunches with that intent.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// The work is moved onto the UI thread because it shows a toast and starts an
			// activity.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Codes 207 and 206 take the same path with different toast text. The login
					// entity and flag are cleared, the stored "password" preference is overwritten
					// and LoginActivity opens. Other codes are ignored.
					if (error == 207) {
						// 显示帐号已经被移除
						ToastUtil.showToast("显示帐号已经被移除");
						MallApp.mLoginEntity = null;MallApp.isLogin = false;
						PreferencesUtils.putString(WenZiJiePanActivity.this, "password","");
						LoginActivity.actionStart(WenZiJiePanActivity.this);
					} else if (error == 206) {
						// 显示帐号在其他设备登录
						ToastUtil.showToast(" 显示帐号在其他设备登录");
						MallApp.mLoginEntity = null;MallApp.isLogin = false;
						PreferencesUtils.putString(WenZiJiePanActivity.this, "password","");
						LoginActivity.actionStart(WenZiJiePanActivity.this);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			// The back image opens MainActivity with extra key 1, then control falls into the
			// empty default.
			Intent intent = new Intent(WenZiJiePanActivity.this,MainActivity.class );
			intent.putExtra("key", 1);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Fetches the next page only while fewer posts are loaded than pagecount. With pagecount
		// 25 and PageSize 10, pull-ups fetch pages 2 and 3; then 25 > 25 fails and the toast
		// shows.
		if (pagecount > homelist.size()) {
			PageIndex++;
			initDataWenZi();
		} else {
			ToastUtil.showToast("没有更多信息");
		}

		video_pull_to_refresh.onRefreshComplete();
		lv_video.setFocusable(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets to page 1 and empties the list before refetching, so the reply's posts replace
		// the old ones instead of extending them.
		PageIndex = 1;
		homelist.clear();
		homeAdapter_WenZi.notifyDataSetChanged();
		initDataWenZi();
		video_pull_to_refresh.onHeaderRefreshComplete();
		video_scrollview.smoothScrollTo(0, 0);
	}

	

	protected String getHtmlString(String body) {
		StringBuilder sb = new StringBuilder(body.length() + 200);
		String title = "dfd";
		sb.append("<!DOCTYPE HTML><html><head>").append("<meta charset=\"utf-8\">").append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />").append("<style>").append(".contentImg img{height:auto;width:100%}").append("</style>").append("<title>").append(title).append("</title>\n").append("</head><body style=\"padding:1; margin:0\">").append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">").append(body).append("</div></body></html>");

		return sb.toString();
	}

	/**
	 * 每60秒刷新一次文字微博列表
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Rescheduling first keeps the 60-second cycle going; the rest repeats the pull-down
			// reset.
			handler.postDelayed(this, 60000);
			PageIndex = 1;
			homelist.clear();
			homeAdapter_WenZi.notifyDataSetChanged();
			initDataWenZi(); 
			
			
		}
	};
	@Override
	protected void onStop() {
		// Only onCreate schedules the timer, so once this removes it the periodic reload stays off
		// unless the activity is created again.
		handler.removeCallbacks(runnable);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with extra key 1. The method returns false for every key,
		// including back, without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(WenZiJiePanActivity.this,MainActivity.class );
			intent.putExtra("key", 1);
			startActivity(intent);
		}
		return false;
	}
}
