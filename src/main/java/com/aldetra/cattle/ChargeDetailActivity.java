/*
 * Lists the logged-in user's deposit records page by page. initData posts SysNo, PageIndex and
 * PageSize to Config.getDepositDetail(), parses the JSON array reply with Gson into
 * ChargeDetailList items and appends them to the list shared with ChargeDetailAdapter. Pulling
 * down resets to page 1 and clears the list. Pulling up requests the next page only while
 * pagecount, taken from the returned items, exceeds the number of items already loaded.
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

public class ChargeDetailActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ChargeDetailActivity mActivity;
	private PullToRefreshView chargedetail_pull_refresh_view;
	private ListView lv_charge;
	private ArrayList<ChargeDetailList> list;
	private ChargeDetailAdapter chargeDetailAdapter;
	private ImageView img_detail_back;
	/**
	 * One-based page number sent to the server; onHeaderRefresh resets it and onFooterRefresh
	 * advances it.
	 */
	private int PageIndex = 1;
	private int PageSize = 10;
	/**
	 * Set from the PageCount of each item in the latest reply, so the last item's value wins. It
	 * stays 0 until a reply arrives, which makes a footer pull show the no-more toast.
	 */
	private int pagecount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_detail);
		initUI();
		initData();

	}

	private void initUI() {
		chargedetail_pull_refresh_view = (PullToRefreshView) findViewById(R.id.chargedetail_pull_refresh_view);
		chargedetail_pull_refresh_view.setOnHeaderRefreshListener(this);
		chargedetail_pull_refresh_view.setOnFooterRefreshListener(this);
		lv_charge = (ListView) findViewById(R.id.lv_charge);
		list = new ArrayList<ChargeDetailList>();
		chargeDetailAdapter = new ChargeDetailAdapter(this, list);
		lv_charge.setAdapter(chargeDetailAdapter);
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// Reads mLoginEntity without a null check, so this screen expects a logged-in user.
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("PageIndex", String.valueOf(PageIndex));
		postPairs.put("PageSize", String.valueOf(PageSize));
		HttpRequest request = new HttpRequest.Builder(this,
				Config.getDepositDetail()).postPairs(postPairs).builder();

		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("充值明细======", resultStr + "");
				Gson gson = new Gson();
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						ChargeDetailList chargeDetailList = gson.fromJson(
								jsonArray.get(i).toString(),
								ChargeDetailList.class);
						String pageCount = chargeDetailList.getPageCount();
						pagecount = Integer.parseInt(pageCount);
						list.add(chargeDetailList);
						chargeDetailAdapter.notifyDataSetChanged();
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
		case R.id.img_detail_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Compares pagecount with the items loaded so far. For example, pagecount 25 with 10 items
		// loaded moves PageIndex to 2 and fetches again; with 30 loaded, the toast reports there
		// is nothing more.
		if (pagecount > list.size()) {

			PageIndex++;
			initData();
		} else {
			ToastUtil.showToast("没有更多信息");

		}

		chargedetail_pull_refresh_view.onRefreshComplete();

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		chargedetail_pull_refresh_view.onHeaderRefreshComplete();
		PageIndex = 1;
		// Clearing before the request makes the fresh page 1 replace the old rows instead of being
		// appended to them.
		list.clear();
		initData();

	}
}
