package com.aldetra.cattle;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * Pages of image URLs (the stock detail's K-line). Each page is an ImageView with id
 * img_video_bar, its index as tag and the activity as click listener when the activity is one,
 * so the activity opens the photo viewer at that index. With isInfiniteLoop the pages wrap round.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private Activity mActivity;
	private ArrayList<String> imageList;
	private boolean isInfiniteLoop;

	public PhotoPagerAdapter(Activity mActivity, ArrayList<String> imageList,
			boolean isInfiniteLoop) {
		this.mActivity = mActivity;
		this.imageList = imageList;
		this.isInfiniteLoop = isInfiniteLoop;
	}

	private int getPosition(int position) {
		return isInfiniteLoop ? position % imageList.size() : position;
	}

	@Override
	public int getCount() {
		if (imageList.size() == 0) {
			return 0;
		}
		return isInfiniteLoop && imageList.size() > 1 ? Integer.MAX_VALUE : imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = getPosition(position);
		ImageView imageView = (ImageView) mActivity.getLayoutInflater().inflate(
				R.layout.item_image_pager, container, false);
		imageView.setTag(index);
		if (mActivity instanceof View.OnClickListener) {
			imageView.setOnClickListener((View.OnClickListener) mActivity);
		}
		UILRequestManager.displayImage(imageList.get(index), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
