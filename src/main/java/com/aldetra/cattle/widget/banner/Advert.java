/*
 * Read-only holder: the two string fields have getters but no setters or constructor.
 */
package com.aldetra.cattle.widget.banner;

/**
 * 轮播广告：图片地址与名称
 */
public class Advert {
	private String ad_image;
	private String ad_name;

	public String getAd_image() {
		return ad_image;
	}

	public String getAd_name() {
		return ad_name;
	}
}
