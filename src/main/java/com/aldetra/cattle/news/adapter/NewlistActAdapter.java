/*
 * Adapter that shows one row per List entity in newsmoreList, using the news_item layout. Each row
 * shows the entity's title and add time, and its thumbnail is loaded through UILRequestManager.
 * Rows are recycled through a ViewHolder kept in the view's tag, and every getView call binds the
 * row again for its position.
 */
package com.aldetra.cattle.news.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.entity.List;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class NewlistActAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * The list passed to the constructor, read directly by getCount and getView; it must be
	 * non-null, or getCount fails.
	 */
	private ArrayList<List> newsmoreList;


	public NewlistActAdapter(Activity activity, ArrayList<List> newsmoreList) {
		mActivity = activity;
		this.newsmoreList = newsmoreList;
	}

	@Override
	public int getCount() {
		// One row per entry: 0 entries gives an empty list, and positions run from 0 to size-1.
		return newsmoreList.size();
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
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.news_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.im_newsimage = (ImageView) convertView.findViewById(R.id.im_newsimage);
			mViewHolder.tv_newsname = (TextView) convertView.findViewById(R.id.tv_newsname);
			mViewHolder.tv_neswdata = (TextView) convertView.findViewById(R.id.tv_neswdata);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Binding happens on every call, including recycled views, so a reused row shows this
		// position's title, time and image instead of the previous one.
		List list = newsmoreList.get(position);

		mViewHolder.tv_newsname.setText(list.getTitle());
		mViewHolder.tv_neswdata.setText(list.getAdd_time());
		// The thumb value is handed to UILRequestManager together with the target ImageView, which
		// loads the image into it.
		UILRequestManager.displayImage(list.getThumb(), mViewHolder.im_newsimage);

		return convertView;
	}

	public class ViewHolder {
		ImageView im_newsimage;
		TextView tv_newsname;
		TextView tv_neswdata;
	}



}
