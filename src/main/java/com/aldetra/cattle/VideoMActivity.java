/*
 * Plays one video from a URI passed in the intent, starting at a position also passed in, with its
 * own play/pause button, seek bar and time labels. Once the player is prepared, timeRefresh sets
 * the bar's range to the duration in milliseconds. It then starts a 500 ms loop that copies the
 * playback position into the bar and label while the video plays. The drag callbacks share
 * isSeekBar with that loop so it does not overwrite a thumb being dragged. Leaving through the
 * enlarge button or any key returns the current position as the "newtime" result.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.aldetra.cattle.video.VideoFullActivity;

/**
 * 全屏播放观看视频
 */
public class VideoMActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {


	private VideoView vd_m;
	private String videop;
	/**
	 * Start offset in milliseconds from the "time" extra; it is 0 when the extra is absent, so
	 * playback begins at the start.
	 */
	private int currentPosition;
	private SeekBar sb_video;
	private ImageView im_videostart, im_wait;
	private TextView tx_videocurrent, tx_videoovearll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_m);
		// initUI must run before playVideo so that the prepared listener is attached before the
		// URI is set. readIntent must also run before playVideo so that videop and currentPosition
		// are filled in.
		initUI();
		readIntent();
		playVideo();
	}

	private void readIntent() {
		Intent intent = getIntent();
		videop = intent.getStringExtra("videop");
		currentPosition = intent.getIntExtra("time", 0);
		Log.e("currenttime", currentPosition + "");
	}

	private void initUI() {
		vd_m = (VideoView) this.findViewById(R.id.vd_m);
		vd_m.setOnPreparedListener(this);
		im_wait = (ImageView) this.findViewById(R.id.im_wait);
		initSeekbar();
	}

	/**
	 * 初始化seekbar跟一些
	 */
	private void initSeekbar() {

		im_videostart = (ImageView) this.findViewById(R.id.im_videostart);
		tx_videocurrent = (TextView) this.findViewById(R.id.tx_videocurrent);
		tx_videoovearll = (TextView) this.findViewById(R.id.tx_videoovearll);
		sb_video = (SeekBar) this.findViewById(R.id.sb_video);
		ImageView im_magnify = (ImageView) this.findViewById(R.id.im_magnify);
		im_videostart.setOnClickListener(this);
		sb_video.setOnSeekBarChangeListener(this);
		im_magnify.setOnClickListener(this);
		// No URI has been set yet, so the label starts from the position VideoView reports before
		// any media is opened.
		int currentPosition = vd_m.getCurrentPosition();
		String current_progress = timeFormat(currentPosition);
		tx_videocurrent.setText(current_progress);

	}

	/**
	 * 准备播放视频
	 */
	private void playVideo() {
		vd_m.setVideoURI(Uri.parse(videop));
		vd_m.requestFocus();
		// seekTo and start are issued before preparation finishes; VideoView keeps them and
		// applies them once the media is ready.
		vd_m.seekTo(currentPosition);// 视频定位
		vd_m.start();

	}

	/**
	 * True while the user drags the thumb; the refresh loop skips its updates then, so the thumb
	 * and label follow the finger.
	 */
	private boolean isSeekBar;

	/**
	 * 拖动进度条，改变字体
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags rewrite the label here; setProgress calls from the refresh loop arrive
		// with fromUser false and are ignored.
		if (fromUser) {
			String second = timeFormat(progress);
			tx_videocurrent.setText(second);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeekBar = true;
	}

	/**
	 * 当鼠标放开拖动条之后视频播放重定位
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is in milliseconds because timeRefresh set the bar's max to the duration, so it
		// passes straight to seekTo.
		int progress = seekBar.getProgress();
		vd_m.seekTo(progress);
		isSeekBar = false;
	}

	/**
	 * 准备播放的时候
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		int duration = vd_m.getDuration();
		im_wait.setVisibility(View.GONE);
		timeRefresh(duration);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.im_videostart:
			if (vd_m.isPlaying()) {
				im_videostart.setImageResource(R.drawable.video_play);
				vd_m.pause();
			} else {
				im_videostart.setImageResource(R.drawable.video_pause);
				vd_m.start();
				// The loop stops rescheduling once playback is paused, so timeRefresh is called
				// again to start a new one. The label shows the total length until that loop runs
				// and writes the position.
				int duration = vd_m.getDuration();
				String current_progress = timeFormat(duration);
				tx_videocurrent.setText(current_progress);

				timeRefresh(duration);
			}

			break;
		case R.id.im_magnify:
			Intent intent = new Intent(this, VideoFullActivity.class);
			int time = vd_m.getCurrentPosition();
			intent.putExtra("newtime", time);
			// The caller reads the playback position from "newtime".
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 时间格式化
	 */
	private String timeFormat(int duration) {
		// Converts milliseconds to mm:ss, dropping the fraction of a second. For example, 125900
		// ms gives 125 s, minute 2 and second 5, so the result is "02:05". Minutes are padded to
		// two digits but not capped, so 100 minutes prints "100:00".
		int time = duration / 1000;
		int minute = time / 60;
		int second = time % 60;

		StringBuffer mBuffer = new StringBuffer();
		if (minute < 10) {
			mBuffer.append("0");
		}
		mBuffer.append(minute).append(":");
		if (second < 10) {
			mBuffer.append("0");
		}
		mBuffer.append(second);
		return mBuffer.toString();
	}

	private void timeRefresh(final int duration) {
		String total_Time = timeFormat(duration);
		tx_videoovearll.setText(total_Time);
		sb_video.setMax(duration);

		// The runnable reposts itself every 500 ms only while the video is playing. After a pause
		// or the end of the video it stops, and only a new timeRefresh call restarts updates.
		im_videostart.post(new Runnable() {

			@Override
			public void run() {
				if (vd_m.isPlaying()) {
					int currentPosition = vd_m.getCurrentPosition();
					String second = timeFormat(currentPosition);
					if (!isSeekBar) {
						tx_videocurrent.setText(second);
						sb_video.setProgress(currentPosition);
					}
					im_videostart.postDelayed(this, 500);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// Releases the player whenever the screen leaves the foreground; nothing in this class
		// starts it again.
		vd_m.stopPlayback();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key, not just back, hands the current position back as "newtime" and closes the
		// screen.
		Intent intent = new Intent(this, VideoFullActivity.class);
		int time = vd_m.getCurrentPosition();
		intent.putExtra("newtime", time);
		setResult(RESULT_OK, intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}

}
