/*
 * Binds each HomeList to an item_home row and reuses rows through a ViewHolder kept as the view
 * tag. A single MediaPlayer owned by the adapter plays or pauses a post's audio URL. After
 * confirmation in a CommonDialog, the trash icon posts the post's SysNo to the delete endpoint and
 * removes the row from the list it shares with HomeActivity. Posts with images get a nested
 * GridAdapter, and tapping an image opens ShowPhotoActivity at that image.
 */
package com.aldetra.cattle.home;

import android.content.Intent;
import android.media.MediaPlayer;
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
import com.aldetra.cattle.utils.UILRequestManager;
import com.aldetra.cattle.widget.NoScrollGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeAdapter extends BaseAdapter implements View.OnClickListener {

	private HomeActivity mActivity;
	private ArrayList<HomeList> homelist;
	private ArrayList<String> imgarrlist = new ArrayList<String>();
	/**
	 * One player for all rows, so starting audio from any row replaces whatever source was loaded
	 * before.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	HomeAdapter homeAdapter;

	public HomeAdapter(HomeActivity mActivity, ArrayList<HomeList> homelist) {
		this.mActivity = mActivity;
		// Kept by reference: adds and clears made by HomeActivity show up in getCount after it
		// calls notifyDataSetChanged.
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
		// Rows are inflated only when no recycled view is passed in; otherwise the holder comes
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_home, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_home_logo);
			holder.tv_home_nickname = (TextView) convertView.findViewById(R.id.tv_home_nickname);
			holder.tv_home_date = (TextView) convertView.findViewById(R.id.tv_home_date);
			holder.tv_home_content = (TextView) convertView.findViewById(R.id.tv_home_content);
			holder.img_home_trash = (ImageView) convertView.findViewById(R.id.img_home_trash);
			// Trash visibility is set only when a row is inflated, so recycled rows keep the
			// visibility chosen when they were created.
			if(MallApp.mLoginEntity != null && !((MallApp.mLoginEntity).equals(""))){
				if(!(MallApp.mLoginEntity.getAccess().equals("dw01"))){
					holder.img_home_trash.setVisibility(View.GONE);
				}else{
					holder.img_home_trash.setVisibility(View.VISIBLE);
				}
			}else{
				holder.img_home_trash.setVisibility(View.GONE);
			}
			holder.gv_photo = (NoScrollGridView) convertView.findViewById(R.id.gv_photo);
			holder.btn_video = (Button) convertView.findViewById(R.id.btn_video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeList list = homelist.get(position);
		holder.tv_home_nickname.setText(list.getName());
		holder.tv_home_date.setText(list.getPostTime());
		holder.tv_home_content.setText(list.getPostText());
		// The audio button shows only when the post has a non-null, non-empty audio URL.
		if(("").equals(list.getPostAudio()) || list.getPostAudio() == null){
			holder.btn_video.setVisibility(View.GONE);
		}else{
			holder.btn_video.setVisibility(View.VISIBLE);
		}
		
		// Listeners are set on every bind, so the captured position always matches the post the
		// row shows now.
		holder.btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Log.e("播放录音=-======", "");
					// Pressing while playing pauses. Pressing again takes the else branch: reset,
					// load the URL, prepare synchronously and start, so playback restarts from the
					// beginning instead of resuming.
					boolean isPlay = mediaPlayer.isPlaying();
					if (isPlay) {
						mediaPlayer.pause(); // 暂停
					} else {
						mediaPlayer.reset();
						mediaPlayer.setDataSource(homelist.get(position).getPostAudio());
						mediaPlayer.prepare();
						mediaPlayer.start();
					}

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
		});
		holder.img_home_trash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CommonDialog commonDialog = new CommonDialog(mActivity);
				commonDialog.showDialog(mActivity.getString(R.string.delete_message));
				// The delete request is sent only from the dialog's left button.
				commonDialog.setOnLeftClickListener(new CommonDialog.OnLeftClickListener() {
					@Override
					public void setOnClickLeftResult() {
						LinkedHashMap<String,String> postPairs = new LinkedHashMap<String, String>();
						postPairs.put("SysNo", homelist.get(position).getSysNo());
						HttpRequest request = new HttpRequest.Builder(mActivity, Config.PostDel()).postPairs(postPairs).builder();
						request.addDataListener(new HttpRequest.GetDataListener() {
							
							@Override
							public void getData(String resultStr) {
								Log.e("删除数据==", resultStr+"");
								ToastUtil.showToast("删除成功");
								// The reply is not checked: any reply removes the row at the
								// position captured when it was bound, then redraws the list.
								homelist.remove(position);
								notifyDataSetChanged();
							}
						});
					}
				});
			}
		});

		// Loads the logo only when the URL is non-empty; otherwise the ImageView is left as it
		// was.
		if(homelist.get(position).getPostLogo() != null && homelist.get(position).getPostLogo().length()>0) {
			UILRequestManager.displayImage((homelist.get(position).getPostLogo()), holder.img);
		}
		if(!(("").equals(homelist.get(position).getPostImg())) && homelist.get(position).getPostImg() != null){
		holder.gv_photo.setVisibility(View.VISIBLE);
		// A new GridAdapter is created on every bind for that post's image list.
		GridAdapter gridAdapter = new GridAdapter(mActivity,homelist.get(position).getPostImg());
		holder.gv_photo.setAdapter(gridAdapter);
		holder.gv_photo.setClickable(false);
        holder.gv_photo.setPressed(false);
		GridViewUtils.updateGridViewLayoutParams(holder.gv_photo, 3);
		
		holder.gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int mposition, long id) {
				ArrayList<String> imgurllist = homelist.get(
						position).getPostImg();
				Intent intent = new Intent(mActivity, ShowPhotoActivity.class);
				// Passes the tapped image index as mIndex and the post's full URL list as imgData,
				// so the viewer opens at that image.
				intent.putExtra("mIndex", mposition);
				intent.putStringArrayListExtra("imgData", homelist.get(
						position).getPostImg());
				mActivity.startActivity(intent);
			}
		});
		}else{
			holder.gv_photo.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private ImageView img,img_home_trash;
		private TextView tv_home_nickname;
		private TextView tv_home_date;
		private TextView tv_home_content;
		private NoScrollGridView gv_photo;
		Button btn_video;
	}

	@Override
	public void onClick(View v) {
	}
}
