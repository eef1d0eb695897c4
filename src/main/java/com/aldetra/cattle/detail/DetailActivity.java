/*
 * Shows one stock's detail screen: name and code, follow date, focus and latest prices, an HTML
 * description, a K-line image pager and a second HTML tab. onCreate builds the views first, and
 * initUI reads the "id" extra. initData then posts that id to the shares info endpoint, and
 * initDataGaoShou posts an empty request to the master endpoint. Each callback parses JSON with
 * Gson and fills views. Two header tabs switch which WebView is shown and slide an indicator by
 * half the screen width.
 */
package com.aldetra.cattle.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.PhotoPagerAdapter;
import com.aldetra.cattle.R;
import com.aldetra.cattle.ShowPhotoActivity;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ScreenUtil;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.widget.NoScrollGridView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 股票详情
 * 
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Contents of the two tabs; after a tab click exactly one of them is visible.
	 */
	private WebView web_detail, web_gaoshou;
	private List<TextView> tabList;
	private ScrollView sc_detail;
	private NoScrollGridView gv_img;
	private TextView tv_detail_stockname, // 股票名称
			tv_detail_time, // 关注日期
			tv_detail_latestprice, // 最新价格
			tv_detail_focusprice, // 关注时候的价格
			tv_detail_stockdetail, // 股票详细描述
			tv_detail_cloud, // 云策略头部
			tv_detail_miji; // 实盘记录头部
	private ImageView img_video_indicator, // 底部横线
			img_detail_k, // K线图
			img_detail_back; // 返回
	/**
	 * Half the screen width, set in initData; it is the indicator's translationX for the second
	 * tab.
	 */
	private int scrollUnit; // 一个单位长度
	private String id; // 股票id

	private String Status;
	/**
	 * Maps tab index to a status value; Status is taken from here in onCreate and in selectTab.
	 */
	private String mOrder[] = { "", "101" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		tabList = new ArrayList<TextView>();
		Status = mOrder[0];
		// initUI must run before initData, because it reads the id that initData posts and finds
		// the views the callbacks fill.
		initUI();
		initData();
		initDataGaoShou();

	}

	/**
	 * The master text is wrapped by getHtmlString, passed through
	 * StringUtils.replaceEscapeCharactar and loaded with an about:blank base URL.
	 */
	private void initDataGaoShou() {
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		HttpRequest hRequest = new HttpRequest.Builder(DetailActivity.this,
				Config.Master()).postPairs(pairs).builder();
		hRequest.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String result) {
				Log.e("高手买卖秘籍====", String.valueOf(result));
				Gson gson = new Gson();
				GaoShouList list = gson.fromJson(result, GaoShouList.class);
				web_gaoshou.loadDataWithBaseURL("about:blank",
						StringUtils
								.replaceEscapeCharactar(getHtmlString(list
										.getMaster())), "text/html", "utf-8",
						null);

			}
		});

	}

	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		tv_detail_stockname = (TextView) findViewById(R.id.tv_detail_stockname);
		tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
		tv_detail_latestprice = (TextView) findViewById(R.id.tv_detail_latestprice);
		tv_detail_focusprice = (TextView) findViewById(R.id.tv_detail_focusprice);
		tv_detail_stockdetail = (TextView) findViewById(R.id.tv_detail_stockdetail);
		initWeb();
		initWebGaoShou();
		id = getIntent().getStringExtra("id");
		tv_detail_cloud = (TextView) findViewById(R.id.tv_detail_cloud);
		tv_detail_miji = (TextView) findViewById(R.id.tv_detail_miji);

		tv_detail_cloud.setOnClickListener(this);
		// The order of tabList sets the indices: 0 is the cloud tab and 1 the miji tab, matching
		// the indices that onClick passes to selectTab.
		tabList.add(tv_detail_cloud);
		tv_detail_miji.setOnClickListener(this);
		tabList.add(tv_detail_miji);
		img_video_indicator = (ImageView) findViewById(R.id.img_video_indicator);
		sc_detail = (ScrollView) findViewById(R.id.sc_detail);
	}

	/**
	 * Uses the same settings as initWeb, so both tabs render alike.
	 */
	private void initWebGaoShou() {
		// 宣告 WebSettings 子類
		web_gaoshou = (WebView) findViewById(R.id.web_gaoshou);
		WebSettings webSettings = web_gaoshou.getSettings();

		// 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);

		web_gaoshou.setWebViewClient(new WebViewClient());

		web_gaoshou.setBackgroundColor(Color.TRANSPARENT); // 设置背景色 透明

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		// A wide viewport together with overview mode zooms the page out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

	}

	private void initWeb() {
		web_detail = (WebView) findViewById(R.id.web_detail);
		// 宣告 WebSettings 子類
		WebSettings webSettings = web_detail.getSettings();

		// 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);

		web_detail.setWebViewClient(new WebViewClient());

		web_detail.setBackgroundColor(Color.TRANSPARENT); // 设置背景色 透明

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

	}

	private void initData() {
		// For example, a screen 1080 pixels wide gives 540.
		scrollUnit = ScreenUtil.getScreenWidth(this) / 2;

		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("Id", id);
		HttpRequest hRequest = new HttpRequest.Builder(DetailActivity.this,
				Config.getSharesInfo()).postPairs(pairs).builder();
		hRequest.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String result) {
				Log.e("股票详情==", String.valueOf(result));
				Gson gson = new Gson();
				DetailList list = gson.fromJson(result, DetailList.class);
				tv_detail_stockname.setText(list.getName() + "  " + list.getCode());
				tv_detail_time.setText("关注日期：" + list.getTime());
				String impPrice = list.getImpPrice();
				// Rounds half up to two decimals: "12.345" shows as 12.35 and "12.344" as 12.34. A
				// string that is not numeric makes the BigDecimal constructor throw
				// NumberFormatException.
				BigDecimal roundedFocus = new BigDecimal(impPrice).setScale(2,
						BigDecimal.ROUND_HALF_UP);
				tv_detail_focusprice.setText("" + roundedFocus);
				String newPrice = list.getNewPrice();
				BigDecimal roundedLatest = new BigDecimal(newPrice).setScale(2,
						BigDecimal.ROUND_HALF_UP);
				tv_detail_latestprice.setText("" + roundedLatest);
				tv_detail_stockdetail.setText(list.getContent());
				web_detail.loadDataWithBaseURL("about:blank", StringUtils
						.replaceEscapeCharactar(getHtmlString(list
								.getContent())), "text/html", "utf-8", null);

				// Settings are applied again here, and on-screen zoom buttons are hidden while
				// pinch zoom stays on.
				WebSettings settings = web_detail.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setDisplayZoomControls(false);
				settings.setSupportZoom(true);
				settings.setBuiltInZoomControls(true);
				final ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
				// The pager gets a one-element list holding the K-line image. The same URL is also
				// appended to bannerList, which onClick hands to ShowPhotoActivity.
				final ArrayList<String> bannerImgList = new ArrayList<String>();
				bannerImgList.add(list.getKLine());
				bannerList.add(list.getKLine());
				PhotoPagerAdapter mAdapter = new PhotoPagerAdapter(
						DetailActivity.this, bannerImgList, true);
				mViewPager.setAdapter(mAdapter);

				// All three page callbacks are empty.
				mViewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int arg0) {
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
							}
						});
				if (!list.equals("")) {
					// The unrounded strings are compared as doubles. Latest at or above focus
					// turns the latest price red, latest below focus turns it green, and the focus
					// price is black in every case; for example, 10.5 against 10.2 is red.
					double latest = Double.parseDouble(newPrice);
					double focus = Double.parseDouble(impPrice);
					if (latest > focus) {
						tv_detail_latestprice.setTextColor(0xffe93030);
						tv_detail_focusprice.setTextColor(Color.BLACK);
					} else if (latest == focus) {
						tv_detail_latestprice.setTextColor(0xffe93030);
						tv_detail_focusprice.setTextColor(Color.BLACK);
					} else {
						tv_detail_latestprice.setTextColor(0xff2dbd2d);
						tv_detail_focusprice.setTextColor(Color.BLACK);

					}

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_video_bar:
			Intent intent = new Intent(this, ShowPhotoActivity.class);
			// The view's tag must hold an Integer, which becomes the start index in the photo
			// viewer.
			intent.putExtra("mIndex", (Integer) v.getTag());
			intent.putStringArrayListExtra("imgData", bannerList);
			startActivity(intent);
			break;
		case R.id.img_detail_back:
			finish();
			break;
		case R.id.tv_detail_cloud:
			// Tab 0 moves the indicator back to translationX 0 and shows the description page.
			selectTab(0, 0);
			web_detail.setVisibility(View.VISIBLE);
			web_gaoshou.setVisibility(View.GONE);
			break;
		case R.id.tv_detail_miji:
			// Tab 1 moves the indicator one scrollUnit to the right and shows the master page.
			selectTab(1, scrollUnit);
			web_detail.setVisibility(View.GONE);
			web_gaoshou.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * HTML协议
	 * 
	 * @param text
	 *            页面正文内容
	 */
	protected String getHtmlString(String text) {
		// The initial capacity is the body length; a null text throws NullPointerException at
		// text.length().
		StringBuilder sb = new StringBuilder(text.length());

		sb.append("<!DOCTYPE HTML>");
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<meta charset=\"utf-8\">"); // 显示中文

		// Fixes the scale at 1 and turns off user scaling, so the page keeps the device width.
		sb.append("<meta name=\"viewport\" content=\"width=100%; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />");

		sb.append("<style>");
		// Images inside the content box are stretched to the full width.
		sb.append(".contentbox img{width:100%;}");
		sb.append("</style>");

		sb.append("</head>");
		sb.append("<body style=\"padding:0; margin:0;width:100%;\">");
		sb.append("<div class=\"contentbox\" style=\"padding:0em; line-height:1.0em; font-size:16px;width:100%;\">");
		sb.append(text);
		sb.append("</div>");
		sb.append("</body>");
		sb.append("</html>");

		return sb.toString();
	}

	/**
	 * Gets one K-line URL from each initData callback and is passed to ShowPhotoActivity as
	 * "imgData".
	 */
	ArrayList<String> bannerList = new ArrayList<String>();

	/**
	 * 切换标签：修改标头颜色并移动游标
	 * 
	 * @param index
	 * @param distance
	 */
	private void selectTab(int index, int distance) {
		// Recolours the headers, animates the indicator, then records the status for this index.
		changeTxtColor(index);
		scrollLine(distance);
		Status = mOrder[index];

	}

	/**
	 * 修改标头字体颜色
	 * 
	 * @param type
	 *            当前选择的标头位置
	 */
	public void changeTxtColor(int type) {
		// The tab at type becomes little_red and every other tab txt_black.
		for (int i = 0; i < tabList.size(); i++) {
			if (i == type) {
				tabList.get(type).setTextColor(getResources().getColor(R.color.little_red));
			} else {
				tabList.get(i).setTextColor(getResources().getColor(R.color.txt_black));
			}

		}

	}

	/**
	 * 头部点击事件产生游标滑动动画
	 * 
	 * @param distance
	 *            游标横向移动的距离
	 */
	public void scrollLine(float distance) {
		// translationX is animated to an absolute position over 500 ms, so clicking the same tab
		// twice leaves the indicator where it is.
		ObjectAnimator animatorTranx = ObjectAnimator.ofFloat(
				img_video_indicator, "translationX", distance);

		animatorTranx.setDuration(500);
		animatorTranx.start();

	}

}
