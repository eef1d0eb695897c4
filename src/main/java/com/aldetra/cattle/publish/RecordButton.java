/*
 * Makes a button into a hold-to-talk control: pressing deletes the previous file, then readies and
 * starts the Recorder it was given, and lifting or cancelling the touch stops it, while the label
 * swaps between two strings.
 */
package com.aldetra.cattle.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.aldetra.cattle.R;

/**
 * 按住说话：按下开始录音，松开结束录音
 */
public class RecordButton extends Button {

	private Recorder mAudioRecorder;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAudioRecord(Recorder record) {
		this.mAudioRecorder = record;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no recorder set, touches only get the normal button handling.
		if (mAudioRecorder != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setText(R.string.record_release_to_end);
				mAudioRecorder.deleteOldFile();
				mAudioRecorder.ready();
				mAudioRecorder.start();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setText(R.string.record_hold_to_talk);
				mAudioRecorder.stop();
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
