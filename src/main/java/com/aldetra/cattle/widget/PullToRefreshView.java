/*
 * Moves header, content and footer together by changing only the header bar's top margin: -mHeight
 * at rest, up to 0 to reveal the header, down to -2*mHeight to lift the content and reveal the
 * footer. onInterceptTouchEvent claims a drag as a pull, onTouchEvent follows it, and a release
 * past the threshold starts refreshing until onRefreshComplete.
 */
package com.aldetra.cattle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载：包住一个列表或ScrollView。头部在上方(负外边距藏起)，尾部在下方，
 * 拉动时改变头部外边距；拉过头部高度后松手进入刷新并回调，刷新完由调用方 complete。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	private TextView mFooterView;
	private int mHeight;
	private int mTouchSlop;
	/**
	 * Raw screen Y, which stays stable while the margin moves views under the finger.
	 */
	private float mLastY;
	private int mPullState;
	/**
	 * While set, no drag is intercepted and touches reaching this view are consumed without
	 * effect.
	 */
	private boolean mRefreshing;
	private boolean mFooterEnabled = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// 50dp, e.g. 100 px at density 2.
		mHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Added before XML children are inflated, so the header is child 0 and the inflated
		// content child 1.
		mHeaderView = newBar("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
		lp.topMargin = -mHeight;
		addView(mHeaderView, lp);
	}

	private TextView newBar(String text) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setText(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = newBar("上拉加载更多");
		// A view built only in code skips this, leaving mFooterView null.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
	}

	private View content() {
		return getChildAt(1);
	}

	private boolean contentAtTop() {
		View v = content();
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			View first = list.getChildAt(0);
			// An empty list counts as at top; otherwise the first item must show with its top not
			// above the padding.
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		// Views other than lists, ScrollView included, are at top when not scrolled.
		return v == null || v.getScrollY() <= 0;
	}

	private boolean contentAtBottom() {
		View v = content();
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight());
		}
		if (v instanceof ScrollView) {
			View child = ((ScrollView) v).getChildAt(0);
			// E.g. child 1200, height 800, scrollY 400: 1200 <= 1200, so at bottom.
			return child == null || child.getMeasuredHeight() <= v.getHeight() + v.getScrollY();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return false;
		}
		float y = e.getRawY();
		// Moves are measured from this down position, so the slop distance counts toward the pull.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = y - mLastY;
			// Returning true sends the rest of the gesture to onTouchEvent.
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null && contentAtTop()) {
				mPullState = PULL_DOWN;
				return true;
			}
			if (dy < -mTouchSlop && mFooterEnabled && mOnFooterRefreshListener != null && contentAtBottom()) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return true;
		}
		float y = e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The margin follows half the finger travel: a 60 px move adds 30 px.
			int margin = headerMargin() + (int) ((y - mLastY) / 2);
			mLastY = y;
			if (mPullState == PULL_DOWN) {
				margin = Math.max(-mHeight, margin);
				mHeaderView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				// At -2*mHeight the content has risen one bar height, fully showing the footer.
				margin = Math.min(-mHeight, margin);
				mFooterView.setText(margin <= -2 * mHeight ? "松开加载" : "上拉加载更多");
			}
			setHeaderMargin(margin);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN && headerMargin() >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && headerMargin() <= -2 * mHeight) {
				footerRefreshing();
			} else {
				// A release short of the threshold springs back to rest.
				setHeaderMargin(-mHeight);
			}
			mPullState = 0;
			return true;
		}
		return true;
	}

	private int headerMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = margin;
		mHeaderView.setLayoutParams(lp);
	}

	private void headerRefreshing() {
		mRefreshing = true;
		setHeaderMargin(0);
		mHeaderView.setText("正在刷新…");
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerRefreshing() {
		mRefreshing = true;
		setHeaderMargin(-2 * mHeight);
		mFooterView.setText("正在加载…");
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	public void onHeaderRefreshComplete() {
		onRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		onRefreshComplete();
	}

	/** 结束刷新/加载，头尾复位 */
	public void onRefreshComplete() {
		mRefreshing = false;
		// Margin -mHeight hides both header and footer again.
		setHeaderMargin(-mHeight);
		mHeaderView.setText("下拉刷新");
		if (mFooterView != null) {
			mFooterView.setText("上拉加载更多");
		}
	}

	/** 不要上拉加载 */
	public void setFooterGone() {
		// Needs mFooterView, which exists only after inflation.
		mFooterEnabled = false;
		mFooterView.setVisibility(View.GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
