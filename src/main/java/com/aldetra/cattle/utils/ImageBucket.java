/*
 * Plain holder for a name and a list of ImageItem; count starts at 0, and nothing here ties it to
 * the list size.
 */
package com.aldetra.cattle.utils;

import com.aldetra.cattle.publish.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
