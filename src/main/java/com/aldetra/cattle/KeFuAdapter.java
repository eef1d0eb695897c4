package com.aldetra.cattle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per customer-service thread: the member's message (the thread's first line) and the
 * service's replies under it.
 */
public class KeFuAdapter extends BaseAdapter {

	private SouNiuKeFu_NewActivity mActivity;
	private ArrayList<ArrayList<MsgList>> list;

	public KeFuAdapter(SouNiuKeFu_NewActivity mActivity,
			ArrayList<ArrayList<MsgList>> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_kefu, null);
			holder.tv_kefu_msg = (TextView) convertView
					.findViewById(R.id.tv_kefu_msg);
			holder.tv_kefu_time = (TextView) convertView
					.findViewById(R.id.tv_kefu_time);
			holder.tv_kefu_reply = (TextView) convertView
					.findViewById(R.id.tv_kefu_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArrayList<MsgList> msgLists = list.get(position);
		if (msgLists.size() > 0) {
			holder.tv_kefu_msg.setText("我的留言:" + msgLists.get(0).getContent());
			holder.tv_kefu_time.setText(msgLists.get(0).getTime());
		}
		StringBuilder reply = new StringBuilder();
		for (int i = 1; i < msgLists.size(); i++) {
			if (reply.length() > 0) {
				reply.append("\n");
			}
			reply.append("客服回复:").append(msgLists.get(i).getContent());
		}
		if (reply.length() > 0) {
			holder.tv_kefu_reply.setText(reply.toString());
			holder.tv_kefu_reply.setVisibility(View.VISIBLE);
		} else {
			holder.tv_kefu_reply.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_kefu_msg;
		private TextView tv_kefu_time;
		private TextView tv_kefu_reply;
	}
}
