package com.aldetra.cattle.home;

import com.aldetra.cattle.WenZiJiePanActivity;

import java.util.ArrayList;

/**
 * 文字解盘帖子的图片九宫格
 */
public class GridAdapter_WenZi extends GridAdapter {

	public GridAdapter_WenZi(WenZiJiePanActivity activity, ArrayList<String> imgList) {
		super(activity, imgList);
	}
}
