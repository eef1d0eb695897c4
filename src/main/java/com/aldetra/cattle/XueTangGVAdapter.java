package com.aldetra.cattle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The level grid of the school tab. The activity puts the fourth level in the list twice: the
 * cell at position 3 is the toggle that folds the grid to one row ("更多" while folded, "收起"
 * while open). The cell at the selected position is drawn in red.
 */
public class XueTangGVAdapter extends BaseAdapter {

	private XueTangActivity mActivity;
	private ArrayList<XueTangGVChildList> list;
	private int selected;

	public XueTangGVAdapter(XueTangActivity mActivity,
			ArrayList<XueTangGVChildList> list, int selected) {
		this.mActivity = mActivity;
		this.list = list;
		this.selected = selected;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_xuetang_gv, null);
			holder.tv_xuetang_gv_name = (TextView) convertView
					.findViewById(R.id.tv_xuetang_gv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 3) {
			holder.tv_xuetang_gv_name.setText(list.size() > 4 ? "收起" : "更多");
		} else {
			holder.tv_xuetang_gv_name.setText(list.get(position).getName());
		}
		if (position == selected) {
			holder.tv_xuetang_gv_name.setTextColor(0xffe93030);
			holder.tv_xuetang_gv_name.setBackgroundResource(R.drawable.xuetang_gv_selected);
		} else {
			holder.tv_xuetang_gv_name.setTextColor(0xff333333);
			holder.tv_xuetang_gv_name.setBackgroundResource(R.drawable.xuetang_gv_unselected);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_xuetang_gv_name;
	}
}
