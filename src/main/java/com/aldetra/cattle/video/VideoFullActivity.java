/*
 * Plays the video whose address comes in the "Link" extra in a landscape, full-screen window that
 * keeps the screen on, with play/pause, a seek bar and time labels. onCreate binds the views,
 * reads the address, then starts playback. Once the player is prepared, timeRefresh sets the total
 * time and the bar's range and starts a 500 ms loop that mirrors the position unless a drag is in
 * progress. The magnify button hands the position and address to VideoMActivity, and an OK result
 * resumes at the returned "newtime".
 */
package com.aldetra.cattle.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.VideoMActivity;

public class VideoFullActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
	private VideoView mVideoView;
	private ImageView im_wait;
	private int currentPosition;
	// 播放按钮
	private ImageView im_videostart;
	// 当前时间与总时间
	private TextView tx_videocurrent;
	private TextView tx_videoovearll;
	// 时间进度条
	private SeekBar sb_video;
	private boolean isSeekBar;
	// 视频地址
	private String videop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 全屏设置
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 播放时保持屏幕高亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, because the window rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_full);
		// Order matters: init reads the views and the start position, readIntent fills videop, and
		// playVideo needs both.
		init();
		readIntent();
		playVideo();
	}

	private void readIntent() {
		// getStringExtra gives null when the caller sent no "Link" extra.
		videop = getIntent().getStringExtra("Link");
	}

	private void init() {
		im_wait = (ImageView) findViewById(R.id.im_wait);

		mVideoView = (VideoView) findViewById(R.id.vd_Full);

		mVideoView.setOnPreparedListener(this);
		initSeekbar();
	}

	private void initSeekbar() {
		im_videostart = (ImageView) findViewById(R.id.im_videostart);
		tx_videocurrent = (TextView) findViewById(R.id.tx_videocurrent);
		tx_videoovearll = (TextView) findViewById(R.id.tx_videoovearll);
		sb_video = (SeekBar) findViewById(R.id.sb_video);
		ImageView im_magnify = (ImageView) findViewById(R.id.im_magnify);
		im_videostart.setOnClickListener(this);
		sb_video.setOnSeekBarChangeListener(this);
		im_magnify.setOnClickListener(this);
		// This is read before any URI is set, and it is the position playVideo later seeks to; the
		// label shows it in mm:ss, e.g. 0 ms as "00:00".
		currentPosition = mVideoView.getCurrentPosition();
		String current_progress = timeFormat(currentPosition);
		tx_videocurrent.setText(current_progress);

	}

	private void playVideo() {
		mVideoView.setVideoURI(Uri.parse(videop));
		mVideoView.requestFocus();
		mVideoView.seekTo(currentPosition);
		mVideoView.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_videostart:
			if (mVideoView.isPlaying()) {
				im_videostart.setImageResource(R.drawable.video_play);
				mVideoView.pause();
			} else {
				im_videostart.setImageResource(R.drawable.video_pause);
				mVideoView.start();
				int i = mVideoView.getDuration();
				String current_progress = timeFormat(i);
				tx_videocurrent.setText(current_progress);
				int duration = mVideoView.getDuration();
				// The refresh runnable stops rescheduling itself once isPlaying is false, so a
				// pause ends the loop and resuming must post a new one.
				timeRefresh(duration);

			}
			break;
		case R.id.im_magnify:// 放大
			Intent intent = new Intent(VideoFullActivity.this,
					VideoMActivity.class);
			int times = mVideoView.getCurrentPosition();
			intent.putExtra("time", times);

			intent.putExtra("videop", videop);
			startActivityForResult(intent, 1001);

			break;
		default:
			break;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		im_wait.setVisibility(View.GONE);
		// 视频准备后的总时间
		int duration = mVideoView.getDuration();
		timeRefresh(duration);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags update the label here; the refresh loop's own setProgress calls pass
		// fromUser as false and set the label themselves.
		if (fromUser) {
			String second = timeFormat(progress);
			tx_videocurrent.setText(second);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// While this is set, the refresh loop leaves the label and bar alone so they follow the
		// finger.
		isSeekBar = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// Progress is in milliseconds because timeRefresh sets the bar's maximum to the duration,
		// so it can go straight to seekTo.
		mVideoView.seekTo(progress);
		isSeekBar = false;
	}

	// 通过毫秒值格式化成相对应的时间
	private String timeFormat(int i) {
		// 毫秒化秒
		int time = i / 1000;
		// 60秒为1分
		int minute = time / 60;
		// 多余秒
		int second = time % 60;
		// Minutes are not wrapped into hours and each part is zero-padded to two digits: 65000 ms
		// gives 65 s, so "01:05"; 3725000 ms gives 62 min 5 s, so "62:05"; any value from -999 to
		// 999, such as a duration of -1, gives "00:00".
		StringBuffer buffer = new StringBuffer();
		if (minute < 10) {
			buffer.append("0");
		}
		buffer.append(minute).append(":");
		if (second < 10) {
			buffer.append("0");
		}
		buffer.append(second);
		return buffer.toString();
	}

	// 进度条
	private void timeRefresh(int totalTime) {
		String total_Time = timeFormat(totalTime);
		tx_videoovearll.setText(total_Time);
		sb_video.setMax(totalTime);
		// Posting through the view runs the runnable on the UI thread, where the views may be
		// touched.
		im_videostart.post(new Runnable() {

			@Override
			public void run() {
				if (mVideoView.isPlaying()) {
					int currentPosition = mVideoView.getCurrentPosition();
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
		// Playback stops whenever the activity leaves the foreground, including when
		// VideoMActivity opens over it.
		mVideoView.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		if (resultCode == RESULT_OK) {
			Log.e("返回时间2======", "a");
			switch (requestCode) {
			case 1001:
				Log.e("返回时间3======", requestCode + "d");
				// A missing "newtime" falls back to 0, the start of the video.
				int newTime = data.getIntExtra("newtime", 0);
				mVideoView.requestFocus();
				mVideoView.seekTo(newTime);
				mVideoView.start();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
