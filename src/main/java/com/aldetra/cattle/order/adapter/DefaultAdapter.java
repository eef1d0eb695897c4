/*
 * Feeds a list or grid with one row per string in orders. The row at clickIndex gets red text on
 * white, and the others get black text on the common background. Recycled rows reuse a ViewHolder
 * kept in the view tag, so the lookups by id run only when a row is first inflated.
 */
package com.aldetra.cattle.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;

public class DefaultAdapter extends BaseAdapter {
	private Activity mActivity;
	private String[] orders;
	private int clickIndex=0;
	public DefaultAdapter(Activity mActivity, String []orders) {
		this.mActivity = mActivity;
		this.orders=orders;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_grid_category_content, null);

			holder.rl_container = (RelativeLayout) convertView.findViewById(R.id.rl_container);
			holder.tv_often = (TextView) convertView.findViewById(R.id.tv_addr_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text and both colours are set on every call, so a reused row never keeps the highlight
		// from its old position.
		holder.tv_often.setText(orders[position]);

		if (position == clickIndex) {
			holder.tv_often.setTextColor(mActivity.getResources().getColor(R.color.txt_red));
			holder.rl_container.setBackgroundColor(Color.WHITE);
		} else {
			holder.tv_often.setTextColor(mActivity.getResources().getColor(R.color.txt_black));
			holder.rl_container.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_common));
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return orders.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    /**
     * Only stores the index. Rows change colour the next time getView runs, so the caller must
     * refresh the adapter, for example with notifyDataSetChanged.
     */
    public void setClickIndex(int position){
    	clickIndex=position;
    }

	class ViewHolder {
		RelativeLayout rl_container;
		TextView tv_often;
	}
}
