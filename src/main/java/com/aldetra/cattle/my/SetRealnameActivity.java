/*
 * Collects a real name and an identity card number, and enables the save button only when both are
 * filled in. The button starts disabled. A focus listener on the name field and a text watcher on
 * the card field apply the same rule: enable only when the name is non-empty and the card number
 * is exactly 18 characters long. onClick checks both fields for emptiness again and shows a prompt
 * for the first one left blank.
 */
package com.aldetra.cattle.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 实名设置
 */
public class SetRealnameActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText ed_realname, ed_realidcard;
	private Button real_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		initUI();
	}

	@SuppressLint("ResourceAsColor")
	private void initUI() {
		ed_realname = (EditText) findViewById(R.id.modify_real_name);
		ed_realidcard = (EditText) findViewById(R.id.modify_real_idcard);
		real_save = (Button) findViewById(R.id.modify_real_save);
		real_save.setOnClickListener(this);
		// Starts disabled because both fields begin empty.
		real_save.setEnabled(false);
		real_save.setBackgroundColor(R.color.bg_comment);
		// The name is rechecked only when its field gains or loses focus, not on each keystroke.
		// So if a name is typed after a full card number, the button enables only once focus
		// moves.
		ed_realname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// For example, the name "A" with an 18-character card number enables the button,
				// while 17 or 19 characters disable it. Only the length is checked, not the
				// characters themselves.
				if (!ed_realname.getText().toString().isEmpty()
						&& ed_realidcard.getText().length() == 18) {
					real_save.setEnabled(true);
					real_save.setBackgroundResource(R.drawable.btn_selector);
				} else {
					real_save.setEnabled(false);
					real_save.setBackgroundColor(R.color.bg_comment);
				}
			}
		});
		// Rechecks on every change to the card field, using the current text of both fields.
		ed_realidcard.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!ed_realname.getText().toString().isEmpty()
						&& ed_realidcard.getText().length() == 18) {
					real_save.setEnabled(true);
					real_save.setBackgroundResource(R.drawable.btn_selector);
				} else {
					real_save.setEnabled(false);
					real_save.setBackgroundColor(R.color.bg_comment);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_real_save:// 保存
			String realname = ed_realname.getText().toString();
			String realidcard = ed_realidcard.getText().toString();
			// The name is checked before the card, so when both are empty only the name prompt
			// appears.
			if (StringUtils.isEmpty(realname)) {
				ToastUtil.showToast(this, "请输入姓名");
				return;
			}
			if (StringUtils.isEmpty(realidcard)) {
				ToastUtil.showToast(this, "请输入身份证号码");
				return;
			}
			break;
		}
	}

	private void modifyPwd(String oldPwd, String newPwd, String newPwdagin) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("old_pwd", oldPwd);
		postPairs.put("new_pwd", newPwd);
		@SuppressWarnings("unused")
		HttpRequest request = new HttpRequest.Builder(this,"https://shop.example/Mobile/index.php?m=M_user&a=change_pwd")
				.postPairs(postPairs).builder();
	}

	/**
	 * Static entry point that starts this screen with no extras.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetRealnameActivity.class);
		activity.startActivity(intent);
	}
}
