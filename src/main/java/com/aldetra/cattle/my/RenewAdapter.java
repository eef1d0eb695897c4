/*
 * Binds a list of RenewList entries to the rows of a RenewActivity list and highlights one
 * selected row. The activity supplies the list, and changeSelected moves the highlight. getView
 * then redraws the visible rows: the selected one gets the gold background and the check image,
 * and every other row gets the silver-bronze background. Each row's privilege text opens
 * PrivilegeGoldActivity, passing that entry's system number under the "ID" extra.
 */
package com.aldetra.cattle.my;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetra.cattle.PrivilegeGoldActivity;
import com.aldetra.cattle.R;

import java.util.ArrayList;

public class RenewAdapter extends BaseAdapter {

	/**
	 * This default is replaced by the constructor, which stores the caller's list reference, so
	 * the adapter reads that same list on every call.
	 */
	ArrayList<RenewList> list = new ArrayList<RenewList>();
	/**
	 * Position of the highlighted row. It starts at 0, so the first entry is highlighted before
	 * any selection is made.
	 */
	int mSelect = 0;

	public RenewAdapter(RenewActivity parActivity,
			ArrayList<RenewList> parList) {
		mActivity = parActivity;
		this.list = parList;
	}

	/**
	 * Redraws only when the position really changes. For example, selecting 2 while mSelect is 2
	 * does nothing, while selecting 3 stores 3 and rebinds the rows. No range check is made, so an
	 * out-of-range position leaves no row highlighted.
	 */
	public void changeSelected(int positon) {
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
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
		// Row ids are simply positions, so an id follows the slot, not the entry, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The listener is replaced on every bind, so a recycled row never opens a stale tier.
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_renew, null);
			holder.tv_renew_name = (TextView) convertView
					.findViewById(R.id.tv_renew_name);
			holder.tv_renew_money = (TextView) convertView
					.findViewById(R.id.tv_renew_money);
			holder.img_renew_choose = (ImageView) convertView
					.findViewById(R.id.img_renew_choose);
			holder.tv_renew_privilege = (TextView) convertView
					.findViewById(R.id.tv_renew_privilege);
			holder.ll_bronze = (LinearLayout) convertView
					.findViewById(R.id.ll_bronze);
			holder.tv_renew_prime_cost = (TextView) convertView
					.findViewById(R.id.textView13);
			// The strike-through flag is set once at inflation because it stays on the recycled
			// view's paint.
			holder.tv_renew_prime_cost.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and the check visibility, so a recycled row never keeps
		// the highlight of the position it showed before.
		if (mSelect == position) {
			holder.ll_bronze.setBackgroundResource(R.drawable.renew_gold);
			holder.img_renew_choose.setVisibility(View.VISIBLE);
		} else {
			holder.ll_bronze.setBackgroundResource(R.drawable.renew_silver_bronze);
			holder.img_renew_choose.setVisibility(View.INVISIBLE);
		}
		RenewList renewList = list.get(position);
		holder.tv_renew_name.setText(renewList.getName());
		holder.tv_renew_money.setText(renewList.getMoney());
		// The original price is shown struck through, with a fixed unit suffix appended to the
		// value.
		holder.tv_renew_prime_cost.setText(renewList.getOldMoney() + "牛豆");
		holder.tv_renew_privilege.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PrivilegeGoldActivity.class);
				// The entry is read when the click happens, through the position captured at bind
				// time.
				intent.putExtra("ID", list.get(position).getSysNo());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_renew_name;
		TextView tv_renew_money;
		ImageView img_renew_choose;
		TextView tv_renew_privilege;
		TextView tv_renew_prime_cost;
		LinearLayout ll_bronze;
	}

	private RenewActivity mActivity;
}
