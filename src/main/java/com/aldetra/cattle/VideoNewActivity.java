package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldetra.cattle.video.VideoActivity;

/**
 * 视频跳转类 播放页面跳过去
 */
public class VideoNewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_new);
	}

	/**
	 * Starts VideoActivity on every resume, including when the user returns to this screen, so the
	 * user is always sent back on to the player.
	 */
	@Override
	protected void onResume() {
		Intent intent = new Intent(VideoNewActivity.this, VideoActivity.class);
		startActivity(intent);
		super.onResume();
	}
}
