/*
 * Records microphone audio as AMR narrowband into one fixed file on external storage, each take
 * overwriting the last. Calls must go ready, then start, then stop: stop releases the recorder and
 * sets it to null, so every new take needs ready first to build a fresh one. The isRecording flag
 * stops start and stop from running twice, and makes getAmplitude return 0 while nothing is
 * recording.
 */
package com.aldetra.cattle.publish;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音：AMR 格式，写到 SD 卡 TestRecord/video.amr（每次覆盖上一次的录音）
 */
public class AudioRecorder implements Recorder {

	private static final String TAG = "AudioRecorder";
	private MediaRecorder recorder;
	private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";
	private String path = fileFolder + "/video.amr";
	private boolean isRecording = false;

	@Override
	public void ready() {
		File folder = new File(fileFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Source, format, encoder and output file are set in this order because MediaRecorder only
		// accepts them before prepare.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
	}

	@Override
	public double getAmplitude() {
		if (!isRecording) {
			return 0;
		}
		return recorder.getMaxAmplitude();
	}

	@Override
	public void start() {
		if (!isRecording) {
			try {
				recorder.prepare();
				recorder.start();
				isRecording = true;
			} catch (IOException e) {
				Log.e(TAG, "prepare failed", e);
			} catch (IllegalStateException e) {
				Log.e(TAG, "start failed", e);
			}
		}
	}

	@Override
	public void stop() {
		if (isRecording) {
			try {
				// Calling stop right after start with no audio captured can throw; the error is
				// only logged, so release below still frees the recorder.
				recorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "stop failed", e);
			}
			recorder.release();
			recorder = null;
			isRecording = false;
		}
	}

	@Override
	public void deleteOldFile() {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
