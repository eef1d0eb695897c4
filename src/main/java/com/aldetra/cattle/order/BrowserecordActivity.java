/*
 * Browse-history page: it loads every entry from ScanLogDao into a list, shows them through the
 * inner RecordAdapter, and shows tv_record_empty when the list is empty. Tapping tv_record_clear
 * deletes all entries through the DAO and reloads them, and the back image closes the page. Data
 * is read only in onCreate and after clearing, so entries added while the page is open appear only
 * the next time it is created.
 */
package com.aldetra.cattle.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.dao.ScanLogDao;
import com.aldetra.cattle.order.entity.Promote;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * 浏览记录: the goods browse log kept by ScanLogDao (picture, name, time seen), newest last, and
 * a button that clears it.
 */
public class BrowserecordActivity extends BaseActivity implements View.OnClickListener {
	private ScanLogDao scanLogDao;
	/**
	 * Created with the field so that the inner adapter, which reads this list, never sees null;
	 * initData refills it in place.
	 */
	private ArrayList<Promote> list = new ArrayList<Promote>();
	private RecordAdapter adapter;
	private TextView tv_record_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browserecord);
		findViewById(R.id.im_back).setOnClickListener(this);
		findViewById(R.id.tv_record_clear).setOnClickListener(this);
		tv_record_empty = (TextView) findViewById(R.id.tv_record_empty);
		ListView lv_record = (ListView) findViewById(R.id.lv_record);
		adapter = new RecordAdapter();
		lv_record.setAdapter(adapter);
		scanLogDao = new ScanLogDao(this);
		initData();
	}

	private void initData() {
		list.clear();
		list.addAll(scanLogDao.findAll());
		adapter.notifyDataSetChanged();
		// Visibility follows the list after each load; for example, if findAll returns no entries,
		// the empty text shows.
		tv_record_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_back:
			finish();
			break;
		case R.id.tv_record_clear:
			// Storage is cleared first and then read again, instead of clearing only the list, so
			// the page shows what storage actually holds.
			scanLogDao.deleteAll();
			initData();
			break;
		}
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row is inflated against parent without being attached, because the ListView
			// attaches it; reused rows skip this and are refilled below.
			if (convertView == null) {
				convertView = LayoutInflater.from(BrowserecordActivity.this).inflate(
						R.layout.item_browserecord, parent, false);
			}
			// Name, scan time and thumb are set on every call, so a reused row does not keep the
			// values of an earlier entry.
			Promote entity = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_record_name)).setText(entity.getGoods_name());
			((TextView) convertView.findViewById(R.id.tv_record_time)).setText(entity.getScan_time());
			UILRequestManager.displayImage(entity.getGoods_thumb(),
					(ImageView) convertView.findViewById(R.id.im_record_thumb));
			return convertView;
		}
	}
}
