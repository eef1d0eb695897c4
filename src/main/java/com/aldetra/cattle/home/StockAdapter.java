/*
 * Binds StockList rows to item_grid_stock cells, showing each field's string exactly as stored,
 * with rate wrapped in brackets and no parsing or rounding. Cells are recycled through a
 * ViewHolder kept in the view tag. The first character of Curprice picks green for a minus sign
 * and red for anything else.
 */
package com.aldetra.cattle.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.R;

import java.util.ArrayList;

public class StockAdapter extends BaseAdapter {

	/**
	 * Typed as HomeActivity from this package; only its layout inflater is used.
	 */
	private HomeActivity mActivity;
	private ArrayList<StockList> list;

	public StockAdapter(HomeActivity activity, ArrayList<StockList> list) {
		mActivity = activity;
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
			// Inflated with a null parent, so the layout root's own layout params are not applied
			// against the grid.
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_grid_stock, null);
			holder.tv_stock_shangzheng = (TextView) convertView
					.findViewById(R.id.tv_stock_shangzheng);
			holder.tv_stock_dangqian = (TextView) convertView
					.findViewById(R.id.tv_stock_dangqian);
			holder.tv_stock_rate = (TextView) convertView
					.findViewById(R.id.tv_stock_rate);
			holder.tv_stock_curprice = (TextView) convertView
					.findViewById(R.id.tv_stock_curprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StockList item = list.get(position);
		holder.tv_stock_shangzheng.setText(item.getName());
		holder.tv_stock_dangqian.setText(item.getCurdot());
		// No plus sign is added for non-negative values, unlike RoundedStockAdapter.
		holder.tv_stock_rate.setText("[" + item.getRate() + "]");
		holder.tv_stock_curprice.setText(item.getCurprice());
		// An empty Curprice makes substring throw StringIndexOutOfBoundsException; "-0.5" colors
		// the row green and "0.5" red.
		if (item.getCurprice().substring(0, 1).equals("-")) {
			holder.tv_stock_dangqian.setTextColor(Color.rgb(45, 189, 45));
			holder.tv_stock_rate.setTextColor(Color.rgb(45, 189, 45));
			holder.tv_stock_curprice.setTextColor(Color.rgb(45, 189, 45));
		} else {
			holder.tv_stock_dangqian.setTextColor(Color.rgb(233, 48, 48));
			holder.tv_stock_rate.setTextColor(Color.rgb(233, 48, 48));
			holder.tv_stock_curprice.setTextColor(Color.rgb(233, 48, 48));
		}

		return convertView;
	}

	class ViewHolder {
		private TextView tv_stock_shangzheng;
		private TextView tv_stock_curprice;
		private TextView tv_stock_dangqian;
		private TextView tv_stock_rate;
	}
}
