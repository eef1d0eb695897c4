/*
 * Splash screen that starts the Hyphenate chat client, then either signs in with the account and
 * password saved in preferences or waits two seconds and calls goMain. A server login answer is
 * stored in MallApp.mLoginEntity and sets MallApp.isLogin; the code then logs into chat with the
 * entity's HxName and HxPassWord. Chat success and chat failure both lead to goMain, which opens
 * MainActivity and finishes the splash.
 */
package com.aldetra.cattle.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.PreferencesUtils;

import java.util.LinkedHashMap;

/**
 * 启动页：保存了账号和密码时自动登录，然后进入主页面
 */
public class SplashActivity extends BaseActivity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(false);
		options.setAutoLogin(false);
		// The chat client is set up before any login below, with auto login and automatic
		// acceptance of invitations turned off, so chat signs in only through autoLogin.
		EMClient.getInstance().init(this, options);

		String username = PreferencesUtils.getString(this, "username");
		String password = PreferencesUtils.getString(this, "password");
		// Both saved values must be non-empty to try auto login; otherwise the splash stays for
		// 2000 ms before goMain.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			autoLogin(username, password);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					goMain();
				}
			}, 2000);
		}
	}

	// 自动登录；失败时 LoadDataAsync 提示后进入主页面
	private void autoLogin(String username, String password) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("UserName", username);
		postPairs.put("PassWord", password);
		HttpRequest httpRequest = new HttpRequest.Builder(this, Config.getLogin()).postPairs(postPairs)
				.isShowAnimation(false).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				// The answer is parsed into the app-wide entity that other screens read, for
				// example PersonalCenterActivity reads its SysNo.
				MallApp.mLoginEntity = new Gson().fromJson(resultStr, LoginEntity.class);
				MallApp.isLogin = true;
				EMClient.getInstance().login(MallApp.mLoginEntity.getHxName(),
						MallApp.mLoginEntity.getHxPassWord(), new EMCallBack() {

							@Override
							public void onSuccess() {
								EMClient.getInstance().groupManager().loadAllGroups();
								EMClient.getInstance().chatManager().loadAllConversations();
								// goMain starts an activity, so the callback posts it back to the
								// UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										goMain();
									}
								});
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							@Override
							public void onError(int code, String message) {
								// A chat login failure is only logged; the user still reaches the
								// main page and stays signed in to the server.
								Log.e("SplashActivity", "chat login failed: " + message);
								runOnUiThread(new Runnable() {
									public void run() {
										goMain();
									}
								});
							}
						});
			}
		});
	}

	private void goMain() {
		// Skips a second start when the activity is already finishing, for example when a late
		// callback arrives after finish().
		if (isFinishing()) {
			return;
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed goMain so it does not run after the splash is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
