/*
 * Adapts a list of MyTeamList entries to rows showing an avatar, a user name and a time. getView
 * reuses a recycled row through the ViewHolder stored in the row's tag. This means findViewById
 * runs only when a new row is inflated.
 */
package com.aldetra.cattle.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.MyTeamActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

public class MyTeamAdapter extends BaseAdapter {

	private MyTeamActivity mActivity;
	ArrayList<MyTeamList> list = new ArrayList<MyTeamList>();

	public MyTeamAdapter(ArrayList<MyTeamList> list,MyTeamActivity mActivity){
		// The caller's list is kept by reference, so the caller's changes appear after
		// notifyDataSetChanged.
		this.list = list;
		this.mActivity = mActivity;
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

	class ViewHolder {
		ImageView img_myteam_avator;
		TextView tv_myteam_name;
		TextView tv_myteam_date;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_myteam,
					null);
			holder.img_myteam_avator = (ImageView) convertView
					.findViewById(R.id.img_myteam_avator);
			holder.tv_myteam_name = (TextView) convertView
					.findViewById(R.id.tv_myteam_name);
			holder.tv_myteam_date = (TextView) convertView
					.findViewById(R.id.tv_myteam_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyTeamList mItem = list.get(position);
		holder.tv_myteam_date.setText(mItem.getTime());
		holder.tv_myteam_name.setText(mItem.getUserName());
		// An image load is started only for a non-null, non-empty thumb URL, with img_head as the
		// placeholder; otherwise the ImageView is left as the row already had it.
		if (list.get(position).getThumb()!=null&&list.get(position).getThumb().length()>0) {
			UILRequestManager.displayImage(list.get(position).getThumb(), holder.img_myteam_avator, R.drawable.img_head);
		}
		
		return convertView;
	}

}
