/*
 * Binds a list of VideoList items to item_zhibo rows for VideoActivity, showing title, time, a
 * live or replay label and a thumbnail loaded from its URL.
 */
package com.aldetra.cattle.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * Rows of the live list: thumbnail, title, time and whether the item is live now
 * (LiveStatus "1") or a recording.
 */
public class VideoAdapter extends BaseAdapter {

	private VideoActivity mActivity;
	private ArrayList<VideoList> list;

	public VideoAdapter(VideoActivity mActivity, ArrayList<VideoList> list) {
		this.mActivity = mActivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count reads the list passed to the constructor, so changes to that list appear after
		// notifyDataSetChanged.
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
		// A row is inflated only when no view is being recycled; the holder kept in the tag spares
		// reused rows their findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_zhibo, null);
			holder.img_zhibo_thumb = (ImageView) convertView
					.findViewById(R.id.img_zhibo_thumb);
			holder.tv_zhibo_title = (TextView) convertView
					.findViewById(R.id.tv_zhibo_title);
			holder.tv_zhibo_time = (TextView) convertView
					.findViewById(R.id.tv_zhibo_time);
			holder.tv_zhibo_status = (TextView) convertView
					.findViewById(R.id.tv_zhibo_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoList videoList = list.get(position);
		holder.tv_zhibo_title.setText(videoList.getTitle());
		holder.tv_zhibo_time.setText(videoList.getTime());
		// Only LiveStatus "1" means live, shown in red; any other value, null included, gets the
		// grey replay label.
		if ("1".equals(videoList.getLiveStatus())) {
			holder.tv_zhibo_status.setText("直播中");
			holder.tv_zhibo_status.setTextColor(0xffe93030);
		} else {
			holder.tv_zhibo_status.setText("回放");
			holder.tv_zhibo_status.setTextColor(0xff999999);
		}
		// A null or empty thumb skips loading and leaves the ImageView untouched.
		if (videoList.getThumb() != null && videoList.getThumb().length() > 0) {
			UILRequestManager.displayImage(videoList.getThumb(), holder.img_zhibo_thumb);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView img_zhibo_thumb;
		private TextView tv_zhibo_title;
		private TextView tv_zhibo_time;
		private TextView tv_zhibo_status;
	}
}
