/*
 * Reads the "Link" extra, shows a long toast when it is an empty string, and finishes on the back
 * key.
 */
package com.aldetra.cattle.video;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;

import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity {

	private ArrayList<VideoList> list;
	private String videop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		list = new ArrayList<VideoList>();
		videop = getIntent().getStringExtra("Link");
		// 视频地址为空时提示
		playfunction();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the superclass never sees that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void playfunction() {
		// Calling equals on the literal tolerates a null address: a missing extra gives false, so
		// no toast appears.
		if ("".equals(videop)) {
			Toast.makeText(
					this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();
		}
	}
}
