/*
 * Binds goods entries to rows built from user_commoditylist_item. getView inflates a row once,
 * caches the image and four text views in a HolderView tag, and then fills in the name, current
 * price, bid count, start time and thumbnail from the entry at that position. getItem gives null
 * and getItemId gives 0 for every position, so the caller's list is the only source of entries.
 * The list is held by reference, not copied.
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
import com.aldetra.cattle.my.entity.GoodsList;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class CommodityAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<GoodsList> usercommodityList;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param usercommodityList
	 */
	public CommodityAdapter(Activity activity,ArrayList<GoodsList> usercommodityList) {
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
		// All rows share id 0, so row ids carry no information.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.user_commoditylist_item, null);
			//图片
			holder.im_cdl_image = (ImageView) convertView.findViewById(R.id.im_cdl_image);
			//商品名称
			holder.tv_cdl_name = (TextView) convertView.findViewById(R.id.tv_cdl_name);
			//价格
			holder.tv_cdl_price = (TextView) convertView.findViewById(R.id.tv_cdl_price);
			//竞价次数
			holder.tv_cdl_num = (TextView) convertView.findViewById(R.id.tv_cdl_num);
			holder.tv_cdl_data = (TextView) convertView.findViewById(R.id.tv_cdl_data);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Each call rebinds all four text views and the image, so a recycled row keeps no values
		// from its previous position.
		GoodsList goodsList = usercommodityList.get(position);
		holder.tv_cdl_name.setText(goodsList.getGoods_name());
		holder.tv_cdl_price.setText(goodsList.getNow_price());
		holder.tv_cdl_num.setText(goodsList.getBid_count());
		// tv_cdl_data shows the start time string exactly as the entry returns it, without
		// formatting.
		holder.tv_cdl_data.setText(goodsList.getStart_time());
		// The thumbnail URL is handed to UILRequestManager, which loads it into the reused
		// ImageView.
		UILRequestManager.displayImage(goodsList.getGoods_thumb(), holder.im_cdl_image);
		return convertView;
	}

	class HolderView {
		//显示图片
		ImageView  im_cdl_image;
		//商品名称
		TextView tv_cdl_name;
		//价格
		TextView tv_cdl_price;
		//竞价次数
		TextView tv_cdl_num;
		TextView tv_cdl_data;
		
	}
	
}
