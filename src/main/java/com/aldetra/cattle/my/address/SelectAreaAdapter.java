/*
 * Adapter that shows plain region names from the given list, one item_select_area row each, for
 * SelectAreaActivity. The same adapter shows provinces, cities or districts, depending on what the
 * list holds.
 */
package com.aldetra.cattle.my.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.R;

import java.util.List;

/**
 * One row per region name (province, city or district).
 */
public class SelectAreaAdapter extends BaseAdapter {
	private List<String> names;
	private LayoutInflater inflater;

	public SelectAreaAdapter(SelectAreaActivity activity, List<String> names) {
		this.names = names;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_area, parent, false);
		}
		((TextView) convertView).setText(names.get(position));
		return convertView;
	}
}
