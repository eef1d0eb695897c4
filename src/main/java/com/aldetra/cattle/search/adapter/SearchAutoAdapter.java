package com.aldetra.cattle.search.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.search.SearchActivity;
import com.aldetra.cattle.search.SearchAutoData;

import java.util.ArrayList;

/**
 * Search history list: the saved keywords (prefs "search_history", stored as "a,b,"), at most
 * maxMatch of them, filtered by what is typed.
 */
public class SearchAutoAdapter extends BaseAdapter {
	/** The whole saved history, newest first. */
	public static ArrayList<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
	/**
	 * The rows shown: the matching part of mOriginalValues, in the same order.
	 */
	private ArrayList<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();
	private Context mContext;
	private int maxMatch;
	private View.OnClickListener mOnClickListener;

	public SearchAutoAdapter(Context context, int maxMatch, View.OnClickListener onClickListener) {
		this.mContext = context;
		this.maxMatch = maxMatch;
		this.mOnClickListener = onClickListener;
		initSearchHistory();
	}

	/**
	 * Reloads the saved history and shows all of it.
	 */
	public void initSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(SearchActivity.SEARCH_HISTORY, Context.MODE_PRIVATE);
		String longhistory = sp.getString(SearchActivity.SEARCH_HISTORY, "");
		// Static, so all adapter instances share it and each reload replaces it for every one of
		// them.
		mOriginalValues.clear();
		// e.g. "a,b," splits into "a" and "b"; empty parts, as from an empty history, are skipped.
		for (String s : longhistory.split(",")) {
			if (s.length() > 0) {
				mOriginalValues.add(new SearchAutoData(s));
			}
		}
		performFiltering("");
	}

	/**
	 * Shows the saved entries that contain the typed text (all of them for empty text).
	 */
	public void performFiltering(CharSequence prefix) {
		String key = prefix == null ? "" : prefix.toString().trim();
		mObjects.clear();
		for (SearchAutoData data : mOriginalValues) {
			// Checked before adding, so there are at most maxMatch rows; a maxMatch of 0 shows
			// none.
			if (mObjects.size() >= maxMatch) {
				break;
			}
			// Matches anywhere in the text and is case-sensitive; an empty key matches every
			// entry.
			if (data.getContent().contains(key)) {
				mObjects.add(data);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Drops shown entries that are no longer in the saved history, so removals there vanish on
		// the next refresh.
		mObjects.retainAll(mOriginalValues);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			// 12 dp converted to pixels, e.g. 24 px at density 2.0.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(15);
		}
		tv.setText(mObjects.get(position).getContent());
		return tv;
	}
}
