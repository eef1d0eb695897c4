package com.aldetra.cattle.publish;

/**
 * Recorder contract: prepare, start, stop, read level, and drop the previous file.
 */
public interface Recorder {
	/**
	 * RecordButton calls deleteOldFile, ready and start on each press, and stop on release.
	 */
	public void ready();// 准备

	public double getAmplitude();// 获取音量

	public void start();// 开始

	public void stop();// 停止

	public void deleteOldFile();// 删除上一次录制文件
}
