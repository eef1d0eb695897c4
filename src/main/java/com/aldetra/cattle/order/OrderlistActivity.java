/*
 * Shows an order list with four tab labels and an indicator image that slides under the chosen
 * tab. initUI collects the labels into tabList in screen order and picks the starting status from
 * the intent. onClick then recolours the labels, animates the indicator and stores the matching
 * code from mOrder in Status. Tab position, list position and code index must stay in step.
 */
package com.aldetra.cattle.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.ScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class OrderlistActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_indicator;
	private TextView tv_cacle;
	private int scrollUnit;
	/**
	 * Codes by tab position: index 0 to 3 give "1", "2", "4" and "5".
	 */
	private String []mOrder ={"1","2","4","5"};
	private String Status = mOrder[0];
	private List<TextView> tabList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		initUI();

	}

	private void initUI() {
		// Each tab step is one quarter of the screen width. On a 1080 px screen that is 270 px, so
		// the fourth tab sits at 810 px.
		scrollUnit = ScreenUtil.getScreenWidth(this) / 4;
		// The "tabIndex" extra falls back to 0 when absent, which is the case for openActivity. A
		// value outside 0 to 3 throws ArrayIndexOutOfBoundsException on the mOrder lookup below.
		int tabIndex = getIntent().getIntExtra("tabIndex", 0);
		tabList=new ArrayList<TextView>();
		Status = mOrder[tabIndex];
		TextView tv_all =  (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
		tabList.add(tv_all);
		
		TextView tv_effect_order =  (TextView) findViewById(R.id.tv_effect_order);
		tv_effect_order.setOnClickListener(this);
		tabList.add(tv_effect_order);

		TextView tv_wait_pay =  (TextView) findViewById(R.id.tv_wait_pay);
		tv_wait_pay.setOnClickListener(this);
		tabList.add(tv_wait_pay);

		TextView tv_wait_evaluate =  (TextView) findViewById(R.id.tv_wait_evaluate);
		tv_wait_evaluate.setOnClickListener(this);
		tabList.add(tv_wait_evaluate);

		 img_indicator = (ImageView) findViewById(R.id.img_indicator);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all://全部
			changeTxtColor(0);
			scrollLine(0);
			Status=mOrder[0];

			break;
		case R.id.tv_effect_order://有效订单 2
			changeTxtColor(1);
			scrollLine(scrollUnit);
			Status=mOrder[1];

			break;
		case R.id.tv_wait_pay://待付款

			changeTxtColor(2);
			scrollLine(scrollUnit*2);
			Status=mOrder[2];

			break;
		case R.id.tv_wait_evaluate:
			changeTxtColor(3);
			scrollLine(scrollUnit*3);
			Status=mOrder[3];

			break;
		default:
			break;
		}
	}

	/**
	 * index must be a valid tabList position. That label gets the highlight colour and the others
	 * get black.
	 */
	public void changeTxtColor(int index) {//颜色切换	
		for (int i = 0; i < tabList.size(); i++) {
				if(i==index){
					tabList.get(index).setTextColor(getResources().getColor(R.color.bg_common_bar));
				}else{
					tabList.get(i).setTextColor(getResources().getColor(R.color.txt_black));
				}
				
		}
	}

	/**
	 * distance is an absolute translationX, not a step, so clicking the same tab again leaves the
	 * indicator where it is.
	 */
	public void scrollLine(float distance) {//指示线移动距离
		ObjectAnimator.ofFloat(img_indicator, "translationX", distance).setDuration(500).start();
	}
	/**
	 * 
	 * 描述：打开订单列表
	 * @param source
	 */
	public static void openActivity(Activity source){
		Intent intent = new Intent(source, OrderlistActivity.class);
		source.startActivity(intent);
		
	}
}
