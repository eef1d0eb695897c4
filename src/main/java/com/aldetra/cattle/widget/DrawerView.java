/*
 * Builds the left slide-out menu for an activity and keeps its header in step with the global
 * login held in MallApp.mLoginEntity. initSlidingMenu attaches the menu and registers an open
 * listener that redraws the header each time the menu opens. It then looks up the views and draws
 * the header once right away. When a user is logged in, the header shows the masked user name,
 * level, expiry and avatar, and getCurrentPoints fetches the point balance from the server. Clicks
 * on the menu rows all come back to onClick, which opens the matching activity or, for most rows,
 * shows a login prompt when nobody is logged in.
 */
package com.aldetra.cattle.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.aldetra.cattle.CurPointsList;
import com.aldetra.cattle.EarnNiuDouActivity;
import com.aldetra.cattle.MyTeamActivity;
import com.aldetra.cattle.NiuDouDetailActivity;
import com.aldetra.cattle.PersonalDataActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.SetsActivity;
import com.aldetra.cattle.SouNiuKeFu_NewActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.my.RenewActivity;
import com.aldetra.cattle.utils.PreferencesUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.utils.UILRequestManager;

import java.util.LinkedHashMap;

public class DrawerView implements View.OnClickListener {
	private static final String TAG = "DrawerView";
	private final Activity mActivity;
	private Button mBT_Exit;
	/**
	 * Package-visible and null until initSlidingMenu runs; every view field below is looked up
	 * through it.
	 */
	SlidingMenu slidingMenu;
	private RelativeLayout mRL_Custom_Server;
	private RelativeLayout mRL_Partner;
	private RelativeLayout mRL_Person_Data;
	private RelativeLayout mRL_Renew;
	private RelativeLayout mRL_Setting;
	private ImageView img_avator;
	/**
	 * Filled by initView; onOpened and onClick write to them, so they are only usable once
	 * initSlidingMenu has returned.
	 */
	private TextView tv_number, tv_level, tv_daoqishijian, tv_niudou_num, tv_level_green;
	private LinearLayout lineardetail, linearearn;
	private RelativeLayout rela_level;
	private ImageView img_vip;
	private boolean flag_userBrowseSomething = true;

