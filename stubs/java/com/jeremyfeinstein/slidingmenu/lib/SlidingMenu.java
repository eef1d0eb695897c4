/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which is not served by the
 * registry. Own code, only the members the app calls: a left menu that lies beside the
 * activity's content; the content slides aside to show it (button, or a swipe from the left
 * edge), and a tap on the content or a swipe back hides it. No animation.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final View mShadow;
	private int mBehindOffset;
	private int mShadowWidth;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mShowing;
	private float mDownX = -1;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mShadow = new View(context);
		mShadow.setVisibility(View.GONE);
		addView(mShadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		mAbove = new FrameLayout(context);
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// only LEFT is used
	}

	/**
	 * Only TOUCHMODE_MARGIN lets a swipe from the left edge open the menu here; any other mode,
	 * such as the library's full-screen one, turns swipe-opening off.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		mShadow.getLayoutParams().width = mShadowWidth;
	}

	public void setShadowDrawable(int resId) {
		mShadow.setBackgroundResource(resId);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = mBehindOffset;
	}

	public void setFadeDegree(float degree) {
		// no sliding animation, so nothing fades
	}

	/** Moves the activity's content view into this menu's content pane. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the content view is always the one moved, even for the library's
		// SLIDING_WINDOW, which moves the whole window instead.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (content != null) {
			if (content.getBackground() == null) {
				content.setBackgroundColor(0xFFFFFFFF);
			}
			mAbove.addView(content);
		}
	}

	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	public void showMenu() {
		mShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		mShadow.setVisibility(View.VISIBLE);
		place();
		if (mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	public void showContent() {
		mShowing = false;
		mBehind.setVisibility(View.GONE);
		mShadow.setVisibility(View.GONE);
		place();
		if (mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	public void toggle() {
		if (mShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void place() {
		int menuWidth = mShowing ? Math.max(0, getWidth() - mBehindOffset) : 0;
		mAbove.setTranslationX(menuWidth);
		mShadow.setTranslationX(menuWidth - mShadowWidth);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float edge = 24 * getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// closed: only a touch at the left edge may open it; open: any touch on the content
			boolean onContent = ev.getX() >= mAbove.getTranslationX();
			mDownX = mShowing ? (onContent ? ev.getX() : -1)
					: (mTouchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= edge ? ev.getX() : -1);
			return false;
		case MotionEvent.ACTION_MOVE:
			return mDownX >= 0 && Math.abs(ev.getX() - mDownX) > edge;
		case MotionEvent.ACTION_UP:
			if (mShowing && mDownX >= 0) {
				mDownX = -1;
				showContent();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownX >= 0) {
			float dx = ev.getX() - mDownX;
			mDownX = -1;
			if (!mShowing && dx > 0) {
				showMenu();
			} else if (mShowing) {
				showContent();
			}
		}
		return true;
	}
}
