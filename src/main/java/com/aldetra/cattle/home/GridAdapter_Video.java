package com.aldetra.cattle.home;

import com.aldetra.cattle.video.VideoActivity;

import java.util.ArrayList;

/**
 * 视频页帖子的图片九宫格
 */
public class GridAdapter_Video extends GridAdapter {

	public GridAdapter_Video(VideoActivity activity, ArrayList<String> imgList) {
		super(activity, imgList);
	}
}
