/*
 * Adapter that always reports four rows, each inflated from news_details_item. Its row views are
 * cached in a ViewHolder stored as the row's tag. No data is bound, so every row shows whatever
 * the layout itself holds. getItem returns null and every id is 0.
 */
package com.aldetra.cattle.news.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;

public class NewDetailsAdapter extends BaseAdapter {

	private Activity mActivity;

	public NewDetailsAdapter(Activity activity) {
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// The count is fixed and does not depend on any data, so the list always has four rows.
		return 4;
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
		// A new row is inflated and its views looked up only when there is no recycled view; a
		// recycled view already carries its holder in its tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.news_details_item, null);
			mViewHolder = new ViewHolder();
				mViewHolder.im_newsimage=(ImageView) convertView.findViewById(R.id.im_newsimage);
				mViewHolder.tv_newsname=(TextView) convertView.findViewById(R.id.tv_newsname);
				mViewHolder.tv_neswdata=(TextView) convertView.findViewById(R.id.tv_neswdata);
				mViewHolder.tv_nd_praise=(TextView) convertView.findViewById(R.id.tv_nd_praise);
				mViewHolder.tv_nd_comment=(TextView) convertView.findViewById(R.id.tv_nd_comment);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById; tv_nd_text is never looked
	 * up, so it stays null.
	 */
	public class ViewHolder {
		ImageView im_newsimage;
		TextView tv_newsname;
		TextView tv_neswdata;
		TextView tv_nd_text;
		TextView tv_nd_comment;
		TextView tv_nd_praise;
	}

}
