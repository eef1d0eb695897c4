/*
 * Full-screen image viewer: the "imgData" extra lists image addresses, and "mIndex" picks the
 * first one shown. onCreate builds one ZoomImageView per address, loads it through
 * UILRequestManager and keeps it in imgList. imgAdapter serves these views to the ViewPager by
 * position, and tapping any image closes the activity. onPageScrolled writes a one-based "n/total"
 * counter into tv_current_page.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.UILRequestManager;
import com.aldetra.cattle.widget.ZoomImageView;

import java.util.ArrayList;

/**
 * 展示照片的activity
 * @className ShowPhotoActivity
 * @packageName com.aldetra.cattle
 */
public class ShowPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	ArrayList<View> imgList = new ArrayList<View>();
	private TextView tv_current_page;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_photo);
		Intent intent = getIntent();
		int mIndex = intent.getIntExtra("mIndex", 0);
		ArrayList<String> imgData = intent.getStringArrayListExtra("imgData");
		// imgData must be non-null; an empty list gives an adapter with zero pages.
		for(int i = 0;i< imgData.size();i++){
			ZoomImageView imgView = new ZoomImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			UILRequestManager.displayImage(imgData.get(i), imgView);
			imgList.add(imgView);
			imgView.setImageOnClickListener(new ZoomImageView.OnClickListener() {
				
				@Override
				public void onClick() {
					ShowPhotoActivity.this.finish();
				}
			});
		}
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(imgAdapter);
		// setCurrentItem runs after setAdapter, so mIndex is checked against the full page count;
		// for example, mIndex 2 with five images opens the third.
		pager.setCurrentItem(mIndex);
		pager.setOnPageChangeListener(this);
		tv_current_page = (TextView) findViewById(R.id.tv_current_page);
	}

	PagerAdapter imgAdapter = new PagerAdapter() {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Views are created once in onCreate and reused, so instantiateItem only attaches the
			// stored view and destroyItem only detaches it.
			View view = imgList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = imgList.get(position);
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return imgList.size();
		}
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		 // position starts at zero, so the first of five pages reads "1/5". The counter is set
		 // only when the pager scrolls.
		 tv_current_page.setText((position + 1) + "/" + imgList.size());
	}

	@Override
	public void onPageSelected(int arg0) {

	}
}
