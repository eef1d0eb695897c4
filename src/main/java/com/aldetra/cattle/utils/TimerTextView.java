/*
 * Counts down in a TextView. setTimes or setTimesnoday loads the start values, beginRun starts a
 * loop that posts itself to the view every second, and stopRun ends the loop. Each tick subtracts
 * one second, borrowing from minutes, hours and days. It then renders text in a format chosen by
 * the length of the last array passed in: three entries give hours：minutes：seconds with background
 * spans, and four give days, hours, minutes and seconds with coloured digits.
 */
package com.aldetra.cattle.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldetra.cattle.R;

/**
 *提供计时功能,计时器
 */
public class TimerTextView extends TextView implements Runnable{
	private long msecond;
	private long mday;
	private long mhour;
	private long mmin;
	private boolean run = false;
	/**
	 * Kept only so run can pick the display format from its length.
	 */
	private long[] t_times;
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 格式为："天时分秒"
	 */
	public void setTimes(long[] times){
		// Order is day, hour, minute, second; the array needs at least four entries.
		this.t_times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
	} 
	/**
	 * Order is hour, minute, second. mday keeps whatever value it had before.
	 */
	public void setTimesnoday(long[] times){
		this.t_times = times;
		this.mhour = times[0];
		this.mmin = times[1];
		this.msecond = times[2];
	}
	
	/**
	 * Borrowing cascades only as far as needed. Example: 1h 00m 00s becomes 0h 59m 59s; 0d 0h 0m
	 * 0s becomes -1d 23h 59m 59s, because nothing stops at zero.
	 */
	private void ComputeTime(){
		msecond--;
		if(msecond<0){
			mmin--;
			msecond=59;
			if(mmin<0){
				mmin=59;
				mhour--;
				if(mhour<0){
					mhour=23;
					mday--;
				}
			}
		} 
		
	}
	
	public boolean isRun(){
		return run;
	}
	
	/**
	 * Starts ticking immediately: the first call already subtracts one second before the first
	 * text is shown. A tick still pending from an earlier start is dropped, so one loop runs.
	 */
	public void beginRun() {
		run = true;
		removeCallbacks(this);
		run();
	}
	
	/**
	 * Calling run with the flag false takes its else branch, which removes any pending tick.
	 */
	public void stopRun(){
		run = false;
		run();
	}
	
	@Override
	public void run() {
		if (run) {
			ComputeTime();
			String mmhour;
			String mmmin;
			String mmsecond;
			int int_hour;
			// Pads to at least two digits: 5 becomes "05", while 123 keeps all three digits.
			if(mhour<10){
				mmhour = "0"+mhour;
			}else{
				mmhour = mhour+"";
			}
			if(mmin<10){
				mmmin = "0"+mmin;
			}else{
				mmmin = mmin+"";
			}
			if(msecond<10){
				mmsecond = "0"+msecond;
			}else{
				mmsecond = msecond+"";
			}
			// Span offsets follow the hour's width, since each full-width colon is one character.
			// Example: "123：04：05" marks 0–3, 4–6 and 7–9; "05：04：03" marks 0–2, 3–5 and 6–8.
			if(t_times.length==3){//时：分：秒
				String strTime = mmhour+"："+mmmin+"："+mmsecond;
				
				// The hour is parsed back from its padded string only to choose the span layout.
				int_hour=Integer.valueOf(mmhour);
				SpannableStringBuilder style=new SpannableStringBuilder(strTime);
				if(int_hour>999){
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),0,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),5,7,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),8,10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}else if(int_hour>99){
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),4,6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),7,9,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}else{
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),0,2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),3,5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.bg_comment)),6,8,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				setText(style);
				
			} 
			else if(t_times.length==4){
				// The day is not padded. Example: 5 days gives "5天03时04分05秒", so spans 0–1, 2–4,
				// 5–7 and 8–10 colour the digits and skip each unit character.
				String strTime = mday+"天"+mmhour+"时"+mmmin+"分"+mmsecond+"秒";
				SpannableStringBuilder style=new SpannableStringBuilder(strTime);
				if(mday>99){
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),4,6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),7,9,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),10,12,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}else if(mday>9&&mday<100){
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),0,2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),3,5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),6,8,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),9,11,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}else{
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),2,4,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),5,7,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_bord)),8,10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				setText(style);
			}
			else{
				// Any other array length prints the raw, unpadded values with no spans.
				String strTime = mday+"天"+mhour+"时"+mmin+"分"+msecond+"秒";
				SpannableStringBuilder style=new SpannableStringBuilder(strTime);
				setText(style);			}
			
			
			// Reschedules this Runnable on the view's queue one second later, which keeps the loop
			// going while run is true.
			postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}
	}


}
