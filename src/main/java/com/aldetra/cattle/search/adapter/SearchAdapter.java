/*
 * Shows one row per SearchData in the list passed by the caller, with name, price, end time and
 * thumbnail. The adapter keeps that list object rather than a copy, so the caller fills it and
 * calls notifyDataSetChanged to refresh. Rows are inflated once and then reused through a
 * HolderView kept in the view's tag.
 */
package com.aldetra.cattle.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.bean.SearchData;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	private ArrayList<SearchData> search_list;
	private Activity activity;
	private LayoutInflater inflater;

	public SearchAdapter(Activity activity, ArrayList<SearchData> search_list) {
		super();
		inflater=LayoutInflater.from(activity);
		this.activity = activity;
		this.search_list = search_list;
	}

	@Override
	public int getCount() {
		return search_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// A recycled convertView already carries its HolderView, so views are looked up by id only
		// when a row is first inflated.
		if (convertView == null) {
			holder = new HolderView();
			
			convertView = inflater.inflate(R.layout.searchlist_item, null);
			holder.im_cdl_image = (ImageView) convertView
					.findViewById(R.id.im_cdl_image);
			holder.tv_cdl_name = (TextView) convertView
					.findViewById(R.id.tv_cdl_name);
			holder.tv_cdl_price = (TextView) convertView
					.findViewById(R.id.tv_cdl_price);
			holder.tv_cdl_data = (TextView) convertView
					.findViewById(R.id.tv_cdl_data);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
	
		// Every field is set on each call, because a reused row still shows the values of the item
		// it held before.
		holder.tv_cdl_name.setText(search_list.get(position).Goods_name);
		holder.tv_cdl_price.setText(search_list.get(position).Noe_price);
		holder.tv_cdl_data.setText(search_list.get(position).idEnd_time);
		// Hands the thumbnail address and the row's image view to UILRequestManager to fill the
		// image.
		UILRequestManager.displayImage(search_list.get(position).Goods_thumb, holder.im_cdl_image);
		return convertView;
	}

	class HolderView {
		ImageView im_cdl_image;
		TextView tv_cdl_name;
		TextView tv_cdl_num;
		TextView tv_cdl_price;
		TextView tv_cdl_data;
	}
}
