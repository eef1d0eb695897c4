/*
 * Base adapter for news rows. It inflates the layout from getLayout only for a new row and caches
 * the thumbnail and title views in a HolderView tag. It then fills them from the NewsData at that
 * position. Subclasses change only the layout by overriding getLayout, so any layout they return
 * must contain im_news_thumb and tv_news_title.
 */
package com.aldetra.cattle.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.bean.NewsData;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * News list rows (small picture and title) over the caller's list; the caller changes that list
 * and then calls notifyDataSetChanged.
 */
public class NewsListAdapter extends BaseAdapter {
	private ArrayList<NewsData> list;
	private LayoutInflater inflater;

	public NewsListAdapter(Activity activity, ArrayList<NewsData> list) {
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	/** Row layout; the grid adapters use another one. */
	protected int getLayout() {
		return R.layout.item_news_list;
	}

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
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			// getLayout is called here rather than in the constructor, so a subclass's override
			// applies to every row it creates.
			convertView = inflater.inflate(getLayout(), parent, false);
			holder.im_news_thumb = (ImageView) convertView.findViewById(R.id.im_news_thumb);
			holder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		NewsData data = list.get(position);
		// title and thumb are read as fields of NewsData. Both are set on every call, so a reused
		// row shows this position's item.
		holder.tv_news_title.setText(data.title);
		UILRequestManager.displayImage(data.thumb, holder.im_news_thumb);
		return convertView;
	}

	class HolderView {
		ImageView im_news_thumb;
		TextView tv_news_title;
	}
}
