/*
 * Binds UseranchorData entries to rows built from lively_item, inflated with the given activity's
 * layout inflater. getView caches the image and text views in a ViewHolder tag, then sets the
 * title, bid count and thumbnail from the entry's public fields. getItem returns null and
 * getItemId returns 0 for every position.
 */
package com.aldetra.cattle.my.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.bean.UseranchorData;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class UseranchorAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * This field has package access and is kept by reference, so code in this package that changes
	 * the list changes what the adapter shows.
	 */
	ArrayList<UseranchorData> userAnchorList;

	/**
	 * 构造方法
	 * @param activity
	 * @param userAnchorList
	 */
	public UseranchorAdapter(Activity activity, ArrayList<UseranchorData> userAnchorList) {
		this.mActivity = activity;
		this.userAnchorList = userAnchorList;
	}

	@Override
	public int getCount() {
		return userAnchorList.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			// The row is inflated before the holder is created; the order does not matter because
			// the holder is only filled after the inflation.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.lively_item, null);
			holder = new ViewHolder();
			holder.im_livea = (ImageView) convertView.findViewById(R.id.im_livea);
			holder.tv_livename = (TextView) convertView.findViewById(R.id.tv_livename);
			holder.tv_livnum = (TextView) convertView.findViewById(R.id.tv_livnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The fields Title, bid_count and Thumb are read directly from the entry rather than
		// through getters.
		UseranchorData useranchorData = userAnchorList.get(position);
		holder.tv_livename.setText(useranchorData.Title);
		holder.tv_livnum.setText(useranchorData.bid_count);
		UILRequestManager.displayImage(useranchorData.Thumb, holder.im_livea);
		return convertView;
	}

	/**
	 * tv_livetime is never looked up in getView, so it stays null in every holder.
	 */
	public class ViewHolder {
		ImageView im_livea;
		TextView tv_livename;
		TextView tv_livnum;
		TextView tv_livetime;

	}
}
