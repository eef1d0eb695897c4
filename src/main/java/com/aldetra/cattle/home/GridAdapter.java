package com.aldetra.cattle.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * 帖子的图片九宫格
 */
public class GridAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<String> imgList;

	public GridAdapter(Activity activity, ArrayList<String> imgList) {
		this.mActivity = activity;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList == null ? 0 : imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_grid_photo, null);
			img = (ImageView) convertView.findViewById(R.id.img_grid_photo);
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		UILRequestManager.displayImage(imgList.get(position), img, R.drawable.img_photo_default);
		return convertView;
	}
}
