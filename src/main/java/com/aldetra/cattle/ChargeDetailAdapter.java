package com.aldetra.cattle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the renewal (top-up) history: time, tier, beans paid and the expiry it gave.
 */
public class ChargeDetailAdapter extends BaseAdapter {

	private ChargeDetailActivity mActivity;
	private ArrayList<ChargeDetailList> list;

	public ChargeDetailAdapter(ChargeDetailActivity mActivity,
			ArrayList<ChargeDetailList> list) {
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
					R.layout.item_charge_detail, null);
			holder.tv_chargedetail_time = (TextView) convertView
					.findViewById(R.id.tv_chargedetail_time);
			holder.tv_chargedetail_level = (TextView) convertView
					.findViewById(R.id.tv_chargedetail_level);
			holder.tv_chargedetail_points = (TextView) convertView
					.findViewById(R.id.tv_chargedetail_points);
			holder.tv_chargedetail_expire = (TextView) convertView
					.findViewById(R.id.tv_chargedetail_expire);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChargeDetailList chargeDetailList = list.get(position);
		holder.tv_chargedetail_time.setText("续费时间:" + chargeDetailList.getTime());
		holder.tv_chargedetail_level.setText(chargeDetailList.getLevel());
		holder.tv_chargedetail_points.setText("-" + chargeDetailList.getPoints() + "牛豆");
		holder.tv_chargedetail_expire.setText("到期时间:" + chargeDetailList.getExpire());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_chargedetail_time;
		private TextView tv_chargedetail_level;
		private TextView tv_chargedetail_points;
		private TextView tv_chargedetail_expire;
	}
}
