/*
 * Builds a title bar from XML attributes: a colored inner layout holding a centered title, a left
 * image, an optional right image, optional right text and a bottom divider line. The constructor
 * runs init once, which reads the attributes, recycles the TypedArray and creates each child view.
 * A click on the left image goes to the registered left listener or, when none is set, finishes
 * the activity that ActManager reports as current. The right image and right text share one
 * handler that calls the right listener. The setters reach the child views directly, so each one
 * needs its view to have been created.
 */
package com.aldetra.cattle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.ActManager;
import com.aldetra.cattle.utils.ScreenUtil;

public class CommonActionBar extends RelativeLayout{

	private ImageView icLeftImg;
	private ImageView icRightImg;
	private TextView  tv_RightTxt;
	private TextView tv_title;
	Activity mActivity;
	
	int defaultBarHeight = 99;  
	/**
	 * Opaque black in ARGB, used when the title color attribute is absent.
	 */
	int defaultTitleColor = 0xff000000;
	int defaultBackgroundColor = Color.parseColor("#FFFFFF");
	int defaultLeftImg = R.drawable.ic_launcher;
	int defaultRightImg = R.drawable.ic_list_item_2;
	boolean defaultIsLeftShow = false;
	/**
	 * This is the default for both the right image flag and the right text flag.
	 */
	boolean defaultIsRightShow = false;

	public CommonActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private void init(Context context ,AttributeSet attrs){
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		mActivity = (Activity) context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.actionBar);
			//读取标题字体颜色的属性  
			int titleColor = typedArray.getColor(R.styleable.actionBar_bar2_titleColor, defaultTitleColor);  
			//获取titleName属性  
			String titleName = typedArray.getString(R.styleable.actionBar_bar1_titleName);  
			//获取titleSize属性  
			float titleSize = typedArray.getDimension(R.styleable.actionBar_bar3_titleSize
					,mActivity.getResources().getDimension(R.dimen.txt_title));
			// getDimension returns pixels, while setTextSize(float) reads its argument as sp, so
			// the size is divided by the factor ScreenUtil returns before it is used; the right
			// text later uses this value minus 2.
			titleSize =titleSize/ScreenUtil.getScreenScaledDensity(context);
			int backgroundColor =  typedArray.getColor(R.styleable.actionBar_bar4_background, defaultBackgroundColor);
			
