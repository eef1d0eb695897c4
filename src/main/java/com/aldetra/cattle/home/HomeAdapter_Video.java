/*
 * Binds each post of a HomeList collection into an R.layout.item_home row of a list in
 * VideoActivity. A row shows the author, a two-colour time, optional text, an optional audio clip,
 * an optional photo grid and a delete control. getView inflates a row once, caches its views in a
 * ViewHolder and rebinds the data on every call. A clip's duration is read with a short-lived
 * MediaPlayer, while playback uses one player shared by every row. A delete posts SysNo to the
 * server, and on the response removes the item from the list the activity passed in and refreshes.
 */
package com.aldetra.cattle.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.ShowPhotoActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.CommonDialog;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.video.VideoActivity;
import com.aldetra.cattle.widget.NoScrollGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeAdapter_Video extends BaseAdapter implements View.OnClickListener{

	/**
	 * Held by reference from the constructor, so removals done after a delete also change the
	 * caller's list.
	 */
	private ArrayList<HomeList>  homelist;
	private VideoActivity mActivity;
	/**
	 * One player for the whole adapter; every row's listen button drives it, so only one clip
	 * sounds at a time.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Reassigned whenever a new row is inflated, so it holds the animation of the most recently
	 * inflated row, and every row's button starts and stops that one drawable.
	 */
	private AnimationDrawable voiceAnimation;
	HomeAdapter_Video homeAdapter;
	private ArrayList<String> imgarrlist = new ArrayList<String>();
	
	public HomeAdapter_Video(VideoActivity activity,ArrayList<HomeList> homelist) {
		super();
		this.mActivity = activity;
		this.homelist = homelist;
	}
	@Override
	public int getCount() {
		return homelist.size();
	}

	@Override
	public Object getItem(int position) {
		return homelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled row brings its
		// ViewHolder through the tag, and everything after this branch rebinds it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_home, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_home_logo);
			holder.tv_home_nickname = (TextView) convertView.findViewById(R.id.tv_home_nickname);
			holder.tv_home_date = (TextView) convertView.findViewById(R.id.tv_home_date);
			holder.tv_home_content = (TextView) convertView.findViewById(R.id.tv_home_content);
			
			holder.img_play_voice = (ImageView) convertView.findViewById(R.id.img_play_voice);
			holder.img_play_voice.setBackgroundResource(R.anim.playvoice);
			voiceAnimation = (AnimationDrawable) holder.img_play_voice.getBackground();
			
			holder.img_home_trash = (ImageView) convertView.findViewById(R.id.img_home_trash);
			// Trash visibility is set only at inflation, from the logged-in user's access value:
			// visible for "dw01", hidden otherwise or when nobody is logged in. A recycled row
			// keeps the visibility it got when it was made.
			if(MallApp.mLoginEntity!=null &&!MallApp.mLoginEntity.equals("")){
				if(MallApp.mLoginEntity.getAccess().equals("dw01")){
					holder.img_home_trash.setVisibility(View.VISIBLE);
				}else{
					holder.img_home_trash.setVisibility(View.GONE);
				}
			}else{
				holder.img_home_trash.setVisibility(View.GONE);
			}
			
			
			holder.gv_photo = (NoScrollGridView) convertView.findViewById(R.id.gv_photo);
			holder.btn_video = (Button) convertView.findViewById(R.id.btn_video);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final HomeList entity = homelist.get(position);
		holder.tv_home_nickname.setText(entity.getName());
		
		SpannableStringBuilder style=new SpannableStringBuilder(entity.getPostTime().toString());
        // The time string needs at least 11 characters, or setSpan throws: indices 0 to 8 turn
        // blue, 9 and 10 keep the view's colour, and 11 to the end turn grey. For a 16-character
        // string, 0–8 are blue and 11–15 are grey.
        style.setSpan(new ForegroundColorSpan(Color.rgb(64, 154, 238)),0,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的前景色为蓝色
        style.setSpan(new ForegroundColorSpan(Color.rgb(153,153,153)),11,entity.getPostTime().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的前景色为灰色
       
		holder.tv_home_date.setText(style);
		// Null and empty text both hide the view, so a recycled row never shows the previous
		// post's text.
		if(entity.getPostText()==null||entity.getPostText().equals("")){
			Log.e("有无文字===", "asd");
			holder.tv_home_content.setVisibility(View.GONE);
		}else{
			Log.e("有无文字===", "adsd");
			holder.tv_home_content.setVisibility(View.VISIBLE);
			holder.tv_home_content.setText(entity.getPostText());
		}
		// Each bind reads the clip's duration with a player of its own, released after the label is
		// set. The click handlers below share the adapter's single player.
		MediaPlayer player=new MediaPlayer();  
		// The audio controls appear only for a non-empty URL containing ".mp3"; any other value
		// hides both the button and the animation image.
		if(entity.getPostAudio()==null||entity.getPostAudio().equals("")||!entity.getPostAudio().contains(".mp3")){
			holder.btn_video.setVisibility(View.GONE);
			holder.img_play_voice.setVisibility(View.GONE);
		}else{
			holder.btn_video.setVisibility(View.VISIBLE);
			holder.img_play_voice.setVisibility(View.VISIBLE);
	        try {
				// prepare is synchronous, so getView waits until the source is ready before
				// reading the duration in milliseconds. If a step throws, the exception is only
				// printed and the button keeps whatever label it had.
				player.setDataSource(homelist.get(position).getPostAudio());
				player.prepare();
				int duration = player.getDuration();
				String datatime = timeFormat(duration);
				Log.e("获取时间======", datatime+"");
	            holder.btn_video.setText("点击收听"+" "+datatime);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs on every path, including when no source was set.
		player.release();
		
		holder.btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Log.e("播放录音=-======", "ee");
					// Toggle on the shared player. While any clip plays, tapping any row's button
					// pauses it rather than switching clips. When nothing plays, the player is
					// loaded with this row's URL, so a paused clip starts again from the beginning
					// instead of resuming.
					boolean is_playing = mediaPlayer.isPlaying();
					if(is_playing){
						mediaPlayer.pause();
						Log.e("停止播放录音1===", "a");
						voiceAnimation.stop();
						Log.e("停止播放录音2===", "a");
					}else{
						// reset puts the player back to idle, which setDataSource needs whatever
						// state the last clip left it in.
						mediaPlayer.reset();
						mediaPlayer.setDataSource(homelist.get(position).getPostAudio());
						mediaPlayer.prepare();
						voiceAnimation.start();
						Log.e("开始播放录音3===", "a");
						mediaPlayer.start();
						Log.e("开始播放录音4===", "a");
					}
				} catch (IllegalArgumentException e) {
					Log.e("q", "printStackTrace"+position);
					e.printStackTrace();
				} catch (SecurityException e) {
					Log.e("q", "SecurityException"+position);
					e.printStackTrace();
				} catch (IllegalStateException e) {
					Log.e("q", "IllegalStateException"+position);
					e.printStackTrace();
				} catch (IOException e) {
					Log.e("q", "IOException"+position);
					e.printStackTrace();
				}
			}
		});
		
		// Deleting needs confirmation: only the dialog's left button sends the request.
		holder.img_home_trash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog commonDialog = new CommonDialog(mActivity);
				commonDialog.showDialog(mActivity.getString(R.string.delete_message));
				commonDialog.setOnLeftClickListener(new CommonDialog.OnLeftClickListener() {
					@Override
					public void setOnClickLeftResult() {

						LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
						postPairs.put("SysNo", homelist.get(position).getSysNo());
						HttpRequest builder = new HttpRequest.Builder(mActivity, Config.PostDel())
						.postPairs(postPairs)
						.builder();
					    builder.addDataListener(new HttpRequest.GetDataListener() {
							@Override
							public void getData(String resultStr) {
							  Log.e("删除数据==", resultStr+"");
							  ToastUtil.showToast("删除成功");
							  
							  // Removes by the position captured when this row was bound;
							  // notifyDataSetChanged then rebinds the visible rows so their
							  // listeners capture the new positions.
							  homelist.remove(position);
							  notifyDataSetChanged();
							}
						});
					}
				});
				
			}
		});
		
		// 帖子图片
		if (homelist.get(position).getPostImg() != null && !homelist.get(position).getPostImg().equals("")) {
			holder.gv_photo.setVisibility(View.VISIBLE);
			// Each bind makes a fresh grid adapter over this post's image list, laid out in 3
			// columns.
			GridAdapter_Video adapter = new GridAdapter_Video(mActivity,homelist.get(position).getPostImg());
			holder.gv_photo.setAdapter(adapter);
			holder.gv_photo.setClickable(false);
			holder.gv_photo.setPressed(false);
			
			int col_home = 3;
			GridViewUtils.updateGridViewLayoutParams(holder.gv_photo, col_home);
			
			holder.gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int mposition, long id) {
					homelist.get(position).getPostImg();
					Intent intent = new Intent(mActivity, ShowPhotoActivity.class);
					// The tapped cell's index goes as "mIndex" and the post's whole image list as
					// "imgData".
					intent.putExtra("mIndex", mposition);
					intent.putStringArrayListExtra("imgData", homelist.get(position).getPostImg());
					mActivity.startActivity(intent);
				}
			});
		}else{
			holder.gv_photo.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Turns milliseconds into zero-padded minutes and seconds, dropping the remainder: 125000 ms
	 * is 125 s, which gives "02:05". Minutes have no cap, so 6000000 ms gives "100:00". The -1
	 * that getDuration returns when no duration is known gives "00:00".
	 */
	private String timeFormat(int i){
		int newTime=i/1000;
		int minute=newTime/60;
		int second=newTime%60;
		
		StringBuffer sb=new StringBuffer();
		if(minute<10)
			sb.append("0");
		sb.append(minute).append(":");

		if(second<10)
			sb.append("0");
		sb.append(second);
		return sb.toString();
	}
	
	/**
	 * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private ImageView img;
		private TextView tv_home_nickname;
		private TextView tv_home_date;
		private TextView tv_home_content;
		private NoScrollGridView gv_photo;
		Button btn_video;
		ImageView img_play_voice;
		ImageView  img_home_trash;
	}
	@Override
	public void onClick(View v) {
		
	}
}
