/*
 * Adds two animators to the base set that run together.
 */
package com.aldetra.cattle.widget.dialog.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 从上方滑入并淡入
 */
public class SlideTop extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The fade lasts 1.5 times the slide: 1050 ms at the default 700.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2));
	}
}
