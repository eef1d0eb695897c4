/*
 * Subclasses fill the shared AnimatorSet in setupAnimation, and start then plays it.
 */
package com.aldetra.cattle.widget.dialog.effects;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 弹框出现的动画
 */
public abstract class BaseEffects {

	private static final int DURATION = 700;
	/**
	 * Milliseconds; read by subclasses when building animators, so set it before start.
	 */
	protected long mDuration = DURATION;
	private final AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View view);

	public void start(View view) {
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public void setDuration(long duration) {
		this.mDuration = duration;
	}
}
