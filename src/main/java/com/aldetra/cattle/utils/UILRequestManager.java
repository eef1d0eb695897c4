/*
 * Loads images with Universal Image Loader through the shared mImageLoader and builds display
 * options for plain, rounded and avatar images. getOptions and getAvatarOptions cache what they
 * build in one SparseArray, while the displayImage variants build fresh options on every call. It
 * also scales bitmaps to a given width and offers a listener that fades an image in only the first
 * time its URI is shown.
 */
package com.aldetra.cattle.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UILRequestManager {
	private UILRequestManager() {
	}

	/**
	 * All loading and cache clearing goes through this one loader, read from MallApp when the
	 * class loads.
	 */
	public static ImageLoader mImageLoader = MallApp.instance;
	private static final int KEY_COMMON_IMAGE = 1;
	private static final int KEY_ROUND_IMAGE = 2;
	private static final int KEY_FEED_IMAGE = 3;
	private static final int KEY_AVATAR_IMAGE = 4;
	/**
	 * Shared fade-in listener; every display method here passes null as the listener, so callers
	 * must give this one to the loader themselves.
	 */
	public static AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * getOptions stores under its computed key and getAvatarOptions under KEY_AVATAR_IMAGE, both
	 * in this one array.
	 */
	private static SparseArray<DisplayImageOptions> options = new SparseArray<DisplayImageOptions>();

	/**
	 * 通用加载图片选项 默认false
	 * 
	 * @param isRound
	 *            是否为圆角图片
	 * 
	 */

	public static DisplayImageOptions getOptions(boolean isRound) {
		return getOptions(isRound, R.drawable.ic_launcher);
	}

	public static DisplayImageOptions getOptions(boolean isRound,
			int defaultImageRes) {
		// Non-round options use double the resource id as key, so resource 5 maps to 5 when round
		// and 10 when not, and both variants can be cached.
		int key = defaultImageRes * (isRound ? 1 : 2);

		DisplayImageOptions opts = options.get(key);

		if (opts == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

			builder.showImageOnLoading(defaultImageRes)
					.showImageOnFail(defaultImageRes).cacheOnDisk(true)
					.considerExifParams(true);
			if (isRound) {
				// Corners get a 20 px radius; without this call the library's default displayer is
				// used.
				builder.displayer(new RoundedBitmapDisplayer(20));
			}

			opts = builder.build();

			options.put(key, opts);
		}

		return opts;
	}

	/**
	 * 返回用户头像加载选项
	 * 
	 */
	public static DisplayImageOptions getAvatarOptions() {
		DisplayImageOptions opts = options.get(KEY_AVATAR_IMAGE);
		if (opts == null) {

			// Avatars use a whitesmoke color for stub, loading, failure and empty URI, cache in
			// memory and on disk, and decode as RGB_565, two bytes per pixel instead of four.
			opts = new DisplayImageOptions.Builder()
					.showStubImage(R.color.whitesmoke)
					.showImageOnLoading(R.color.whitesmoke)
					.showImageOnFail(R.color.whitesmoke).cacheInMemory(true)
					.showImageForEmptyUri(R.color.whitesmoke)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
					.considerExifParams(true).build();

			options.put(KEY_AVATAR_IMAGE, opts);
		}

		return opts;
	}

	/**
	 * 同比缩放图片
	 * @param defaultBitmap
	 * @param w
	 * @return
	 */
	public static Bitmap resizeImageByWidth(Bitmap defaultBitmap, int w) {
		int originalWidth = defaultBitmap.getWidth();
		int originalHeight = defaultBitmap.getHeight();
		
		// newHeight keeps the aspect ratio, e.g. w 200 from 400x300 gives 150. Both
		// scale factors then equal w / originalWidth, 0.5 here, so argument order in postScale
		// does not change the result. A zero original width divides by zero.
		float newHeight = (float) w * originalHeight / originalWidth;
		float scaleWidth = ((float) w) / originalWidth;
		float scaleHeight = newHeight / originalHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleWidth); // 长和宽放大缩小的比例
		Bitmap bitmap = Bitmap.createBitmap(defaultBitmap, 0, 0, originalWidth,
				originalHeight, matrix, true);
		return bitmap;
	}
	  
	/**
	 * 处理图片加载
	 * */
	public static void displayImage(String uri, ImageView img ){
		// Options are rebuilt on each call instead of coming from the cache, with whitesmoke shown
		// while loading, on failure and for an empty URI.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.whitesmoke)
				.showImageOnLoading(R.color.whitesmoke)
				.showImageOnFail(R.color.whitesmoke).cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		mImageLoader.displayImage(uri, img, options, null);

	}
	
	/**
	 * Same as the two-argument form, except that imageRes replaces whitesmoke in all three cases.
	 */
	public static void displayImage(String uri, ImageView img ,int imageRes){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(imageRes)
				.showImageOnLoading(imageRes)
				.showImageOnFail(imageRes)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		mImageLoader.displayImage(uri, img, options, null);

	}
	
	/**
	 * Neither cacheInMemory nor cacheOnDisk is called, so both stay at the library default of off
	 * and every call loads from the source again.
	 */
	public static void displayImageNoCache(String uri, ImageView img ){ 
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.color.whitesmoke)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		mImageLoader.displayImage(uri, img, options, null);
		
	}
	/***
	 * 设置圆角
	 * */
	public static void displayCircleImage(String uri, ImageView img ,int cornerNum){
		// Corners are rounded by cornerNum pixels, img_default covers an empty URI or a failure,
		// nothing shows while loading, and results are cached on disk only.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_default)
		.showImageOnFail(R.drawable.img_default)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(cornerNum))
		.build();
		mImageLoader.displayImage(uri, img, options, null);

	}

	public void clearCache() {
		mImageLoader.clearDiskCache();
		mImageLoader.clearMemoryCache();
	}

	  
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {  
  
 
    		
        /**
         * Static and synchronized, so every listener instance shares one record of shown URIs;
         * entries are only added, so each URI fades in at most once per process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());  
  
        @Override  
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {  
            if (loadedImage != null) {  
                ImageView imageView = (ImageView) view;  
                boolean firstDisplay = !displayedImages.contains(imageUri);  
                if (firstDisplay) {  
                    // Runs a 500 ms fade on the image already set, for a URI not seen before.
                    FadeInBitmapDisplayer.animate(imageView, 500);  
                    displayedImages.add(imageUri);  
                }  
            }  
        }  
    }  
    
}
