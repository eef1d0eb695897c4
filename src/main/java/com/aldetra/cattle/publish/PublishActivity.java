/*
 * Lets a logged-in user post a message made of text, selected pictures and an optional voice
 * recording. Pressing the record button is timed, and one second after release a play bar appears
 * with the length in seconds. Tapping that bar toggles playback of the file at path through the
 * shared MediaPlayUtil, swapping a static icon for a frame animation. Picture results from
 * onActivityResult are appended to the static Bimp.tempSelectBitmap list, which the grid adapter
 * reads directly and onDestroy clears. Publishing writes each picture to a file, adds the
 * recording only while the play bar is visible, and posts everything through HttpRequest.
 */
package com.aldetra.cattle.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.Bimp;
import com.aldetra.cattle.utils.PhotoPostAllDialog;
import com.aldetra.cattle.utils.PhotoUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 发布消息
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rl_speak;
	private ImageView img_publish_keyboard,img_publish_photo,img_publish_speak,img_publish_voice,iv_publish_image_anim;
	private RecordButton img_publish_micro;
	private TextView tv_publish_cancel,tv_publish_time,tv_publish_publish;
	private EditText et_publish_text;
	
	private LinearLayout ll_publish_playvoice;

	private GridAdapter adapter;
	/**
	 * Holds the last image file written, by onActivityResult or by the publishNews loop; each
	 * write replaces the previous reference.
	 */
	private File tempFile;
	
	private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";

	/**
	 * The recording that play() plays and publishNews uploads; play() resets it to this same fixed
	 * path on every call.
	 */
	private String path = Environment.getExternalStorageDirectory().getPath()+"/TestRecord/video.amr";
    /**
     * Set on ACTION_DOWN; mEndTime is only set when the delayed runnable fires, one second after
     * release.
     */
    private long mStartTime;
	private long mEndTime;
	private MediaPlayer mediaPlayer;
	/**
	 * Whole seconds between press and that delayed end time. For example, a press at 0 ms and a
	 * release at 2500 ms give an end at 3500 ms, and 3500 / 1000 truncates to 3, shown as 3''.
	 */
	private int mTime;
	/**
	 * Assigned in startAnim and stopped in play() when a running playback is stopped.
	 */
	private AnimationDrawable mImageAnim;
	private MediaPlayUtil mMediaPlayUtil;
	private AudioRecorder recorder;
	private File recAudioFile;

	private String fileName;
	/**
	 * Set only when publishing with the play bar visible, and sent as the request's audio file.
	 */
	private File audioFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);

		initUI();
		initData();
	}
	private void initData() {
		
	}

	private void initUI() {
		rl_speak = (RelativeLayout) findViewById(R.id.relative2);
		img_publish_keyboard = (ImageView) findViewById(R.id.img_publish_keyboard);
		img_publish_photo = (ImageView) findViewById(R.id.img_publish_photo);
		img_publish_micro = (RecordButton) findViewById(R.id.img_publish_micro);
		img_publish_micro.setAudioRecord(new AudioRecorder());
		tv_publish_cancel = (TextView) findViewById(R.id.tv_publish_cancel);
		ll_publish_playvoice = (LinearLayout) findViewById(R.id.ll_publish_playvoice);
		img_publish_micro = (RecordButton) findViewById(R.id.img_publish_micro);
		tv_publish_publish = (TextView) findViewById(R.id.tv_publish_publish);
		et_publish_text = (EditText) findViewById(R.id.et_publish_text);
		NoScrollGridView gv = (NoScrollGridView) findViewById(R.id.gv_release);
		tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
		img_publish_voice = (ImageView) findViewById(R.id.img_publish_voice);
		iv_publish_image_anim = (ImageView) findViewById(R.id.iv_publish_image_anim);

		// Both play() and startAnim() work through this one shared player instance.
		mMediaPlayUtil = MediaPlayUtil.getInstance();
		
		// The adapter has no list of its own and reads Bimp.tempSelectBitmap, so any change to
		// that list needs notifyDataSetChanged to reach the grid.
		adapter = new GridAdapter(this);
		gv.setAdapter(adapter);
		
		img_publish_micro.setOnTouchListener(new View.OnTouchListener() {
			// The bar reappears and the end time is read one second after the release, posted so
			// that the UI thread stays free meanwhile.
			private final Runnable showRecording = new Runnable() {
				@Override
				public void run() {
					ll_publish_playvoice.setVisibility(View.VISIBLE);
					mEndTime = System.currentTimeMillis();
					mTime = (int) ((mEndTime-mStartTime)/1000);
					tv_publish_time.setText(mTime+"''");
				}
			};
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
						// Cancels a reveal still pending from an earlier release, so a quick new
						// press neither shows the bar mid-press nor overwrites mEndTime.
						v.removeCallbacks(showRecording);
						// While hidden, publishNews treats the message as having no recording.
						// INVISIBLE rather than GONE keeps the bar's space in the layout.
						ll_publish_playvoice.setVisibility(View.INVISIBLE);
						mStartTime = System.currentTimeMillis();
					break;
				case MotionEvent.ACTION_UP:
					v.postDelayed(showRecording, 1000);
					break;

				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still receives every action.
				return false;
			}
		});
		
		
		
		img_publish_photo.setOnClickListener(this);
		rl_speak.setOnClickListener(this);
		img_publish_keyboard.setOnClickListener(this);
		tv_publish_cancel.setOnClickListener(this);
		ll_publish_playvoice.setOnClickListener(this);
		tv_publish_publish.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish_cancel:// 取消发送
			finish();
			break;
		case R.id.ll_publish_playvoice:// 播放录音
			Log.e("播放录音====", "");
			play();
			break;
		case R.id.tv_publish_publish:// 发布
			String publish_text = et_publish_text.getText().toString();
			// A null login entity blocks publishing with a toast. Otherwise its SysNo is sent as
			// the SysNo form field.
			if (MallApp.mLoginEntity!=null&&!MallApp.mLoginEntity.equals("")) {
				publishNews(MallApp.mLoginEntity.getSysNo(),publish_text);
			}else {
				ToastUtil.showToast("您尚未登录");
			}
			
			break;
		case R.id.img_publish_photo:// 获取照片
			new PhotoPostAllDialog(PublishActivity.this);
			break;

		case R.id.img_publish_keyboard:// 显示键盘
			// The keyboard request is delayed inside showSoftWare. The speaking area is removed
			// from the layout while typing.
			showSoftWare(et_publish_text);
			img_publish_keyboard.setVisibility(View.VISIBLE);
			rl_speak.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is a static field on Bimp and outlives this activity, so it is emptied here and
		// the next publish screen starts with no pictures.
		Bimp.tempSelectBitmap.clear();// 清空GridView选择的图片
	}
	@Override
	protected void onResume() {
		// Refreshes the grid on every return to this screen, so pictures added to the shared list
		// while another activity was in front are shown.
		adapter.notifyDataSetChanged();
		super.onResume();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so nothing is added to the list.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Camera and gallery results are passed to PhotoUtils with 3 as the next request code,
			// and that result is handled in the case below.
			case PhotoUtils.REQUEST_CAMERA:
				PhotoUtils.onCameraActivityForResult(this,3);
				break;
			case PhotoUtils.REQUEST_GALLERY:
				if (data != null) {
					PhotoUtils.onGalleryActivityForResult(data,this,3);
				}
				break;
			// Reads the Bitmap from the result extras under "data". Any exception, such as null
			// data, is only printed, and no picture is added.
			case 3:
				try {
					// 删除原始文件
					PhotoUtils.deleteImage();
					// 解析Bitmap文件
					String fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					// Also saves the bitmap as avatar.jpg. publishNews writes its own files from
					// the bitmaps in the list, not from this one.
					tempFile = PhotoUtils.getImageFile(bm, "avatar.jpg");
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 播放录音
	 */
	private void play() {
		path = Environment.getExternalStorageDirectory().getPath()+"/TestRecord/video.amr";
		// Acts as a toggle. A tap during playback stops the sound and the animation and restores
		// the static icon; otherwise the animation starts before playback begins.
		if (mMediaPlayUtil.isPlaying()) {
			Log.e("停止播放录音======", "");
			mMediaPlayUtil.stop();
			mImageAnim.stop();
			img_publish_voice.setVisibility(View.VISIBLE);
			iv_publish_image_anim.setVisibility(View.GONE);
		} else {
			Log.e("开始播放录音=======", "");
			startAnim();
			mMediaPlayUtil.play(path);
		}
	}

	/**
	 * 播放动画
	 */
	private void startAnim() {
		// The animation is the view's background drawable, so that background must be an
		// AnimationDrawable for this cast to succeed.
		mImageAnim = (AnimationDrawable) iv_publish_image_anim.getBackground();
		iv_publish_image_anim.setVisibility(View.VISIBLE);
		img_publish_voice.setVisibility(View.GONE);
		mImageAnim.start();

		//播放完监听
		mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				iv_publish_image_anim.setVisibility(View.GONE);
				img_publish_voice.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The LinkedHashMap keeps the text fields in the order SysNo, Title, Text, with Title always
	 * empty. Two selected pictures, for example, become files named by the current time with
	 * suffixes _0.jpg and _1.jpg, sent as Img0 and Img1.
	 */
	private void publishNews(String SysNo,String text) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		if(MallApp.mLoginEntity !=null){
			postPairs.put("SysNo", SysNo);
			postPairs.put("Title", "");
			postPairs.put("Text", text);
			HashMap<String, File> postFiles = new HashMap<String, File>();
			// Every selected Bitmap is written to its own file, stamped with the time and its
			// index, and sent as Img0, Img1, and so on.
			ArrayList<ImageItem> images = Bimp.tempSelectBitmap;
			for (int i = 0; i < images.size(); i++) {
				tempFile = PhotoUtils.getImageFile(
						images.get(i).getBitmap(),
						System.currentTimeMillis() + "_" + i + ".jpg");

				postFiles.put("Img" + i, tempFile);
			}
			HttpRequest.Builder builder = null;
			// The recording is attached only while the play bar is visible, meaning a press has
			// ended and no new one has started since. Without it, files go in only if at least one
			// picture is selected.
			if (ll_publish_playvoice.getVisibility()==View.VISIBLE) {
				audioFile = new File(path);
				builder = new HttpRequest.Builder(this, Config.PostSub()).postPairs(postPairs)
						.postFiles(postFiles)
						.fileName1(audioFile);
			}else {
				if (images!=null&&images.size()>0) {
					builder = new HttpRequest.Builder(this, Config.PostSub()).postPairs(postPairs)
							.postFiles(postFiles);
				}else {
					builder = new HttpRequest.Builder(this, Config.PostSub()).postPairs(postPairs);
				}
			}
			
			//建立HttpRequest
			HttpRequest request = builder.builder();
			// HttpRequest calls this only for a success answer (or code 55555, with its message);
			// any other code ends in its toast of the server's message and the screen stays.
			request.addDataListener(new HttpRequest.GetDataListener() {
				@Override
				public void getData(String result) {
					Log.e("发布信息成功", result+"");
					ToastUtil.showToast("消息发布成功");
					finishCurrentActivity();
				}
			});
		}else {
			ToastUtil.showToast("请先登录再发布消息");
		}

	}

	/**
	 * 软键盘显示
	 * 
	 * @param editText
	 */
	protected void showSoftWare(final EditText editText) {
		final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The request runs 200 ms later on the EditText's queue. SHOW_IMPLICIT marks the keyboard
		// as not explicitly requested by the user.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	/**
	 * 软键盘隐藏,不传参数
	 */
	protected void hideSoftware() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Skips hiding when the window's soft-input state is already SOFT_INPUT_STATE_HIDDEN. It
		// also needs a focused view to supply the window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 软键盘隐藏，传递相应的参数
	 * 
	 * @param editText
	 */
	protected void hideSoftware(EditText editText) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly.
		manager.hideSoftInputFromWindow(editText.getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * 添加图片的适配器
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Minus one means no cell is selected. This value and shape are only stored and returned
		 * here.
		 */
		private int selectedPosition = -1;
		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Both branches return the list size, so the grid has exactly one cell per selected
		 * picture, nine cells for nine pictures.
		 */
		public int getCount() {
			return (Bimp.tempSelectBitmap.size() == 9) ? Bimp.tempSelectBitmap
					.size() : Bimp.tempSelectBitmap.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new cell is inflated once and its holder stored as the tag. Recycled cells reuse
			// that holder, so findViewById runs once per inflated cell.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_gv_release, parent,
						false);
				holder.img = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For positions inside the list, the cell shows that picture's bitmap.
			if (position == Bimp.tempSelectBitmap.size()) {
				if (position == 9) {
					holder.img.setVisibility(View.GONE);
				}
			} else {
				holder.img.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}
			return convertView;

		}

		class ViewHolder {
			private ImageView img;
		}
	}
}
