/*
 * Shows a hotel detail screen whose top bar reacts to scrolling and whose back, share and
 * collection icons react to taps. The bar colour is kept in topBgColor between scroll events, so
 * the colour chosen on one event is reused on the next.
 */
package com.aldetra.cattle.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.MyScrollView;
import com.aldetra.cattle.widget.ScrollViewListener;

public class HotelDetailsOldActivity extends BaseActivity implements View.OnClickListener,ScrollViewListener{
	private MyScrollView scroll;
	private View top_divide;
	private RelativeLayout rela_detailtop;
	private int topBgColor;
	private ImageView img_collection,img_back,img_share;
	private TextView tv_top_hotelname;
	private LinearLayout lin_room_details;
	private String hotel_longitude,hotel_latitude;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldhoteldetails);
	}
	
	private void initHotel() {				
	}
	
	/**
	 * Back closes the screen. Share and collection only show a long toast with a fixed label. Any
	 * other view id has no effect.
	 */
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
	  case R.id.img_back:
		  finish();
		  break;
	  case R.id.img_share:
		  ToastUtil.showLongToast(this, "分享");
		  break;
	  case R.id.img_collection:
		  ToastUtil.showLongToast(this, "收藏");			 
		  break;
		  
	  	
	}
		
	}
	
	/**
	 * Reads the offset from scroll.getScrollY() instead of the y argument. Below 260 px the bar is
	 * transparent and the divider and hotel name are hidden. At 260 or more they show again. For
	 * example, an offset of 100 gives a transparent bar, and 300 gives the white one.
	 */
	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {	
			if (scroll.getScrollY() <260) {
				topBgColor = getResources().getColor(R.color.transparent);
				top_divide.setVisibility(View.INVISIBLE);
				tv_top_hotelname.setVisibility(View.GONE);
			} else {				
				top_divide.setVisibility(View.VISIBLE);
				tv_top_hotelname.setVisibility(View.VISIBLE);
				// Switches to white only when the stored colour is the transparent one, so any
				// other colour already stored is kept.
				if (topBgColor == getResources().getColor(R.color.transparent)) {
					topBgColor = getResources().getColor(R.color.topbg_white);
				}			
			}
			rela_detailtop.setBackgroundColor(topBgColor);
	}

	
}
