/*
 * Each constant names an effect class, instantiated anew on every getAnimator call.
 */
package com.aldetra.cattle.widget.dialog;

import com.aldetra.cattle.widget.dialog.effects.BaseEffects;
import com.aldetra.cattle.widget.dialog.effects.SlideTop;

/**
 * 弹框动画类型
 */
public enum Effectstype {

	Slidetop(SlideTop.class);

	private final Class<? extends BaseEffects> effectsClazz;

	Effectstype(Class<? extends BaseEffects> mclass) {
		effectsClazz = mclass;
	}

	public BaseEffects getAnimator() {
		try {
			// Needs an accessible no-arg constructor; reflection failures become
			// IllegalStateException.
			return effectsClazz.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
