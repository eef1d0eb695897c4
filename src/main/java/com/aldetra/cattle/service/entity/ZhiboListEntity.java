/*
 * Extends ReturnInfo with a Data payload and three string flags, each read and written through its
 * own getter and setter pair.
 */
package com.aldetra.cattle.service.entity;

import com.aldetra.cattle.order.entity.ReturnInfo;

public class ZhiboListEntity extends ReturnInfo {

	private Data data;
	private String vedio_flag;// 一拍即得
	private String promise_flag;// 首拍承诺 0标签不显示,1显示
	private String live;// 直播标签 0：标签不显示 1：即将开始 2：正在直播

	/**
	 * Prints only data; vedio_flag, promise_flag and live, and any fields from ReturnInfo, are
	 * left out.
	 */
	@Override
	public String toString() {
		return "ZhiboListEntity [data=" + data + "]";
	}

	public String getVedio_flag() {
		return vedio_flag;
	}

	public void setVedio_flag(String vedio_flag) {
		this.vedio_flag = vedio_flag;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getPromise_flag() {
		return promise_flag;
	}

	public void setPromise_flag(String promise_flag) {
		this.promise_flag = promise_flag;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

}