	public DrawerView(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Order matters: the menu layout must be set before getUserName() and initView(), because
	 * initView() looks up every child view through slidingMenu.
	 */
	public SlidingMenu initSlidingMenu() {
		slidingMenu = new SlidingMenu(mActivity);
		slidingMenu.setMode(SlidingMenu.LEFT);// 设置左侧菜单
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 仅边缘可滑出菜单
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);// 是淡入淡出
		// SLIDING_CONTENT slides only the activity's content view rather than the whole window,
		// and the menu layout set next is drawn behind it.
		slidingMenu.attachToActivity(mActivity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.left_drawer);
		
		getUserName();
		initView();
		return slidingMenu;
	}
	/**
	 * Posts the logged-in user's SysNo as the Id field to the current-points endpoint, parses the
	 * JSON reply into CurPointsList and writes its points value into tv_niudou_num. It reads
	 * getSysNo() at once, so both callers invoke it only on their logged-in branch.
	 */
	private void getCurrentPoints() {
		LinkedHashMap<String,String> params=new LinkedHashMap<>();
		params.put("Id", MallApp.mLoginEntity.getSysNo());
		HttpRequest httpRequest=new HttpRequest.Builder(mActivity, Config.CurPoints()).postPairs(params).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String data) {
				Log.e("获取用户页面当前牛豆=====", data+"");
				Gson gson=new Gson();
				CurPointsList curPointsList = gson.fromJson(data, CurPointsList.class);
				tv_niudou_num.setText(curPointsList.getPoints());
				
			}
		});
	}

	/**
	 * Fetches nothing itself: it registers the open and close listeners, and the header is redrawn
	 * inside onOpened each time the menu slides open. A login or logout made on another screen
	 * therefore shows the next time the menu opens. Needs slidingMenu to be set, and the views
	 * from initView before the menu is first opened.
	 */
	public void getUserName() {
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				// Logged-out look: points reset to 0, the button offers login, and only the
				// default avatar stays visible; INVISIBLE rather than GONE keeps the header's
				// layout size.
				if (MallApp.mLoginEntity == null
						|| MallApp.mLoginEntity.equals("")) {
					tv_niudou_num.setText("0");
					mBT_Exit.setText("登录");
					img_avator.setImageResource(R.drawable.img_head);
					img_avator.setVisibility(View.VISIBLE);
					tv_number.setVisibility(View.INVISIBLE);
					tv_level.setVisibility(View.INVISIBLE);
					tv_level_green.setVisibility(View.INVISIBLE);
					img_vip.setVisibility(View.INVISIBLE);
					tv_daoqishijian.setVisibility(View.INVISIBLE);
				}else {
					img_avator.setVisibility(View.VISIBLE);
					tv_number.setVisibility(View.VISIBLE);
					tv_level.setVisibility(View.VISIBLE);
					tv_level_green.setVisibility(View.VISIBLE);
					img_vip.setVisibility(View.VISIBLE);
					tv_daoqishijian.setVisibility(View.VISIBLE);
					//获取当前牛豆
					getCurrentPoints();
					// Level "0" is shown as an ordinary member with an empty expiry line; any
					// other level shows its level name and the first 10 characters of getExpire().
					if(MallApp.mLoginEntity.getUserLevel().equals("0")){
						tv_level.setText("普通会员");
						tv_daoqishijian.setText("");
					}else{
						tv_level.setText(MallApp.mLoginEntity.getLevelName());
						tv_daoqishijian.setText("到期时间："+MallApp.mLoginEntity.getExpire().substring(0, 10));
					}
					tv_level_green.setText("V" + MallApp.mLoginEntity.getUserLevel());
					UILRequestManager.displayImage(MallApp.mLoginEntity.getLogo(), img_avator, R.drawable.img_head);
					// Masks the user name by keeping characters 0 to 2 and everything from index 7
					// on, so "abcdefghijk" becomes "abc****hijk"; substring(7, length) needs a
					// name of at least 7 characters.
					tv_number
							.setText(MallApp.mLoginEntity.getUserName().substring(0, 3)
									+ "****"
									+ MallApp.mLoginEntity
											.getUserName().substring(7,MallApp.mLoginEntity. getUserName()
											.length()));
					mBT_Exit.setText("退出登录");
				}
			}
		});

		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
			}
		});
	}

	private void initView() {

		mRL_Person_Data = (RelativeLayout) slidingMenu.findViewById(R.id.rl_personal_data);
		mRL_Renew = (RelativeLayout) slidingMenu.findViewById(R.id.rl_renew);
		mRL_Partner = (RelativeLayout) slidingMenu.findViewById(R.id.rl_mypartner);
		mRL_Custom_Server = (RelativeLayout) slidingMenu.findViewById(R.id.rl_custom_servewr);
		mRL_Setting = (RelativeLayout) slidingMenu.findViewById(R.id.rl_setting);
		mBT_Exit = (Button) slidingMenu.findViewById(R.id.btn_logout);
		img_avator = (ImageView) slidingMenu.findViewById(R.id.img_avator);
		tv_number = (TextView) slidingMenu.findViewById(R.id.tv_number);
		tv_level = (TextView) slidingMenu.findViewById(R.id.tv_level);
		img_vip = (ImageView) slidingMenu.findViewById(R.id.img_vip);
		tv_niudou_num = (TextView) slidingMenu.findViewById(R.id.tv_niudou_num);
		tv_daoqishijian = (TextView) slidingMenu.findViewById(R.id.tv_daoqishijian);
		tv_level_green = (TextView) slidingMenu.findViewById(R.id.tv_level_green);
		rela_level = (RelativeLayout) slidingMenu.findViewById(R.id.rela_level);

		// Same header drawing as onOpened, run once at setup so the header is right before the
		// menu is first opened; a change here should be mirrored there.
		if (MallApp.mLoginEntity != null
				&& !MallApp.mLoginEntity.equals("")) {
			img_avator.setVisibility(View.VISIBLE);
			tv_number.setVisibility(View.VISIBLE);
			tv_level.setVisibility(View.VISIBLE);
			tv_level_green.setVisibility(View.VISIBLE);
			img_vip.setVisibility(View.VISIBLE);
			tv_daoqishijian.setVisibility(View.VISIBLE);
			//获取当前牛豆
			getCurrentPoints();
			if(MallApp.mLoginEntity.getUserLevel().equals("0")){
				tv_level.setText("普通会员");
				tv_daoqishijian.setText("");
			}else{
				tv_level.setText(MallApp.mLoginEntity.getLevelName());
				tv_daoqishijian.setText("到期时间："+MallApp.mLoginEntity.getExpire().substring(0, 10));
			}
			tv_level_green.setText("V" + MallApp.mLoginEntity.getUserLevel());
			UILRequestManager.displayImage(MallApp.mLoginEntity.getLogo(), img_avator, R.drawable.img_head);
			tv_number
					.setText(MallApp.mLoginEntity.getUserName().substring(0, 3)
							+ "****"
							+ MallApp.mLoginEntity
									.getUserName().substring(7,MallApp.mLoginEntity. getUserName()
									.length()));
			mBT_Exit.setText("退出登录");
		} else {
			tv_niudou_num.setText("0");
			mBT_Exit.setText("登录");
			img_avator.setImageResource(R.drawable.img_head);
			img_avator.setVisibility(View.VISIBLE);
			tv_number.setVisibility(View.INVISIBLE);
			tv_level.setVisibility(View.INVISIBLE);
			tv_level_green.setVisibility(View.INVISIBLE);
			img_vip.setVisibility(View.INVISIBLE);
			tv_daoqishijian.setVisibility(View.INVISIBLE);
		}

		// Every clickable view routes to this object's onClick, which tells them apart by view id.
		mRL_Person_Data.setOnClickListener(this);
		mRL_Renew.setOnClickListener(this);
		mRL_Partner.setOnClickListener(this);
		mRL_Custom_Server.setOnClickListener(this);
		mRL_Setting.setOnClickListener(this);
		mBT_Exit.setOnClickListener(this);
		img_avator.setOnClickListener(this);
		tv_number.setOnClickListener(this);

		lineardetail = (LinearLayout) slidingMenu
				.findViewById(R.id.lineardetail);
		lineardetail.setOnClickListener(this);
		linearearn = (LinearLayout) slidingMenu
				.findViewById(R.id.linearearn);
		linearearn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Most rows require a login and show a toast otherwise; linearearn opens its screen
		// regardless. Personal data, renew and points detail close the menu with toggle() before
		// starting their activity, while partner, customer service and settings leave it open.
		switch (v.getId()) {
		case R.id.rl_personal_data:
			if(MallApp.mLoginEntity != null){
				slidingMenu.toggle();
				PersonalDataActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		case R.id.rl_renew:
			if(MallApp.mLoginEntity != null){
				slidingMenu.toggle();
				RenewActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		case R.id.rl_mypartner:
			if(MallApp.mLoginEntity != null){
				MyTeamActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		case R.id.rl_custom_servewr:
			Log.e("客服======================", "");
			if(MallApp.mLoginEntity != null){
				SouNiuKeFu_NewActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		case R.id.rl_setting:
			if(MallApp.mLoginEntity != null){
				SetsActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		// With a user logged in, it clears the global login, signs out of the EMClient chat
		// session and blanks the saved password, then resets the header to its logged-out look.
		// With nobody logged in, it opens the login screen instead. Either way, toggle() then
		// closes the menu.
		case R.id.btn_logout: {
			if (MallApp.mLoginEntity != null) {
				MallApp.mLoginEntity = null;
				MallApp.isLogin = false;
				//退出环信
				EMClient.getInstance().logout(true);
				PreferencesUtils.putString(mActivity, "password", "");
				img_avator.setImageResource(R.drawable.img_head);
				img_avator.setVisibility(View.VISIBLE);
				tv_number.setVisibility(View.INVISIBLE);
				tv_niudou_num.setText("0");
				mBT_Exit.setText("登录");
				tv_number.setText("登录/注册");
				ToastUtil.showToast("退出登录成功");
			} else {
				LoginActivity.actionStart(mActivity);
			}
			slidingMenu.toggle();
		}
			break;
		case R.id.lineardetail:
			if(MallApp.mLoginEntity != null){
				slidingMenu.toggle();
				NiuDouDetailActivity.actionStart(mActivity);
			}else {
				ToastUtil.showToast("您还未登录，请先登录");
			}
			break;
		case R.id.linearearn:
			EarnNiuDouActivity.actionStart(mActivity);
			break;
		default:
			break;
		}
	}
}
