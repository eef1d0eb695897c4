/*
 * Binds a list of order entries to rows built from myorder_item. getCount reports the list size.
 * getView inflates a row only when no recycled view is offered, caches its child views in a
 * HolderView stored as the view's tag, and then rebinds every field from the entry at that
 * position. Images are loaded through UILRequestManager. The adapter keeps the caller's list by
 * reference, not a copy, so later changes to that list show up on the next getView call.
 */
package com.aldetra.cattle.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.entity.List;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<List> myorderList;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param myorderList
	 */
	public AccountAdapter(Activity activity,ArrayList<List> myorderList) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.myorderList = myorderList;
	}

	@Override
	public int getCount() {
		return myorderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so code that needs a row's entry reads it from the list
		// it passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift whenever entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// A new row is inflated only when the list view has no row to reuse; a reused row already
		// carries its holder in its tag.
		if (convertView == null) {
			holder = new HolderView();
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.myorder_item, null);
			holder.im_picture = (ImageView) convertView.findViewById(R.id.im_picture);
			holder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			holder.tv_paystatus = (TextView) convertView.findViewById(R.id.tv_paystatus);
			holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			holder.tv_mybid = (TextView) convertView.findViewById(R.id.tv_mybid);
			holder.tv_mybond = (TextView) convertView.findViewById(R.id.tv_mybond);
			holder.tv_surplustime = (TextView) convertView.findViewById(R.id.tv_surplustime);
			holder.btn_state = (Button) convertView.findViewById(R.id.btn_state);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Every text field is set on each call, so a reused row never shows text left over from
		// the position it last displayed.
		List list = myorderList.get(position);
		holder.tv_ordernum.setText(list.getOrder_sn());
		holder.tv_paystatus.setText(list.getStatus());
		holder.tv_goodsname.setText(list.getGoods_name());
		holder.tv_mybid.setText(list.getPrice());
		holder.tv_mybond.setText(list.getPromise());
		holder.tv_surplustime.setText(list.getAdd_time());
		UILRequestManager.displayImage(list.getGoods_thumb(), holder.im_picture);
		int pay_status = list.getPay_status();
		// With pay_status 0 the button is shown with its text. With 1 it is hidden. Any other
		// value leaves the button's visibility and text as they were on the reused row.
		if (pay_status==0) {
			//未支付(btn_state 显示)
			holder.btn_state.setVisibility(View.VISIBLE);
			holder.btn_state.setText("补足余款");
		}else if (pay_status==1) {
			holder.btn_state.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views so that findViewById runs only once per inflated row, not on
	 * every scroll.
	 */
	class HolderView {
		ImageView im_picture;
		Button btn_state;
		TextView tv_ordernum,tv_paystatus,tv_goodsname,tv_mybid,tv_mybond,tv_surplustime;
	}
	
}
