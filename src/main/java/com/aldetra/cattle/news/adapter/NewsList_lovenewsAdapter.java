package com.aldetra.cattle.news.adapter;

import android.app.Activity;

import com.aldetra.cattle.service.bean.NewsData;

import java.util.ArrayList;

/**
 * News list rows of the love section.
 */
public class NewsList_lovenewsAdapter extends NewsListAdapter {

	/**
	 * Same rows as NewsListAdapter; nothing is overridden.
	 */
	public NewsList_lovenewsAdapter(Activity activity, ArrayList<NewsData> list) {
		super(activity, list);
	}
}
