package com.aldetra.cattle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the daily sign-in history: the time and the beans each sign-in gave.
 */
public class SignAdapter extends BaseAdapter {

	private SignDetailActivity mActivity;
	private ArrayList<SignList> list;

	public SignAdapter(SignDetailActivity mActivity, ArrayList<SignList> list) {
		this.mActivity = mActivity;
		this.list = list;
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
					R.layout.item_sign, null);
			holder.tv_sign_time = (TextView) convertView
					.findViewById(R.id.tv_sign_time);
			holder.tv_sign_points = (TextView) convertView
					.findViewById(R.id.tv_sign_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SignList signList = list.get(position);
		holder.tv_sign_time.setText("签到时间:" + signList.getTime());
		holder.tv_sign_points.setText("+" + signList.getPoints());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_sign_time;
		private TextView tv_sign_points;
	}
}
