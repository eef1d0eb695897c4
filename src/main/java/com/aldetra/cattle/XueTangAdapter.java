package com.aldetra.cattle;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * List adapter for articles. It uses one of three row layouts chosen by the thumbnail count, and
 * reads the activity's list directly.
 */
public class XueTangAdapter extends BaseAdapter {
	static final int TYPE_NO_IMAGE = 0;
	static final int TYPE_ONE_IMAGE = 1;
	static final int TYPE_THREE_IMAGES = 2;

	private ArrayList<XueTangList> list;
	private XueTangActivity mActivity;

	public XueTangAdapter(XueTangActivity mActivity,ArrayList<XueTangList> list) {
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

	/**
	 * 0 thumbnails → text-only row, 1 → single image, any other value (including above 3) →
	 * three-image row. A count that is not numeric throws NumberFormatException.
	 */
	@Override
	public int getItemViewType(int position) {
		int thumbCount = Integer.valueOf(list.get(position).getThumbCount());
		return thumbCount == 0 ? TYPE_NO_IMAGE : thumbCount == 1 ? TYPE_ONE_IMAGE : TYPE_THREE_IMAGES;
	}

	/**
	 * 返回所有的布局数
	 */
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, or recycling hands
		// rows the wrong holder.
		return 3;
	}

	/**
	 * Picks the layout by the item's thumbnail count: none, one or three images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches type is filled; recycled views of a given type always carry
		// that type's holder, so the casts below hold.
		NoImageHolder viewHolder = null;
		OneImageHolder viewHolder1 = null;
		ThreeImageHolder viewHolder2 = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_NO_IMAGE:
				// Inflating with a null parent ignores the root layout params from the XML.
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang, null);
				viewHolder = new NoImageHolder();
				viewHolder.linear_xuetang_two = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_two);
				viewHolder.tv_item_xuetang_content_two = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_two);
				viewHolder.tv_item_xuetang_time_two = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_two);
				convertView.setTag(viewHolder);
				break;
			case TYPE_ONE_IMAGE:
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang_one, null);
				viewHolder1 = new OneImageHolder();
				viewHolder1.linear_xuetang_one = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_one);
				viewHolder1.tv_item_xuetang_content_one = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_one);
				viewHolder1.tv_item_xuetang_time_one = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_one);
				viewHolder1.img_item_xuetang_photo = (ImageView) convertView.findViewById(R.id.img_item_xuetang_photo);
				convertView.setTag(viewHolder1);
				break;
			case TYPE_THREE_IMAGES:
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang_three, null);
				viewHolder2 = new ThreeImageHolder();
				viewHolder2.linear_xuetang_three = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_three);
				viewHolder2.tv_item_xuetang_content_three = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_three);
				viewHolder2.tv_item_xuetang_time_three = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_three);
				viewHolder2.img_xuetang_one = (ImageView) convertView.findViewById(R.id.img_xuetang_one);
				viewHolder2.img_xuetang_two = (ImageView) convertView.findViewById(R.id.img_xuetang_two);
				viewHolder2.img_xuetang_three = (ImageView) convertView.findViewById(R.id.img_xuetang_three);
				convertView.setTag(viewHolder2);
				break;
			}
		} else {
			switch (type) {
			case TYPE_NO_IMAGE:
				viewHolder = (NoImageHolder) convertView.getTag();
				break;
			case TYPE_ONE_IMAGE:
				viewHolder1 = (OneImageHolder) convertView.getTag();
				break;
			case TYPE_THREE_IMAGES:
				viewHolder2 = (ThreeImageHolder) convertView.getTag();
				break;
			}
		}
		XueTangList xueTangList = list.get(position);
		xueTangList.getThumbCount();
		switch (type) {
		case TYPE_NO_IMAGE:
			Log.e("无图的布局获取数据===", list.get(position).getThumbCount().toString());
			viewHolder.tv_item_xuetang_content_two.setText(xueTangList.getTitle());
			viewHolder.tv_item_xuetang_time_two.setText(xueTangList.getTime());
			break;
		case TYPE_ONE_IMAGE:
			Log.e("1张图的布局获取数据===", list.get(position).getThumbCount().toString());
			viewHolder1.tv_item_xuetang_content_one.setText(xueTangList.getTitle());
			viewHolder1.tv_item_xuetang_time_one.setText(xueTangList.getTime());
			// Blank thumbnails are skipped, but a recycled row keeps its previous image in that
			// case.
			if (list.get(position).getThumb() != null && list.get(position).getThumb().length() > 0) {
				UILRequestManager.displayImage(list.get(position).getThumb(),
						viewHolder1.img_item_xuetang_photo);
			}
			break;
		case TYPE_THREE_IMAGES:
			Log.e("3张图的布局获取数据===", list.get(position).getThumbCount().toString());
			viewHolder2.tv_item_xuetang_content_three.setText(xueTangList.getTitle());
			viewHolder2.tv_item_xuetang_time_three.setText(xueTangList.getTime());
			// The three images load without null checks; whatever UILRequestManager does with a
			// missing URL decides what those slots show.
			UILRequestManager.displayImage(list.get(position).getThumb(),
					viewHolder2.img_xuetang_one);
			UILRequestManager.displayImage(list.get(position).getThumb1(),
					viewHolder2.img_xuetang_two);
			UILRequestManager.displayImage(list.get(position).getThumb2(),
					viewHolder2.img_xuetang_three);
			break;
		}
		return convertView;
	}

	class NoImageHolder {
		private LinearLayout linear_xuetang_two;
		private TextView tv_item_xuetang_content_two;
		private TextView tv_item_xuetang_time_two;
	}

	class OneImageHolder {
		private LinearLayout linear_xuetang_one;
		private TextView tv_item_xuetang_content_one;
		private TextView tv_item_xuetang_time_one;
		private ImageView img_item_xuetang_photo;
	}
	
	class ThreeImageHolder {
		private LinearLayout linear_xuetang_three;
		private TextView tv_item_xuetang_content_three;
		private TextView tv_item_xuetang_time_three;
		private ImageView img_xuetang_one;
		private ImageView img_xuetang_two;
		private ImageView img_xuetang_three;
	}

}
