/*
 * Edits one field of the logged-in user's profile, chosen by the integer "type" extra that
 * openActivity puts in the intent. initUI shows the section for that field and pre-selects the
 * gender or capital radio button from MallApp.mLoginEntity. The shared onCheckedChanged listener
 * keeps mGender and mCapital in step with the radio groups. On confirm, onClick takes the edited
 * field from its input and every other field from the login entity, and modifyInfo posts all of
 * them with SysNo. When the response arrives, the edited value is copied back into
 * MallApp.mLoginEntity and the screen closes.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 修改个人信息
 * @className PersonalDataInfoActivity
 * @packageName com.aldetra.cattle
 */
public class PersonalDataInfoActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	/**修改信息请求码*/
	public final static int USERMANAGE_REQUESTCODE = 0x111;
	/**信息类型*/
	static final int NICKNAME = 11;
	static final int QQ = 0;
	static final int EMAIL = 223;
	private static final int SEX = 1;
	private static final int YEAR = 4;
	private static final int CAPITAL = 5;
	/**
	 * Selected field code, fixed in onCreate. initUI, onClick and the response callback each
	 * compare it against the same six constants, so all three must agree on that set.
	 */
	private int mType;
	private EditText et_personaldatainfo_nickname;
	private LinearLayout ll_personaldatainfo_qq;
	private LinearLayout ll_personaldatainfo_nickname;
	private EditText et_personaldatainfo_qq;
	private Button btn_persondata_ensusre;
	private ImageView img_detail_back;
	private LinearLayout ll_personaldatainfo_email;
	private EditText et_personaldatainfo_email;
	private RadioGroup rg_gender;
	private RadioButton gender_man, gender_woman;
	private LinearLayout ll_personaldatainfo_sex;
	/**
	 * Holds the gender as a string: "1" when the man button is checked and "2" for the woman
	 * button. Its first value is read from MallApp.mLoginEntity when the instance is constructed,
	 * so that entity must already be non-null; for example, getSex() of 2 gives "2".
	 */
	private String mGender = MallApp.mLoginEntity.getSex() + "";
	private LinearLayout ll_personaldatainfo_year;
	private EditText et_personaldatainfo_year;
	private RadioGroup rg_capital_new;
	private RadioButton five,six,seven;
	/**
	 * Capital bracket label, taken from the login entity and replaced by onCheckedChanged with one
	 * of seven fixed labels. It is sent with every update, not only the capital one.
	 */
	private String mCapital = MallApp.mLoginEntity.getCapital();
	private LinearLayout ll_personaldatainfo_capital_new;
	private RadioButton one,two,three,four;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data_info);
		// A missing extra yields 0, which equals the QQ code, so that editor is shown.
		mType = getIntent().getIntExtra("type", 0);
		initUI();
	}
	
	private void initUI() {
		ll_personaldatainfo_nickname = (LinearLayout) findViewById(R.id.ll_personaldatainfo_nickname);
		ll_personaldatainfo_qq = (LinearLayout) findViewById(R.id.ll_personaldatainfo_qq);
		ll_personaldatainfo_email = (LinearLayout) findViewById(R.id.ll_personaldatainfo_email);
		et_personaldatainfo_nickname = (EditText) findViewById(R.id.et_personaldatainfo_nickname);
		et_personaldatainfo_email = (EditText) findViewById(R.id.et_personaldatainfo_email);
		et_personaldatainfo_qq = (EditText) findViewById(R.id.et_personaldatainfo_qq);
		btn_persondata_ensusre = (Button) findViewById(R.id.btn_persondata_ensusre);
		ll_personaldatainfo_sex = (LinearLayout) findViewById(R.id.ll_personaldatainfo_sex);
		rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		gender_man = (RadioButton) findViewById(R.id.gender_man);
		gender_woman = (RadioButton) findViewById(R.id.gender_woman);
		// The listener is attached before the pre-selection below, so setChecked on a gender
		// button also runs onCheckedChanged and rewrites mGender with the matching code.
		rg_gender.setOnCheckedChangeListener(this);
		
		ll_personaldatainfo_year = (LinearLayout) findViewById(R.id.ll_personaldatainfo_year);
		et_personaldatainfo_year = (EditText) findViewById(R.id.et_personaldatainfo_year);
		
		ll_personaldatainfo_capital_new = (LinearLayout) findViewById(R.id.ll_personaldatainfo_capital_new);
		rg_capital_new = (RadioGroup) findViewById(R.id.rg_capital_new);
		one = (RadioButton) findViewById(R.id.one);
		two = (RadioButton) findViewById(R.id.two);
		three = (RadioButton) findViewById(R.id.three);
		four = (RadioButton) findViewById(R.id.four);
		five = (RadioButton) findViewById(R.id.five);
		six = (RadioButton) findViewById(R.id.six);
		seven = (RadioButton) findViewById(R.id.seven);
		// Attached before the capital pre-selection for the same reason, so mCapital is rewritten
		// with the checked button's label.
		rg_capital_new.setOnCheckedChangeListener(this);
		
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		// Only one branch runs. Each non-nickname branch hides the nickname section and shows its
		// own, and an unknown code leaves the layout as inflated.
		if(NICKNAME == mType){
			ll_personaldatainfo_nickname.setVisibility(View.VISIBLE);
		}else if(QQ == mType){
			ll_personaldatainfo_nickname.setVisibility(View.GONE);
			ll_personaldatainfo_qq.setVisibility(View.VISIBLE);
		}else if(EMAIL == mType){
			ll_personaldatainfo_nickname.setVisibility(View.GONE);
			ll_personaldatainfo_email.setVisibility(View.VISIBLE);
		}else if(SEX == mType){
			ll_personaldatainfo_sex.setVisibility(View.VISIBLE);
			ll_personaldatainfo_nickname.setVisibility(View.GONE);
			// getSex() values other than 1 and 2 leave both gender buttons unchecked, and mGender
			// keeps its initial string.
			if(2 == MallApp.mLoginEntity.getSex()){
				gender_woman.setChecked(true);
			}else if(1 == MallApp.mLoginEntity.getSex()){
				gender_man.setChecked(true);
			}
		}else if(YEAR == mType) {
			ll_personaldatainfo_year.setVisibility(View.VISIBLE);
			ll_personaldatainfo_nickname.setVisibility(View.GONE);
		}else if(CAPITAL == mType) {
			ll_personaldatainfo_capital_new.setVisibility(View.VISIBLE);
			ll_personaldatainfo_nickname.setVisibility(View.GONE);
			// The stored capital is compared with the same seven labels that onCheckedChanged
			// writes. At most one matches, and a label outside that set leaves every capital
			// button unchecked.
			if("10万以内".equals(MallApp.mLoginEntity.getCapital())){
				one.setChecked(true);
			}
			if ("11-20万".equals(MallApp.mLoginEntity.getCapital())) {
				two.setChecked(true);
			}
			if ("21-50万".equals(MallApp.mLoginEntity.getCapital())) {
				three.setChecked(true);
			}
			if ("51-100万".equals(MallApp.mLoginEntity.getCapital())) {
				four.setChecked(true);
			}
			if ("101-500万".equals(MallApp.mLoginEntity.getCapital())) {
				five.setChecked(true);
			}
			if ("501-1000万".equals(MallApp.mLoginEntity.getCapital())) {
				six.setChecked(true);
			}
			if ("1000万以上".equals(MallApp.mLoginEntity.getCapital())) {
				seven.setChecked(true);
			}
		}
		btn_persondata_ensusre.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.btn_persondata_ensusre:
			// Each branch passes the login entity's values for the fields it does not edit, so the
			// request always carries a full profile. mGender and mCapital go into every branch
			// because they still hold the entity's values unless a radio button changed them.
			if(NICKNAME == mType){
				String nickname = et_personaldatainfo_nickname.getText().toString();
				modifyInfo(nickname, MallApp.mLoginEntity.getUserQq(), MallApp.mLoginEntity.getUserEmail(),
						mGender, MallApp.mLoginEntity.getYear(), mCapital);
			}else if(QQ == mType){
				String qq = et_personaldatainfo_qq.getText().toString();
				// When StringUtils.isEmpty reports the input empty, only a toast is shown and no
				// request is made.
				if(StringUtils.isEmpty(qq)){
					ToastUtil.showToast("请输入QQ号");
				}else{
					modifyInfo(MallApp.mLoginEntity.getNickName(), qq, MallApp.mLoginEntity.getUserEmail(),
							mGender, MallApp.mLoginEntity.getYear(), mCapital);
				}
			}else if(EMAIL == mType){
				String email = et_personaldatainfo_email.getText().toString();
				if(StringUtils.isEmpty(email)){
					ToastUtil.showToast("请输入邮箱");
				}else{
					modifyInfo(MallApp.mLoginEntity.getNickName(), MallApp.mLoginEntity.getUserQq(), email,
							mGender, MallApp.mLoginEntity.getYear(), mCapital);
				}
			}else if(SEX == mType){
				modifyInfo(MallApp.mLoginEntity.getNickName(), MallApp.mLoginEntity.getUserQq(),
						MallApp.mLoginEntity.getUserEmail(), mGender,
						MallApp.mLoginEntity.getYear(), mCapital);
			}else if(YEAR == mType){
				String year = et_personaldatainfo_year.getText().toString();
				if(StringUtils.isEmpty(year)){
					ToastUtil.showToast("请输入炒股年份");
				}else{
					// Text that does not parse as an int is refused before any request is sent;
					// the parsed value is discarded and the original string is what gets posted.
					try {
						Integer.valueOf(year);
					} catch (NumberFormatException e) {
						ToastUtil.showToast("请输入炒股年份");
						// This break leaves the whole switch, so the modifyInfo call below is
						// skipped; for example, "2015" passes, while "2015年" ends here.
						break;
					}
					modifyInfo(MallApp.mLoginEntity.getNickName(), MallApp.mLoginEntity.getUserQq(),
							MallApp.mLoginEntity.getUserEmail(), mGender,
							year, mCapital);
				}
			}else if(CAPITAL == mType){
				modifyInfo(MallApp.mLoginEntity.getNickName(), MallApp.mLoginEntity.getUserQq(),
						MallApp.mLoginEntity.getUserEmail(), mGender,
						MallApp.mLoginEntity.getYear(), mCapital);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * 修改个人信息
	 * @return void
	 * @param nickname 昵称
	 * @param qq  QQ号码
	 * @param email 邮箱
	 * @param sex 性别
	 * @param year 炒股时长
	 * @param capital 资金额
	 */
	private void modifyInfo(final String nickname,final String qq,final String email,
			final String sex,final String year,final String capital){
		// LinkedHashMap keeps insertion order, so the pairs reach the builder as SysNo, NickName,
		// QQ, Email, Sex, Year, Capital.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("NickName", nickname);
		postPairs.put("QQ", qq);
		postPairs.put("Email", email);
		postPairs.put("Sex", sex);
		postPairs.put("Year", year);
		postPairs.put("Capital", capital);
		HttpRequest httpRequest = new HttpRequest.Builder(this, Config.upDateInfo())
		.postPairs(postPairs).builder();
		// The response string is only logged. Whatever it contains, the branch chosen by mType
		// copies the submitted value into MallApp.mLoginEntity before the success toast and
		// finish.
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				Log.e("修改个人信息======", resultStr + "");
				if(NICKNAME == mType){
					Log.e("修改昵称======", "" + resultStr);
					MallApp.mLoginEntity.setNickName(nickname);
				}else if(QQ == mType){
					Log.e("修改QQ======", "s" + resultStr);
					MallApp.mLoginEntity.setUserQq(qq);
				}else if(EMAIL == mType){
					Log.e("修改email======", "s" + resultStr);
					MallApp.mLoginEntity.setUserEmail(email);
				}else if(SEX == mType){
					// sex is mGender, which is "1", "2" or the decimal form of the entity's
					// original int, so Integer.valueOf turns it back into the int the entity
					// stores.
					MallApp.mLoginEntity.setSex(Integer.valueOf(sex));
				}else if(YEAR == mType){
					Log.e("修改年份====", "s" + resultStr);
					MallApp.mLoginEntity.setYear(year);
				}else if(CAPITAL == mType){
					Log.e("修改金额====", "s" + resultStr);
					MallApp.mLoginEntity.setCapital(capital);
				}
				ToastUtil.showToast("修改成功");
				finishCurrentActivity();
			}
		});
	}
	
	/**
	 * 打开该Activity 携带预留参数
	 * @param activity
	 * @param type 数据类型
	 */
	public static void openActivity(Activity activity,int type){
		Intent intent = new Intent(activity,PersonalDataInfoActivity.class);
		intent.putExtra("type", type);
		// Started for a result with USERMANAGE_REQUESTCODE (0x111, which is 273), so the calling
		// activity can match this code in its result handler.
		activity.startActivityForResult(intent, USERMANAGE_REQUESTCODE);
	}

	/**
	 * Serves both radio groups. Gender ids set mGender, capital ids set mCapital, and any other
	 * id, including -1 when a group is cleared, changes nothing. For example, checking the third
	 * capital button stores "21-50万", the same label initUI checks for that button.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.gender_man:
			gender_man.setChecked(true);
			mGender = "1";
			break;
		case R.id.gender_woman:
			gender_woman.setChecked(true);
			mGender = "2";
			break;
		case R.id.one:
			one.setChecked(true);
			mCapital = "10万以内";
			break;
		case R.id.two:
			two.setChecked(true);
			mCapital = "11-20万";
			break;
		case R.id.three:
			three.setChecked(true);
			mCapital = "21-50万";
			break;
		case R.id.four:
			four.setChecked(true);
			mCapital = "51-100万";
			break;
		case R.id.five:
			five.setChecked(true);
			mCapital = "101-500万";
			break;
		case R.id.six:
			six.setChecked(true);
			mCapital = "501-1000万";
			break;
		case R.id.seven:
			seven.setChecked(true);
			mCapital = "1000万以上";
			break;
		default:
			break;
		}
	}
}
