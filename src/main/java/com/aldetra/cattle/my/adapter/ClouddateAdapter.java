/*
 * Binds market entries to item_clouddata rows for PersonalCenterActivity, inflating them with that
 * activity's layout inflater. Besides name, code and time, getView formats both price strings to
 * two decimal places and colors the latest price by comparing it with the watched price. Child
 * views are cached in a HolderView tag so that a recycled row only needs its text and colors
 * reset. getItem returns the entry itself, and the row id is the position.
 */
package com.aldetra.cattle.my.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.PersonalCenterActivity;
import com.aldetra.cattle.my.entity.Clouddata_list;
import com.aldetra.cattle.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ClouddateAdapter extends BaseAdapter {
	private PersonalCenterActivity mActivity;
	private ArrayList<Clouddata_list> clouddata_list;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 * @param clouddata_list
	 */
	public ClouddateAdapter(PersonalCenterActivity activity,
			ArrayList<Clouddata_list> clouddata_list) {
		this.mActivity = activity;
		this.clouddata_list = clouddata_list;
	}

	@Override
	public int getCount() {
		return clouddata_list.size();
	}

	@Override
	public Object getItem(int position) {
		return clouddata_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			// The activity's own inflater is used here, so the row is themed like
			// PersonalCenterActivity.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_clouddata, null);
			holder.tv_clouddata_name = (TextView) convertView
					.findViewById(R.id.tv_clouddata_name);
			holder.tv_clouddata_number = (TextView) convertView
					.findViewById(R.id.tv_clouddata_number);
			holder.tv_clouddata_latestprice = (TextView) convertView
					.findViewById(R.id.tv_clouddata_latestprice);
			holder.tv_clouddata_focusprice = (TextView) convertView
					.findViewById(R.id.tv_clouddata_focusprice);
			holder.tv_clouddata_date = (TextView) convertView
					.findViewById(R.id.tv_clouddata_date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The entry comes straight from the list held by reference, so the list must not shrink
		// between getCount and getView.
		Clouddata_list item = clouddata_list.get(position);
		if (!item.equals("")) {
			holder.tv_clouddata_name.setText(item.getName());
			holder.tv_clouddata_number.setText(item.getCode());
			holder.tv_clouddata_date.setText(item.getTime());
			//判断市场价格与 关注价格的大小
			String newPrice = item.getNewPrice();
			String impPrice = item.getImpPrice();
			double new_price = 0.0;
			double imp_price = 0.0;
			// A null price shows no text, so a recycled row does not keep the previous row's
			// price; a non-numeric string throws NumberFormatException.
			holder.tv_clouddata_latestprice.setText("");
			holder.tv_clouddata_focusprice.setText("");
			if(newPrice != null){
				new_price  = Double.parseDouble(newPrice);
				// BigDecimal is built from the original string and rounded half up to two places.
				// For example, "12.345" becomes 12.35 and "7" becomes 7.00; the double parsed
				// above is used only for the comparison.
				BigDecimal pro = new BigDecimal(newPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
				holder.tv_clouddata_latestprice.setText(pro+"");
			}
			if(impPrice != null){
				imp_price  = Double.parseDouble(impPrice);
				BigDecimal pro = new BigDecimal(impPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
				holder.tv_clouddata_focusprice.setText(pro+"");
			}
			//京快讯市场行情
			if (new_price != 0 && imp_price != 0) {
				//市场价格  大于关注价格
				if (new_price>imp_price) {
					holder.tv_clouddata_latestprice.setTextColor(0xffe93030);
					holder.tv_clouddata_focusprice.setTextColor(Color.BLACK);
				}else if (new_price == imp_price) {
					holder.tv_clouddata_latestprice.setTextColor(0xffe93030);
					holder.tv_clouddata_focusprice.setTextColor(Color.BLACK);
				}else {
					//市场价格  小于关注价格
					holder.tv_clouddata_latestprice.setTextColor(0xff2dbd2d);
					holder.tv_clouddata_focusprice.setTextColor(Color.BLACK);
				}
			}else if (new_price == 0) {
				holder.tv_clouddata_latestprice.setTextColor(0xff2dbd2d);
				holder.tv_clouddata_focusprice.setTextColor(Color.BLACK);
			}
		}else {
			ToastUtil.showToast("网络不给力，请刷新下重试");
		}
		

		return convertView;
	}

	/**
	 * tv_clouddata_time is declared but never looked up, so only the other five views are filled
	 * in.
	 */
	class HolderView {
		TextView tv_clouddata_name, tv_clouddata_number,
				tv_clouddata_latestprice, tv_clouddata_focusprice,
				tv_clouddata_time, tv_clouddata_date;
	}

}
