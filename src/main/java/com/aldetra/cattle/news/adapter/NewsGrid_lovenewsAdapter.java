package com.aldetra.cattle.news.adapter;

import android.app.Activity;

import com.aldetra.cattle.service.bean.NewsData;

import java.util.ArrayList;

/**
 * News grid cells of the love video section.
 */
public class NewsGrid_lovenewsAdapter extends NewsGridAdapter {

	/**
	 * Same cells as NewsGridAdapter; nothing is overridden.
	 */
	public NewsGrid_lovenewsAdapter(Activity activity, ArrayList<NewsData> list) {
		super(activity, list);
	}
}
