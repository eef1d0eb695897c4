/*
 * Renders the article list for XueTangActivity in three layouts chosen by each item's thumbnail
 * count: text only, one image, or three images. getItemViewType maps the count to a type. getView
 * inflates the matching layout with its holder the first time and reuses the tagged holder
 * afterwards, then fills in the title, time and images. The list is held by reference, so the
 * activity's additions and clears appear after notifyDataSetChanged.
 */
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

public class XueTangAdapter extends BaseAdapter {
	/**
	 * View type ids; getViewTypeCount returns 3, so ListView requires them to stay in the range 0
	 * to 2.
	 */
	static final int TYPE_NO_IMAGE = 0;
	static final int TYPE_ONE_IMAGE = 1;
	static final int TYPE_THREE_IMAGES = 2;

	/**
	 * The same list object the activity fills, assigned in the constructor without a copy.
	 */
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
	 * The item's thumbnail count is turned into an int. 0 gives the text-only layout, 1 gives the
	 * one-image layout, and any other value, such as 2 or 5, gives the three-image layout.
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
		return 3;
	}

	/**
	 * Picks the layout by the item's thumbnail count: none, one or three images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches type is filled; recycled views of a given type always carry
		// that type's holder, so the casts below hold.
		NoImageHolder noImageHolder = null;
		OneImageHolder oneImageHolder = null;
		ThreeImageHolder threeImageHolder = null;
		int type = getItemViewType(position);
		// First use of a row: the layout for its type is inflated with a null parent, and the view
		// is tagged with a new holder.
		if (convertView == null) {
			switch (type) {
			case TYPE_NO_IMAGE:
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang, null);
				noImageHolder = new NoImageHolder();
				noImageHolder.linear_xuetang_two = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_two);
				noImageHolder.tv_item_xuetang_content_two = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_two);
				noImageHolder.tv_item_xuetang_time_two = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_two);
				convertView.setTag(noImageHolder);
				break;
			case TYPE_ONE_IMAGE:
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang_one, null);
				oneImageHolder = new OneImageHolder();
				oneImageHolder.linear_xuetang_one = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_one);
				oneImageHolder.tv_item_xuetang_content_one = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_one);
				oneImageHolder.tv_item_xuetang_time_one = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_one);
				oneImageHolder.img_item_xuetang_photo = (ImageView) convertView.findViewById(R.id.img_item_xuetang_photo);
				convertView.setTag(oneImageHolder);
				break;
			case TYPE_THREE_IMAGES:
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.item_xuetang_three, null);
				threeImageHolder = new ThreeImageHolder();
				threeImageHolder.linear_xuetang_three = (LinearLayout) convertView.findViewById(R.id.linear_xuetang_three);
				threeImageHolder.tv_item_xuetang_content_three = (TextView) convertView.findViewById(R.id.tv_item_xuetang_content_three);
				threeImageHolder.tv_item_xuetang_time_three = (TextView) convertView.findViewById(R.id.tv_item_xuetang_time_three);
				threeImageHolder.img_xuetang_one = (ImageView) convertView.findViewById(R.id.img_xuetang_one);
				threeImageHolder.img_xuetang_two = (ImageView) convertView.findViewById(R.id.img_xuetang_two);
				threeImageHolder.img_xuetang_three = (ImageView) convertView.findViewById(R.id.img_xuetang_three);
				convertView.setTag(threeImageHolder);
				break;
			}
		} else {
			switch (type) {
			case TYPE_NO_IMAGE:
				noImageHolder = (NoImageHolder) convertView.getTag();
				break;
			case TYPE_ONE_IMAGE:
				oneImageHolder = (OneImageHolder) convertView.getTag();
				break;
			case TYPE_THREE_IMAGES:
				threeImageHolder = (ThreeImageHolder) convertView.getTag();
				break;
			}
		}
		XueTangList xueTangList = list.get(position);
		xueTangList.getThumbCount();
		switch (type) {
		case TYPE_NO_IMAGE:
			Log.e("无图的布局获取数据===", list.get(position).getThumbCount().toString());
			noImageHolder.tv_item_xuetang_content_two.setText(xueTangList.getTitle());
			noImageHolder.tv_item_xuetang_time_two.setText(xueTangList.getTime());
			break;
		case TYPE_ONE_IMAGE:
			Log.e("1张图的布局获取数据===", list.get(position).getThumbCount().toString());
			oneImageHolder.tv_item_xuetang_content_one.setText(xueTangList.getTitle());
			oneImageHolder.tv_item_xuetang_time_one.setText(xueTangList.getTime());
			// The single image is requested only when the thumb URL is non-null and non-empty.
			if (list.get(position).getThumb() != null && list.get(position).getThumb().length() > 0) {
				UILRequestManager.displayImage(list.get(position).getThumb(),
						oneImageHolder.img_item_xuetang_photo);
			}
			break;
		case TYPE_THREE_IMAGES:
			Log.e("3张图的布局获取数据===", list.get(position).getThumbCount().toString());
			threeImageHolder.tv_item_xuetang_content_three.setText(xueTangList.getTitle());
			threeImageHolder.tv_item_xuetang_time_three.setText(xueTangList.getTime());
			// All three images are requested without an empty check, using thumb, thumb1 and
			// thumb2 in that order.
			UILRequestManager.displayImage(list.get(position).getThumb(),
					threeImageHolder.img_xuetang_one);
			UILRequestManager.displayImage(list.get(position).getThumb1(),
					threeImageHolder.img_xuetang_two);
			UILRequestManager.displayImage(list.get(position).getThumb2(),
					threeImageHolder.img_xuetang_three);
			break;
		}
		return convertView;
	}

	/**
	 * Views of the text-only row, kept in the row's tag so that recycled rows skip the lookups.
	 */
	class NoImageHolder {
		private LinearLayout linear_xuetang_two;
		private TextView tv_item_xuetang_content_two;
		private TextView tv_item_xuetang_time_two;
	}

	/**
	 * Views of the one-image row, kept in the row's tag.
	 */
	class OneImageHolder {
		private LinearLayout linear_xuetang_one;
		private TextView tv_item_xuetang_content_one;
		private TextView tv_item_xuetang_time_one;
		private ImageView img_item_xuetang_photo;
	}
	
	/**
	 * Views of the three-image row, kept in the row's tag.
	 */
	class ThreeImageHolder {
		private LinearLayout linear_xuetang_three;
		private TextView tv_item_xuetang_content_three;
		private TextView tv_item_xuetang_time_three;
		private ImageView img_xuetang_one;
		private ImageView img_xuetang_two;
		private ImageView img_xuetang_three;
	}

}
