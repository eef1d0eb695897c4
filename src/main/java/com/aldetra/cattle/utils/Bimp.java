/*
 * Holds the images selected on the publish page in one static list that every caller shares.
 */
package com.aldetra.cattle.utils;

import com.aldetra.cattle.publish.ImageItem;

import java.util.ArrayList;

/**
 * 发布页已选的图片
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
