package com.aldetra.cattle.base;

import android.app.Application;

import com.aldetra.cattle.login.entity.LoginEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader and holds the login state.
 */
public class MallApp extends Application {

	public static ImageLoader instance = ImageLoader.getInstance();
	public static LoginEntity mLoginEntity;
	public static boolean isLogin;
	public static String seekey;
	public static String accBalance;
	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance.init(ImageLoaderConfiguration.createDefault(this));
	}
}
