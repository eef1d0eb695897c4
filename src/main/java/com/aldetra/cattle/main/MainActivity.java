/*
 * Builds the four-tab main screen on top of BottomBarActivity and ties it to login, chat and exit
 * handling. onCreated pairs the class, title and icon arrays by index into menu entries, then may
 * jump to the tab named by the launch intent. Later intents delivered to the running instance
 * switch tabs through onNewIntent. A chat connection listener reacts to account removal or login
 * elsewhere by clearing the shared login state, and the back key asks before finishing every
 * activity.
 */
package com.aldetra.cattle.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.sharesdk.framework.ShareSDK;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.aldetra.cattle.HomeActivity1;
import com.aldetra.cattle.R;
import com.aldetra.cattle.XueTangActivity;
import com.aldetra.cattle.base.ActManager;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.my.PersonalCenterActivity;
import com.aldetra.cattle.utils.CommonDialog;
import com.aldetra.cattle.utils.PreferencesUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.video.VideoActivity;
import com.aldetra.cattle.widget.DrawerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，带底部菜单栏
 */
public class MainActivity extends BottomBarActivity {
	/**
	 * The three arrays are parallel: index i of each describes tab i, so they must keep the same
	 * length.
	 */
	private Class<?>[] mClass = {HomeActivity1.class,VideoActivity.class,XueTangActivity.class,PersonalCenterActivity.class};
	private int[] title = { R.string.home, R.string.video, R.string.information, R.string.cloud_data };
	private int[] icon = { R.drawable.bottom_gongyi_selector, R.drawable.bottom_paimai_selector,
			R.drawable.bottom_zhibo_selector, R.drawable.bottom_my_selector };
	private List<BottomMenuEntity> mList;
	private int videobar;//启动时要切换到的底部菜单位置
	public static boolean isForeground=false;
	protected SlidingMenu side_drawer;//侧滑菜单
	private DrawerView drawerView;
	
	/**
	 * Separate from the private field of the same name in BottomBarActivity; it is set from the
	 * launch intent and reused by onNewIntent.
	 */
	private int keyvideo=0;
	

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		getUpdate();
		ActManager.getAppManager().addActivity(this);
		ShareSDK.initSDK(this);
		mList = new ArrayList<BottomMenuEntity>();
		for (int i=0;i<mClass.length;i++) {
			BottomMenuEntity entity = new BottomMenuEntity();
			entity.setMenuText(title[i]);
			entity.setIconSelector(icon[i]);
			entity.setActivityClass(mClass[i]);
			mList.add(entity);
		}
		// Opens tab 0 first; a non-zero "key" extra then switches, so key 2 shows XueTangActivity
		// and selects menu item 2.
		setModuleData(mList);
		Intent intent = getIntent();
        videobar = intent.getIntExtra("key", 0);
        keyvideo = intent.getIntExtra("keyvideo", 0);
        if(videobar!=0){
    		turnTargetView(videobar,keyvideo);
    		// false keeps the existing items and only moves the selection to match.
    		initBottomBar(videobar, false);
        }
		initSlidingMenu();
		initChat();
		
		
	}
	
	private MyConnectionListener connectionListener = new MyConnectionListener();

	private void initChat() {
		EMClient.getInstance().addConnectionListener(connectionListener);
	}
	
	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// The toast, dialog and activity start are posted to the UI thread, since this
			// callback comes from the chat client.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 207: 帐号已被移除
					if (error == 207) {
						
						ToastUtil.showToast("显示帐号已经被移除");
						
						MallApp.mLoginEntity=null;MallApp.isLogin=false;
						PreferencesUtils.putString(MainActivity.this, "password","");
						LoginActivity.actionStart(MainActivity.this);
					// 206: 帐号在其他设备登录
					} else if (error == 206) {

						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("提示");
						builder.setMessage("账号在其他设备登录");
						builder.setNegativeButton("确认",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {   
								// Login state and the stored password are cleared only when the
								// user confirms.
								MallApp.mLoginEntity=null;MallApp.isLogin=false;
								PreferencesUtils.putString(MainActivity.this, "password","");
							}
						});
						
						builder.create().show();
						
						} 
					}
			});
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The chat client outlives this screen, so it must not keep the listener that holds it.
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}
	//侧滑菜单
	private void initSlidingMenu() {
		drawerView = new DrawerView(this);
		side_drawer=drawerView.initSlidingMenu();
		side_drawer.setOnClosedListener(new SlidingMenu.OnClosedListener(){
			@Override
			public void onClosed() {
			}});
	}

	private void getUpdate() {
	}
	
	protected void onNewIntent(Intent intent) {
        // Without an "index" extra this defaults to 1, the video tab; the module is shown first
        // and its menu item is selected after.
        int index = intent.getIntExtra("index", 1);
        turnTargetView(index,keyvideo);
        initBottomBar(index, false);
        
        super.onNewIntent(intent);
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitDialog();
				break;
		}
		// false is returned for every key, including back after the dialog has been shown.
		return false;
	}
	
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * 退出对话框
	 */
	private void showExitDialog() {
		CommonDialog dialog = new CommonDialog(MainActivity.this);
		dialog.showDialog(getString(R.string.exit_application));
		dialog.setOnLeftClickListener(new CommonDialog.OnLeftClickListener() {

			@Override
			public void setOnClickLeftResult() {
				// Confirming finishes every activity registered with ActManager, including this
				// one, which onCreated added.
				ActManager.getAppManager().finishAllActivity();
			}
		});
	}
	public static Bitmap bitmap;
	
}
