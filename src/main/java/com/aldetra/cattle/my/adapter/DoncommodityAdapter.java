/*
 * Binds a list of entries to rows built from user_doncommlist_item. It follows the same pattern as
 * CommodityAdapter, but reads title, money, end time and thumb from the List entry type. A row is
 * inflated only when none can be reused, and its views are cached in a HolderView tag. getItem
 * returns null and getItemId returns 0 for every position.
 */
package com.aldetra.cattle.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.entity.List;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class DoncommodityAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<List> usercommodityList;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param usercommodityList
	 */
	public DoncommodityAdapter(Activity activity,ArrayList<List> usercommodityList) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.usercommodityList = usercommodityList;
	}

	@Override
	public int getCount() {
		return usercommodityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = inflater.inflate(R.layout.user_doncommlist_item, null);
			//图片
			holder.im_cdl_image = (ImageView) convertView.findViewById(R.id.im_cdl_image);
			//标题
			holder.tv_cdl_name = (TextView) convertView.findViewById(R.id.tv_cdl_name);
			//价格
			holder.tv_cdl_price = (TextView) convertView.findViewById(R.id.tv_cdl_price);
			holder.tv_cdl_data = (TextView) convertView.findViewById(R.id.tv_cdl_data);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The entry is fetched by position from the caller's list, which is held by reference, on
		// every bind.
		List list = usercommodityList.get(position);
		holder.tv_cdl_name.setText(list.getTitle());
		holder.tv_cdl_price.setText(list.getMoney());
		// tv_cdl_data receives the end time string as returned, with no formatting.
		holder.tv_cdl_data.setText(list.getEnd_time());
		// The image is loaded asynchronously by URL into the cached ImageView through
		// UILRequestManager.
		UILRequestManager.displayImage(list.getThumb(), holder.im_cdl_image);
		return convertView;
	}

	class HolderView {
		//显示图片
		ImageView  im_cdl_image;
		//标题
		TextView tv_cdl_name;
		//价格
		TextView tv_cdl_price;
		TextView tv_cdl_data;
		
	}
	
}
