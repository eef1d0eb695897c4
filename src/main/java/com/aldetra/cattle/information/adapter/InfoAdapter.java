/*
 * Backs the article ListView: each row shows one InfoList entry's picture, title, summary and
 * time. The adapter reads the caller's list directly, so the caller changes that list and then
 * calls notifyDataSetChanged. getView inflates item_info only for a new row and keeps its four
 * views in a HolderView stored as the row's tag.
 */
package com.aldetra.cattle.information.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.information.InformationActivity;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * Rows of the article list: picture, title, summary and time.
 */
public class InfoAdapter extends BaseAdapter {
	private ArrayList<InfoList> infoList;
	private LayoutInflater inflater;

	public InfoAdapter(InformationActivity activity, ArrayList<InfoList> infoList) {
		this.infoList = infoList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A null convertView means there is no row to reuse, so item_info is inflated and its
		// views are cached in the tag. Otherwise the tag set in this branch is read back, so every
		// row must first pass through it.
		if (convertView == null) {
			holder = new HolderView();
			convertView = inflater.inflate(R.layout.item_info, parent, false);
			holder.img_info = (ImageView) convertView.findViewById(R.id.img_info);
			holder.tv_info_title = (TextView) convertView.findViewById(R.id.tv_info_title);
			holder.tv_info_desc = (TextView) convertView.findViewById(R.id.tv_info_desc);
			holder.tv_info_time = (TextView) convertView.findViewById(R.id.tv_info_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The texts and the picture are set on every call, including for reused rows, so a reused
		// row never keeps the values of the position it showed before.
		InfoList info = infoList.get(position);
		holder.tv_info_title.setText(info.getTitle());
		holder.tv_info_desc.setText(info.getDesc());
		holder.tv_info_time.setText(info.getTime());
		// The thumb URL goes to UILRequestManager together with this row's ImageView, which loads
		// the picture into it.
		UILRequestManager.displayImage(info.getThumb(), holder.img_info);
		return convertView;
	}

	class HolderView {
		ImageView img_info;
		TextView tv_info_title, tv_info_desc, tv_info_time;
	}
}
