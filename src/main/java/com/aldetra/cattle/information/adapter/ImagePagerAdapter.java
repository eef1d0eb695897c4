package com.aldetra.cattle.information.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.information.InformationActivity;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.ArrayList;

/**
 * Banner pages of the top articles. Each page is an ImageView with id iv_advert, its index as tag
 * and the activity as click listener, which opens that article. With isInfiniteLoop the pages wrap
 * round.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private InformationActivity activity;
	private ArrayList<InfoList> list;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(InformationActivity activity, ArrayList<InfoList> list,
			boolean isInfiniteLoop) {
		this.activity = activity;
		this.list = list;
		this.isInfiniteLoop = isInfiniteLoop;
	}

	/**
	 * With wrapping, the page position maps onto the list, e.g. 3 articles and position 7 give
	 * index 1. An empty list is never reached, because getCount is then 0.
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % list.size() : position;
	}

	/** The number of top articles, whether or not the pages wrap round. */
	public int getRealCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		if (list == null || list.size() == 0) {
			return 0;
		}
		// A single article never wraps. Integer.MAX_VALUE pages let the banner scroll on without
		// practical end.
		return isInfiniteLoop && list.size() > 1 ? Integer.MAX_VALUE : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = getPosition(position);
		ImageView imageView = (ImageView) activity.getLayoutInflater().inflate(
				R.layout.item_advert, container, false);
		// The tag is the list index, not the pager position, so the click listener can look up the
		// article.
		imageView.setTag(index);
		imageView.setOnClickListener(activity);
		UILRequestManager.displayImage(list.get(index).getThumb(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