			//是否显示左边按钮
			boolean isLeftShow = typedArray.getBoolean(R.styleable.actionBar_bar5_leftShow, defaultIsLeftShow);
			//是否显示右边按钮
			boolean isRightImgShow = typedArray.getBoolean(R.styleable.actionBar_bar6_rightImgShow, defaultIsRightShow);
			boolean isRightTxtShow = typedArray.getBoolean(R.styleable.actionBar_bar7_rightTxtShow, defaultIsRightShow);
			String rightText = typedArray.getString(R.styleable.actionBar_bar8_rightText);
			//最后要将TypedArray回收  
			typedArray.recycle();  
			// Children go into this inner layout, which alone carries the background color and bar
			// height; the outer view only holds it.
			RelativeLayout rl = new RelativeLayout(context);
			LayoutParams rlLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getScreenSizeViewHeight((Activity)context,defaultBarHeight));
			rl.setBackgroundColor(backgroundColor);
			this.addView(rl,rlLayoutParams);
			
			tv_title = new TextView(context);
			tv_title.setText(titleName);
			tv_title.setTextColor(titleColor);
			tv_title.setTextSize(titleSize);
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			rl.addView(tv_title, params);
			icLeftImg = new ImageView(context);
			
			LayoutParams leftImgParams = new LayoutParams(ScreenUtil.getScreenSizeViewWidth(mActivity, 80),ScreenUtil.getScreenSizeViewWidth(mActivity, 80)); 
			leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			leftImgParams.rightMargin =8;
			icLeftImg.setImageResource(defaultLeftImg);
			rl.addView(icLeftImg, leftImgParams);
			// The listener is attached even when the image starts hidden, so setLeftIconShow(true)
			// later makes it clickable without more setup.
			icLeftImg.setOnClickListener(new OnleftIconClick());
			
			if(isLeftShow)
				icLeftImg.setVisibility(View.VISIBLE);
			else
				icLeftImg.setVisibility(View.GONE);
			
			// When this flag is false, icRightImg stays null and setRightImageIcon throws
			// NullPointerException.
			if(isRightImgShow){
				
				icRightImg = new ImageView(context);
				LayoutParams rightImgParams = new LayoutParams(ScreenUtil.getScreenSizeViewWidth(mActivity, 80),ScreenUtil.getScreenSizeViewWidth(mActivity, 80)); 
				rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				rightImgParams.rightMargin =10;
				
				icRightImg.setImageResource(defaultRightImg);
				rl.addView(icRightImg, rightImgParams);
				icRightImg.setOnClickListener(new OnRightIconClick());
			}
			
			if(isRightTxtShow){
				// Right text needs both the flag and a non-null text; otherwise tv_RightTxt stays
				// null and setRightText and setRightTextVisibility throw NullPointerException.
				if (rightText!= null) {
					tv_RightTxt = new TextView(context);
					LayoutParams rightImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
					rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					rightImgParams.rightMargin =15;
					tv_RightTxt.setText(rightText);
					tv_RightTxt.setTextSize(titleSize-2);
					tv_RightTxt.setTextColor(titleColor);
					rl.addView(tv_RightTxt, rightImgParams);
					tv_RightTxt.setOnClickListener(new OnRightIconClick());
				}
			}
			
			
			View div_line = new View(context);
			div_line.setBackgroundColor(context.getResources().getColor(R.color.comment_line));
			// The divider is a full-width view pinned to the inner layout's bottom, with its
			// height taken from ScreenUtil for the value 2.
			LayoutParams bottomImgParams = new LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtil.getScreenSizeViewWidth(mActivity, 2)); 
			bottomImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			rl.addView(div_line, bottomImgParams);
	}
	
	public interface  OnLeftIconClickListener{
		public void OnIconClick(View view);
	}
	OnLeftIconClickListener mOnLeftIconClickListener;
	class OnleftIconClick implements OnClickListener{

		@Override
		public void onClick(View view) {
			// icLeftImg is always created in init, so only the listener decides which branch runs.
			if (mOnLeftIconClickListener != null&&icLeftImg!=null) {
				mOnLeftIconClickListener.OnIconClick(view);
			}else {
				ActManager.getAppManager().currentActivity().finish();
			}
		}
		
	}
	
	public void setLeftImageIcon(int resId){
		icLeftImg.setImageResource(resId);
	}
	
	public void setOnLeftIconClickListener(OnLeftIconClickListener clickListener){
		this.mOnLeftIconClickListener = clickListener;
	}
	
	public void setTitleText(String titleText){
		tv_title.setText(titleText);
	}
	public void setRightText(String rightText){
		tv_RightTxt.setText(rightText);
	}
	public void setRightTextVisibility(int visibility){
		tv_RightTxt.setVisibility(visibility);
	}
	public void setRightImageIcon(int resId){
		icRightImg.setImageResource(resId);
	}
	
	public void setOnRightIconClickListener(OnRightIconClickListener clickListener){
		this.mOnRightIconClickListener = clickListener;
	}
	
	public interface  OnRightIconClickListener{
		public void OnIconClick(View view);
	}
	OnRightIconClickListener mOnRightIconClickListener;
	class OnRightIconClick implements OnClickListener{

		@Override
		public void onClick(View view) {
			// The non-short-circuit | yields true when either right view exists, which holds
			// whenever this handler is attached; clicks do nothing until a right listener is set.
			if (mOnRightIconClickListener != null &&(icRightImg!=null|tv_RightTxt!=null)) {
				mOnRightIconClickListener.OnIconClick(view);
			}
		}
		
	}
	
	
	/**
	 * A null Boolean fails on unboxing with NullPointerException.
	 */
	public void setLeftIconShow(Boolean isShow){
		if(isShow)
			icLeftImg.setVisibility(View.VISIBLE);
		else
			icLeftImg.setVisibility(View.GONE);
	}
	
}
