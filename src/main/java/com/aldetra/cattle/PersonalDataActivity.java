/*
 * Shows the logged-in user's profile, read from the shared MallApp.mLoginEntity, and lets each
 * field be edited. A click on a row either opens another screen for the text fields or builds a
 * dialog for gender, start year or capital. Each dialog's listener updates the on-screen text (and
 * mGender or mCapital) at once, and its confirm button posts the whole profile through one of the
 * modify methods. Those methods send SysNo plus all six profile values to Config.upDateInfo(), and
 * only their response listener copies the one changed value back into mLoginEntity. A new avatar
 * comes back through onActivityResult, where the cropped bitmap is written to a file and uploaded
 * by setDataPhoto.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.PhotoUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.utils.UILRequestManager;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener{
	private ImageView img_detail_back,img_avatar;
	private LinearLayout rl_person_qq,rl_person_email,rl_person_nickname,rl_person_sex,rl_person_year,rl_person_capital,rl_person_avatar,rl_person_psw;
	private TextView tv_name,tv_qq,tv_email,tv_personaldata_sex,tv_personaldata_year,tv_personaldata_capital,tv_personaldata_phone,tv_personaldata_shouji;
	
	/**
	 * Pending gender code, held as the string form of the entity's int sex (for example 1 becomes
	 * "1"). Every modify call posts it as Sex, so a capital or year update also resends any gender
	 * picked but not yet confirmed. Field initializers run when the activity is constructed, so
	 * mLoginEntity must already be set by then.
	 */
	private String mGender = String.valueOf(MallApp.mLoginEntity.getSex());
	/**
	 * Pending capital label, posted by modifyCapital and modifyYear; modifySex posts the entity's
	 * capital instead of this field.
	 */
	private String mCapital = MallApp.mLoginEntity.getCapital();
	//上传图片
	private File tempFile;
	//性别dialog
	private RadioGroup rg_dialog_gender;
	private Button btn_dialog_ensusre;
	private Dialog sexDialog;
	private RadioButton gender_dialg_man,gender_dialog_woman;
	//资金dialog
	private Dialog dialogCapital;
	private Button btn_dialog_capital_ensusre;
	private RadioGroup rg_dialog_capital_new;
	private RadioButton dialog_one,dialog_two,dialog_three,dialog_four,dialog_five,dialog_six,dialog_seven;
	//年份dialog
	private Dialog dialogYear;
	private Button btn_dialog_year_ensusre;
	private DatePicker datePicker1;
	/**
	 * Today's date as read by showYearDialog and startdata; the month is zero-based, as
	 * Calendar.MONTH returns it.
	 */
	private int myear;
	private int mmonthOfYear;
	private int mdayOfMonth;
	private Calendar calendar;

	//时间选择器及时间戳
	private DatePickerDialog datePickerDialog;
	private Calendar calendarnow;
	protected Calendar calendarhq;
	/**
	 * Epoch seconds (milliseconds divided by 1000), filled only by the listener built in
	 * startdata.
	 */
	protected long timeInMillis_now;
	protected long timeInMillis_hq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		initUI();
	}
	/**
	 * Binds the views, makes this activity the click listener for every editable row, and fills
	 * the texts from mLoginEntity. setGender and setCapital are called only after the TextView
	 * each one writes to has been found.
	 */
	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		
		rl_person_avatar = (LinearLayout) findViewById(R.id.rl_person_avatar);
		rl_person_avatar.setOnClickListener(this);
		rl_person_qq = (LinearLayout) findViewById(R.id.rl_person_qq);
		rl_person_qq.setOnClickListener(this);
		rl_person_email = (LinearLayout) findViewById(R.id.rl_person_email);
		rl_person_email.setOnClickListener(this);
		rl_person_nickname = (LinearLayout) findViewById(R.id.rl_person_nickname);
		rl_person_psw = (LinearLayout) findViewById(R.id.rl_person_psw);
		rl_person_psw.setOnClickListener(this);
		rl_person_nickname.setOnClickListener(this);
		rl_person_sex = (LinearLayout) findViewById(R.id.rl_person_sex);
		rl_person_sex.setOnClickListener(this);
		tv_personaldata_sex = (TextView) findViewById(R.id.tv_personaldata_sex);
		setGender();
		rl_person_year = (LinearLayout) findViewById(R.id.rl_person_year);
		tv_personaldata_year = (TextView) findViewById(R.id.tv_personaldata_year);
		rl_person_year.setOnClickListener(this);
		rl_person_capital = (LinearLayout) findViewById(R.id.rl_person_capital);
		rl_person_capital.setOnClickListener(this);
		tv_personaldata_capital = (TextView) findViewById(R.id.tv_personaldata_capital);
		setCapital();
		tv_personaldata_phone = (TextView) findViewById(R.id.tv_personaldata_phone);
		tv_personaldata_shouji = (TextView) findViewById(R.id.tv_personaldata_shouji);

		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		//加载头像
		UILRequestManager.displayImage(MallApp.mLoginEntity.getLogo(), img_avatar,R.drawable.img_head);
		tv_name = (TextView) findViewById(R.id.tv_name1);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_email = (TextView) findViewById(R.id.tv_email);

		tv_name.setText(MallApp.mLoginEntity.getNickName());
		tv_qq.setText(MallApp.mLoginEntity.getUserQq());
		tv_email.setText(MallApp.mLoginEntity.getUserEmail());
		tv_personaldata_phone.setText(MallApp.mLoginEntity.getUserName());
		tv_personaldata_shouji.setText(MallApp.mLoginEntity.getUserName());
		// A missing or empty year is shown as an empty row.
		if(MallApp.mLoginEntity.getYear()!=null&&!MallApp.mLoginEntity.getYear().equals("")){
			tv_personaldata_year.setText(String.valueOf(MallApp.mLoginEntity.getYear()));
		}else{
			tv_personaldata_year.setText("");	
		}
		// This runs after setCapital and overwrites its result: any non-empty capital is shown as
		// stored, even one outside the seven known labels, and a missing capital shows a single
		// space.
		if(MallApp.mLoginEntity.getCapital()!=null&&!MallApp.mLoginEntity.getCapital().equals("")){
			tv_personaldata_capital.setText(MallApp.mLoginEntity.getCapital());
		}else{
			tv_personaldata_capital.setText(" ");
		}

		calendarnow = Calendar.getInstance();
		calendarnow = Calendar.getInstance();
	}

	/**
	 * Compares the stored capital with seven fixed labels and shows the matching one, so "21-50万"
	 * is shown as "21-50万". A value that matches none leaves the text as it was.
	 */
	private void setCapital() {
		if("10万以内".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金0===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("10万以内");
		}else if("11-20万".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金1===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("11-20万");
		}else if("21-50万".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金2===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("21-50万");
		}else if("51-100万".equals(MallApp.mLoginEntity.getCapital())){
			tv_personaldata_capital.setText("51-100万");
		}else if("101-500万".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金3===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("101-500万");
		}else if("501-1000万".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金4===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("501-1000万");
		}else if("1000万以上".equals(MallApp.mLoginEntity.getCapital())){
			Log.e("炒股资金5===", String.valueOf(MallApp.mLoginEntity.getCapital()));
			tv_personaldata_capital.setText("1000万以上");
		}
	}
	/**
	 * Maps the int sex code to a label: 1 gives 男, 2 gives 女, and anything else (for example 0)
	 * gives 未设置.
	 */
	private void setGender() {
		if(2 == MallApp.mLoginEntity.getSex()){
			tv_personaldata_sex.setText("女");
		}else if(1 == MallApp.mLoginEntity.getSex()){
			tv_personaldata_sex.setText("男");
		}else{
			tv_personaldata_sex.setText("未设置");
		}
	}
	public static final int LOGIN_RESULT = 1;
	public static final int LOGIN_REQUEST = 2;
	/**
	 * Started for a result with LOGIN_REQUEST, so the calling activity receives that request code
	 * in its own onActivityResult.
	 */
	public static void actionStart(Activity context){
		Intent intent = new Intent(context,PersonalDataActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back://返回
			finishCurrentActivity();
			break;
		case R.id.rl_person_avatar://头像
			// Only constructs the dialog and keeps no reference to it; any picture it produces
			// arrives through onActivityResult.
			new PhotoPostHeadDialog(this);
			break;
		case R.id.rl_person_nickname://昵称
			// The text fields are edited on another screen, and the USERMANAGE_REQUESTCODE branch
			// of onActivityResult re-reads nickname, QQ and email from mLoginEntity.
			PersonalDataInfoActivity.openActivity(this, PersonalDataInfoActivity.NICKNAME);
			break;
		case R.id.rl_person_sex://性别
			showSexDialog();
			break;
		case R.id.rl_person_year://参与股市时间
			showYearDialog();
			break;
		case R.id.rl_person_capital://炒股资金
			showCapitalDialog();
			break;
		case R.id.rl_person_qq://Q Q
			PersonalDataInfoActivity.openActivity(this, PersonalDataInfoActivity.QQ);
			break;
		case R.id.rl_person_email://邮箱
			PersonalDataInfoActivity.openActivity(this, PersonalDataInfoActivity.EMAIL);
			break;
		case R.id.rl_person_psw://密码
			openActivity(NewPswActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new dialog and new view references on every call. Choosing an option changes
	 * mCapital and the row text right away, before any request is sent; only the confirm button
	 * posts the change.
	 */
	private void showCapitalDialog() {
		dialogCapital = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_capital_selector, null);
		rg_dialog_capital_new = (RadioGroup) view.findViewById(R.id.rg_dialog_capital_new);
		dialog_one = (RadioButton) view.findViewById(R.id.dialog_one);
		dialog_two = (RadioButton) view.findViewById(R.id.dialog_two);
		dialog_three = (RadioButton) view.findViewById(R.id.dialog_three);
		dialog_four = (RadioButton) view.findViewById(R.id.dialog_four);
		dialog_five = (RadioButton) view.findViewById(R.id.dialog_five);
		dialog_six = (RadioButton) view.findViewById(R.id.dialog_six);
		dialog_seven = (RadioButton) view.findViewById(R.id.dialog_seven);
		btn_dialog_capital_ensusre = (Button) view.findViewById(R.id.btn_dialog_capital_ensusre);
		btn_dialog_capital_ensusre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts the entity's values for the other fields together with the pending mGender
				// and mCapital. If nothing was chosen, mCapital still holds the value from
				// construction or from an earlier choice.
				modifyCapital(MallApp.mLoginEntity.getNickName(),MallApp.mLoginEntity.getUserQq(),MallApp.mLoginEntity.getUserEmail(),mGender,MallApp.mLoginEntity.getYear(),mCapital);
				dialogCapital.dismiss();
			}
		});
		dialogCapital.setContentView(view);
		dialogCapital.show();

		rg_dialog_capital_new.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.dialog_one:
					dialog_one.setChecked(true);
					mCapital = "10万以内";
					tv_personaldata_capital.setText("10万以内");
					break;
				case R.id.dialog_two:
					dialog_two.setChecked(true);
					mCapital = "11-20万";
					tv_personaldata_capital.setText("11-20万");
					break;
				case R.id.dialog_three:
					dialog_three.setChecked(true);
					mCapital = "21-50万";
					tv_personaldata_capital.setText("21-50万");
					break;
				case R.id.dialog_four:
					dialog_four.setChecked(true);
					mCapital = "51-100万";
					tv_personaldata_capital.setText("51-100万");
					break;
				case R.id.dialog_five:
					dialog_five.setChecked(true);
					mCapital = "101-500万";
					tv_personaldata_capital.setText("101-500万");
					break;
				case R.id.dialog_six:
					dialog_six.setChecked(true);
					mCapital = "501-1000万";
					tv_personaldata_capital.setText("501万-1000万");
					break;
				case R.id.dialog_seven:
					dialog_seven.setChecked(true);
					mCapital = "1000万以上";
					tv_personaldata_capital.setText("1000万以上");
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * The date picker starts at today. Each change writes only the chosen year into the row's
	 * TextView, and the confirm button reads the year back from that TextView, so the TextView is
	 * what carries the selection.
	 */
	private void showYearDialog() {
		dialogYear = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_year_selector, null);
		btn_dialog_year_ensusre = (Button) view.findViewById(R.id.btn_dialog_ensusre);

		calendar = Calendar.getInstance();
		myear = calendar.get(Calendar.YEAR);
		mmonthOfYear = calendar.get(Calendar.MONTH);
		mdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// This local variable, not the field of the same name, holds the picker the listener is
		// attached to.
		DatePicker datePicker1 = (DatePicker) view.findViewById(R.id.datePicker1);
		datePicker1.init(myear, mmonthOfYear, mdayOfMonth,new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				// The calendar gets the full date, but only the year reaches the screen or the
				// request.
				calendar.set(year, monthOfYear, dayOfMonth );
				tv_personaldata_year.setText(String.valueOf(year));

			}
		});
		dialogYear.setContentView(view);
		dialogYear.show();
		//只保留年份，隐藏月和日
		DatePicker dp = findDatePicker((ViewGroup) dialogYear.getWindow().getDecorView());
		if (dp != null) {
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(
					2).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(
					1).setVisibility(View.GONE);
		}
		btn_dialog_year_ensusre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("修改年份===", v+"");
				// If the date was never changed, this sends whatever the row already shows, such
				// as the stored year or "".
				String tv_year = tv_personaldata_year.getText().toString();
				modifyYear(MallApp.mLoginEntity.getNickName(),MallApp.mLoginEntity.getUserQq(),MallApp.mLoginEntity.getUserEmail(),mGender,tv_year,mCapital);
				dialogYear.dismiss();
			}
		});
	}
	/**
	 * Opens the platform date dialog at today and, when a date is set, stores both today and the
	 * chosen date as epoch seconds. Both calendars are set with month + 1, so each moves one month
	 * later (zero-based 4 becomes 5) and the gap between them is unchanged.
	 */
	private void startdata() {
		Calendar calendar = Calendar.getInstance();
		myear = calendar.get(Calendar.YEAR);
		mmonthOfYear = calendar.get(Calendar.MONTH);
		mdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		calendarnow.set(myear,mmonthOfYear+1,mdayOfMonth);
		datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				calendarhq.set(year, monthOfYear + 1, dayOfMonth);

				timeInMillis_now = calendarnow.getTimeInMillis() / 1000;
				timeInMillis_hq = calendarhq.getTimeInMillis() / 1000;
			}
		}, myear, mmonthOfYear, mdayOfMonth);
		datePickerDialog.show();
		// Same field-hiding chain as in showYearDialog, applied to this dialog's window.
		DatePicker dp = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
		if (dp != null) {
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(
					1).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(
					2).setVisibility(View.GONE);
		}
	}

	/**
	 * Depth-first search that returns the first DatePicker found in child order, descending into
	 * nested groups. It returns null when the group is null or holds no picker.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			int j = group.getChildCount();
			for (int i = 0; i <j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;

	}

	/**
	 * Works like the capital dialog: a selection sets mGender ("1" or "2") and the row text at
	 * once, and confirm posts the change. Capital is taken from the entity here, not from
	 * mCapital.
	 */
	private void showSexDialog() {
		sexDialog = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_sex_selector, null);
		rg_dialog_gender = (RadioGroup) view.findViewById(R.id.rg_dialog_gender);
		gender_dialg_man = (RadioButton) view.findViewById(R.id.gender_dialg_man);
		gender_dialog_woman = (RadioButton) view.findViewById(R.id.gender_dialog_woman);
		btn_dialog_ensusre = (Button) view.findViewById(R.id.btn_dialog_ensusre);
		btn_dialog_ensusre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifySex(MallApp.mLoginEntity.getNickName(),MallApp.mLoginEntity.getUserQq(),MallApp.mLoginEntity.getUserEmail(),mGender,MallApp.mLoginEntity.getYear(),MallApp.mLoginEntity.getCapital());
				sexDialog.dismiss();
			}
		});
		sexDialog.setContentView(view);
		sexDialog.show();
		/**
		 * 选择性别
		 */
		rg_dialog_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.gender_dialg_man://男

					gender_dialg_man.setChecked(true);
					mGender = "1";
					tv_personaldata_sex.setText("男");

					break;
				case R.id.gender_dialog_woman://女

					gender_dialog_woman.setChecked(true);
					mGender = "2";
					tv_personaldata_sex.setText("女");
					break;
				default:
					break;
				}

			}
		});
	}
	//更改性别
	protected void modifySex(String nickname, String qq, String email,final String sex,String year,String capital) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("NickName", nickname);
		postPairs.put("QQ", qq);
		postPairs.put("Email", email);
		postPairs.put("Sex", sex);
		postPairs.put("Year", year);
		postPairs.put("Capital", capital);
		HttpRequest request = new HttpRequest.Builder(this, Config.upDateInfo())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Log.e("修改dialog的性别===", String.valueOf(resultStr));
				// sex is always numeric here, because mGender comes from String.valueOf on an int
				// or is set to "1" or "2"; so Integer.valueOf("2") stores 2.
				MallApp.mLoginEntity.setSex(Integer.valueOf(sex));
			}
		});
	}
	//修改资金
	protected void modifyCapital(String nickName, String userQq,
			String userEmail, String sex, String year,final String capital) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("NickName", nickName);
		postPairs.put("QQ", userQq);
		postPairs.put("Email", userEmail);
		postPairs.put("Sex", sex);
		postPairs.put("Year", year);
		postPairs.put("Capital", capital);
		HttpRequest request = new HttpRequest.Builder(this, Config.upDateInfo())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				// resultStr is not examined: any response that reaches getData is treated as
				// success and the capital is stored.
				MallApp.mLoginEntity.setCapital(capital);
			}
		});
	}
	//修改年份
	protected void modifyYear(String nickName, String userQq,
			String userEmail, String sex, final String year,String capital) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("NickName", nickName);
		postPairs.put("QQ", userQq);
		postPairs.put("Email", userEmail);
		postPairs.put("Sex", sex);
		postPairs.put("Year", year);
		postPairs.put("Capital", capital);
		HttpRequest request = new HttpRequest.Builder(this, Config.upDateInfo())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				// The year stays a string, as read from the TextView, for example "" when nothing
				// was chosen.
				MallApp.mLoginEntity.setYear(year);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 如果是调用相机拍照时
		case PhotoUtils.REQUEST_CAMERA:
			PhotoUtils
			.onCameraActivityForResult(this, 3);
			break;
		// 如果是直接从相册获取
		case PhotoUtils.REQUEST_GALLERY:
			// A gallery result without data is ignored, so no crop is started.
			if (data != null) {
				PhotoUtils.onGalleryActivityForResult(data, this,
						3);
			}
			break;
			// 取得裁剪后的图片
		case 3:
			Bitmap bitmap = null;
			try {
				// A null data throws NullPointerException here, which the catch below absorbs, so
				// nothing is uploaded.
				bitmap = data.getParcelableExtra("data");
				// The old image is deleted before the new bitmap is written as avatar.jpg.
				PhotoUtils.deleteImage();

				tempFile = PhotoUtils.getImageFile(bitmap, "avatar.jpg");
				// getImageFile is called before this check, so it may receive a null bitmap; only
				// a non-null bitmap is uploaded.
				if (bitmap != null) {
					setDataPhoto(tempFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
			// 刷新昵称、QQ和邮箱
		case PersonalDataInfoActivity.USERMANAGE_REQUESTCODE:
			tv_name.setText(MallApp.mLoginEntity.getNickName());
			tv_qq.setText(MallApp.mLoginEntity.getUserQq());
			tv_email.setText(MallApp.mLoginEntity.getUserEmail());
			break;
		default:
			break;
		}
	}
	/**
	 * Uploads the avatar file, with SysNo, to Config.getLogo(). It expects a JSON reply whose
	 * "Logo" string becomes the new entity logo and the image shown.
	 */
	private void setDataPhoto(File tempFile) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.getLogo())
		.postPairs(postPairs).fileName1(tempFile).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {

				// The toast appears before the reply is parsed, so it shows even when the reply
				// has no Logo field and the JSONException branch runs.
				ToastUtil.showToast("图片上传成功");
				try {
					JSONObject json = new JSONObject(resultStr);
					String Logo = json.getString("Logo");
					MallApp.mLoginEntity.setLogo(Logo); 
					UILRequestManager.displayImage(Logo, img_avatar);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}
	

}
