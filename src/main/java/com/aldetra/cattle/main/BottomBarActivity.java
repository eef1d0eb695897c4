/*
 * Hosts child activities inside one screen and switches between them from a row of bottom menu
 * items. A subclass supplies its menu entries from onCreated through setModuleData, which inflates
 * one item per entry into bottom_bar, hands the bar to BottomBarManager for click and selection
 * handling, and starts the first entry's activity. Each start goes through the local activity
 * manager with the item's position as its id, and showView keeps every started decor view in
 * container, showing only the current one. A broadcast receiver, registered for the activity's
 * whole life, updates the badge on the fourth item with the cart count.
 */
package com.aldetra.cattle.main;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.utils.LogUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomBarActivity extends ActivityGroup {
	private List<BottomMenuEntity> mData;
	private BottomBarManager mBottomBarManager;
	private LinearLayout container;
	private ViewGroup bottom_bar;
	/**
	 * Created only for the item at position 3, so it stays null when fewer than four entries
	 * exist.
	 */
	private BadgeView badgeView;
	private NotificationReceiver receiver = new NotificationReceiver();
	private IntentFilter filter;
	/**
	 * Last cart count received; a value of zero or less hides the badge.
	 */
	private int num;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android only accepts window features before content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bottom_bar);
		container = (LinearLayout) findViewById(R.id.layout_container);
		bottom_bar = (ViewGroup) findViewById(R.id.bottom_bar);
		// Registered here and unregistered in onDestroy, so the badge follows cart broadcasts for
		// as long as this activity lives.
		filter = new IntentFilter();
		filter.addAction("goodsincart");
		registerReceiver(receiver, filter);
		// Runs last so the subclass finds container and bottom_bar already bound when it calls
		// setModuleData.
		onCreated(savedInstanceState);
	}
	
	protected void setModuleData(List<BottomMenuEntity> mList) {
		moduleControl(mList);
	}
	
	private class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((null != intent) && ("goodsincart".equals(intent.getAction()))) {
                // Broadcasts are ignored while logged out; the "index" extra carries the count, so
                // 3 shows "3" and 0 hides the badge.
                if(MallApp.isLogin){
                    num = intent.getIntExtra("index", 0);
                    if(num>0){
                        badgeView.setText(num+"");
                        badgeView.show();
                    }else{
                        badgeView.hide();
                    }
                }
            }
        }
    }

	private void moduleControl(List<BottomMenuEntity> data) {
		mData = data;
		initBottomBar(0, true);
		// The keyvideo field is never changed, so the first module opens with keyvideo 0.
		turnTargetView(0,keyvideo);
	}
	
	/**
	 * 初始化Botton Bar视图
	 * @param index
	 */
	public void initBottomBar(int index, boolean addBottom) {
		// true appends one item per entry, so it belongs to the first call only; later calls pass
		// false to rebuild the manager over the existing items and move the selection.
		if(addBottom) {
			for (int i = 0; i < mData.size(); i++) {
				addBottomBarItem(i);
			}
		}
		
		// A fresh manager is built on every call, so the listener set below replaces any earlier
		// one; a tap selects the item and opens its module with keyvideo 0.
		mBottomBarManager = BottomBarManager.getInstance(bottom_bar);
		mBottomBarManager.registerListener();
		mBottomBarManager.selectMenu(index);
		mBottomBarManager.setListener(new BottomBarManager.BottomBarListener() {
			public void onClick(int position) {
				turnTargetView(position,0);
			}
		});
	}
	
	private void addBottomBarItem(int position){
		View menuView = LayoutInflater.from(this).inflate(
				R.layout.bottom_bar_items, null);
		
		ImageView icon = (ImageView) menuView
				.findViewById(R.id.bottom_bar_icon);
		TextView name = (TextView) menuView.findViewById(R.id.bottom_bar_txt);
		TextView msg=(TextView)menuView.findViewById(R.id.tv_bragemessage);
		if(position==3){
			badgeView=new BadgeView(this, msg);
			badgeView.setTextSize(10);
		}
        icon.setImageResource(mData.get(position).getIconSelector());
        // A non-empty string title wins over the menuText string resource.
        if(mData.get(position).getStrtitle() != null && !mData.get(position).getStrtitle().equals("")) {
        	name.setText(mData.get(position).getStrtitle());
        } else {
        	name.setText(mData.get(position).getMenuText());
		}
        
        int itemsWidth=0;
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Screen width is split over at most five items: on a 1080 px screen, 4 items get 270 each
		// and 8 items get 216 each.
		if(mData.size()>5){
		  itemsWidth = width / 5;
		}else{
		  itemsWidth = width / mData.size();
		}
		
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(itemsWidth, LinearLayout.LayoutParams.MATCH_PARENT, 1F);
		menuView.setLayoutParams(layout);
        
		bottom_bar.addView(menuView);
	}
	
	private int keyvideo=0;
	private List<View> views = new ArrayList<View>();
	
	/**
	 * 转换视图
	 * @param position
	 */
	protected void turnTargetView(int position,int keyvideo) {
	  try{
		Intent intent = new Intent();
		// position indexes mData, so an out-of-range value throws and ends in the toast below, as
		// does any failure to start the activity.
		intent.setClass(getApplicationContext(), mData.get(position).getActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if(keyvideo==1){
			intent.putExtra("video", 1);
		}
		
		// The position string is the id, so each module has one entry in the local activity
		// manager and its decor view can be matched in showView.
		View view = getLocalActivityManager().startActivity(position + "", intent).getDecorView();
		showView(view);
	  }catch(Exception e){
		  ToastUtil.showToast(this,"加载模块异常!!!");
		  LogUtils.e("加载模块异常err", "加载模块异常:"+e.getMessage());
	  }
	}
	
	/**
	 * 显示视图
	 * @param decorView
	 */
	private void showView(View decorView){
		// flag records whether decorView is already tracked; if not, it is added to container at
		// full size, while every other tracked view is hidden.
		boolean flag = false;
		for(int i=0;i<views.size();i++){
			if(views.get(i)!=null && !views.get(i).equals(decorView)){
				views.get(i).setVisibility(View.GONE);
			}else if(views.get(i)!=null && views.get(i).equals(decorView)){
				views.get(i).setVisibility(View.VISIBLE);
				flag = true;
			}
		}
		if(!flag){
			container.addView(decorView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			views.add(decorView);
		}
	}
	
	/**
	 * Called at the end of onCreate; this is where an implementation passes its menu entries to
	 * setModuleData.
	 */
	protected abstract void onCreated(Bundle savedInstanceState);
	
	protected void exitApp() {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
