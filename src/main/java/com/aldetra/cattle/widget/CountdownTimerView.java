package com.aldetra.cattle.widget;

import android.os.CountDownTimer;
import android.text.Spanned;
import android.widget.TextView;

import com.aldetra.cattle.utils.StringUtils;

/**
 * Updates a TextView every second until the end time parsed from date; the timer is kept nowhere,
 * so it cannot be cancelled from outside.
 */
public class CountdownTimerView {


	private long leftTime;
	private Spanned endTime;

	public CountdownTimerView(final String date, final TextView tv_time) {
		leftTime = StringUtils.getEndLongTime(date);

		// Runs for the remaining milliseconds from StringUtils; each tick reformats the label from
		// date, not from millisUntilFinished.
		CountDownTimer timer = new CountDownTimer(leftTime,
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

	}

}
