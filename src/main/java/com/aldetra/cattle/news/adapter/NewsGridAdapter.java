package com.aldetra.cattle.news.adapter;

import android.app.Activity;

import com.aldetra.cattle.R;
import com.aldetra.cattle.service.bean.NewsData;

import java.util.ArrayList;

/**
 * News grid cells (picture over title), used for the video sections.
 */
public class NewsGridAdapter extends NewsListAdapter {

	public NewsGridAdapter(Activity activity, ArrayList<NewsData> list) {
		super(activity, list);
	}

	/**
	 * This layout must hold im_news_thumb and tv_news_title, since the base getView looks them up.
	 */
	@Override
	protected int getLayout() {
		return R.layout.item_news_grid;
	}
}
