/*
 * Binds NiuDouDetailActivity's history list to rows of item_niudou_detail, one row per list entry.
 * It holds the same list object that the activity changes, so changes show only after
 * notifyDataSetChanged. Row views are recycled, with their child views cached in a ViewHolder
 * stored as each row's tag.
 */
package com.aldetra.cattle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NiuDouDetailAdapter extends BaseAdapter {

	private NiuDouDetailActivity mActivity;
	private ArrayList<NiuDouDetailList> list;

	public NiuDouDetailAdapter(NiuDouDetailActivity mActivity,
			ArrayList<NiuDouDetailList> list) {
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
		// The row position doubles as its id, since entries carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_niudou_detail, null);
			holder.tv_niudoudetail_time = (TextView) convertView
					.findViewById(R.id.tv_niudoudetail_time);
			holder.tv_niudoudetail_money = (TextView) convertView
					.findViewById(R.id.tv_niudoudetail_money);
			holder.tv_niudoudetail_chongzhi = (TextView) convertView
					.findViewById(R.id.tv_niudoudetail_chongzhi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NiuDouDetailList niuDouDetailList = list.get(position);
		holder.tv_niudoudetail_time.setText("交易时间:"+niuDouDetailList.getTime());
		holder.tv_niudoudetail_chongzhi.setText(niuDouDetailList.getFrom());
		
		
		String from = niuDouDetailList.getFrom();
		// Sources "充值", "签到" and "奖励" show as credits with a plus sign in one color; any other
		// source shows as a debit with a minus sign in another color. Example: source "签到" with 5
		// points shows "+5". getFrom must not return null, or equals throws.
		if(from.equals("充值") || from.equals("签到") || from.equals("奖励")){
			holder.tv_niudoudetail_money.setText("+" + niuDouDetailList.getPoints());
			holder.tv_niudoudetail_money.setTextColor(0xffe93030);
		}else{
			holder.tv_niudoudetail_money.setText("-" + niuDouDetailList.getPoints());
			holder.tv_niudoudetail_money.setTextColor(0xff2dbd2d);
		}
	
		return convertView;
	}

	class ViewHolder {
		/** 查询详情的时间*/
		private TextView tv_niudoudetail_time;
		/** 显示充值的牛豆数量*/
		private TextView tv_niudoudetail_money;
		/** 显示充值的来源渠道*/
		private TextView tv_niudoudetail_chongzhi;
	}
}
