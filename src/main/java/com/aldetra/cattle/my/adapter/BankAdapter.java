/*
 * Binds a list of bank card entries to rows built from bankstate_item. getView inflates a row
 * once, caches its child views in a HolderView stored as the tag, and then sets the bank name,
 * card number, bind time and bank image from the entry at that position. getItem gives null and
 * getItemId gives 0 for every position, so the list passed to the constructor is the only way to
 * reach an entry.
 */
package com.aldetra.cattle.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.entity.List;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class BankAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<List> userbankList;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param userbankList
	 */
	public BankAdapter(Activity activity,ArrayList<List> userbankList) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.userbankList = userbankList;
	}

	@Override
	public int getCount() {
		return userbankList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, so the list view cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			//界面
			convertView = inflater.inflate(R.layout.bankstate_item, null);
			//图片
			holder.im_bank = (ImageView) convertView.findViewById(R.id.im_bank);
			//银行名
			holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
			holder.tv_card = (TextView) convertView.findViewById(R.id.tv_card);
			//银行卡号
			holder.tv_card_no = (TextView) convertView.findViewById(R.id.tv_card_no);
			//绑定时间
			holder.tv_bound_time = (TextView) convertView.findViewById(R.id.tv_bound_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The entry is looked up by position in the caller's list on every call, so the row
		// reflects the list's current contents.
		List list = userbankList.get(position);
		holder.tv_bankname.setText(list.getBank_name());
		holder.tv_card_no.setText(list.getCard());
		// The label text is prepended to the raw add_time string. For example, an add_time of 2
		// days would render as the label followed directly by that text, with no formatting
		// applied.
		holder.tv_bound_time.setText("绑定时间："+ list.getAdd_time());
		// The image is loaded by URL through UILRequestManager into the cached ImageView, which is
		// reused across rows.
		UILRequestManager.displayImage(list.getBank_img(), holder.im_bank);
		return convertView;
	}

	class HolderView {
		//图片
		ImageView im_bank;
		//银行名
		TextView tv_bankname;
		TextView tv_card;
		//银行卡号
		TextView tv_card_no;
		//解除绑定
		TextView tv_releasebound;
		//时间
		TextView tv_bound_time;
	}
	
}
