package com.aldetra.cattle.widget;

import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.aldetra.cattle.utils.StringUtils;

/**
 * Updates a TextView every second until the end time parsed from date; the timer stops while the
 * TextView is off the window and starts again when it comes back.
 */
public class CountdownTimerView {


	private long leftTime;
	private Spanned endTime;

	public CountdownTimerView(final String date, final TextView tv_time) {
		leftTime = StringUtils.getEndLongTime(date);

		// Runs for the remaining milliseconds from StringUtils; each tick reformats the label from
		// date, not from millisUntilFinished.
		final CountDownTimer timer = new CountDownTimer(leftTime,
				1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				endTime = StringUtils.getEndTime(date);
				tv_time.setText(endTime);
			}

			@Override
			public void onFinish() {

				System.out.println("strTime:" + leftTime);
			}
		};
		timer.start();
		System.out.println("strTime:" + leftTime);
		tv_time.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Each tick reads the time left from date, so starting afresh shows the right label.
				timer.cancel();
				timer.start();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				timer.cancel();
			}
		});

	}

}
