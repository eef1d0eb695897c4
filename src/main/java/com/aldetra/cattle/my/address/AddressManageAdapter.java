/*
 * Adapter for SetAddressActivity's address list: each AddressEntity becomes one item_address row,
 * with the consignee and mobile on one line and the street address below. It reads the list it was
 * given, so changes to that list show after notifyDataSetChanged.
 */
package com.aldetra.cattle.my.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.SetAddressActivity;

import java.util.List;

/**
 * Rows of the address list: consignee with phone, then the address.
 */
public class AddressManageAdapter extends BaseAdapter {
	private List<AddressEntity> mList;
	private LayoutInflater inflater;

	public AddressManageAdapter(SetAddressActivity activity, List<AddressEntity> mList) {
		this.mList = mList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated. Both texts are set on every call, so a reused row shows
		// no old address.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, parent, false);
		}
		AddressEntity entity = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_address_name)).setText(entity.getConsignee() + "  " + entity.getMobile());
		((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(entity.getAddress());
		return convertView;
	}
}
