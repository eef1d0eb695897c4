/*
 * Draws a small red badge with rounded corners and white text that stays hidden until show. The
 * first show wraps the target and the badge in a new FrameLayout, so the badge sits at the
 * target's top right.
 */
package com.aldetra.cattle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：红底白字，显示在目标View的右上角(显示时把目标包进一个FrameLayout)
 */
public class BadgeView extends TextView {

	private View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// Sizes are in dp, so at density 2 the padding is 8 px and the corner radius 16 px.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);
	}

	public void show() {
		// A badge that already has a parent is not wrapped again; if the target's parent is not a
		// ViewGroup, the badge stays unattached and is not drawn.
		if (getParent() == null && target != null) {
			attachToTarget();
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void attachToTarget() {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		group.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		// The container takes the target's old index and layout params, so the parent lays it out
		// where the target was.
		group.addView(container, index, lp);
		container.addView(target);
		container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}
}
