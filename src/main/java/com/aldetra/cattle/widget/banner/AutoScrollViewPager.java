/*
 * A self-rescheduling Runnable on a Handler advances the page; startAutoScroll begins the chain
 * and detaching ends it.
 */
package com.aldetra.cattle.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager：每 interval 毫秒翻到下一页；cycle 时最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean cycle = true;
	private boolean running;
	private final Handler handler = new Handler();
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// These exits don't repost, so the chain ends until startAutoScroll runs again; the
			// same holds at the last page without cycle.
			if (!running || getAdapter() == null || getAdapter().getCount() == 0) {
				return;
			}
			int item = getCurrentItem() + 1;
			if (item >= getAdapter().getCount()) {
				if (!cycle) {
					return;
				}
				item = 0;
			}
			// Wrapping to page 0 jumps without animation: with 5 pages, from page 4 the next index
			// 5 becomes 0.
			setCurrentItem(item, item != 0);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAutoScroll() {
		running = true;
		// Removing first keeps repeated starts from running two chains.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
