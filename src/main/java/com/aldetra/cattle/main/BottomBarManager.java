/*
 * Turns the direct children of one ViewGroup into a single-choice menu: registerListener gives
 * every child the same click listener, which clears all selections, selects the tapped child and
 * reports its index to the listener set with setListener. getInstance builds a new manager on each
 * call and stores it in the static instance, which clear drops together with the view reference.
 * Call registerListener after the children are added, since only the children present at that
 * moment get the listener.
 */
package com.aldetra.cattle.main;

import android.view.View;
import android.view.ViewGroup;

public class BottomBarManager {

	private static BottomBarManager instance = null;
	private ViewGroup mViewGroup;
	private BottomBarListener mListener;

	private BottomBarManager(ViewGroup view) {
		mViewGroup = view;
	}

	/**
	 * 这里只处理带图标的单选菜单(ViewGroup单层结构，最简情况)
	 * 
	 * @param view
	 *            :视图对象
	 */
	public static BottomBarManager getInstance(ViewGroup view) {
		instance = new BottomBarManager(view);
		return instance;
	}

	public void registerListener() {
		int count = mViewGroup.getChildCount();// 获得子视图数量
		for (int i = 0; i < count; i++) {
			View view = mViewGroup.getChildAt(i);
			view.setOnClickListener(viewChildClickListener);
		}
	}

	private View.OnClickListener viewChildClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// View对象点击事件处理
			reset();
			v.setSelected(true);
			// Taps made before setListener only change the selection.
			if (mListener != null) {
				mListener.onClick(getViewPosition(v));
			}
		}
	};

	/**
	 * 取消所有的视图对象选择
	 */
	protected void reset() {
		int count = mViewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			mViewGroup.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * 获取点击的View对象在当前ViewGroup中是第几个位置
	 * 
	 * @param v
	 *            :View对象
	 * @return 该View在当前ViewGroup中的位置(从0开始)
	 */
	protected int getViewPosition(View v) {
		int p = 0;
		int count = mViewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			// Returns 0 when v is not a child, the same as for the first child.
			if (v.equals(mViewGroup.getChildAt(i))) {
				p = i;
			}
		}
		return p;
	}

	/**
	 * 选择第几个菜单，该方法为主动选择
	 * 
	 * @param position
	 *            :菜单index,从0计数
	 */
	public void selectMenu(int position) {
		reset();
		// position must be a valid child index, since getChildAt returns null otherwise.
		mViewGroup.getChildAt(position).setSelected(true);
	}

	public interface BottomBarListener {
		public void onClick(int position);
	}

	public void setListener(BottomBarListener listener) {
		mListener = listener;
	}
	
	/** 清除引用 */
	public void clear() {
		if(mViewGroup != null) {
			mViewGroup = null;
		}
		if(instance != null) {
			instance = null;
		}
	}

}
