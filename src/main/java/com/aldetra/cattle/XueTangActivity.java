/*
 * Shows a two-tab learning news screen. Categories are fetched first, each category's child levels
 * fill a grid, and the articles of the selected level load page by page into a list.
 * initCategories parses the category array, fills the grid lists and then calls initData for the
 * first level. After that, grid clicks, tab clicks and pull refreshes change sysNo, PageIndex and
 * list before calling initData again. shownLevels backs the grid adapter and list backs the
 * article adapter, so both are changed in place and then notified. Grid positions 3 and 4 hold the
 * same child, and position 3 works as the collapse/expand toggle.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.information.InfoDrtailActivity;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.NoScrollGridView;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 学堂
 *
 */
public class XueTangActivity extends BaseMainActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private TextView tv_shouqi, tv_fangxia, tv_xuetang_xinshou,
			tv_xuetang_gaoshou;
	private LinearLayout linear2, lin_one, lin_two;
	private ListView lv_xuetang;
	private RelativeLayout rela_xinshou, rela_gaoshou;
	private XueTangAdapter xueTangAdapter;
	/**
	 * Articles of the current level, shared by reference with XueTangAdapter; pages are appended
	 * to it, and it is cleared on a level change, a tab change or a header refresh.
	 */
	private ArrayList<XueTangList> list;
	/**
	 * Page to request next; starts at 1, goes up by one on each footer refresh, and goes back to 1
	 * on a header refresh or on a level change while items are loaded.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	private PullToRefreshView xuetang_pull_refresh_view;
	/**
	 * The getPageCount value of the last article parsed; onFooterRefresh compares it with
	 * list.size() to decide whether another page exists.
	 */
	private int pagecount;
	private NoScrollGridView xuetang_gv_photo;
	private XueTangGVAdapter xueTangGVAdapter;
	private ArrayList<XueTangGVList> categoryList;
	/**
	 * Children of the first category, kept so the first tab can be rebuilt without parsing the
	 * response again.
	 */
	private ArrayList<XueTangGVChildList> firstTabLevels;
	private ArrayList<XueTangGVChildList> shownLevels;
	/**
	 * Children of the current tab with index 3 doubled, which is the layout of the fully expanded
	 * grid; collapsing keeps only its first four entries.
	 */
	private ArrayList<XueTangGVChildList> tabLevels;
	/**
	 * 0 for the first category tab and 1 for the second; grid clicks rebuild tabLevels from the
	 * category at this index.
	 */
	private int selectedTab = 0;
	/**
	 * Grid position the adapter highlights; a tab switch sets it back to 0.
	 */
	private int selectedCell = 0;
	private RelativeLayout rel_title;
	/**
	 * Level id sent as Level in the article request; it comes from the tapped grid entry or from
	 * the first child of the tab.
	 */
	private String sysNo;
	/**
	 * True while the grid shows every entry, which is also its state at start; the position 3
	 * toggle flips it.
	 */
	private boolean isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xue_tang);
		initUI();
		initCategories();
	}

	/**
	 * Whenever no login entity is held, the login screen is opened with index=true, and this
	 * screen still resumes underneath it.
	 */
	@Override
	protected void onResume() {
		if (MallApp.mLoginEntity == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("index", true);
			openActivity(LoginActivity.class, bundle);
		}
		super.onResume();
	}

	/**
	 * Posts an empty form to the category endpoint and expects a JSON array of categories that
	 * carry child levels. The callback reads names at index 0 and 1, so it needs at least two
	 * categories.
	 */
	private void initCategories() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		HttpRequest request = new HttpRequest.Builder(this,
				Config.getXueTangMsgLevel()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("学堂分类资讯========", resultStr + "");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						Log.e("xuetang===", jsonArray.get(i).toString() + "");
						XueTangGVList entity = gson.fromJson(jsonArray.get(i)
								.toString(), XueTangGVList.class);
						categoryList.add(entity);
					}
					// The first category's children seed the grid, and sysNo becomes the id of its
					// first child so that initData loads that level.
					firstTabLevels.addAll(categoryList.get(0).getChild());
					if (firstTabLevels != null && firstTabLevels.size() > 0) {
						sysNo = firstTabLevels.get(0).getSysNo();
					}
					xueTangGVAdapter.notifyDataSetChanged();
					// the fourth entry is added twice
					for (int i = 0; i < firstTabLevels.size(); i++) {
						if (i == 3) {
							shownLevels.add(firstTabLevels.get(i));
							tabLevels.add(firstTabLevels.get(i));
						}
						shownLevels.add(firstTabLevels.get(i));
						tabLevels.add(firstTabLevels.get(i));
					}
					xueTangGVAdapter.notifyDataSetChanged();
					XueTangGVChildList entity = shownLevels.get(0);
					// The two tab labels are the names of the first two categories.
					tv_xuetang_xinshou.setText(categoryList.get(0).getName());
					tv_xuetang_gaoshou.setText(categoryList.get(1).getName());
					// Articles are requested only once sysNo has been set above, so the first page
					// shown belongs to the first level.
					initData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts PageIndex, PageSize and Level (sysNo) to the article endpoint and appends every parsed
	 * item to list. It never clears list itself, so callers that start over clear the list and
	 * reset PageIndex first.
	 */
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageIndex", String.valueOf(PageIndex));
		postPairs.put("PageSize", String.valueOf(PageSize));
		postPairs.put("Level", sysNo);
		HttpRequest request = new HttpRequest.Builder(this, Config
				.getXueTangMsg()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("学堂资讯数据==", resultStr + "");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					// A new adapter is set on every response, but it wraps the same list, so
					// earlier pages stay visible under the new ones.
					xueTangAdapter = new XueTangAdapter(
							XueTangActivity.this, list);
					lv_xuetang.setAdapter(xueTangAdapter);
					for (int i = 0; i < jsonArray.length(); i++) {
						XueTangList entity = gson.fromJson(jsonArray.get(i)
								.toString(), XueTangList.class);
						// Every item carries the count, and pagecount keeps the value of the last
						// item parsed.
						String count = entity.getPageCount();
						pagecount = Integer.parseInt(count);
						list.add(entity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSONException; if the very first response fails to parse
				// before the adapter is created, there is no adapter yet to tell.
				if (xueTangAdapter != null) {
					xueTangAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initUI() {
		tv_shouqi = (TextView) findViewById(R.id.textView13);
		tv_fangxia = (TextView) findViewById(R.id.textView4);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		lv_xuetang = (ListView) findViewById(R.id.lv_xuetang);
		list = new ArrayList<XueTangList>();
		xuetang_pull_refresh_view = (PullToRefreshView) findViewById(R.id.xuetang_pull_refresh_view);
		xuetang_pull_refresh_view.setOnFooterRefreshListener(this);
		xuetang_pull_refresh_view.setOnHeaderRefreshListener(this);
		lv_xuetang.setOnItemClickListener(this);
		rela_xinshou = (RelativeLayout) findViewById(R.id.rela_xinshou);
		rela_gaoshou = (RelativeLayout) findViewById(R.id.rela_gaoshou);
		tv_xuetang_xinshou = (TextView) findViewById(R.id.tv_xuetang_xinshou);
		tv_xuetang_gaoshou = (TextView) findViewById(R.id.tv_xuetang_gaoshou);
		xuetang_gv_photo = (NoScrollGridView) findViewById(R.id.xuetang_gv_photo);
		rel_title = (RelativeLayout) findViewById(R.id.rel_title);
		lin_one = (LinearLayout) findViewById(R.id.lin_one);
		lin_two = (LinearLayout) findViewById(R.id.lin_two);

		// These lists must exist before initCategories's callback adds to them, which is why initUI
		// runs first in onCreate.
		firstTabLevels = new ArrayList<XueTangGVChildList>();
		shownLevels = new ArrayList<XueTangGVChildList>();
		tabLevels = new ArrayList<XueTangGVChildList>();
		// shownLevels is the grid's backing list; it is cleared and refilled in place so this adapter
		// sees the changes.
		xueTangGVAdapter = new XueTangGVAdapter(this, shownLevels, selectedCell);
		xuetang_gv_photo.setAdapter(xueTangGVAdapter);
		categoryList = new ArrayList<XueTangGVList>();
		tv_shouqi.setOnClickListener(this);
		tv_fangxia.setOnClickListener(this);
		rela_xinshou.setOnClickListener(this);
		rela_gaoshou.setOnClickListener(this);
		// On the grid, position 3 toggles between the collapsed and expanded layouts; any other
		// position selects a level and reloads its articles.
		xuetang_gv_photo
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ArrayList<XueTangGVChildList> newLevels = new ArrayList<XueTangGVChildList>();
						// tabLevels is rebuilt from the current tab (selectedTab), again with index 3
						// doubled, so its positions match shownLevels.
						tabLevels.clear();
						for (int i = 0; i < categoryList.get(selectedTab).getChild()
								.size(); i++) {
							if (i == 3) {
								tabLevels.add(categoryList.get(selectedTab).getChild()
										.get(i));
							}
							tabLevels.add(categoryList.get(selectedTab).getChild().get(i));
						}
						
						// the item at position 3 toggles between collapsed and expanded grid
						if (position == 3) {
							// Example with six children: tabLevels holds seven entries
							// (0,1,2,3,3,4,5). Collapsing keeps the first four (0,1,2,3) and
							// shrinks the title to dimen x31. Expanding shows all seven again with
							// dimen x61.
							int screenWidth = getWindowManager()
									.getDefaultDisplay().getWidth();
							if (isShow) {
								isShow = false;
								rel_title.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,getResources().getDimensionPixelOffset(R.dimen.x31)));
								int num;
								if (tabLevels.size() > 4) {
									num = 4;
								}else{
									num = tabLevels.size();
								}
								for (int i = 0; i < num ; i++) {
									newLevels.add(tabLevels.get(i));
								}
								shownLevels.clear();
								shownLevels.addAll(newLevels);
							} else {
								isShow = true;
								rel_title.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,getResources().getDimensionPixelOffset(R.dimen.x61)));
								for (int i = 0; i < tabLevels.size(); i++) {
									newLevels.add(tabLevels.get(i));
								}
								shownLevels.clear();
								shownLevels.addAll(newLevels);
							}
							xueTangGVAdapter.notifyDataSetChanged();
						} else {
							// The adapter is replaced because it takes the selected cell only in its
							// constructor.
							selectedCell = position;
							xueTangGVAdapter = new XueTangGVAdapter(
									XueTangActivity.this, shownLevels, selectedCell);
							xuetang_gv_photo.setAdapter(xueTangGVAdapter);
							// position indexes shownLevels, so tapping position 4 selects the same
							// level as child 3.
							XueTangGVChildList entity = shownLevels.get(position);
							// Old results are dropped before the new level loads, so pages from
							// different levels never mix, and the new level starts at page 1.
							if (list != null && list.size() > 0) {
								list.clear();
								xueTangAdapter.notifyDataSetChanged();
								PageIndex = 1;
							}
							sysNo = entity.getSysNo();
							initData();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The tabs are built from the categories; until they have come there is nothing to switch to.
		if (categoryList.isEmpty()) {
			return;
		}
		switch (v.getId()) {
		// A tab switch sets the first cell again, rebuilds shownLevels with index 3 doubled, and
		// restarts at page 1 with the first child of that tab.
		case R.id.rela_xinshou:
			// 字体变色 背景变图片
			selectedTab = 0;
			selectedCell = 0;
			shownLevels.clear();
			// Repeats the double-at-3 layout for the first tab from firstTabLevels, which holds its
			// children.
			for (int i = 0; i < firstTabLevels.size(); i++) {
				if (i == 3) {
					shownLevels.add(firstTabLevels.get(i));
				}
				shownLevels.add(firstTabLevels.get(i));
			}
			xueTangGVAdapter = new XueTangGVAdapter(this, shownLevels, selectedCell);
			xuetang_gv_photo.setAdapter(xueTangGVAdapter);
			if (list != null && list.size() > 0) {
				list.clear();
				xueTangAdapter.notifyDataSetChanged();
				PageIndex = 1;
			}
			// Resets the level to the tab's first child, since selectedCell was set back to 0.
			sysNo = categoryList.get(0).getChild().get(0).getSysNo();
			initData();
			// The active tab gets red text on its plain background; the other tab gets white text
			// on its red background.
			tv_xuetang_xinshou.setTextColor(0xffe93030);
			tv_xuetang_gaoshou.setTextColor(0xFFFFFFFF);
			rela_xinshou.setBackgroundResource(R.drawable.xuetang_xinshou);
			rela_gaoshou.setBackgroundResource(R.drawable.xuetang_gaoshou_red);
			break;
		case R.id.rela_gaoshou:
			selectedTab = 1;
			// 字体变色 背景变图片
			selectedCell = 0;
			shownLevels.clear();
			for (int i = 0; i < categoryList.get(1).getChild().size(); i++) {
				if (i == 3) {
					shownLevels.add(categoryList.get(1).getChild().get(i));
				}
				shownLevels.add(categoryList.get(1).getChild().get(i));
			}
			xueTangGVAdapter = new XueTangGVAdapter(this, shownLevels, selectedCell);
			xuetang_gv_photo.setAdapter(xueTangGVAdapter);
			if (list != null && list.size() > 0) {
				list.clear();
				xueTangAdapter.notifyDataSetChanged();
				PageIndex = 1;
			}
			sysNo = categoryList.get(1).getChild().get(0).getSysNo();
			initData();
			tv_xuetang_gaoshou.setTextColor(0xffe93030);
			tv_xuetang_xinshou.setTextColor(0xFFFFFFFF);
			rela_gaoshou.setBackgroundResource(R.drawable.xuetang_gaoshou);
			rela_xinshou.setBackgroundResource(R.drawable.xuetang_xinshou_red);
			break;
		}
	}

	/**
	 * Opens the detail screen for the tapped article and passes its sysNo; the list view's
	 * position is used directly as an index into list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String sysNo = list.get(position).getSysNo();
		Intent intent = new Intent(this, InfoDrtailActivity.class);
		intent.putExtra("sysNo", sysNo);
		startActivity(intent);
	}

	/**
	 * Starts over at page 1 with an empty list. The completion call is made as soon as initData
	 * returns, not when the response is handled.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		PageIndex = 1;
		list.clear();
		if (xueTangAdapter != null) {
			xueTangAdapter.notifyDataSetChanged();
		}
		initData();
		xuetang_pull_refresh_view.onHeaderRefreshComplete();
	}

	/**
	 * Example: with pagecount 25 and 20 items loaded, the next page is requested; with 25 items
	 * loaded, the no-more toast is shown instead.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (pagecount > list.size()) {
			PageIndex++;
			initData();
		} else {
			ToastUtil.showToast("没有更多信息");
		}
		xuetang_pull_refresh_view.onRefreshComplete();
	}

}
