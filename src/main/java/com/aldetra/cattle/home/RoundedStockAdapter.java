/*
 * Feeds StockList rows into item_grid_stock cells. Each recycled cell keeps its ViewHolder in the
 * view tag, so findViewById runs only when a cell is first inflated. getView parses Curprice and
 * Curdot as BigDecimal and rounds both half-up to two decimals. It colors the three numeric fields
 * green when Curprice starts with a minus sign and red otherwise, and adds a plus sign on the
 * non-negative branch.
 */
package com.aldetra.cattle.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.HomeActivity1;
import com.aldetra.cattle.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RoundedStockAdapter extends BaseAdapter {

	private HomeActivity1 mActivity;
	private ArrayList<StockList> list;

	public RoundedStockAdapter(HomeActivity1 activity, ArrayList<StockList> list) {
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
		// The position doubles as the id, so ids do not stay with a row when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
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
		String strPrice = item.getCurprice();
		// Curprice is parsed before any branch, so a non-numeric or empty value throws
		// NumberFormatException for every row; for example "1.235" becomes 1.24 and "-1.235"
		// becomes -1.24, since half-up rounds ties away from zero.
		BigDecimal change=new BigDecimal(strPrice);
		BigDecimal roundedChange=change.setScale(2, BigDecimal.ROUND_HALF_UP);
		String current=item.getCurdot();
		// Curdot may hold this fixed text instead of a number; it is then shown as is and never
		// parsed.
		if (current.equals("尚未开盘")) {
			holder.tv_stock_dangqian.setText("尚未开盘");
		}else {
			BigDecimal currentValue=new BigDecimal(current);
			BigDecimal roundedCurrent=currentValue.setScale(2, BigDecimal.ROUND_HALF_UP);
			holder.tv_stock_dangqian.setText(roundedCurrent+"");
		}
		// The sign comes from the raw string, not the rounded value: "-0.001" rounds to 0.00 but
		// still takes this green branch, while "0.00" takes the red one and shows "+0.00".
		if (strPrice.substring(0, 1).equals("-")) {
			holder.tv_stock_curprice.setText(roundedChange+"");
			holder.tv_stock_rate.setText("["+item.getRate()+"]");
			holder.tv_stock_dangqian.setTextColor(Color.rgb(45, 189, 45));
			holder.tv_stock_rate.setTextColor(Color.rgb(45, 189, 45));
			holder.tv_stock_curprice.setTextColor(Color.rgb(45, 189, 45));
		} else {
			// BigDecimal prints no sign for non-negative values, so the plus is added here and
			// inside the rate brackets.
			holder.tv_stock_curprice.setText("+"+roundedChange);
			holder.tv_stock_rate.setText("[+"+item.getRate()+"]");
			holder.tv_stock_dangqian.setTextColor(Color.rgb(233, 48, 48));
			holder.tv_stock_rate.setTextColor(Color.rgb(233, 48, 48));
			holder.tv_stock_curprice.setTextColor(Color.rgb(233, 48, 48));
		}

		return convertView;
	}

	/**
	 * Holds the four TextViews of one inflated cell, found once and reused through the view tag.
	 */
	class ViewHolder {
		private TextView tv_stock_shangzheng;
		private TextView tv_stock_curprice;
		private TextView tv_stock_dangqian;
		private TextView tv_stock_rate;
	}
}
