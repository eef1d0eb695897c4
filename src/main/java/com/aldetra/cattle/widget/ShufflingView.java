/*
 * Shows a looping advert banner: a ViewPager with one ImageView page per Advert, plus a dot row
 * that starts with a TextView. setData swaps in a new advert list, rebuilds the views through
 * initData and initUI, and restarts the timer. A single-thread scheduled executor advances
 * currentItem every TIME_INTERVAL seconds and posts to the Handler, which moves the pager on the
 * thread that created the view. Page-change callbacks write the user's page back into currentItem
 * and wrap a drag past either end round to the other end.
 */
package com.aldetra.cattle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.order.entity.Ad_list;
import com.aldetra.cattle.utils.UILRequestManager;
import com.aldetra.cattle.widget.banner.Advert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class ShufflingView extends FrameLayout {
	// >>>>>>>>>>>>>>>>>>>>>滚动图片>>>>>>>>>>>>>>>>>>>>>>>>>
	private static final boolean isAutoPlay = true;// 判断是否自动播放(默认为是)
	private ViewPager viewPager;// 图片轮播
	private static final int TIME_INTERVAL = 5;// 图片自动轮播时间间隔秒
	private ScheduledExecutorService scheduledExecutorService;// 执行轮播图切换任务
	private List<ImageView> imageViewsList;// 图片view集合
	private List<View> dotViewsList; // 点的view集合
	private List<Advert> adverts = new ArrayList<Advert>();
	private HashMap<View, String> titleMap = new HashMap<View, String>();
	private Context context;
	private TextView textView;// 描述
	/**
	 * Shared by the timer thread, the Handler and onPageSelected: the timer steps it and the
	 * Handler applies it.
	 */
	private int currentItem = 0;// 当前图片的索引号

	public ShufflingView(Context context) {
		this(context, null);
	}

	public ShufflingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * At construction adverts is the empty initial list, so initUI returns before inflating and no
	 * pager exists; the banner only appears after setData.
	 */
	public ShufflingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
		initUI(context);
		if (isAutoPlay) {
			startPlay();
		}
	}

	/**
	 * Re-running initUI replaces the banner shown so far with one for these adverts. The old
	 * executor is shut down and a new one started.
	 */
	public void setData(Context context, List<Advert> adverts,ArrayList<Ad_list> ad_list) {
		this.adverts = adverts;
		this.context = context;
		// The page click handler reads ad_list by the same position as adverts, so its entries
		// must follow the advert order.
		this.ad_list = ad_list;
		imageViewsList.clear();
		dotViewsList.clear();
		// 初始化视图
		initData();
		initUI(context);
		stopPlay();
		// 开始播放
		if (isAutoPlay) {
			startPlay();
		}
	}

	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// Initial delay 0 runs the first step at once, then one every TIME_INTERVAL (5) seconds.
		// Each call makes a new executor, so the previous one has to be shut down through stopPlay
		// first.
		slideshowtask = new SlideShowTask();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(slideshowtask, 0,
				TIME_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	public void stopPlay() {
		// shutdown() ends further periodic runs and the executor cannot be restarted, which is why
		// startPlay builds a new one.
		scheduledExecutorService.shutdown();
	}

	// 轮播任务
	private SlideShowTask slideshowtask;
	private ArrayList<Ad_list> ad_list;

	/**
	 * 初始化相关Data
	 */
	private void initData() {
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
	}

	/**
	 * 初始化Views等UI
	 */
	private void initUI(Context context) {
		// The banner of an earlier setData goes first: findViewById below then finds the new one,
		// and no pager is left showing lists that setData has emptied.
		removeAllViews();
		// With no adverts, nothing is inflated, so no banner is shown.
		if (adverts == null || adverts.size() == 0) {
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.widget_layout_shuffling,
				this, true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		// Weight 1 lets the TextView fill the row's free width, so the dots sit after it.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		textParams.gravity = Gravity.CENTER;
		textView = new TextView(context);
		textView.setTextColor(0xffffffff);
		dotLayout.addView(textView, textParams);
		// 热点个数与图片特殊相等
		for (int i = 0; i < adverts.size(); i++) {
			ImageView view = new ImageView(context);
			view.setTag(adverts.get(i).getAd_image());
			if (i == 0)// 给一个默认图
			{
				view.setBackgroundResource(R.drawable.img_default);
			}
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(view);

			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 4;
			params.rightMargin = 4;
			params.gravity = Gravity.CENTER;
			dotLayout.addView(dotView, params);
			titleMap.put(dotView, adverts.get(i).getAd_name());

			dotViewsList.add(dotView);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * 填充ViewPager的页面适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are the prebuilt ImageViews, so destroying only detaches one; instantiateItem
		 * attaches the same view again and reloads its image.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView imageView = imageViewsList.get(position);
			UILRequestManager.displayImage(
					adverts.get(position).getAd_image(), imageView);
			((ViewPager) container).addView(imageViewsList.get(position));
			// Replaced on every instantiation and captures that page's position. Tapping page 2,
			// for example, puts ad_list.get(2).getValue() in the "id" extra, and "sessionkey"
			// carries MallApp.seekey when logged in and is empty otherwise.
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (adverts.size() > 0) {
						Advert advert = adverts.get(position
								% imageViewsList.size());
						Intent intent = new Intent();
						if(ad_list !=null){
							if(ad_list.size()>0){
								Log.e("aaa", position+"");
								Log.e("aaa", ad_list.toString());
								ad_list.get(position).getAd_type();
								intent.putExtra("id", ad_list.get(position).getValue());
								//判断是否存在sesskey
								if(MallApp.isLogin){
									intent.putExtra("sessionkey", MallApp.seekey);
								}else{
									intent.putExtra("sessionkey", "");
								}
								context.startActivity(intent);
							}
						}
					}
				}
			});
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Shadows the outer constant; here it records whether the last scroll passed through
		 * SETTLING, meaning the page really moved.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
				isAutoPlay = true;
				break;
			// A drag at an end goes from DRAGGING straight to IDLE, leaving the flag false, so the
			// pager jumps round. With 3 pages, dragging left on page 2 jumps to page 0, and
			// dragging right on page 0 jumps to page 2. A timer step or a completed swipe passes
			// through SETTLING, so no jump follows.
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
					// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Keeps the timer continuing from the page the user reached.
			currentItem = pos;
			for (int i = 0; i < dotViewsList.size(); i++) {
			}
		}
	}

	/**
	 * 执行轮播图切换任务
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps at the end: with 3 adverts the pages go 0, 1, 2, then back to 0.
				currentItem = (currentItem + 1) % imageViewsList.size();
				// run() executes on the executor's thread, so the pager is changed through the
				// Handler, which runs handleMessage on the thread it was created on.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * 接收子线程传递过来的数据
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};
}
