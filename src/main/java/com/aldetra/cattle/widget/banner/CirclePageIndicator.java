/*
 * Listens to the pager's page changes and redraws; onDraw works out the dot count and a centred
 * row from the view's size.
 */
package com.aldetra.cattle.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.aldetra.cattle.information.adapter.ImagePagerAdapter;

/**
 * 圆点页码：每页一个点，当前页白色实心，其余半透明
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		// a looping banner reports far more pages than it has articles: one dot per article
		int count = adapter instanceof ImagePagerAdapter ? ((ImagePagerAdapter) adapter).getRealCount() : adapter.getCount();
		float radius = 3 * getResources().getDisplayMetrics().density;
		float gap = radius * 4;
		// Centres the row: density 2 gives radius 6 and gap 24; 5 dots on a 300 px view span 96,
		// so the first is at 102.
		float x = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			// Modulo maps a looping position to its dot, e.g. item 12 with 5 dots lights dot 2;
			// with count 0 the loop never runs, so nothing divides by zero.
			mPaint.setColor(i == mViewPager.getCurrentItem() % count ? Color.WHITE : 0x80FFFFFF);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, mPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only selection triggers a redraw; scroll callbacks are ignored.
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
