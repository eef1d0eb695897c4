/*
 * Tracks zoom in mScale and pans by moving mMatrix; while mScale is 1 the view stays in
 * FIT_CENTER, and above 1 it switches to MATRIX with mMatrix applied. Both detectors see every
 * touch event.
 */
package com.aldetra.cattle.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 看大图：双指缩放(1到4倍)、单指拖动，单击回调 OnClickListener
 */
public class ZoomImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private OnClickListener mImageOnClickListener;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps to 1..4 and rescales the step so the matrix matches: at 3.5 with factor
				// 1.5, target is 4 and the step 4/3.5, about 1.14.
				float target = Math.max(1f, Math.min(4f, mScale * factor));
				factor = target / mScale;
				mScale = target;
				startMatrix();
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mImageOnClickListener != null) {
					mImageOnClickListener.onClick();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Pans only when zoomed; the scroll distances are negated so the image follows the
				// finger.
				if (mScale > 1f) {
					mMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}
		});
	}

	/** 第一次缩放时从 FIT_CENTER 的矩阵接着算 */
	private void startMatrix() {
		// Once in MATRIX, mMatrix already holds the current zoom and pan, so it is kept; after
		// falling back to 1, the next zoom restarts from the fitted matrix.
		if (getScaleType() != ScaleType.MATRIX) {
			mMatrix.set(getImageMatrix());
		}
	}

	private void applyMatrix() {
		if (mScale <= 1f) {
			setScaleType(ScaleType.FIT_CENTER);
		} else {
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(mMatrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	public void setImageOnClickListener(OnClickListener listener) {
		mImageOnClickListener = listener;
	}

	public interface OnClickListener {
		void onClick();
	}
}
