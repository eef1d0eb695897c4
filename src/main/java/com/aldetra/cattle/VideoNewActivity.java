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
	 * Starts VideoActivity and closes this screen, so back from the player goes on past it.
	 */
	@Override
	protected void onResume() {
		Intent intent = new Intent(VideoNewActivity.this, VideoActivity.class);
		startActivity(intent);
		finish();
		super.onResume();
	}
}
