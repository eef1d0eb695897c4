/*
 * Runs the photo flow: openCamera or openGallery starts an activity for result with request code 1
 * or 2. The caller then passes that outcome to the matching on...ForResult method, which starts a
 * square crop under a request code the caller picks. The camera writes to a fixed file in a cattle
 * folder on external storage, shared through a FileProvider, and getImageFile can save the cropped
 * bitmap as a JPEG.
 */
package com.aldetra.cattle.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像/图片：拍照(请求码1)或相册(请求码2)，结果交给裁剪；裁剪结果在 extra "data" 里是 Bitmap
 */
public class PhotoUtils {

	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;
	/**
	 * This must match the authority of a FileProvider declared for the app, with the folder among
	 * its configured paths, or getUriForFile throws.
	 */
	private static final String AUTHORITY = "com.aldetra.cattle.fileprovider";

	private static File dir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cattle");
		dir.mkdirs();
		return dir;
	}

	/** 拍照的原始文件 */
	private static File cameraFile() {
		return new File(dir(), "camera.jpg");
	}

	private static Uri uriOf(Activity activity, File file) {
		return FileProvider.getUriForFile(activity, AUTHORITY, file);
	}

	public static void openCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, cameraFile()));
		// The camera app needs write access to the content URI to store the full-size photo there.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public static void openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/** 拍照返回后裁剪 */
	public static void onCameraActivityForResult(Activity activity, int requestCode) {
		// The same camera.jpg URI is rebuilt here, so this only works once the camera has written
		// that file.
		crop(activity, uriOf(activity, cameraFile()), requestCode);
	}

	/** 相册返回后裁剪 */
	public static void onGalleryActivityForResult(Intent data, Activity activity, int requestCode) {
		// data must be non-null and must carry the picked image's URI.
		crop(activity, data.getData(), requestCode);
	}

	private static void crop(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data asks for the cropped bitmap in the result's data extra, here 300 by 300
		// after a 1:1 crop.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 删除拍照的原始文件 */
	public static void deleteImage() {
		cameraFile().delete();
	}

	/** 把Bitmap存成JPEG文件；存不了时文件可能不存在 */
	public static File getImageFile(Bitmap bitmap, String fileName) {
		File file = new File(dir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
