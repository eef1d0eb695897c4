/*
 * Plays recorded sound files through one lazily created MediaPlayer that every caller of
 * getInstance shares, so playing a new file cuts off whatever was playing.
 */
package com.aldetra.cattle.publish;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放录音（全局一个播放器）
 */
public class MediaPlayUtil {

	private static MediaPlayUtil mMediaPlayUtil;
	private MediaPlayer mMediaPlayer;

	private MediaPlayUtil() {
		mMediaPlayer = new MediaPlayer();
	}

	public static MediaPlayUtil getInstance() {
		if (mMediaPlayUtil == null) {
			mMediaPlayUtil = new MediaPlayUtil();
		}
		return mMediaPlayUtil;
	}

	public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
		mMediaPlayer.setOnCompletionListener(listener);
	}

	public void play(String soundFilePath) {
		try {
			// reset puts the player back in its idle state, the only state where setDataSource is
			// allowed, which lets play be called again after an earlier file.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(soundFilePath);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException e) {
			Log.e("MediaPlayUtil", "play failed", e);
		} catch (IllegalStateException e) {
			Log.e("MediaPlayUtil", "play failed", e);
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	public void stop() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}
}
