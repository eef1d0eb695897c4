/*
 * Binds market entries to item_clouddata rows for CloudDataActivity. It uses the same layout and
 * holder pattern as ClouddateAdapter, but it writes the price strings exactly as received, with no
 * rounding and no text coloring. getItem returns the entry at the position, and the row id is the
 * position.
 */
package com.aldetra.cattle.my.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.CloudDataActivity;
import com.aldetra.cattle.my.entity.Clouddata_list;

import java.util.ArrayList;

public class ClouddatePlainAdapter extends BaseAdapter {
	private CloudDataActivity mActivity;
	private ArrayList<Clouddata_list> clouddata_list;
	/**
	 * 构造方法
	 * @param activity
	 * @param clouddata_list
	 */
	public ClouddatePlainAdapter(CloudDataActivity activity, ArrayList<Clouddata_list> clouddata_list) {
		this.mActivity = activity;
		this.clouddata_list = clouddata_list;
	}

	@Override
	public int getCount() {
		return clouddata_list.size();
	}

	@Override
	public Object getItem(int position) {
		return clouddata_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		
		if (convertView == null) {
			holder = new HolderView();
			// The row is inflated with CloudDataActivity's layout inflater, so the row takes that
			// activity's theme.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_clouddata, null);
			holder.tv_clouddata_name = (TextView) convertView.findViewById(R.id.tv_clouddata_name);
			holder.tv_clouddata_number = (TextView) convertView.findViewById(R.id.tv_clouddata_number);
			holder.tv_clouddata_latestprice = (TextView) convertView.findViewById(R.id.tv_clouddata_latestprice);
			holder.tv_clouddata_focusprice = (TextView) convertView.findViewById(R.id.tv_clouddata_focusprice);
			holder.tv_clouddata_date = (TextView) convertView.findViewById(R.id.tv_clouddata_date);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		// The entry is read by position from the list passed to the constructor, which is kept by
		// reference.
		Clouddata_list item = clouddata_list.get(position);
		holder.tv_clouddata_name.setText(item.getName());
		holder.tv_clouddata_number.setText(item.getCode());
		// The price strings are shown unformatted. For example, "12.345" appears as is, unlike
		// ClouddateAdapter, which would show 12.35. A null string makes the TextView show empty
		// text.
		holder.tv_clouddata_latestprice.setText(item.getNewPrice());
		holder.tv_clouddata_focusprice.setText(item.getImpPrice());
		holder.tv_clouddata_date.setText(item.getTime());
		return convertView;
	}
	
	/**
	 * tv_clouddata_time is declared but not looked up, so the row binds five of the six fields.
	 */
	class HolderView {
		TextView tv_clouddata_name,tv_clouddata_number,tv_clouddata_latestprice, tv_clouddata_focusprice, 
		tv_clouddata_time, tv_clouddata_date;
	}

}
