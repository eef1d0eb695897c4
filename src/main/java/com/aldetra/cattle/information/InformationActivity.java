/*
 * Lists information items on a scrolling page, with an auto-scrolling banner on top and
 * pull-to-refresh at both ends. initUI finds the views and creates empty lists. initData then
 * posts PageIndex and PageSize and, on response, takes the banner items from the top array and
 * appends the list array to infoList. A header pull empties everything and reloads page 1; a
 * footer pull asks for the next page while more items are reported than are loaded. Tapping a row
 * or a banner image opens InfoDrtailActivity with that item's sysNo.
 */
package com.aldetra.cattle.information;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.information.adapter.ImagePagerAdapter;
import com.aldetra.cattle.information.adapter.InfoList;
import com.aldetra.cattle.information.adapter.InfoAdapter;
import com.aldetra.cattle.information.adapter.InformationList;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.NoScrollListView;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.aldetra.cattle.widget.banner.AutoScrollViewPager;
import com.aldetra.cattle.widget.banner.CirclePageIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InformationActivity extends BaseMainActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private TextView tv_news;
	private NoScrollListView lv_info;
	private CirclePageIndicator adv_circlePageIndicator;// 首页动态
	private AutoScrollViewPager adv_image; // 首页图片
	private ImagePagerAdapter pageAdapter; // 首页广告图片适配器
	private List<String> mAdvStrList; // 首页滚动图片
	private ScrollView scrollView1;
	private InfoAdapter infoAdapter;
	private ArrayList<InfoList> infoList;
	private ArrayList<InfoList> infolbList;
	private PullToRefreshView info_pull_refresh_view;
	/**
	 * This is the 1-based page number sent with each request; it is raised only by onFooterRefresh
	 * and reset to 1 by onHeaderRefresh.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	private int pagecount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		initUI();
		// initUI must run first, because the response handler writes into infoList and adv_image,
		// which are created or found there.
		initData();
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageIndex", String.valueOf(PageIndex));
		postPairs.put("PageSize", String.valueOf(PageSize));
		HttpRequest inforequest = new HttpRequest.Builder(this, Config.getMsg())
				.postPairs(postPairs).builder();
		inforequest.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataStr) {
				Log.e("资讯数据==", dataStr + "");
				Gson gson = new Gson();
				// Gson returns null for a null or empty body, and that skips the banner setup
				// below.
				InformationList informationList = gson.fromJson(dataStr,
						InformationList.class);
				if (informationList != null
						&& !informationList.equals("")) {
					infolbList = informationList.getTop();
					// Pages accumulate: each response is appended, so infoList holds every item
					// loaded since the last header refresh.
					infoList.addAll(informationList.getList());
					adv_circlePageIndicator = (CirclePageIndicator) findViewById(R.id.adv_circlePageIndicator);
					// The banner adapter is rebuilt from the latest top array on every response,
					// footer pages included.
					pageAdapter = new ImagePagerAdapter(
							InformationActivity.this, infolbList, true);
					adv_image.setAdapter(pageAdapter);
					adv_image.setInterval(5000);
					adv_image.startAutoScroll();
					adv_image.setCycle(true);
					adv_circlePageIndicator.setViewPager(adv_image);
				}
				if (pageAdapter != null) {
					pageAdapter.notifyDataSetChanged();
				}
				if (infolbList != null && !infolbList.equals("")) {
					for (int i = 0; i < infolbList.size(); i++) {
						mAdvStrList.add(infolbList.get(i).getThumb());
					}
				}

				// 资讯头条列表
				if (infoList != null && !infoList.equals("")) {
					// A new list adapter over the same growing infoList is set each time, so the
					// rows show every page loaded so far.
					infoAdapter = new InfoAdapter(InformationActivity.this,
							infoList);
					lv_info.setAdapter(infoAdapter);
					infoAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	// 初始UI
	private void initUI() {
		info_pull_refresh_view = (PullToRefreshView) findViewById(R.id.info_pull_refresh_view);
		info_pull_refresh_view.setOnHeaderRefreshListener(this);
		info_pull_refresh_view.setOnFooterRefreshListener(this);
		lv_info = (NoScrollListView) findViewById(R.id.lv_info);
		infoList = new ArrayList<InfoList>();
		infolbList = new ArrayList<InfoList>();
		mAdvStrList = new ArrayList<String>();
		lv_info.setOnItemClickListener(this);
		adv_image = (AutoScrollViewPager) findViewById(R.id.adv_image);
		tv_news = (TextView) findViewById(R.id.tv_news);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
	}

	@Override
	protected void onResume() {
		// Each return to this screen scrolls back to the top, and a missing login entity sends the
		// user to LoginActivity with "index" set to true.
		scrollView1.smoothScrollTo(0, 0);
		if (MallApp.mLoginEntity == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("index", true);
			openActivity(LoginActivity.class, bundle);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_advert:
			Log.e("点击1","a");
			// The tapped banner view's tag must be an Integer index into infolbList; a null tag
			// throws on unboxing.
			int position = (Integer) v.getTag();
			Log.e("点击2","s");
			InfoList entity = infolbList.get(position);
			Log.e("点击3","s");
			openClickIntent(entity);
			Log.e("点击4","a");
			break;

		default:
			break;
		}
	}

	private void openClickIntent(InfoList entity) {
		Intent intent = new Intent(this, InfoDrtailActivity.class);
		Log.e("点击5","546");
		intent.putExtra("sysNo", entity.getSysNo());
		Log.e("点击6","0");
		this.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into infoList.
		String sysno = infoList.get(position).getSysNo();
		Log.e("点击7","s");
		Intent intent = new Intent(this, InfoDrtailActivity.class);
		Log.e("点击8","d");
		intent.putExtra("sysNo", sysno);
		Log.e("点击9","f");
		startActivity(intent);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The refresh header is closed at once, before the new data arrives.
		info_pull_refresh_view.onHeaderRefreshComplete();

		if (infolbList != null && !infolbList.equals("")) {
			infolbList.clear();
		}
		if (infoList != null && !infoList.equals("")) {
			infoList.clear();
		}
		if (mAdvStrList != null && !mAdvStrList.equals("")) {
			mAdvStrList.clear();
		}
		// The list and the banner are told they were emptied, so nothing laid out or tapped before
		// the first page answers meets the old count.
		if (infoAdapter != null) {
			infoAdapter.notifyDataSetChanged();
		}
		if (pageAdapter != null) {
			pageAdapter.notifyDataSetChanged();
		}

		PageIndex = 1;
		initData();

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (infoList != null && infoList.size() > 0) {
			// The first item's PageCount string is compared with the number of items loaded. For
			// example, "25" with 20 items loaded raises PageIndex and fetches again, while 25
			// items loaded shows the no-more toast. A non-numeric value makes parseInt throw.
			String count = infoList.get(0).getPageCount();
			pagecount = Integer.parseInt(count);
			if (pagecount > infoList.size()) {
				PageIndex++;
				initData();
			} else {
				ToastUtil.showToast("没有更多信息");
			}
		}
		// This also runs when infoList is empty, so a footer pull on an empty list only closes the
		// footer and sends no request.
		info_pull_refresh_view.onRefreshComplete();

	}

}
